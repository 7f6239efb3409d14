/*
 * Reads display dimensions from an activity in several ways. getScreenSize returns a width and
 * height pair taken from the display's real metrics, replaced per axis by the decor view size when
 * that is at least as large. logScreenInfo writes three size readings plus device and version
 * details to the daily log file through FileLogger.
 */
package mm.qmt.com.spring.uc.utils.screen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.spring.app.ProductInfo;
import com.spring.app.UserSession;
import mm.oflow.com.common.device.DeviceInfo;
import mm.qmt.com.spring.R;
import mm.qmt.com.spring.uc.utils.device.AppInfo;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/**
 * 工具类获取设备宽高
 */
public class ScreenUtils {

    public static int[] getScreenSize(Context context, Activity activity) {
        int[] screen = new int[2];

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        screen[0] = dm.widthPixels;
        screen[1] = dm.heightPixels;

        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        View decorView = activity.getWindow().getDecorView();
        int w2 = decorView.getWidth();//显示屏实际宽度
        int h2 = decorView.getHeight();//显示屏实际高度
        // Each axis is decided on its own; a decor view not yet laid out reports 0, so the real
        // metrics are kept in that case.
        if(w_screen<=w2)
            screen[0] = w2;
        if(h_screen<=h2)
            screen[1]  = h2;

        return screen;
    }


    //记录常见手机配置信息
    public static void logScreenInfo(Context context,Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        String w1 = "w1=" + dm.widthPixels +",h1= " + dm.heightPixels;
        FileLogger.writeInfoLog("尺寸1—" + w1);

        View decorView = activity.getWindow().getDecorView();
        int w2 = decorView.getWidth();//显示屏实际宽度
        int h2 = decorView.getHeight();//显示屏实际高度
        String w2_str = "w2 = " + w2 +",h2 = " + h2;
        FileLogger.writeInfoLog("D尺寸2—" + w2_str);

        // Resource metrics come from the app's configuration rather than the physical display, so
        // they are logged alongside the other two readings for comparison.
        DisplayMetrics dm3 = context.getResources().getDisplayMetrics();
        String w3 = "w3=" + dm3. widthPixels +",h3=" +dm3.heightPixels;
        FileLogger.writeInfoLog("尺寸3—" + w3);
        String versions = "版本—"+context.getString(R.string.verbs) +","+ ProductInfo.getProductLabel(context)+","+ UserSession.getUserId();
        String deviceIndo = DeviceInfo.getDeviceSummary();
        FileLogger.writeInfoLog("手机配置—"+ AppInfo.getPhoneConfig(context) +"—"+versions+"/"+deviceIndo);
    }

}
