package mm.qmt.com.spring.uc.net.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.net.URL;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.fetch.page.PageLoader;
import mm.qmt.com.spring.uc.http.ResultHandler;
import mm.qmt.com.spring.uc.http.UrlPoster;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;

/**
 * Exchanges coins ("coin") or points ("jf") for usage time ("uid=..." plus the package's
 * parameters). After a success the balance (coins or points, by type) and time views are fetched
 * again.
 */
public class ExchangeRequest {

    public static void loadExchange(String url, String params, final TextView coinText, final TextView timeText,
                                    final String type, final Context context, final Activity activity) {
        try {
            LoadingDialog2.getInstance(context).setMessage("兑换中…");
            LoadingDialog2.getInstance(context).show();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ResultHandler.showResultDialog(msg, context, activity);
                    if (msg.what == 99) {
                        if ("jf".equals(type)) {
                            UserInfoRequest.loadUserInfo(LoginUrls.timeUrl, coinText, timeText, context, activity);
                        } else {
                            PageLoader.load(LoginUrls.timeUrl, coinText, timeText, context, activity);
                        }
                    }
                }
            };
            String body = "uid=" + UserSession.getUserId() + params;
            new UrlPoster().postIfOnline(body, handler, new URL(url), context, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
