// Stand-in for Unity's player (the host program, not rebuilt): UnitySendMessage logs each message
// and keeps it, in order, where a test or the start can read it.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Each message sent, as {gameObject, method, arg}. */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
        messages.add(new String[] {gameObject, method, arg});
    }
}
