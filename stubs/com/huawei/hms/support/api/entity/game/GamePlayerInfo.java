// Stand-in for Huawei's game services: the player's info that the game saves.
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
    public String area, role, sociaty;
    public int rank;
}
