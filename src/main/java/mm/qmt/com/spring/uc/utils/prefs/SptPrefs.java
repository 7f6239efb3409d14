package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.spring.app.MyApp;

/**
 * SPT 偏好工具类
 *
 * 管理 "spt_ps" 偏好文件中的账号信息：
 * - sp_a: 账号
 * - sp_c: 用户ID
 * - sp_in: 标识1
 * - sp_in_2: 标识2
 * - sp_in_3: 标识3
 * - sp_f: token
 * - sp_t: 保存时间
 * - sp_d
 */
public class SptPrefs {

    /** 获取 SPT 偏好对象 */
    public static SharedPreferences getSptPrefs(Context context) {
        // All keys live in "spt_ps".
        return context.getSharedPreferences("spt_ps", Context.MODE_PRIVATE);
    }

    // ==================== sp_c：用户ID ====================

    /**
     * 获取用户ID
     * @return 用户ID，默认 "0"
     */
    public static String getSpC() {
        // Defaults differ by key: sp_c, sp_f and sp_in return "0", while sp_in_2 and sp_in_3
        // return "1".
        return getSptPrefs(MyApp.getAppContext()).getString("sp_c", "0");
    }

    /**
     * 设置用户ID
     * @param value 用户ID
     */
    public static void setSpC(String value) {
        // Every setter applies its own edit, so a batch of setters becomes several asynchronous
        // writes.
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_c", value).apply();
    }

    // ==================== sp_f：token ====================

    /**
     * 获取 sp_f
     * @return sp_f 值，默认 "0"
     */
    public static String getSpF() {
        return getSptPrefs(MyApp.getAppContext()).getString("sp_f", "0");
    }

    /**
     * 设置 sp_f
     * @param value sp_f 值
     */
    public static void setSpF(String value) {
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_f", value).apply();
    }

    // ==================== sp_a：账号 ====================

    /**
     * 设置账号
     * @param value 账号
     */
    public static void setSpA(String value) {
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_a", value).apply();
    }

    // ==================== sp_in：标识1 ====================

    /**
     * 获取标识1
     * @return 标识值，默认 "0"
     */
    public static String getSpIn() {
        return getSptPrefs(MyApp.getAppContext()).getString("sp_in", "0");
    }

    /**
     * 设置标识1
     * @param value 标识值
     */
    public static void setSpIn(String value) {
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_in", value).apply();
    }

    // ==================== sp_in_2：标识2 ====================

    /**
     * 获取标识2
     * @return 标识值，默认 "1"
     */
    public static String getSpIn2() {
        // Returns "1" when the key is absent, which is different from the fixed "-2" that
        // AppInfoSaver may store.
        return getSptPrefs(MyApp.getAppContext()).getString("sp_in_2", "1");
    }

    /**
     * 设置标识2
     * @param value 标识值
     */
    public static void setSpIn2(String value) {
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_in_2", value).apply();
    }

    // ==================== sp_in_3：标识3 ====================

    /**
     * 获取标识3
     * @return 标识值，默认 "1"
     */
    public static String getSpIn3() {
        return getSptPrefs(MyApp.getAppContext()).getString("sp_in_3", "1");
    }

    /**
     * 设置标识3
     * @param value 标识值
     */
    public static void setSpIn3(String value) {
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_in_3", value).apply();
    }

    // ==================== sp_t：保存时间 ====================

    /**
     * 设置保存时间
     * @param value 时间字符串
     */
    public static void setSpT(String value) {
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_t", value).apply();
    }

    // ==================== sp_d ====================

    /**
     * 设置 sp_d
     * @param value sp_d 值
     */
    public static void setSpD(String value) {
        // sp_d is written here but has no getter in this class.
        getSptPrefs(MyApp.getAppContext()).edit().putString("sp_d", value).apply();
    }
}
