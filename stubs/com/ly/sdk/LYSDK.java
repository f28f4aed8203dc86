// Replacement for the LY aggregation SDK (served by no registry), written from its callers: it keeps
// the Application, the game's activity and the settings, creates the channel plug-ins named in the
// settings, hands the activity's lifecycle to the plug-ins' callbacks and routes their results to the
// game's listener. Its login check and order ids stand in for the LY server's.
package com.ly.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.verify.UToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LYSDK {
    private static final LYSDK instance = new LYSDK();

    private final List<ActivityCallbackAdapter> callbacks = new ArrayList<>();
    private Application application;
    private Activity context;
    private SDKParams params;
    private LYInitListener listener;
    private LYUserAdapter user;
    private IPay pay;
    private boolean payAskedLast, switching;

    public static LYSDK getInstance() {
        return instance;
    }

    void onAppCreate(Application app) {
        application = app;
        params = new SDKParams(app);
        ((IApplicationProxy) create("LY_ApplicationProxy")).onApplicationCreate();
    }

    public void init(Activity activity, LYInitListener initListener) {
        context = activity;
        listener = initListener;
        user = (LYUserAdapter) create("LY_UserPlugin", activity);
        pay = (IPay) create("LY_PayPlugin", activity);
    }

    private Object create(String key, Object... args) {
        try {
            Class<?> type = Class.forName(params.getString(key));
            return args.length == 0 ? type.getConstructor().newInstance()
                    : type.getConstructor(Activity.class).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the plug-in " + key, e);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        callbacks.add(callback);
    }

    public void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void login() {
        payAskedLast = false;
        user.login();
    }

    public void pay(PayParams payParams) {
        payAskedLast = true;
        payParams.setOrderID(UUID.randomUUID().toString()); // the LY order server's new order
        pay.pay(payParams);
    }

    public void submitExtraData(UserExtraData data) {
        if (user.isSupportMethod("submitExtraData")) user.submitExtraData(data);
    }

    public void realNameRegister() {
        if (user.isSupportMethod("realNameRegister")) user.realNameRegister();
        else listener.onRealNameRegister(-1);
    }

    public void exit() {
        if (user.isSupportMethod("exit")) user.exit();
        else listener.onExit(0);
    }

    /** 1 init success, 2 init failed, 5 login failed, 10 pay success, 11 and 34 pay failed, 0 no network. */
    public void onResult(int code, String msg) {
        if (code == 1 || code == 2) listener.onInitResult(code, msg);
        else if (code == 10 || code == 11 || code == 34 || code == 0 && payAskedLast) listener.onPayResult(code, msg);
        else if (code == 5 || code == 0) listener.onLoginResult(code, new UToken());
    }

    /** Stands in for the LY server's check of the channel's login. */
    public void onLoginResult(String channelJson) {
        try {
            JSONObject json = new JSONObject(channelJson);
            UToken token = new UToken(json.getString("playerId"), json.getString("gameAuthSign"), channelJson);
            if (switching) listener.onSwitchAccount(token);
            else listener.onLoginResult(4, token);
        } catch (Exception e) {
            listener.onLoginResult(5, new UToken());
        }
        switching = false;
    }

    public void onSwitchAccount() {
        switching = true;
        user.switchLogin();
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onCreate() {
        for (ActivityCallbackAdapter c : callbacks) c.onCreate();
    }

    public void onStart() {
        for (ActivityCallbackAdapter c : callbacks) c.onStart();
    }

    public void onRestart() {
        for (ActivityCallbackAdapter c : callbacks) c.onRestart();
    }

    public void onResume() {
        for (ActivityCallbackAdapter c : callbacks) c.onResume();
    }

    public void onPause() {
        for (ActivityCallbackAdapter c : callbacks) c.onPause();
    }

    public void onStop() {
        for (ActivityCallbackAdapter c : callbacks) c.onStop();
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter c : callbacks) c.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter c : callbacks) c.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter c : callbacks) c.onActivityResult(requestCode, resultCode, data);
    }
}
