/*
 * Sends the current user id to the server in two forms: a plain device request, and a token check
 * that also records when it ran. Both append the registration parameters from ParamBuilder and
 * return the result of HttpPoster.post.
 */
package mm.qmt.com.spring.uc.data.net;

import android.app.Activity;
import android.content.Context;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.parse.ParamBuilder;
import mm.qmt.com.spring.uc.utils.date.DateFormats;
import mm.qmt.com.spring.uc.utils.prefs.SptPrefs;

public class UserRequestSender {

    public static boolean sendUserRequest(Context mContext, Activity activity) {
        // 发送用户请求
        String paramUtf8 = "tuid=" + UserSession.getUserId();
        String full_url = LoginUrls.deviceUrl;
        String paramLogin = paramUtf8 + ParamBuilder.buildRegParams(mContext);
        return HttpPoster.post(mContext, full_url, paramLogin, activity);
    }

    public static boolean sendUserRequestWithToken(Context mContext, Activity activity) {
        // 发送带 token 的用户请求，并记录本次请求时间
        String paramUtf8 = "tuid=" + UserSession.getUserId() + "&token=" + UserSession.getUserToken();
        String full_url = LoginUrls.loginCheckUrl;
        String paramLogin = paramUtf8 + ParamBuilder.buildRegParams(mContext);
        boolean isLogin = HttpPoster.post(mContext, full_url, paramLogin, activity);
        // The time is saved after the post returns, whether it succeeded or not.
        SptPrefs.setSpD(DateFormats.formatMillis(System.currentTimeMillis()));
        return isLogin;
    }
}
