/*
 * Reads and writes int values in the private "Vxscusmap" SharedPreferences file, separate from the
 * "Vxscus" file used by SettingsStore. getIntPref returns 0 for a missing key, and saveIntMap
 * writes a whole map in one asynchronous apply.
 */
package mm.oflow.com.ycust.use.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsHelper {
    private static String PREFS_NAME = "Vxscusmap";

    public static int getIntPref(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void saveIntMap(Context context, Map<String, Integer> map) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // A null map value throws at intValue before apply runs, so none of the map is saved.
            edit.putInt(entry.getKey(), entry.getValue().intValue());
        }
        edit.apply();
    }
}
