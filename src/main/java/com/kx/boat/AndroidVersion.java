/*
 * Wraps the device's API level; IsHigherThan23 is true from API 24 on.
 */
package com.kx.boat;

import android.os.Build;

public class AndroidVersion {
    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean IsHigherThan23(){
        return getVersion() > 23;
    }
}
