/*
 * Reads the system's available memory (ActivityManager.MemoryInfo.availMem) as a locale-formatted
 * size string. logStorageSpace writes it to the file log, and hasEnoughSpace turns the same string
 * back into a number to test it against a limit.
 */
package mm.qmt.com.spring.uc.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class StorageHelper {

    public static void logStorageSpace(final Context go) {
        try {
            String space = getAvailMemory(go);
            // Matches the gigabyte unit that Formatter produces under a Chinese locale and adds a
            // label before logging.
            if (space.contains("吉字节")) {
                space = "猜测为苹果机="+ space;
            }
            String logTxt = "空间="+ space;
            FileLogger.writeInfoLog(logTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every character other than digits and dots is stripped before parsing. Gigabyte units, in
     * English or Chinese, must exceed 0.4, and any other unit must exceed 100. For example, "1.5
     * GB" gives true, "350 MB" gives true and "80 MB" gives false and is logged. A parse failure
     * returns false.
     */
    public static boolean hasEnoughSpace(final Context go) {
        boolean bool = false;
        try {
            String space = getAvailMemory(go);
            double space_number =  Double.valueOf(space.replaceAll("[^0-9.]+",""));
            if (space.contains("GB")) {
                bool = space_number > 0.4;
            } else if (space.contains("吉字节")) {
                bool = space_number > 0.4;
            } else {
                bool = space_number > 100;
            }
            if (!bool) {
                FileLogger.writeInfoLog("img_exterr_space="+space);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    public static String getAvailMemory(Context go) {
        ActivityManager activityManager =
                (ActivityManager) go.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // formatFileSize picks the unit from the size and the locale, so the text of the unit
        // varies by device language.
        return Formatter.formatFileSize(go, memoryInfo.availMem);// 将获取的内存大小规格化
    }


}
