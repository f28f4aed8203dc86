// Replacement for the LY SDK: the game's listener for every result.
package com.ly.sdk.platform;

import com.ly.sdk.verify.UToken;

public interface LYInitListener {
    void onInitResult(int resultCode, String resultMsg);

    void onExit(int exitCode);

    void onLoginResult(int resultCode, UToken token);

    void onLogout();

    void onPayResult(int resultCode, String resultMsg);

    void onRealNameRegister(int resultCode);

    void onSwitchAccount(UToken token);
}
