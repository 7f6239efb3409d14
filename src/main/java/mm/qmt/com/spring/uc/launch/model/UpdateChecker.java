/*
 * Reads the downloaded configuration file, parses it with ConfigLoader into MyApp.productConfig,
 * then decides the next screen. The read sits between a FileXorTransformer.xorFile pass and an
 * xorFileIfExists pass. checkVersion compares the installed app version with the config's
 * appVersion. A higher config value shows the new-version dialog; otherwise checkConfigVersion
 * compares the stored config version with configVersion. If the stored version is current, it
 * dispatches the activity; if not, it saves the new version and runs AppInitializer setup.
 * Failures go to AppInitializer.reportError.
 */
package mm.qmt.com.spring.uc.launch.model;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.resource.update.AppInitializer;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.device.AppInfo;
import mm.qmt.com.spring.uc.utils.file.FileXorTransformer;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;

public class UpdateChecker {
	Context context;
	Activity activity;
    String tag = "Read1";


	public UpdateChecker( Context context,Activity activity ){
		this.context = context;
		this.activity = activity;
	}

	public void checkLocalConfig(String fileName){

		try{
			Thread.sleep(30);		
			// fileName is the folder, so configFileName is appended here to form the full path.
			String fullName = fileName + StoragePaths.configFileName;
			File f = new File(fullName);
			if( f.exists() ){
				
				try {
					Thread.sleep(30);
                    FileXorTransformer.xorFile(fullName, new FileXorTransformer.ProgressCallback() {
                        @Override
                        public void onProgress(long processed, long total) {}
                    });
				} catch (Exception e2) {				
					e2.printStackTrace();
					FileLogger.writeInfoLog("B解—"+e2.toString());
				}		
								
								
				FileLogger.writeInfoLog("read conf");
				ConfigLoader loader =new ConfigLoader();

                // Replaces the loader's lines before loadConfig, which reads only from that field.
                loader.lines = loader.readFileLines(fullName);


                ExtendedConfig loadedConfig = loader.loadConfig();
                // Stored globally before any version decision, so the parsed config is set even
                // when the new-version dialog is shown.
                MyApp.productConfig = loadedConfig;


				try {
					Thread.sleep(30);
                    FileXorTransformer.xorFileIfExists(fullName, new FileXorTransformer.ProgressCallback() {
                        @Override
                        public void onProgress(long processed, long total) {}
                    });
				} catch (Exception e2) {
					e2.printStackTrace();
					FileLogger.writeInfoLog("B密s—"+e2.toString());
				}

                checkVersion(loadedConfig);


			} else {
				AppInitializer.reportError(context,"文件不存在！","文件不存在="+"C"+"1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.writeInfoLog("异常A103-"+e);
			AppInitializer.reportError(context,"异常A103","请卸载重新安装或联系客服");
		}
    }

    public void checkVersion(ExtendedConfig config)
    {
    	try {
			String version = AppInfo.getAppVersion(context);
			if( version == null ) {
				AppInitializer.reportError(context,"程序异常，获取版本失败！","程序异常，获取版本失败！");
			} else {
				// Both versions are compared as doubles, e.g. "1.10" becomes 1.1, which is less
				// than "1.9". A missing or non-numeric appVersion throws and ends in the catch
				// below.
				double currentVer = Double.parseDouble(version);
				double loadedVer = Double.parseDouble(config.appVersion);
				DebugLog.logTest("版本验证,"+currentVer+"，"+loadedVer);
				if( currentVer >= loadedVer ){
                    checkConfigVersion(config);
				}else if( currentVer < loadedVer ){

					DebugLog.logTest("app发现新版本"+currentVer+"，"+loadedVer);
					FileLogger.writeInfoLog("发现新版本！"+currentVer+"，"+loadedVer);
					TipsDialogs.showNewVersionDialog( context,activity);
				}

			}
		} catch (Exception e) {
			DebugLog.logTest("异常="+e);
			AppInitializer.reportError(context,"程序异常，获取版本失败！","程序异常，获取版本失败！");
		}
    }

    public void checkConfigVersion(ExtendedConfig config)
    {
        try {
        	// A missing or non-numeric configVersion throws here, before onStart, and is reported
        	// as A103.
        	double lastVer = Double.parseDouble(config.configVersion);
            String currentVer = VersionPrefs.getCurrentVersion();

            FileLogger.writeInfoLog("配置版本比较—"+currentVer+"，"+lastVer);

            // 尚未保存配置版本时按 0 处理，走新配置流程
            double currentVer2 = currentVer.length() == 0 ? 0 : Double.parseDouble(currentVer);

            // onStart runs before either branch.
            AppInitializer .onStart();
			// An empty or zero stored version always takes the new-config branch. For example,
			// stored "2.0" against config "2.0" dispatches, while stored "1.5" against "2.0" saves
			// "2.0" and runs setup.
			if( currentVer.length() != 0 && currentVer2 != 0 && currentVer2 >= lastVer ){
				AppInitializer.dispatchActivity(activity);
			}else{
				DebugLog.logTest("app发现新配置");
				// The new version is saved before setup runs. If a later step throws, the next
				// launch already sees this version as current and dispatches.
				VersionPrefs.setCurrentVersion(config.configVersion);

                AppInitializer.checkDirs(context);
				AppInitializer.checkRunning(context);

                AppInitializer.initScale(  context, activity );
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.writeInfoLog("异常A103-"+e);
			AppInitializer.reportError(context,"异常A103","请卸载重新安装或联系客服");
		}
    }
}
