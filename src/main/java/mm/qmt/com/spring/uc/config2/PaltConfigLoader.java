/*
 * Turns the downloaded, encrypted config in baseDir into a ResourceConfig and decides how startup
 * continues. loadConfig checks that paltFile exists and decrypts it to confFile with FileCrypto.
 * It parses confFile with ConfigParser, publishes the result as MyApp.productDetail and deletes
 * the decrypted copy before calling checkVersion. checkVersion compares cdnUrl as a number with
 * the version kept in VersionPrefs, then either dispatches the next activity or stores the new
 * version and reruns initialisation. Missing files and exceptions end in
 * AppInitializer.reportError.
 */
package mm.qmt.com.spring.uc.config2;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.resource.update.AppInitializer;
import mm.qmt.com.spring.uc.utils.file.crypto.FileCrypto;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;

public class PaltConfigLoader {

    String tag = "Read2";
    Context context;
    Activity activity;

    public PaltConfigLoader(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void loadConfig(String baseDir) {
        try {
            Thread.sleep(30);
            FileLogger.writeInfoLog("read palt");
            final String confFile = baseDir + StoragePaths.paltFile;
            if (!(new File(confFile)).exists()) {
                // Reported and returned early, so MyApp.productDetail keeps its previous value and
                // no version check runs.
                AppInitializer.reportError(context, "文件不存在1！", "文件不存在B！");
                return;
            }

            try {
                Thread.sleep(30);
                // A decryption failure is only logged; the existence check on confFile below is
                // what stops the flow when no output was written.
                FileCrypto.decryptFile(baseDir, StoragePaths.paltFile, StoragePaths.confFile);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.writeInfoLog("B解—" + e.toString());
            }

            FileLogger.writeInfoLog("read conf");
            final String confFilet = baseDir + StoragePaths.confFile;
            if (!(new File(confFilet)).exists()) {
                AppInitializer.reportError(context, "文件不存在2！", "文件不存在A！");
                return;
            }
            //读取配置文件
            ConfigParser configParser = new ConfigParser();
            configParser.lines = configParser.readLines(confFilet);
            final ResourceConfig productDetail = configParser.parse();
            // Set before checkVersion so the config is already published when the next activity is
            // dispatched.
            MyApp.productDetail = productDetail;
            // Only the decrypted copy is removed; paltFile stays in place.
            FileCrypto.deleteFile(baseDir,
                    StoragePaths.confFile);
            checkVersion(productDetail);

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("异常A103-" + e);
            AppInitializer.reportError(context, "异常A103", "请卸载重新安装或联系客服");
        }
    }

    /**
     * cdnUrl must parse as a number, or the exception is logged and reported and neither branch runs.
     * Example: saved 1.2 and config 1.3 gives 1.2 < 1.3, so 1.3 is saved and initialisation runs
     * again.
     */
    public void checkVersion(ResourceConfig productDetail) {
        try {
            double cur = Double.parseDouble(productDetail.cdnUrl);
            String ver = VersionPrefs.getPreviousVersion();
            FileLogger.writeInfoLog("版本比较—" + ver + "，" + cur);
            // An empty or non-numeric stored version throws here and ends in the catch below.
            double ver2 = Double.parseDouble(ver);
            AppInitializer.onStart();
            // 已记录的版本不低于配置版本时直接进入，否则重新初始化
            if (ver.length() != 0 && ver2 != 0 && ver2 >= cur) {
                AppInitializer.dispatchActivity(activity);
            } else {
                VersionPrefs.setPreviousVersion(productDetail.cdnUrl);
                AppInitializer.checkDirs(context);
                AppInitializer.checkRunning(context);
                AppInitializer.initScaleAlt(context, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("版本比较异常-" + e);
            AppInitializer.reportError(context, "异常A103", "请卸载重新安装或联系客服");
        }

    }




}
