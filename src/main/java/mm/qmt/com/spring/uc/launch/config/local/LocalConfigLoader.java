/*
 * Runs the same decrypt, parse and version-check pipeline as PaltConfigLoader, but on a paltFile
 * already in local storage rather than a fresh download. It finds the directory itself through
 * StoragePaths.initPaths and uses MyApp.appContext as its context. The parsed ResourceConfig is
 * published as MyApp.productDetail and the decrypted file is deleted before checkVersion runs. Its
 * checkVersion differs in two ways: the reinitialise branch skips initScaleAlt, and exceptions
 * there are only printed, not logged to file or reported.
 */
package mm.qmt.com.spring.uc.launch.config.local;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;

import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.config2.ConfigParser;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.resource.update.AppInitializer;
import mm.qmt.com.spring.uc.utils.file.crypto.FileCrypto;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;

public class LocalConfigLoader {

    /**
     * Captured when the object is constructed, not when loadLocalConfig runs.
     */
    Context context = MyApp.appContext;
    Activity activity;
    String tag = "Read2";

    public void loadLocalConfig() {

        try {
            String baseDir = StoragePaths.initPaths(context);
            Thread.sleep(30);
            Log.e("read", " palt_loc");
            FileLogger.writeInfoLog("read palt_loc");
            final String confFile = baseDir + StoragePaths.paltFile;
            if (!(new File(confFile)).exists()) {
                AppInitializer.reportError(context, "文件不存在1！", "文件不存在D！");
                return;
            }

            try {
                Thread.sleep(30);
                // Decryption errors are only logged; the confFile existence check below then
                // decides whether loading continues.
                FileCrypto.decryptFile(baseDir, StoragePaths.paltFile, StoragePaths.confFile);

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.writeInfoLog("B解—" + e.toString());
            }

            FileLogger.writeInfoLog("read conf");
            final String confFilet = baseDir + StoragePaths.confFile;
            if (!(new File(confFilet)).exists()) {
                AppInitializer.reportError(context, "文件不存在2！", "文件不存在C！");
                return;
            }
            //读取配置文件
            ConfigParser configParser = new ConfigParser();
            configParser.lines = configParser.readLines(confFilet);
            final ResourceConfig productDetail = configParser.parse();
            // Published before checkVersion, and kept even if the version check fails afterwards.
            MyApp.productDetail = productDetail;
            FileCrypto.deleteFile(baseDir,
                    StoragePaths.confFile);
            checkVersion(productDetail);

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("异常A103-" + e);
            AppInitializer.reportError(context, "异常A103", "请卸载重新安装或联系客服");
        }
    }

    public void checkVersion(ResourceConfig productDetail) {
        try {
            double cur = Double.parseDouble(productDetail.cdnUrl);
            String ver = VersionPrefs.getPreviousVersion();
            FileLogger.writeInfoLog("版本比较—" + ver + "，" + cur);
            double ver2 = Double.parseDouble(ver);
            AppInitializer.onStart();
            // 已记录的版本不低于配置版本时直接进入，否则重新初始化
            if (ver.length() != 0 && ver2 != 0 && ver2 >= cur) {
                AppInitializer.dispatchActivity(activity);
            } else {
                // Unlike PaltConfigLoader, this branch stores the version and calls checkDirs and
                // checkRunning but not initScaleAlt.
                VersionPrefs.setPreviousVersion(productDetail.cdnUrl);
                AppInitializer.checkDirs(context);
                AppInitializer.checkRunning(context);
            }

        } catch (Exception e) {
            // A bad cdnUrl or stored version ends here with only a stack trace, so neither branch
            // runs and nothing is reported.
            e.printStackTrace();
        }
    }


}
