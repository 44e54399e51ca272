package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player, which can't be had here: a plain View that the activity
 * shows. UnitySendMessage logs each message under the tag "UnityPlayer" as
 * object.method(argument), so that a run and a test can read what reached Unity.
 */
public class UnityPlayer extends View {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i(TAG, gameObject + "." + method + "(" + argument + ")");
    }
}
