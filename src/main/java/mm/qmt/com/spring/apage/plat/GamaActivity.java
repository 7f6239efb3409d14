/*
 * Hosts a game page for the platform passed in by intent and reports whether the device is ready.
 * onCreate binds two text views, requests the timed profile when the user is logged in, reads the
 * platform extras in initViews and sends one readiness report. onResume then rewrites the
 * permission line every time the page returns to the foreground, so a permission granted in
 * settings shows on return. gameListView and gameItems are declared here, but WanfaActivity
 * attaches the adapter and fills them.
 */
package mm.qmt.com.spring.apage.plat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import app.dialog.ImageTipDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import com.spring.app.MyApp;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.fetch.timed.TimedProfileLoader;
import mm.qmt.com.spring.uc.data.net.ErrorFeedbackSender;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.overlay.OverlayPermissionHelper;
import mm.qmt.com.spring.uc.utils.prefs.PlatPrefs;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;
import mm.qmt.com.spring.yojp.check.DeviceFeatureChecker;

public class GamaActivity extends UcBaseActivity {

    protected TextView platformNameView;
    protected TextView permissionView;
    protected String platformId = "";
    protected String platformPacks = "";
    protected String platformName = "";
    /**
     * All four stay at -1 in this class. WanfaActivity sets day1Left to day3Left from the
     * FeatureFlags scores and copies one of them into selectedDaysLeft.
     */
    protected double selectedDaysLeft = -1;
    protected double day1Left = -1;
    protected double day2Left = -1;
    protected double day3Left = -1;
    protected ListView gameListView = null;
    protected List<Map<String, Object>> gameItems = new ArrayList<Map<String, Object>>();


    /**
     * platformId falls back to the saved current id when the extra is missing or empty.
     * platformPacks is also copied into MyApp.platformPacks. The tip dialog shows only for a name
     * of two or more characters. A missing platformName throws on length() after platformId and
     * platformPacks are already set, and the catch logs it.
     */
    protected void initViews() {
        gameListView = (ListView) findViewById(R.id.gameList);

        try {
            Intent intent = getIntent();
            platformId = intent.getStringExtra("platformId");
            FileLogger.writeInfoLog("GamePage_1：" + platformId + "，mid=" + MyApp.currentPlatId + "\n");
            if(platformId==null || platformId.length()<1 || platformId=="")
            {
                platformId = PlatPrefs.getCurrentPlatId(this);
            }

            platformName = intent.getStringExtra("platformName");
            platformPacks = intent.getStringExtra("platformPacks");
            MyApp.platformPacks = platformPacks;

            if(platformName.length()>1)
            {
                ImageTipDialogs.showGameTip(this,platformName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("GamePage_2：" + e + "\n");
        }

    }


    /**
     * 检测按键手机支持权限，判断是否启用
     */
    public void showPermissionStatus(Context activity) {

        String check = "悬浮窗权限：未知";
        boolean fail = false;
        try {
            int isOverlay = OverlayPermissionHelper.overlayPermissionState(this);
            if(isOverlay ==1)
            {
                check = "悬浮窗已开启。";
                fail = false;
            }
            else
            {
                check = "悬浮窗未开启！";
                fail = true;
            }

            //截屏权限
            String perm = VersionPrefs.getScreenIn();
            if(!perm.equals("1"))
            {
                check +="截屏未授权！";
                fail = true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }


        boolean isGood = DeviceFeatureChecker.hasVulkanFeature(this);
        if(!isGood)
        {
            check +="设备支持性较弱。";
        }

        if(fail){
            permissionView.setText(check+"请启用相关授权，否则不记牌");
            permissionView.setTextColor(Color.RED);
        } else {
            permissionView.setText(check);
            permissionView.setTextColor(Color.DKGRAY);
        }


    }


    /**
     * Requests the timed profile from timeUrl only for a logged-in user; exceptions are printed
     * and dropped.
     */
    protected void loadTimedProfile() {
        try {

            if (UserSession.isLoggedIn(this)) {
                TimedProfileLoader.load(LoginUrls.timeUrl, this, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a report that starts with "B" and appends a suffix for each failed check, the Vulkan
     * check included. The report goes to ErrorFeedbackSender only if at least one check fails.
     * Example: overlay off and no Vulkan give "B-未开启悬浮窗B-设备支持性较弱". It runs once per onCreate,
     * unlike showPermissionStatus.
     */
    public void showPermissionWarning(Context cx)
    {
        boolean isGood = true;
        try {
            String check = "B";
            //悬浮权限
            int isOverlay = OverlayPermissionHelper.overlayPermissionState(this);
            if(isOverlay !=1)
            {
                check +="-未开启悬浮窗B";
                isGood = false;
            }
            //截屏权限
            String perm = VersionPrefs.getScreenIn();
            if(!perm.equals("1"))
            {
                check +="-屏幕未授权B";
                isGood = false;
            }

            boolean hasFeature = DeviceFeatureChecker.hasVulkanFeature(this);
            if(!hasFeature)
            {
                check +="-设备支持性较弱";
                isGood = false;
            }

            if(!isGood)
            {
                ErrorFeedbackSender.sendError(this,check);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("异常="+e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanfa);
        setTitle("游戏");
        setBackButton(R.string.bt_back, true);
        platformNameView = (TextView) findViewById(R.id.pnames);
        // permissionView is assigned here, before onResume reaches showPermissionStatus, which
        // writes to it.
        permissionView = (TextView) findViewById(R.id.txfc);

        loadTimedProfile();

        ImageCvLoader loader = new ImageCvLoader(this);
        initViews();

        showPermissionWarning(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        showPermissionStatus(this);

    }


    /**
     * 功能介绍
     */

    public void toquest(View v) {
        Navigation.openUse(this);
    }

    /**
     * 定制特权
     */
    public void todingzhi(View v) {
        SupportLinks.openDingzhi(this);
    }
}
