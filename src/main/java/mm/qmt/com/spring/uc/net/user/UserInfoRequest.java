package mm.qmt.com.spring.uc.net.user;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.net.URL;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.http.ResultHandler;
import mm.qmt.com.spring.uc.http.UrlPoster;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;

/**
 * Fetches the user's coins, points and usage time ("uid=..." to time_url) and shows the points and
 * the time in the two views of the points exchange.
 */
public class UserInfoRequest {

    public static void loadUserInfo(String url, final TextView coinText, final TextView timeText,
                            final Context context, final Activity activity) {
        try {
            LoadingDialog2.getInstance(context).setMessage("加载中…");
            LoadingDialog2.getInstance(context).show();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ResultHandler.showResultDialog(msg, context, activity);
                    if (msg.what == 99) {
                        coinText.setText(UserSession.getPointsBalance());
                        timeText.setText(UserSession.getTimeLeft());
                    }
                }
            };
            new UrlPoster().postIfOnline("uid=" + UserSession.getUserId(), handler, new URL(url), context, "time");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
