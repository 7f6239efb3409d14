package mm.qmt.com.spring.uc.ui.jpqcus.data;

import android.content.SharedPreferences;

/**
 * Saves and resets the custom-rule picker choices ("jpqcus" preferences).
 */
public class PrefsDefaults {

    public static void savePrefs(String pork, String ren, String dpNum, String spNum, String laiNum,
                                 String gameFx, String resultCode) {
        PrefsHelper.getPrefs().edit()
                .putString("pork", pork).putString("ren", ren).putString("dpnum", dpNum)
                .putString("spnum", spNum).putString("lainum", laiNum).putString("gamefx", gameFx)
                .putString("lupa", resultCode).apply();
    }

    public static void resetPrefs() {
        SharedPreferences.Editor editor = PrefsHelper.getPrefs().edit();
        editor.clear().apply();
    }
}
