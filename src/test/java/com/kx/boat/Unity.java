package com.kx.boat;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * What reached Unity: the stand-in UnityPlayer's log lines, as object.method(argument).
 */
final class Unity {
    static List<String> messages() {
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Waits up to five seconds for a message to the method and returns its argument. */
    static String await(String method) throws InterruptedException {
        String prefix = UnityHandler.GAMEOBJECT_NAME + "." + method + "(";
        for (int i = 0; i < 50; i++) {
            for (String message : messages()) {
                if (message.startsWith(prefix)) return message.substring(prefix.length(), message.length() - 1);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + method + " reached Unity: " + messages());
    }
}
