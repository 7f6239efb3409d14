/*
 * Turns numeric result codes from the network layer into Android Handler messages, then turns
 * those messages into text on the shared LoadingDialog2 instance and decides how the dialog
 * closes. sendResultMessage runs on the caller's thread, which is a background thread in
 * UrlPoster, and only posts the message. The Handler delivers the message to its own thread, where
 * showResultDialog is meant to run. Every what value that sendResultMessage sends has a matching
 * case in showResultDialog, and the login and registration successes also open another screen.
 */
package mm.qmt.com.spring.uc.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;
import mm.qmt.com.spring.uc.utils.date.DateFormats;
import mm.qmt.com.spring.uc.utils.prefs.RtimsPrefs;

public class ResultHandler {
    //发送结果消息
    public static void sendResultMessage(String result, Handler handler, Context context, int type) {
        try {
            // A pooled Message is taken on each call, but it is handed to the Handler only when
            // the type is recognised.
            Message message = Message.obtain();
            // Each known type maps to one what code, for example 201→2, 301→3, 500→4, 101→0,
            // 908→99, 909→100 and 907→98. Some cases pass the server text through in obj, and
            // others replace it with a fixed message.
            switch (type) {
                // An empty response body arrives as 201, so the fixed text reports a timeout even
                // though the server answered.
                case 201: //返回数据为空；
                    message.what = 2;
                    message.obj = "请求数据异常，超时！";
                    handler.sendMessage(message);
                    break;
                case 301: //服务器后台错误；
                    message.what = 3;
                    message.obj = result;
                    handler.sendMessage(message);
                    break;
                case 500: //数据解析失败；
                    message.what = 4;
                    message.obj = result;
                    handler.sendMessage(message);
                    break;
                // 1098 comes from a succ reply to a reg or pwd request, and showResultDialog then
                // records a timestamp and opens the login screen.
                case 1098: //注册或修改密码成功；
                    message.what = 109;
                    message.obj = "登录成功！";
                    handler.sendMessage(message);
                    break;
                case 801: //消息获取 返回消息
                    message.what = 80;
                    message.obj = result;
                    handler.sendMessage(message);
                    break;
                // 101 covers every transport failure in UrlPoster: a non-200 status, a malformed
                // URL and any IOException, including timeouts. The caller's text is dropped here
                // in favour of a fixed message.
                case 101:
                    message.what = 0;
                    message.obj = "连接失败，网络请求异常，请求超时！";
                    handler.sendMessage(message);
                    Log.e("请求失败", "-1");
                    break;
                case 102:
                    message.what = 1;
                    message.obj = "连接失败，请求地址异常！";
                    handler.sendMessage(message);
                    break;
                case 908:
                    // success成功
                    message.what = 99;
                    message.obj = "成功！";
                    handler.sendMessage(message);
                    break;
                case 909:
                    //success登录成功
                    message.what = 100;
                    message.obj = "登录成功！";
                    handler.sendMessage(message);
                    break;
                case 907:
                    message.what = 98;
                    message.obj = "成功！";
                    handler.sendMessage(message);
                    break;
                // An unknown type sends nothing, so the Handler gets no reply for that request.
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //显示有代码结果对话框
    public static void showResultDialog(Message msg, final Context context, Activity activity) {

        try {
            // Only the dialog text is set here, and closing and navigation are decided below from
            // the same what value. sendResultMessage never produces case 5, and a what with no
            // case leaves the previous text in place.
            switch (msg.what) {
                case 0:
                    LoadingDialog2.getInstance(context).setMessage("A网络异常，请求连接失败");
                    break;
                case 1:
                    LoadingDialog2.getInstance(context).setMessage("失败：\n" + msg.obj);
                    break;
                case 2:
                    LoadingDialog2.getInstance(context).setMessage("失败：\n" + msg.obj);
                    break;
                case 3:
                    LoadingDialog2.getInstance(context).setMessage("失败：\n" + msg.obj);
                    break;
                case 4:
                    LoadingDialog2.getInstance(context).setMessage("失败：\n" + msg.obj);
                    break;
                case 5:
                    LoadingDialog2.getInstance(context).setMessage("网络请求失败：\n" + msg.obj);
                    break;
                case 109:
                    LoadingDialog2.getInstance(context).setMessage("操作成功");
                    break;
                case 99:
                case 98:
                    LoadingDialog2.getInstance(context).setMessage("加载成功");
                    break;
                case 80:
                    // 获取消息成功
                    LoadingDialog2.getInstance(context).setMessage("成功：\n" + msg.obj);
                    break;
                case 100:
                    LoadingDialog2.getInstance(context).setMessage("登录成功");
                    break;
            }

            // Success codes close the dialog after 2 seconds. new Handler() binds to the current
            // thread's Looper, so this method must be called on a thread that has one.
            if (msg.what == 99 || msg.what == 98 || msg.what == 80) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(context != null) {LoadingDialog2.getInstance(context).dismiss();}
                    }
                }, 2000);
            } else if (msg.what == 100) {
                // A login reply (909 → 100) opens the config check screen and closes the dialog at
                // once.
                Navigation.openCheckCfg(activity);
                LoadingDialog2.getInstance(context).dismiss();
            } else if (msg.what == 109) {
                // A register or password success stores the current time through RtimsPrefs before
                // it returns to the login screen.
                RtimsPrefs.setRtims(DateFormats.formatMillis(System.currentTimeMillis()));
                Navigation.openLogin(activity);
                LoadingDialog2.getInstance(context).dismiss();
            } else {
                // Every failure, and any what value not listed above, lets the user dismiss the
                // dialog, and the dialog closes anyway after 5 seconds.
                LoadingDialog2.getInstance(context).setDismissible(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LoadingDialog2.getInstance(context).dismiss();// 关闭dialog
                    }
                }, 5000);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
