// Replacement for the LY SDK: a channel's user plug-in, with empty bodies for what a channel lacks.
package com.ly.sdk;

public abstract class LYUserAdapter {
    public void login() {
    }

    public void switchLogin() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void realNameRegister() {
    }

    public void exit() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
