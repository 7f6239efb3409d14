/*
 * Downloads the config file from a given URL into the app storage root, XOR-transforms it in
 * place, then passes that folder to UpdateChecker.checkLocalConfig. The context and activity given
 * to the constructor are shared with the callbacks. A download failure shows a network error
 * screen, and a failure while starting the request finishes the activity. fetchConfig returns at
 * once, and the rest runs in the OkHttp callbacks.
 */
package mm.qmt.com.spring.uc.launch.model;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import android.app.Activity;
import android.content.Context;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.apage.nav.Navigation;
import java.io.File;

import okhttp3.Call;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.file.FileXorTransformer;

public class ConfigLoader2 {
    Context context;
    Activity activity;
    UpdateChecker checker;

    public ConfigLoader2(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        checker = new UpdateChecker(context, activity);
    }

    String checkTag = "CheckTxt0";

    public void fetchConfig(String configUrl) {
        try {
            // The same root folder receives the download and is later given to the checker; it is
            // final so the anonymous callback can capture it.
            final String rootPath = StoragePaths.initPaths(context);

            // The file is saved as rootPath plus StoragePaths.configFileName, the exact path the
            // XOR step transforms below.
            OkHttpUtils.get().url(configUrl).build().execute(new FileCallBack(rootPath, StoragePaths.configFileName) {

                        @Override
                        public void inProgress(float v, long l, int i) {
                        }

                        @Override
                        public void onError(Call call, Exception ex, int i) {
                            DebugLog.logTest("getConfig2-失败=：" + ex);
                            FileLogger.writeInfoLog("获取配置2异常1—" + ex);
                            // On a download error checkLocalConfig is never reached; only the
                            // error screen is shown.
                            Navigation.showNetError(context, activity, "启动检测A2", "网络异常," + ex);
                        }

                        @Override
                        public void onResponse(File response, int i) {

                            FileLogger.writeInfoLog("读取配置成功1");
                            try {
                                Thread.sleep(50);
                                // If the sleep or the transform throws, the error is only logged
                                // and checkLocalConfig still runs on whatever is on disk.
                                FileXorTransformer.xorFileIfExists(rootPath + StoragePaths.configFileName, new FileXorTransformer.ProgressCallback() {
                                    @Override
                                    public void onProgress(long bytesProcessed, long totalBytes) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.writeInfoLog("A密—" + e.toString());
                            }
                            // Runs after the in-place transform, so the checker sees the
                            // transformed file rather than the raw download.
                            checker.checkLocalConfig(rootPath);
                        }
                    });
        }catch (Exception ex){
            // Only exceptions thrown while building or starting the request land here, and the
            // activity is closed because no config fetch is under way.
            FileLogger.writeInfoLog("getConfig读取配置异常1—" + ex);
            ex.printStackTrace();
            activity.finish();
        }
    }
}
