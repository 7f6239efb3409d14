/*
 * Reads build fields and device identifiers and formats a one-line summary of brand, Bluetooth
 * name, model and OS release. getDeviceUuid derives an ID from the Android ID, so the result stays
 * the same for as long as that ID does.
 */
package mm.oflow.com.common.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {
        //获取系统版本号
        public static String getOsVersion() {
            return Build.VERSION.RELEASE;
        }
        //获取androidId
        public static String getAndroidId(Context context ) {
            // Returns an empty string when the lookup throws or yields null, so callers never
            // receive null.
            String str = "";
            try {
                str = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (str == null) {
                return "";
            }
            return str;
        }
        //获取手机型号
        public static String getModel() {
            String str = Build.MODEL;
            return str;
        }
        /**
             由androidId生成的UUID
         */
        public static String getDeviceUuid(Context context) {
            String androidId = getAndroidId(context);
            // Both halves of the UUID come from the same hashCode: the high 64 bits hold the
            // sign-extended hash, and the low 64 bits hold the hash shifted into their upper 32
            // bits.
            String deviceId = new UUID(androidId.hashCode(), ((long) androidId.hashCode()<< 32)).toString();
            return deviceId;
        }
    public static String getBrand() {
        return Build.BRAND;
    }
    //获取蓝牙名称
    public static String getBluetoothName() {
        try {
            // getDefaultAdapter returns null on devices without Bluetooth. The
            // NullPointerException that follows, or a missing-permission exception, is caught and
            // "|" is returned.
            BluetoothAdapter bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
            return bluetoothAdapter.getName();
        } catch (Exception e) {
            e.printStackTrace();
            return "|";
        }
    }
    //获取设备信息
    public static String getDeviceSummary() {
        StringBuilder stringBuilder = new StringBuilder();
        // The Bluetooth name has no label, so when the lookup fails the summary shows "|" in its
        // place.
        stringBuilder.append("厂商：").append(getBrand())
                .append("，").append(getBluetoothName())
                .append("，").append("型号：").append(getModel())
                .append("，").append("Android版本：").append(getOsVersion());
        return stringBuilder.toString();
    }
}
