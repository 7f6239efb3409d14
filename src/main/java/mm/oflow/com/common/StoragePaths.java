/*
 * Each path is built once, when the class loads, from the external storage root and ends with a
 * slash so a file name can be appended directly.
 */
package mm.oflow.com.common;

import android.os.Environment;

public class StoragePaths {
    // 定义一些存储路径
    // 外部存储根目录
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 日志目录
    public static final String logDir = externalDir + "/AbjlLog/";
    // 其他目录
    public static final String abjlDir = externalDir + "/Abjl/";
    // 崩溃日志的目录
    public static final String crashDir = externalDir + "/Acrashs/";
}
