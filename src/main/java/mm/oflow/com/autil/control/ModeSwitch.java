/*
 * Only writes the static GameApp.modeFlag, 1 or 2; the flag starts at -1 until one of these is
 * called.
 */
package mm.oflow.com.autil.control;

import android.content.Context;

import mm.oflow.com.common.GameApp;

public class ModeSwitch {
    public static void setModeOne(Context context) {
        GameApp.modeFlag = 1;
    }
    public static void setModeTwo(Context context) {
        GameApp.modeFlag = 2;
    }
}
