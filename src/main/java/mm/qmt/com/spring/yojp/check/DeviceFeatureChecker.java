package mm.qmt.com.spring.yojp.check;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备特性检测
 * <p>检测设备是否支持 Vulkan 图形 API</p>
 */
public class DeviceFeatureChecker {

    /**
     * 判断设备是否支持 Vulkan
     * @param context Android 上下文
     * @return true 表示支持 Vulkan
     */
    public static boolean hasVulkanFeature(Context context) {
        // No minimum version is passed, so any declared Vulkan hardware level counts as supported.
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL);
    }
}
