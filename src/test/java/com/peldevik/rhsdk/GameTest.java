package com.peldevik.rhsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldetix.supersdk.CSSuperSDKSDK;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches MainActivity as the app joins it, with a new Huawei plug-in, as in a new process. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static final String ORDER = "{\"price\":600,\"productId\":\"gem60\",\"productName\":\"60 Gems\","
            + "\"productDesc\":\"A bag of gems\",\"extension\":\"x1\",\"serverId\":\"s1\",\"serverName\":\"Server 1\","
            + "\"payNotifyUrl\":\"http://localhost/notify\",\"vip\":\"0\"}";
    protected static final String PLAYER = "{\"dataType\":3,\"serverName\":\"Server 1\",\"roleLevel\":12,\"roleName\":\"Hero\"}";
    protected static final String UNPAID = "{\"resultCode\":11,\"msg\":\"pay failed\"}";
    protected static final String PAID = "{\"resultCode\":10,\"msg\":\"pay success\"}";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() throws Exception {
        Field plugin = CSSuperSDKSDK.class.getDeclaredField("instance");
        plugin.setAccessible(true);
        plugin.set(null, null);
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Init, as Unity calls it, with the connect's answer run. */
    protected void init() {
        activity.Init();
        runPosted();
    }

    /** Runs what was posted to the main looper, delayed tasks too. */
    protected static void runPosted() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** The arguments of the messages that reached Unity's method, in order. */
    protected static List<String> sent(String method) {
        List<String> args = new ArrayList<>();
        for (String[] message : UnityPlayer.messages) {
            if (message[0].equals("PhoneManager") && message[1].equals(method)) args.add(message[2]);
        }
        return args;
    }

    protected static String last(String method) {
        List<String> args = sent(method);
        return args.isEmpty() ? null : args.get(args.size() - 1);
    }
}
