package mm.qmt.com.spring.uc.net.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URL;

import mm.qmt.com.spring.uc.http.ResultHandler;
import mm.qmt.com.spring.uc.http.UrlPoster;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;

/**
 * Logs in; the JSON reply is stored by ResponseParser and code 909 opens the config check.
 */
public class LoginInfoRequest {

    public static void loadLoginInfo(String body, String url, final Context context, final Activity activity) {
        try {
            LoadingDialog2.getInstance(context).setMessage("登录中…");
            LoadingDialog2.getInstance(context).show();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ResultHandler.showResultDialog(msg, context, activity);
                }
            };
            new UrlPoster().postIfOnline(body, handler, new URL(url), context, "logininfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
