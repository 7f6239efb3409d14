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
 * Fetches the coin and points balances ("uid=..."); the JSON reply is stored by ResponseParser and
 * the views show the stored values.
 */
public class CoinRequest {

    public static void loadCoin(String body, String url, final TextView pointsText,
                                final Context context, final Activity activity) {
        loadCoinDual(body, url, null, pointsText, context, activity);
    }

    public static void loadCoinDual(String body, String url, final TextView balanceText,
                                    final TextView pointsText, final Context context, final Activity activity) {
        try {
            LoadingDialog2.getInstance(context).setMessage("加载中…");
            LoadingDialog2.getInstance(context).show();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ResultHandler.showResultDialog(msg, context, activity);
                    if (msg.what == 99) {
                        if (balanceText != null) {
                            balanceText.setText(UserSession.getCoinBalance());
                        }
                        if (pointsText != null) {
                            pointsText.setText(UserSession.getPointsBalance());
                        }
                    }
                }
            };
            new UrlPoster().postIfOnline(body, handler, new URL(url), context, "coin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
