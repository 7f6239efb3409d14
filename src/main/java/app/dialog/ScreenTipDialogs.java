/*
 * Shows the orientation picture the game should match, choosing it from words in the game name.
 * The picture appears with a fixed warning under the game-name title.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;
import app.R;

public class ScreenTipDialogs {
    public static void showImageDialog(Context context, int drawableId, String title, String message) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        imageView.setMaxWidth(350);
        imageView.setMaxHeight(550);
        new AlertDialog.Builder(context).setTitle("【" + title + "】")
                .setView(imageView)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void showOrientationTip(Context context, String game) {
        String extra = "大多数游戏为横屏方向。\n方向不匹配可能导致无法正常记牌。\n" +
                "请确认游戏扑克位置方向是否如下图所示，如不是请更换方向。";
        int resId = R.drawable.fx;
        String g = game;
        // Unlike the game tip, a short name still gets the dialog, with the default picture fx.
        if (g.length() > 1) {
            if (g.contains("立屏")) {
                resId = R.drawable.fx_3;
            } else if (g.contains("竖屏反转")) {
                resId = R.drawable.fx_2;
            } else if (g.contains("竖屏")) {
                resId = R.drawable.fx_1;
            }
        }
        showImageDialog(context, resId, game, extra);
    }
}
