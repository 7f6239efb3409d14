/*
 * Downloads the configuration file from a URL into the StoragePaths directory under paltFile and
 * passes that directory to PaltConfigLoader, the same way ConfigFetcher does. It is the last
 * attempt in the chain: ConfigFetcher calls it with the fallback URL after its own download fails.
 * A failure here goes to Navigation.showNetError instead of trying another source. A synchronous
 * exception while preparing the request finishes the activity.
 */
package mm.qmt.com.spring.uc.config2;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import okhttp3.Call;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class ConfigFetcherWithDialog {


    Context context;
    String tag = "CheckTxt1";
    Activity activity;
    PaltConfigLoader loader;

    public ConfigFetcherWithDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        loader = new PaltConfigLoader(context, this.activity);
    }

    public void fetchConfig(String url) {
        try {
            final String baseDir = StoragePaths.initPaths(context);
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(baseDir, StoragePaths.paltFile) {
                @Override
                public void inProgress(float progress, long total, int id) {

                }

                @Override
                public void onError(Call response, Exception e, int id) {
                    DebugLog.logTest("plat-失败2=：" + e);
                    FileLogger.writeInfoLog("读取配置异常2—" + e);
                    // The exception is appended to the message string passed to Navigation, and
                    // nothing retries after this point.
                    Navigation.showNetError(context, activity, "启动检测B2", "网络异常," + e);
                }

                @Override
                public void onResponse(File file, int id) {
                    FileLogger.writeInfoLog("读取配置成功1");
                    try {
                        // Pauses 50 ms before loading; an interruption is only logged and loading
                        // still goes ahead.
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.writeInfoLog("B解—" + e.toString());
                    }
                    loader.loadConfig(baseDir);
                }
            });

        } catch (Exception e) {
            FileLogger.writeInfoLog("getConfig读取配置异常1—" + e);
            e.printStackTrace();
            activity.finish();
        }
    }

}
