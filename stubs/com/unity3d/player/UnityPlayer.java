package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player: UnitySendMessage records each message that the bridge sends to a
 * game object, in order, where the engine would have delivered it to C#.
 */
public class UnityPlayer {
    public static final List<String[]> sent = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
        sent.add(new String[]{gameObject, method, message});
    }
}
