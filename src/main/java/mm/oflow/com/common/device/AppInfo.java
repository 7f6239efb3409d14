package mm.oflow.com.common.device;

import android.content.Context;

public class AppInfo {
    //获取应用包名
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
