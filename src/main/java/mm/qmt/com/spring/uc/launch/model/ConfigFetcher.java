/*
 * Downloads the configuration file from the given URL into the folder prepared by StoragePaths and
 * hands that folder to UpdateChecker, which parses the file and runs the version checks. If the
 * download fails, it falls back to ConfigLoader2 with a second server URL. If setting up the
 * request throws, the activity is closed.
 */
package mm.qmt.com.spring.uc.launch.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import okhttp3.Call;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.app.config.ServerUrls;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.file.FileXorTransformer;

public class ConfigFetcher {
	Context context;
	Activity activity;
	UpdateChecker updateChecker;
    String tag = "CheckTxt0";


	public ConfigFetcher(Context context, Activity activity ){
		this.context = context;
		this.activity = activity;
		updateChecker = new UpdateChecker( context,activity );
	}

	public void fetchConfig(String url){
		try {
		 	// The folder string is also joined directly with configFileName later, both here and
		 	// in checkLocalConfig, so the paths only match if it already ends with a separator.
		 	final String folder = StoragePaths.initPaths(context);
			OkHttpUtils.get().url(url).build().execute(new FileCallBack(folder, StoragePaths.configFileName){
				@Override
				public void inProgress(float progress, long total, int id) {              
				}

				@Override
				public void onError(Call call, Exception e, int i) {
					DebugLog.logTest("getConfig-失败=："+e);
					FileLogger.writeInfoLog("获取配置异常1—"+e);
					ConfigLoader2 loader = new ConfigLoader2(context,activity );
					// Fallback path: this fetcher stops here, and the second loader takes over
					// using the alternate URL.
					loader.fetchConfig(ServerUrls.extServt66Url);
				}

				@Override
				public void onResponse(File file, int id) {
					FileLogger.writeInfoLog("读取配置成功1");

					try {
						Thread.sleep(50);
                        // A FileXorTransformer pass runs on the saved file before it is handed on.
                        // A failure is only logged, and checkLocalConfig still runs.
                        FileXorTransformer.xorFileIfExists( folder+StoragePaths.configFileName, new FileXorTransformer.ProgressCallback() {
                            @Override
                            public void onProgress(long processed, long total) {}
                        });
					} catch (Exception e) {				
						e.printStackTrace();
						FileLogger.writeInfoLog("A密—"+e.toString());
					}
					// Passes the folder, not the full path, because checkLocalConfig appends
					// configFileName itself.
					updateChecker.checkLocalConfig(folder);
				}

			});

		} catch (Exception e) {
			// Only catches failures thrown while the request is being set up. Download errors
			// arrive in onError instead.
			FileLogger.writeInfoLog("getConfig读取配置异常1—"+e);
			e.printStackTrace();
			activity.finish();
		}
	}
}
