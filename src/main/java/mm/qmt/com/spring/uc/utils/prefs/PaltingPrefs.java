package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import mm.qmt.com.spring.apage.ptong.game.DigitParser;

/**
 * Palting 偏好工具类
 *
 * 管理 "palting" 和 runningPrefsName（"running"）偏好文件中的运行时状态：
 * - currG: 当前游戏
 * - x2: 设置 currG 时的时间戳
 * - currentGameName: 游戏名称
 * - curtsp
 * - curtdp: 含“是”或“有”时转换为 1，否则为 0
 * - curtnum
 * - curtren: 人数（去掉"人"后的数字部分）
 */
public class PaltingPrefs {

    /** 游戏运行状态偏好文件名 */
    private static String runningPrefsName = "running";

    // ==================== currG：当前游戏 ====================

    /**
     * 获取当前游戏
     * @param context 上下文
     * @return 游戏标识，默认 2
     */
    public static int getCurrentG(Context context) {
        // Returns 2 when currG has never been set.
        return context.getSharedPreferences("palting", Context.MODE_PRIVATE).getInt("currG", 2);
    }

    /**
     * 设置当前游戏（同时记录时间戳 x2）
     * @param context 上下文
     * @param value 游戏标识
     */
    public static void setCurrentG(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("palting", Context.MODE_PRIVATE).edit();
        editor.putInt("currG", value);
        // x2 holds the millisecond timestamp as a string, written in the same commit as currG.
        editor.putString("x2", "" + System.currentTimeMillis());
        editor.commit();
    }

    // ==================== currentGameName：游戏名称 ====================

    /**
     * 获取当前游戏名称
     * @param context 上下文
     * @return 游戏名称，默认空字符串
     */
    public static String getCurrentGameName(Context context) {
        // These keys are read from "running", not "palting".
        return context.getSharedPreferences(runningPrefsName, Context.MODE_PRIVATE).getString("currentGameName", "");
    }

    // ==================== curtsp ====================

    /**
     * 获取 curtsp 的数值
     * @param context 上下文
     * @return 解析后的数值
     */
    public static int getCurrentSp(Context context) {
        String value = context.getSharedPreferences(runningPrefsName, Context.MODE_PRIVATE).getString("curtsp", "");
        return DigitParser.parseNumber(value);
    }

    // ==================== curtnum ====================

    /**
     * 获取 curtnum 的数值
     * @param context 上下文
     * @return 解析后的数值
     */
    public static int getCurrentNum(Context context) {
        String value = context.getSharedPreferences(runningPrefsName, Context.MODE_PRIVATE).getString("curtnum", "");
        return DigitParser.parseNumber(value);
    }

    // ==================== curtdp：转换为 0/1 ====================

    /**
     * 获取当前 dp 值并转换为 0/1
     * @param context 上下文
     * @return 含“是”或“有”时为 1，否则为 0
     */
    public static int getCurrentDp(Context context) {
        String value = context.getSharedPreferences(runningPrefsName, Context.MODE_PRIVATE).getString("curtdp", "");
        // Matching is by substring, so any value containing "是" or "有", such as "没有", maps to 1.
        // Empty or unmatched values map to 0.
        return DigitParser.parseNumber(value.contains("是") || value.contains("有") ? "1" : "0");
    }

    // ==================== curtren：人数（去掉"人"后的数字部分） ====================

    public static int getCurrentRen(Context context) {
        String rawValue = context.getSharedPreferences(runningPrefsName, Context.MODE_PRIVATE).getString("curtren", "");
        // A value without "人" maps to "0" even if it is numeric. Otherwise every "人" is removed,
        // so "12人" becomes "12".
        String numberPart = rawValue.contains("人") ? rawValue.replace("人", "") : "0";
        return DigitParser.parseNumber(numberPart);
    }
}
