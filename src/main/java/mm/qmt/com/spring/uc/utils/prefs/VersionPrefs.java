/*
 * Keeps version strings, entry markers and a save timestamp in the "Config" preferences file.
 * Every read and write is wrapped in a try/catch that only prints the stack trace. Getters fall
 * back to "0", and writes use apply.
 */
package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.date.DateFormats;

/**
 * 版本和配置偏好工具类
 *
 * 管理 Config 偏好中的版本号和启动标记等配置项，读写异常时仅打印堆栈
 */
public class VersionPrefs {

    /** 获取 Config 偏好对象 */
    public static SharedPreferences getConfigPrefs(Context context) {
        // RtimsPrefs opens this same "Config" file, so the keys here must stay distinct from
        // "rtims".
        return context.getSharedPreferences("Config", Context.MODE_PRIVATE);
    }

    /**
     * 获取 cvers 版本号
     * @return 版本号字符串，默认 "0"
     */
    public static String getCurrentVersion() {
        // The default is set first so that "0" is returned both when the key is missing and when
        // getString throws, for example on a non-String value.
        String version = "0";
        try {
            version = getConfigPrefs(MyApp.getAppContext()).getString("cvers", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 设置 cvers 版本号
     * @param version 版本号字符串
     */
    public static void setCurrentVersion(String version) {
        try {
            // apply queues the disk write and returns at once, so the catch covers only errors
            // raised while building the edit.
            getConfigPrefs(MyApp.getAppContext()).edit().putString("cvers", version).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 pvers 版本号
     * @return 版本号字符串，默认 "0"
     */
    public static String getPreviousVersion() {
        String version = "0";
        try {
            // This mirrors getCurrentVersion but reads "pvers", so the current and previous
            // versions are tracked independently.
            version = getConfigPrefs(MyApp.getAppContext()).getString("pvers", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 设置 pvers 版本号
     * @param version 版本号字符串
     */
    public static void setPreviousVersion(String version) {
        try {
            getConfigPrefs(MyApp.getAppContext()).edit().putString("pvers", version).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记首次进入已完成
     * 设置 isFirstIn = "2"
     */
    public static void markFirstInDone() {
        try {
            // An unset marker reads "0" through getFirstIn, and "2" means this method has run; no
            // other value is written by this class.
            getConfigPrefs(MyApp.getAppContext()).edit().putString("isFirstIn", "2").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 isScreenIn
     * @param value 配置值
     */
    public static void setScreenIn(String value) {
        try {
            // Any string is accepted, and getScreenIn reports "0" until something is saved.
            getConfigPrefs(MyApp.getAppContext()).edit().putString("isScreenIn", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首次进入标记
     * @return 标记值，默认 "0"
     */
    public static String getFirstIn() {
        String value = "0";
        try {
            value = getConfigPrefs(MyApp.getAppContext()).getString("isFirstIn", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 设置 isStoreIn
     * @param value 配置值
     */
    public static void setStoreIn(String value) {
        try {
            // isStoreIn has a setter in this class but no getter.
            getConfigPrefs(MyApp.getAppContext()).edit().putString("isStoreIn", value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 isScreenIn
     * @return 配置值，默认 "0"
     */
    public static String getScreenIn() {
        String value = "0";
        try {
            value = getConfigPrefs(MyApp.getAppContext()).getString("isScreenIn", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /** 保存当前时间作为 "anta" 标记 */
    public static void saveAntaTime() {
        try {
            // The time is stored as a formatted string rather than milliseconds, so readers must
            // parse it with the matching format.
            String currentTime = DateFormats.formatMillis(System.currentTimeMillis());
            getConfigPrefs(MyApp.getAppContext()).edit().putString("anta", currentTime).apply();
            System.out.println("写入更新=" + currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获取保存的 "anta" 时间标记，默认 "0" */
    public static String getAnta() {
        String anta = "0";
        try {
            // getAnta returns "0" until saveAntaTime has run at least once.
            anta = getConfigPrefs(MyApp.getAppContext()).getString("anta", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anta;
    }
}
