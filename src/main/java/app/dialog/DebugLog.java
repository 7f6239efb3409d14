/*
 * Both methods drop their message unless the private DEBUG flag, which is false here, is set;
 * errors go to the Android log under the tag staker.
 */
package app.dialog;

import android.util.Log;

public class DebugLog {
    private static boolean DEBUG = false;

    public static void print(String print) {
        if (DEBUG) System.out.println(print);
    }

    public static void logError(String e) {
        if (DEBUG) Log.e("staker", e);
    }
}
