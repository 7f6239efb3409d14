/*
 * Stores integer switches in the "udate" preferences file. Setters use the application context and
 * commit synchronously, returning whether the write succeeded. Getters take the caller's context
 * and read the same file by name, returning 0 for any key never set. The float key has a getter
 * but no setter here.
 */
package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.spring.app.MyApp;

/**
 * 更新管理偏好工具类
 *
 * 管理 "udate" 偏好文件中的整型配置项：
 * OpenHg、float、OpenBlack、Imgdebug、reset、shureset、appInstall、OpenTopBlack、tomsgs
 * 未设置时均返回 0
 */
public class UpdatePrefs {

    /** 获取更新管理偏好对象 */
    public static SharedPreferences getUdatePrefs(Context context) {
        // Every member goes through this file name, so changing it would cut them off from data
        // already saved.
        return context.getSharedPreferences("udate", Context.MODE_PRIVATE);
    }

    // ==================== OpenHg ====================

    /**
     * 设置 OpenHg
     * @return 是否写入成功
     */
    public static boolean setOpenHg(int value) {
        // commit blocks until the value is written and returns false if the write fails, so a
        // caller can react to a failed save.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("OpenHg", value);
        return editor.commit();
    }

    /** 获取 OpenHg */
    public static int getOpenHg(Context context) {
        // A default of 0 means an unset key reads the same as one explicitly set to 0.
        return getUdatePrefs(context).getInt("OpenHg", 0);
    }

    // ==================== float ====================

    /** 获取 float */
    public static int getFloat(Context context) {
        // getInt throws ClassCastException if "float" was stored as a non-int type elsewhere.
        return getUdatePrefs(context).getInt("float", 0);
    }

    // ==================== OpenBlack ====================

    /**
     * 设置 OpenBlack
     * @return 是否写入成功
     */
    public static boolean setOpenBlack(int value) {
        // Like every setter here, this commits one key per call, so setting several switches means
        // several disk writes.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("OpenBlack", value);
        return editor.commit();
    }

    /** 获取 OpenBlack */
    public static int getOpenBlack(Context context) {
        return getUdatePrefs(context).getInt("OpenBlack", 0);
    }

    // ==================== Imgdebug ====================

    /**
     * 设置 Imgdebug
     * @return 是否写入成功
     */
    public static boolean setImgDebug(int value) {
        // The stored key is "Imgdebug", spelled differently from the method name, and getImgDebug
        // must use the same spelling.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("Imgdebug", value);
        return editor.commit();
    }

    /** 获取 Imgdebug */
    public static int getImgDebug(Context context) {
        return getUdatePrefs(context).getInt("Imgdebug", 0);
    }

    // ==================== reset ====================

    /**
     * 设置 reset
     * @return 是否写入成功
     */
    public static boolean setReset(int value) {
        // "reset" and "shureset" are separate keys in the same file, and writing one leaves the
        // other unchanged.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("reset", value);
        return editor.commit();
    }

    /** 获取 reset */
    public static int getReset(Context context) {
        return getUdatePrefs(context).getInt("reset", 0);
    }

    // ==================== shureset ====================

    /**
     * 设置 shureset
     * @return 是否写入成功
     */
    public static boolean setShureReset(int value) {
        // setShureReset and getShureReset both use the key "shureset", so renaming it in only one
        // place would break the pair.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("shureset", value);
        return editor.commit();
    }

    /** 获取 shureset */
    public static int getShureReset(Context context) {
        return getUdatePrefs(context).getInt("shureset", 0);
    }

    // ==================== appInstall ====================

    /**
     * 设置 appInstall
     * @return 是否写入成功
     */
    public static boolean setAppInstall(int value) {
        // The key is case-sensitive, so "appInstall" and "appinstall" would be different entries.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("appInstall", value);
        return editor.commit();
    }

    /** 获取 appInstall */
    public static int getAppInstall(Context context) {
        return getUdatePrefs(context).getInt("appInstall", 0);
    }

    // ==================== OpenTopBlack ====================

    /**
     * 设置 OpenTopBlack
     * @return 是否写入成功
     */
    public static boolean setOpenTopBlack(int value) {
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("OpenTopBlack", value);
        return editor.commit();
    }

    /** 获取 OpenTopBlack */
    public static int getOpenTopBlack(Context context) {
        return getUdatePrefs(context).getInt("OpenTopBlack", 0);
    }

    // ==================== tomsgs ====================

    /**
     * 设置 tomsgs
     * @return 是否写入成功
     */
    public static boolean setToMsgs(int value) {
        // The method is named ToMsgs but the key is all lower case, "tomsgs", matching the getter
        // below.
        SharedPreferences.Editor editor = getUdatePrefs(MyApp.getAppContext()).edit();
        editor.putInt("tomsgs", value);
        return editor.commit();
    }

    /** 获取 tomsgs */
    public static int getToMsgs(Context context) {
        // A return of 0 cannot tell "never set" apart from "set to 0".
        return getUdatePrefs(context).getInt("tomsgs", 0);
    }
}
