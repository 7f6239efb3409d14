/*
 * Builds query-string fragments from device and app values for registration and login requests,
 * each starting with "&" so it can be appended after other parameters.
 */
package mm.qmt.com.spring.uc.parse;

import android.content.Context;

import mm.qmt.com.spring.uc.utils.device.AppInfo;
import mm.qmt.com.spring.uc.utils.date.DateUtils;
import mm.qmt.com.spring.uc.utils.device.DeviceInfo;

//构造请求参数：
public class ParamBuilder {
    /**
     * Registration sends the same four device fields as login, plus the apps value from AppInfo
     * and the sj time from DateUtils.getNow.
     */
    public static String buildRegParams(Context context) {
        return "&brands=" + DeviceInfo.getBotNum() +
                "&models=" + DeviceInfo.getUNum() +
                "&andnum=" + DeviceInfo.getOsVersion() +
                "&andid=" + DeviceInfo.getANDROID_DEVICE_ID(context) +
                "&apps=" + AppInfo.getApps(context) +
                "&sj=" + DateUtils.getNow();
    }
    public static String buildLoginParams(Context context) {
        return "&brands=" + DeviceInfo.getBotNum() +
                "&models=" + DeviceInfo.getUNum() +
                "&andnum=" + DeviceInfo.getOsVersion() +
                "&andid=" + DeviceInfo.getANDROID_DEVICE_ID(context);
    }
}
