/*
 * Reads device identifiers from Build, the system settings and the Bluetooth adapter.
 * getDeviceSignature joins the brand, the Bluetooth name and the model with underscores, for
 * example "brand_btname_model".
 */
package mm.qmt.com.spring.uc.utils.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    private static final String TAG = "a";


    public static String getANDROID_DEVICE_ID(Context context) {
        String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting is turned into "" so callers never get null from this method.
        return android_id == null ? "" : android_id;
    }

    public static String getUNum() {
        return Build.MODEL;
    }

    public static String getBotNum() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "|" is returned only when the lookup throws. One case is a device with no Bluetooth, where
     * getDefaultAdapter returns null and getName throws a NullPointerException.
     */
    public static String getSpNum() {
        String name = "|";
        try {
            BluetoothAdapter bat = BluetoothAdapter.getDefaultAdapter();
            name = bat.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getDeviceSignature() {
        return getBotNum() + "_" + getSpNum() + "_" + getUNum();
    }
}
