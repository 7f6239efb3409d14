/*
 * Shows setup hints for a chosen game as alert dialogs. showGameTip matches substrings of the game
 * name to pick a settings picture and an optional extra note. It hands these to showImageDialog,
 * or to showTextDialog when the name is not recognised. Both dialog builders inflate the same
 * layout, put the picture in it, prefix a fixed instruction to the message and title the dialog
 * with the game name in brackets.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import app.R;

public class ImageTipDialogs {

    public static void showImageDialog(Context ctx, int imgId, String title, String message) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View v = inflater.inflate(R.layout.img_dailog, null);
        ((ImageView) v.findViewById(R.id.aimg)).setImageResource(imgId);

        // A message of zero or one character is dropped, and only the fixed instruction about
        // following the picture's settings is shown.
        if (message.length() > 1) {
            message = "请参照图中进行相关设置，否则将影响您的记牌效果！\n" + message;
        } else {
            message = "请参照图中进行相关设置，否则将影响您的记牌效果！";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("【" + title + "】").setView(v).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    // Known games get a settings picture; anything else gets the generic matching hint.
    public static void showGameTip(Context ctx, String game) {
        String message = "";
        String x = game;
        int imgId = R.drawable.cset;
        boolean is_img_dialog = true;

        // Names shorter than two characters show no dialog at all.
        if (x.length() > 1) {
            // The checks run in order, so a name containing both 微乐 and 多乐 takes the 微乐 picture.
            if (x.contains("微乐")) {
                if (x.contains("保皇") || x.contains("够级") || x.contains("多副")) {
                    imgId = R.drawable.set_weile_bh;
                } else {
                    imgId = R.drawable.set_weile;
                }
            } else if (x.contains("边锋斗地主") && x.contains("小程序")) {
                imgId = R.drawable.set_bf_ddz;
            } else if (x.contains("边锋掼蛋")) {
                if (x.contains("小程序")) {
                    imgId = R.drawable.set_wx_bfgd_gd;
                } else {
                    imgId = R.drawable.set_bf_gd;
                }
                message = "请确保手中牌理牌为【横向单行】";
            } else if (x.contains("哈狗")) {
                imgId = R.drawable.set_hagou;
            } else if (x.contains("大唐麻将")) {
                imgId = R.drawable.set_datang;
                message = "请确保游戏处于全屏模式（无黑边或白边）!";
            } else if (x.contains("胡乐")) {
                imgId = R.drawable.set_hulemj;
                message = "仅支持胡乐1.0版本(老版本)";
            } else if (x.contains("多乐") || x.contains("多多")) {
                if (x.contains("保皇") || x.contains("够级") || x.contains("多副")) {
                    imgId = R.drawable.set_dl_bh;
                } else {
                    is_img_dialog = false;
                }
            } else if (x.contains("网页")) {
                if (x.contains("边锋")) {
                    if (x.contains("边锋二打一")) {
                        imgId = R.drawable.wy_bf_bh;
                    } else {
                        imgId = R.drawable.wy_bf;
                    }
                }
            }else {
                is_img_dialog = false;
            }
            if (is_img_dialog) {
                showImageDialog(ctx, imgId, game, message);
            } else {
                // The text dialog still shows imgId, which on every path that reaches it is the
                // default cset.
                showTextDialog(ctx, imgId, game, message);
            }
        }
    }

    public static void showTextDialog(Context ctx, int imgId, String title, String message) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View v = inflater.inflate(R.layout.img_dailog, null);
        ((ImageView) v.findViewById(R.id.aimg)).setImageResource(imgId);

        // This follows the same one-character rule as the picture dialog, but the prefix asks the
        // user to match the card counter to the game mode.
        if (message.length() > 1) {
            message = "请根据玩法选择对应记牌器！若二者不匹配可能不记牌！\n" + message;
        } else {
            message = "请根据玩法选择对应记牌器！若二者不匹配可能不记牌！";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setTitle("【" + title + "】").setView(v).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

}
