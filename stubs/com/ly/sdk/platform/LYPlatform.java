// Replacement for the LY SDK: the game's entry, handed on to LYSDK.
package com.ly.sdk.platform;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYSDKParam;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;

import java.util.LinkedHashMap;
import java.util.Map;

public class LYPlatform {
    private static final LYPlatform instance = new LYPlatform();

    public static LYPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, LYInitListener listener) {
        LYSDK.getInstance().init(activity, listener);
    }

    /** Answers each key found in the settings with its value. */
    public void getInitParams(Activity activity, String[] keys, LYSDKParam.IParamsContent callback) {
        Map<String, String> found = new LinkedHashMap<>();
        for (String key : keys) {
            String value = LYSDK.getInstance().getSDKParams().getString(key);
            if (value != null) found.put(key, value);
        }
        callback.getParamsContent(found);
    }

    public void login(Activity activity) {
        LYSDK.getInstance().login();
    }

    public void pay(Activity activity, PayParams params) {
        LYSDK.getInstance().pay(params);
    }

    public void submitExtraData(UserExtraData data) {
        LYSDK.getInstance().submitExtraData(data);
    }

    public void realNameRegister() {
        LYSDK.getInstance().realNameRegister();
    }

    public void exitSDK() {
        LYSDK.getInstance().exit();
    }
}
