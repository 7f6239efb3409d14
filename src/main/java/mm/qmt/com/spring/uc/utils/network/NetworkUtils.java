/*
 * Reads the state of the active network through the system connectivity service and turns it into
 * yes/no checks. Each check asks the system again, and isNetworkAvailable counts both CONNECTED
 * and UNKNOWN as usable.
 */
package mm.qmt.com.spring.uc.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检测工具类
 */
public class NetworkUtils {

    /** 获取当前网络状态，返回 null 表示无活动连接 */
    public static NetworkInfo.State getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so callers receive null in
        // that case rather than a state.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            return info.getState();
        }
        return null;
    }

    /** 网络是否可用（已连接 或 状态未知都视为可用） */
    public static boolean isNetworkAvailable(Context context) {
        // This calls getNetworkState twice, so the two checks can see different states if the
        // network changes between them.
        return isConnected(context) || isStateUnknown(context);
    }

    /** 是否已连接 */
    public static boolean isConnected(Context context) {
        return getNetworkState(context) == NetworkInfo.State.CONNECTED;
    }

    /** 网络状态是否未知 */
    public static boolean isStateUnknown(Context context) {
        return getNetworkState(context) == NetworkInfo.State.UNKNOWN;
    }
}
