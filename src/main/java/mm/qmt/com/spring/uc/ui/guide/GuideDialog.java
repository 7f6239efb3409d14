package mm.qmt.com.spring.uc.ui.guide;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The usage guide: the steps to set up before the first game.
 */
public class GuideDialog {

    private final AlertDialog dialog;

    public GuideDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("使用教程")
                .setMessage("1、开启悬浮窗权限\n2、设置防闪退（自启动、电池不限制）\n3、选择平台和游戏，点击【开始】\n4、进入游戏，开局后记牌器自动记牌\n5、有问题请查看【帮助】或联系客服")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
