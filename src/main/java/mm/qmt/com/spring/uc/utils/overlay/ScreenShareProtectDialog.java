/*
 * Shows one dialog asking the user to turn off the system screen-share protection, with an
 * inflated image under the text and a button that opens the main settings screen. Errors while
 * inflating or showing are printed and swallowed.
 */
package mm.qmt.com.spring.uc.utils.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import mm.qmt.com.spring.R;

public class ScreenShareProtectDialog {
    public static void showScreenShareProtectDialog(final Context context, final Activity activity) {
        try {
            // Inflated with a null parent because the view is handed to the dialog through setView
            // below.
            View view = LayoutInflater.from(context).inflate(R.layout.img_dailog, null);
            ImageView alertdialogimage = (ImageView) view.findViewById(R.id.aimg);
            alertdialogimage.setImageResource(R.drawable.z1_prot);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("屏幕共享防护设置");
            builder.setMessage(
                    "为保证记牌正常工作，请参照如下方法关闭【屏幕共享防护】：" +
                            "\n1、桌面-设置-安全-电诈防护-屏幕共享防护-关闭" +
                            "\n2、自行百度查找对应手机型号的【屏幕共享防护】"
            );
            builder.setView(view);

            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // Launched from the activity, so no NEW_TASK flag is needed here.
                    activity.startActivity(intent);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // Left empty because an AlertDialog button dismisses the dialog by itself after
                // the click.
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
