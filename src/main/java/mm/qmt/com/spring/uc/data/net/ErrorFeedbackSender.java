/*
 * Reports an error text for the current user by building a query string from the log address, the
 * user id, the encoded text and the login parameters, then handing it to SubmitRequest. A null
 * errorContent is sent as the text null, and any exception is printed and swallowed.
 */
package mm.qmt.com.spring.uc.data.net;

import android.content.Context;

import java.net.URLEncoder;

import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.parse.ParamBuilder;
import mm.qmt.com.spring.uc.net.basic.SubmitRequest;

public class ErrorFeedbackSender {

    public static void sendError(Context context, String errorContent) {
        try {
            String uid = UserSession.getUserId();
            // errorContent is URL encoded as UTF-8 before it is appended.
            String paramUtf8 = "uid=" + uid +
                                "&enote=" + URLEncoder.encode(String.valueOf(errorContent), "UTF-8");
            String full_url = LoginUrls.appLogUrl + "?" + paramUtf8 + ParamBuilder.buildLoginParams(context);
            System.out.println("错误反馈" + full_url);
            SubmitRequest.submit(full_url, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
