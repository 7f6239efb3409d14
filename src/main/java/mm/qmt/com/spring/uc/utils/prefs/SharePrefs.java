package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.spring.app.MyApp;

/**
 * 共享偏好工具类
 *
 * 管理 "share_cmm" 偏好文件中的用户信息：
 * e_id、use_up1、nick_name、use_upw2、use_toke、use_ros、use_tgy、nick_timw（保存时间）
 */
public class SharePrefs {

    /** 获取共享偏好对象 */
    public static SharedPreferences getSharePrefs(Context context) {
        // All user keys live in "share_cmm".
        return context.getSharedPreferences("share_cmm", Context.MODE_PRIVATE);
    }

    // ==================== use_ros ====================

    /**
     * 获取 use_ros
     * @return use_ros 值，默认 "1"
     */
    public static String getUseRos() {
        return getSharePrefs(MyApp.getAppContext()).getString("use_ros", "1");
    }

    /**
     * 设置 use_ros
     * @param value use_ros 值
     */
    public static void setUseRos(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("use_ros", value).apply();
    }

    // ==================== use_up1 ====================

    /**
     * 获取 use_up1
     * @return use_up1 值，默认 "0"
     */
    public static String getUseUp1() {
        return getSharePrefs(MyApp.getAppContext()).getString("use_up1", "0");
    }

    /**
     * 设置 use_up1
     * @param value use_up1 值
     */
    public static void setUseUp1(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("use_up1", value).apply();
    }

    // ==================== e_id：用户ID ====================

    /**
     * 检查用户是否已登录
     *
     * 以下情况视为未登录，并清除登录信息：
     * - e_id 为空
     * - e_id 为 "-"
     * - e_id 为 "0"
     * - e_id 长度 < 2
     *
     * @param context 上下文
     * @return true 表示已登录
     */
    public static boolean isLoggedIn(Context context) {
        // An absent e_id reads as "0" and is rejected below. Every rejection also calls
        // clearLogin, so this check writes to storage as a side effect.
        String eId = getEId();
        if (TextUtils.isEmpty(eId)) {
            clearLogin();
            return false;
        }
        // The length test alone already rejects "-", "0" and every other single-character id.
        if (eId.equals("-") || eId.equals("0") || eId.length() < 2) {
            clearLogin();
            return false;
        }
        return true;
    }

    /**
     * 获取用户ID
     * @return 用户ID，默认 "0"
     */
    public static String getEId() {
        // After clearLogin the stored value is "" rather than absent, so this returns "" and not
        // "0".
        return getSharePrefs(MyApp.getAppContext()).getString("e_id", "0");
    }

    /**
     * 设置用户ID
     * @param value 用户ID
     */
    public static void setEId(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("e_id", value).apply();
    }

    // ==================== nick_name：用户昵称 ====================

    /**
     * 获取用户昵称
     * @return 昵称，默认 "-"
     */
    public static String getNickName() {
        // After clearLogin this returns "", not the default "-", because the key is still present.
        return getSharePrefs(MyApp.getAppContext()).getString("nick_name", "-");
    }

    /**
     * 设置用户昵称
     * @param value 昵称
     */
    public static void setNickName(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("nick_name", value).apply();
    }

    // ==================== use_toke ====================

    /**
     * 获取 use_toke
     * @return use_toke 值，默认 "-"
     */
    public static String getUseToke() {
        return getSharePrefs(MyApp.getAppContext()).getString("use_toke", "-");
    }

    /**
     * 设置 use_toke
     * @param value use_toke 值
     */
    public static void setUseToke(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("use_toke", value).apply();
    }

    // ==================== use_tgy ====================

    /**
     * 获取 use_tgy
     * @return use_tgy 值，默认 "-"
     */
    public static String getUseTgy() {
        return getSharePrefs(MyApp.getAppContext()).getString("use_tgy", "-");
    }

    /**
     * 设置 use_tgy
     * @param value use_tgy 值
     */
    public static void setUseTgy(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("use_tgy", value).apply();
    }

    // ==================== use_upw2 ====================

    /**
     * 设置 use_upw2
     * @param value use_upw2 值
     */
    public static void setUseUpw2(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("use_upw2", value).apply();
    }

    // ==================== nick_timw：保存时间 ====================

    /**
     * 获取 nick_timw
     * @return 时间字符串，默认 "-"
     */
    public static String getNickTimw() {
        return getSharePrefs(MyApp.getAppContext()).getString("nick_timw", "-");
    }

    /**
     * 设置 nick_timw
     * @param value 时间字符串
     */
    public static void setNickTimw(String value) {
        getSharePrefs(MyApp.getAppContext()).edit().putString("nick_timw", value).apply();
    }

    // ==================== 登录状态清除 ====================

    /** 清除所有登录相关信息 */
    public static void clearLogin() {
        // Empty strings are written instead of removing the keys, so the getters' defaults no
        // longer apply. use_ros, use_tgy and use_upw2 are left untouched.
        setUseToke("");
        setEId("");
        setUseUp1("");
        setNickName("");
        setNickTimw("");
    }
}
