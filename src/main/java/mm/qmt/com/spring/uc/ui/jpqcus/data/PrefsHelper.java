package mm.qmt.com.spring.uc.ui.jpqcus.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.spring.app.MyApp;

/**
 * Reads the custom-rule picker choices that PrefsDefaults saves.
 */
public class PrefsHelper {

    static SharedPreferences getPrefs() {
        return MyApp.getAppContext().getSharedPreferences("jpqcus", Context.MODE_PRIVATE);
    }

    public static String getPork() {
        return getPrefs().getString("pork", "");
    }

    public static String getRen() {
        return getPrefs().getString("ren", "");
    }

    public static String getDpNum() {
        return getPrefs().getString("dpnum", "");
    }

    public static String getSpNum() {
        return getPrefs().getString("spnum", "");
    }

    public static String getLaiNum() {
        return getPrefs().getString("lainum", "");
    }

    public static String getGameFx() {
        return getPrefs().getString("gamefx", "");
    }

    public static String getLupa() {
        return getPrefs().getString("lupa", "");
    }
}
