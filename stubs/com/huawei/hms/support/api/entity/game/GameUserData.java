// Stand-in for Huawei's game services: a signed-in, authenticated player.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String playerId, displayName, ts, gameAuthSign;

    public GameUserData(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.ts = String.valueOf(System.currentTimeMillis());
        // Built locally from the id and the time, not signed by Huawei's servers as in HMS.
        this.gameAuthSign = "auth:" + playerId + ":" + ts;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getIsAuth() {
        return 1;
    }

    public Integer getPlayerLevel() {
        return 1;
    }

    public String getTs() {
        return ts;
    }

    public String getGameAuthSign() {
        return gameAuthSign;
    }
}
