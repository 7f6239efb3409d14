package mm.qmt.com.spring.apage.ptong.game;

import android.content.Context;
import android.webkit.WebView;

import java.net.URLEncoder;

import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.net.basic.SubmitRequest;

/**
 * Reports a custom-game start to the stats address (tongji_cnzz), in the given web view or else
 * as a plain request. Nothing is sent while the address is not set.
 */
public class PokerUrlSender {

    public static void send(String rating, WebView webView, Context context, String limit, String count,
                            String channel, String deckCount, String playerCount, String handCards, String gameFx,
                            String bottomCards, String opponentCards, String joker, String flower) {
        try {
            if (LoginUrls.cnzzStatKey.length() <= 6) {
                return;
            }
            String[] values = {deckCount, playerCount, handCards, gameFx, bottomCards, opponentCards, joker, flower};
            StringBuilder url = new StringBuilder(LoginUrls.cnzzStatKey + "?uid=" + channel + "&expt=" + rating
                    + "&limit=" + limit + "&num=" + count + "&rules=");
            for (String v : values) {
                url.append(URLEncoder.encode(v, "UTF-8")).append(",");
            }
            if (webView != null) {
                webView.loadUrl(url.toString());
            } else {
                SubmitRequest.submit(url.toString(), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
