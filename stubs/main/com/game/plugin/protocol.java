package com.game.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an outside SDK that the activity starts first; it does nothing here.
 */
public class protocol {
    public static void r(Activity activity) {
        Log.i("protocol", "r: no SDK here");
    }
}
