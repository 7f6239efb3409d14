package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/**
 * 平台信息偏好工具类
 *
 * 管理 "curpt" 偏好文件中的当前平台信息：
 * - platid: 当前平台ID
 */
public class PlatPrefs {

    /** 获取当前平台偏好对象 */
    public static SharedPreferences getCurPtPrefs(Context context) {
        // The current platform is stored in "curpt".
        return context.getSharedPreferences("curpt", Context.MODE_PRIVATE);
    }

    /**
     * 保存平台ID（同步方式）
     * 同时更新内存中的静态字段并写入日志
     *
     * @param platformId 平台ID
     * @param loginFrom 日志前缀
     * @param context 上下文
     * @param loginCode 写入日志的 pname
     * @return true 表示保存成功
     */
    public static boolean savePlatform(String platformId, String loginFrom, Context context, String loginCode) {
        // Memory is updated before the commit, so MyApp.platId holds the new id even if the write
        // fails.
        MyApp.platId = platformId;
        SharedPreferences.Editor editor = getCurPtPrefs(context).edit();
        editor.putString("platid", platformId);
        Boolean result = editor.commit();
        // The log line is written whatever the commit result. Its mid field reads MyApp.platId,
        // which was just set to platformId.
        FileLogger.writeInfoLog(
            loginFrom + "_1：" + platformId + "，pname=" + loginCode + "，mid=" + MyApp.platId + "\n"
        );
        return result;
    }

    /**
     * 从持久化存储获取平台ID
     *
     * @param context 上下文
     * @return 平台ID，默认空字符串
     */
    public static String getPlatId(Context context) {
        // Returns "" when no platform has been saved.
        return getCurPtPrefs(context).getString("platid", "");
    }

    /**
     * 获取当前平台ID（优先内存中的值，否则读取持久化存储）
     *
     * 优先级：MyApp.platId（内存） -> platid（持久化）
     *
     * @param context 上下文
     * @return 平台ID，出错时返回空字符串
     */
    public static String getCurrentPlatId(Context context) {
        String platId = "";
        try {
            // An empty or "0" in-memory id falls through to storage. A null MyApp.platId throws,
            // is caught, and the method returns "".
            if (MyApp.platId.length() > 0 && !MyApp.platId.equals("0")) {
                platId = MyApp.platId;
            } else {
                platId = getPlatId(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return platId;
    }
}
