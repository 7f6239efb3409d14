/*
 * Explains two rule options, telling suits apart and telling the two jokers apart, in alert
 * dialogs titled with the passed option name. Each tip builds a fixed multi-line message and shows
 * it without a picture.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

public class RuleTipDialogs {
    public static void showImageDialog(Context context, int drawableId, String title, String message) {
        ImageView imageView = new ImageView(context);

        // Both tips pass 0, so the ImageView stays empty and its size caps are never set.
        if (drawableId > 0) {
            imageView.setImageResource(drawableId);
            imageView.setMaxWidth(350);
            imageView.setMaxHeight(550);
        }
        new AlertDialog.Builder(context).setTitle("【" + title + "】")
                .setView(imageView)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * The message advises choosing 否 unless the mode has trump cards.
     */
    public static void showFlowerColorTip(Context context, String sui) {
        String message = "";

        message += "区分花色仅适用于升级等带主牌的玩法，根据不同花色显示牌。\n";
        message += "识别不准请及时联系客服。\n";
        message += "不建议开启此项。\n";
        message += "如非必要请选择【否】。";
        showImageDialog(context, 0, sui, message);
    }

    public static void showKingTip(Context context, String sui) {
        String message = "";

        message += "区分大小王可能会导致大小王记错。\n";
        message += "不建议开启此项。\n";
        message += "如非必要请选择【合并】。";
        showImageDialog(context, 0, sui, message);
    }
}
