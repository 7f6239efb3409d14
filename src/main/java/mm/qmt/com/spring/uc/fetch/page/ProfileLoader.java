package mm.qmt.com.spring.uc.fetch.page;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URL;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.http.ResultHandler;
import mm.qmt.com.spring.uc.http.UrlPoster;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;

/**
 * Fetches the usage time of the three tiers ("uid=..." to time_url, reply type tiime_v3); the
 * stored expiry dates give the days left of the game list.
 */
public class ProfileLoader {

    public static void load(String url, final Context context, final Activity activity) {
        try {
            LoadingDialog2.getInstance(context).setMessage("加载中…");
            LoadingDialog2.getInstance(context).show();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ResultHandler.showResultDialog(msg, context, activity);
                }
            };
            new UrlPoster().postIfOnline("uid=" + UserSession.getUserId(), handler, new URL(url), context, "tiime_v3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
