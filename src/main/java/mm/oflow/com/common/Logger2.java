/*
 * Wraps android.util.Log with the fixed tag "staker". Since enabled is false and nothing in the
 * class changes it, every call prints nothing.
 */
package mm.oflow.com.common;

import android.util.Log;

public class Logger2 {

    /**
     是否输出日志
     */
    private static boolean enabled = false;


    /**
     打印调试信息
     */
    public static void debug(String message) {
        if (enabled) {
            Log.d("staker", message);
        }
    }

    /**
     打印普通信息
     */
    public static void info(String message) {
        if (enabled) {
            Log.i("staker", message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e("staker", message);
        }
    }



}
