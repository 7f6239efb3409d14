/*
 * Forwards a message to TipsDialogs, either as a plain confirmation or as a failure notice with a
 * default text.
 */
package mm.qmt.com.spring.uc.utils.overlay;

import android.app.Activity;
import android.content.Context;

import com.spring.uc.ui.dialog.TipsDialogs;

public class TipHelper {

    public static void showTip(Context context, Activity activity, String message) {
        // message must not be null; an empty string shows nothing.
        if (message.length() > 0) {
            TipsDialogs.showConfirmDialog(context, message);
        }
    }

    public static void showSetFailedTip(final Context context, final Activity activity, String tag, String message) {
        if (message == null) {
            // For example, tag "色温" yields "【色温】设置失败，请尝试手动设置或联系客服解决".
            message =
                    "【" + tag + "】设置失败，请尝试手动设置或联系客服解决";
        }
        TipsDialogs.showServiceDialog(context, message);
    }
}
