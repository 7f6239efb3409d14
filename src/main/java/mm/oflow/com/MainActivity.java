/*
 * Main screen whose button handlers start or stop the overlay card views. Each launch handler
 * first checks the draw-over-apps permission. Without it, the handler shows a toast and opens the
 * system overlay settings page for this package. With it, the handler sets overlayShown on the
 * GameApp instance and passes a fixed game label and mode label either to CardRecordStarter (dk2,
 * dk3) or to CardViewRouter (dk_p2, vk2, vk3). dk_close clears the flag and stops every overlay
 * service through ServiceController. The activity also asks for notification permission and keeps
 * a connectivity receiver registered between onCreate and onDestroy.
 */
package mm.oflow.com;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.notice.NotificationPermissionUtil;
import mm.oflow.com.autil.xt.receiver.NetworkStateReceiver;
import mm.oflow.com.common.GameApp;
import mm.oflow.com.common.ToastUtil;
import mm.oflow.com.card.launch.CardRecordStarter;
import mm.oflow.com.card.launch.CardViewRouter;

public class MainActivity extends AppCompatActivity {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so the two callbacks must
     * stay paired.
     */
    NetworkStateReceiver receiver;
    public void dk2(View v) {
        // Settings.canDrawOverlays exists from API 23 on. This class does not override
        // onActivityResult, so after granting, the user taps the button again to launch.
        if (!Settings.canDrawOverlays(this))
        {
            ToastUtil.showLong(this, "当前无权限，请授权");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
        else{
            // The flag is set before the launch call, so it reads true as soon as the launch is
            // attempted.
            GameApp.getInstance().overlayShown = true;
            CardRecordStarter.start(this, "微乐", "跑得快-2人-16张");
        }
    }

    public void dk3(View v) {
        if (!Settings.canDrawOverlays(this))
        {
            ToastUtil.showLong(this, "当前无权限，请授权");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
        else{
            GameApp.getInstance().overlayShown = true;
            CardRecordStarter.start(this, "微乐", "斗地主3人");
        }
    }

    public void dk_close(View v) {
        // Clears the flag first and then stops every overlay group, so the flag is already false
        // while the services shut down.
        GameApp.getInstance().overlayShown = false;
        ServiceController.stopAll(this);
    }

    public void dk_p2(View v) {
        if (!Settings.canDrawOverlays(this))
        {
            ToastUtil.showLong(this, "当前无权限，请授权");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
        else{
            GameApp.getInstance().overlayShown = true;
            CardViewRouter.route(this, "微乐", "刨幺4人");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Requests notification permission on every creation of the activity, including after a
        // rotation.
        NotificationPermissionUtil.requestPermission(this);
        receiver=new NetworkStateReceiver();
        IntentFilter filter=new IntentFilter();
        // CONNECTIVITY_CHANGE is the legacy connectivity broadcast action, given here as a literal
        // string.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    public void vk2(View v) {
        if (!Settings.canDrawOverlays(this))
        {
            ToastUtil.showLong(this, "当前无权限，请授权");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
        else{
            GameApp.getInstance().overlayShown = true;
            // Same permission gate as dk2, but this one routes the label pair through
            // CardViewRouter instead of CardRecordStarter.
            CardViewRouter.route(this, "微乐", "跑得快-2人-16张");
        }
    }

    public void vk3(View v) {
        if (!Settings.canDrawOverlays(this))
        {
            ToastUtil.showLong(this, "当前无权限，请授权");
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
        else{
            GameApp.getInstance().overlayShown = true;
            CardViewRouter.route(this, "微乐", "斗地主3人");
        }
    }

}
