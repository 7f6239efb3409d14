/*
 * Stores game session settings in the private "Vxscus" SharedPreferences file, one key per value,
 * with ints kept as ints and the rest as strings. Every save and load wraps its call in a try that
 * prints any exception. On failure, a save writes nothing and a load returns "0" or 0.
 * saveGameState writes the full set in a fixed order and hands its map to PrefsHelper, which keeps
 * it in a separate file that readIntSetting reads back.
 */
package mm.oflow.com.ycust.use.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import mm.oflow.com.common.GameApp;

public class SettingsStore {
    private static final String PREFS_NAME = "Vxscus";
    /**
     * The save and load methods share these key names, so renaming one leaves values already
     * stored under the old key unread.
     */
    private static final String KEY_ANGLES = "angles";
    private static final String KEY_DP = "dp_num";
    private static final String KEY_EHS = "ehs";
    private static final String KEY_ETYPE = "etype";
    private static final String KEY_GAMETYPE = "gametype";
    private static final String KEY_PLAYER = "player";
    private static final String KEY_PORKS = "porks";
    private static final String KEY_POSITION = "position";
    private static final String KEY_SP = "sp_num";

    /**
     * Reads from PrefsHelper's file, not PREFS_NAME, so it sees the map entries written by
     * saveGameState, not the keys above. A missing key gives 0.
     */
    public static int readIntSetting(Context context, String key) {
        try {
            return Integer.valueOf(PrefsHelper.getIntPref(context, key));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each saver opens its own editor and applies it, so saveGameState issues nine separate
     * asynchronous writes here plus one for the map.
     */
    public static void savePosition(int value, Context context) {
        try {
            getPrefs(context).edit().putInt(KEY_POSITION, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDpNum(String value, Context context) {
        try {
            getPrefs(context).edit().putString(KEY_DP, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GameApp.setContext runs before any write. String values are stored exactly as given, with no
     * parsing.
     */
    public static void saveGameState(String dpNum, String spNum, String player, String porks, String gameType, int position, int angles, int eType, Context context, Map<String, Integer> map, int ehs) {
        GameApp.setContext(context);
        saveDpNum(dpNum, context);
        saveSpNum(spNum, context);
        savePlayer(player, context);
        savePorks(porks, context);
        saveGameType(gameType, context);
        saveAngles(angles, context);
        savePosition(position, context);
        saveEType(eType, context);
        saveEhs(ehs, context);
        PrefsHelper.saveIntMap(context, map);
    }

    public static String loadDpNum(Context context) {
        try {
            // Returns "0" when the key is absent. Reading a key stored with another type throws
            // ClassCastException, which is caught and also returns "0".
            return getPrefs(context).getString(KEY_DP, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static void saveAngles(int value, Context context) {
        try {
            getPrefs(context).edit().putInt(KEY_ANGLES, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveSpNum(String value, Context context) {
        try {
            getPrefs(context).edit().putString(KEY_SP, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "0" fallback as loadDpNum for both a missing key and a failed read.
     */
    public static String loadSpNum(Context context) {
        try {
            return getPrefs(context).getString(KEY_SP, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static void saveEType(int value, Context context) {
        try {
            getPrefs(context).edit().putInt(KEY_ETYPE, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void savePlayer(String value, Context context) {
        try {
            getPrefs(context).edit().putString(KEY_PLAYER, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with loadDpNum, "0" stands for both unset and unreadable.
     */
    public static String loadPlayer(Context context) {
        try {
            return getPrefs(context).getString(KEY_PLAYER, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static void saveEhs(int value, Context context) {
        try {
            getPrefs(context).edit().putInt(KEY_EHS, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void savePorks(String value, Context context) {
        try {
            getPrefs(context).edit().putString(KEY_PORKS, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "0" fallback as loadDpNum.
     */
    public static String loadPorks(Context context) {
        try {
            return getPrefs(context).getString(KEY_PORKS, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static void saveGameType(String value, Context context) {
        try {
            getPrefs(context).edit().putString(KEY_GAMETYPE, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "0" fallback as loadDpNum.
     */
    public static String loadGameType(Context context) {
        try {
            return getPrefs(context).getString(KEY_GAMETYPE, "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static int loadEType(Context context) {
        try {
            // Returns 0 when etype was never saved, which callers cannot tell apart from a stored
            // 0.
            return getPrefs(context).getInt(KEY_ETYPE, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int loadEhs(Context context) {
        try {
            // Same 0 fallback as loadEType, for both a missing key and a failed read.
            return getPrefs(context).getInt(KEY_EHS, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
