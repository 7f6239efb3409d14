/*
 * Static helpers for starting activities and opening web links. openUrl checks a URL with
 * isValidUrl and shows a chooser for an app that can view it. handleLinkClick decides, from its
 * arguments, whether to open a special link, open a logging URL that wraps the target, show a text
 * dialog or navigate to another screen. Every helper catches its own exceptions and only prints
 * them.
 */
package mm.qmt.com.spring.uc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.oflow.com.common.ToastUtil;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import com.spring.uc.ui.dialog.TipsDialogs;

public class IntentHelper {

    /**
     * finish() runs after startActivity, so the calling activity leaves the back stack and Back
     * does not return to it.
     */
    public static void launchAndFinish(Activity self, Class<? extends Activity> clazz) {
        try {
            Intent intent = new Intent(self, clazz);
            self.startActivity(intent);
            self.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(final Context ctx, final Activity self, String url) {
        try {
            boolean isValidUrl = IntentHelper.isValidUrl(ctx, url);
            if (isValidUrl) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no installed app can handle the VIEW intent, nothing is shown and no message
                // appears.
                if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                    ctx.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            } else {
                ToastUtil.showShort(ctx, "失败：网址异常~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A clickUrl other than "#" with at least 3 characters wins. Code "201" passes the raw URL to
     * SupportLinks.openAdc. Any other code checks clickUrl and then opens madLogUrl, which carries
     * the id and the target, not clickUrl itself. Failing that, a tdMsg of at least 5 characters
     * shows a dialog, and code "1101" opens the navigation screen. Null arguments throw and are
     * caught.
     */
    public static void handleLinkClick(final Context ctx, final Activity self, String clickUrl,
                                       String tdMsg, String code, int id) {
        try {
            // Uri.encode escapes the target's own "?" and "&" so they do not merge into the outer
            // query string.
            String madLogUrl = LoginUrls.madLogUrl + "?id=" + id + "&url=" + Uri.encode(clickUrl);
            if (!clickUrl.equals("#") && clickUrl.length() >= 3) {
                if (code.equals("201")) {
                    SupportLinks.openAdc(self, clickUrl);
                } else {
                    boolean isValidUrl = IntentHelper.isValidUrl(ctx, clickUrl);
                    if (isValidUrl) {
                        IntentHelper.openUrl(ctx, self, madLogUrl);
                    }
                }
            } else if (!tdMsg.equals("#") && tdMsg.length() >= 5) {
                TipsDialogs.showConfirmDialog(ctx, tdMsg);
            } else if (code.equals("1101")) {
                Navigation.openUse(self);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * matches() needs the whole string to fit Patterns.WEB_URL, so a URL with extra text around it
     * fails; null or empty input returns false.
     */
    public static boolean isValidUrl(Context ctx, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        Pattern patt = Patterns.WEB_URL;
        Matcher matcher = patt.matcher(urlStr.toString());
        return matcher.matches();
    }


    /**
     * Unlike launchAndFinish, this leaves the caller on the back stack.
     */
    public static void launchActivity(Activity go, Class<? extends Activity> cls) {
        try {
            Intent intent = new Intent(go, cls);
            go.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
