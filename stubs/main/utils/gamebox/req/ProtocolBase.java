package utils.gamebox.req;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an outside SDK's request to its server, which can't be had; it sends nothing.
 */
public class ProtocolBase {
    public static void postRequest(Context context) {
        Log.i("ProtocolBase", "postRequest: no server here");
    }
}
