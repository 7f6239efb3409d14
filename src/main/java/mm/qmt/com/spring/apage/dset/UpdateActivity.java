/*
 * Shows the installed and latest version labels and offers several ways to update. onCreate binds
 * three TextViews and then calls initViews, which fills currentVersion and latestVersion.
 * getnewapk first compares those two labels as strings and moves to a numeric comparison only when
 * they differ. It starts UpdateManager.checkVersionAndDownload only when the server number is
 * higher. Failures in initViews and getnewapk are caught and become a log line or a dialog; the
 * other handlers hand off straight to UpdateManager, Navigation or IntentHelper.
 */
package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.download.UpdateManager;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.IntentHelper;
import mm.qmt.com.spring.uc.utils.device.AppInfo;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class UpdateActivity extends UcBaseActivity {

    protected TextView currentVersionView;
    protected TextView latestVersionView;
    protected TextView infoView;
    protected String currentVersion = "";
    protected String latestVersion = "";
    protected String channelTag = "hy";

    /**
     * Must run after onCreate binds the views, since it writes to all three. currentVersion joins
     * the package version name and the verbs string with an underscore, so version 3.2 with verbs
     * "b" gives "3.2_b". Only an identical latestVersion label counts as current in getnewapk. An
     * exception skips the remaining assignments and is written to the file log.
     */
    protected void initViews() {
        try {
            String info = ProductInfo.getProductLabel(this);
            currentVersion = AppInfo.getVersionName(this) + "_" + getString(R.string.verbs);
            latestVersion = ProductInfo.getVersionLabel(this);
            infoView.setText(info);
            currentVersionView.setText("当前版本：" + currentVersion);
            latestVersionView.setText("最新版本：" + latestVersion);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("获取版本信息异常" + e);
        }
    }

    /**
     * 获取最新版本
     */
    public void getnewapk(View v) {
        String info = "";
        try {
            if (currentVersion.equals(latestVersion)) {
                info = "当前软件已经是最新版本了哦！";
            } else {
                // Versions compare as decimal numbers, so "2.10" parses as 2.1 and ranks below
                // "2.5". A name with two dots, or a missing productConfig, throws here. The catch
                // then shows a dialog.
                float curLocal = Float.parseFloat(AppInfo.getVersionName(this));
                float curServer = Float.parseFloat(MyApp.productConfig.appVersion);
                if (curServer > curLocal) {
                    UpdateManager.checkVersionAndDownload(this, this, "发现新版本");
                    return;
                } else {
                    info = "暂未发现新的版本！";
                }
            }
            TipsDialogs.showConfirmDialog(this, info);

        } catch (Exception e) {
            e.printStackTrace();
            TipsDialogs.showConfirmDialog(this, "暂未获取到版本信息，请稍候再试！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        setTitle("更新");
        setBackButton(R.string.bt_back, true);
        currentVersionView = (TextView) findViewById(R.id.apk_ver);
        latestVersionView = (TextView) findViewById(R.id.apk_new_ver);
        infoView = (TextView) findViewById(R.id.pzr);

        // initViews is called last because it writes into the three views bound just above.
        initViews();
    }


    public void up_check(View v) {
        UpdateManager.checkUpdate(this, this);
    }


    public void xz_apk(View v) {
        Navigation.openXz(this);
    }


    public void up_apk(View v) {
        UpdateManager.checkVersionAndDownload(this, this, "发现新版本");
    }


    public void up_apk_web(View v) {
        IntentHelper.openUrl(this, this, LoginUrls.appDownloadWebUrl);
    }


    public void up_file(View v) {
        Navigation.openMx(this);
    }


}
