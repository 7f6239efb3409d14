/*
 * Reports a search term and an sts value for the current user to a statistics endpoint, printing
 * instead of throwing on any failure.
 */
package mm.qmt.com.spring.uc.data.search;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.parse.ParamBuilder;

public class SearchSender {

    public static void sendSearch(Context context, String searchContent, int sts) {
        try {
            String uid = "uid=" + UserSession.getUserId();
            String yc = "yc=" + URLEncoder.encode(searchContent, "utf-8");
            String sts_tag = "sts=" + sts;

            // Despite its name, this is the request body, not a URL; the endpoint key is passed
            // separately.
            String full_url = uid + ParamBuilder.buildRegParams(context) + "&" + yc + "&" + sts_tag;
            Log.e("搜索-传输数据-q", "" + full_url);
            SearchStatPoster.post(context, LoginUrls.searchStatKey, full_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
