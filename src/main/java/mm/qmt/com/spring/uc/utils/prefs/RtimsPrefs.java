package mm.qmt.com.spring.uc.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.spring.app.MyApp;

/**
 * rtims 配置偏好工具类
 *
 * 管理 Config 偏好中的 "rtims" 配置项
 */
public class RtimsPrefs {

    /** 获取 Config 偏好对象 */
    public static SharedPreferences getConfigPrefs(Context context) {
        // "Config" is the same file that VersionPrefs uses, so key names
        // must not collide.
        return context.getSharedPreferences("Config", Context.MODE_PRIVATE);
    }

    /**
     * 获取 rtims 配置内容
     * @return rtims 值，默认 "-"
     */
    public static String getRtims() {
        // Returns "-" when the key has never been written.
        return getConfigPrefs(MyApp.getAppContext()).getString("rtims", "-");
    }

    /**
     * 设置 rtims 配置内容
     * @param value rtims 值
     */
    public static void setRtims(String value) {
        getConfigPrefs(MyApp.getAppContext()).edit().putString("rtims", value).apply();
    }
}
