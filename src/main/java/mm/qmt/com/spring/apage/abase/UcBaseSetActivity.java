/*
 * Settings screen base whose public methods each take a View and pass the tap to a Navigation,
 * TipsDialogs, NotifyUtils or DisplaySettingsUtils helper. Title bar and login check come from
 * UcBaseActivity. Only cleans_log does work in place: it clears the log directory and reports
 * success or failure in a toast.
 */
package mm.qmt.com.spring.apage.abase;

import android.os.Bundle;
import android.view.View;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.oflow.com.common.ToastUtil;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.overlay.DisplaySettingsUtils;
import mm.qmt.com.spring.uc.utils.overlay.NotifyUtils;
import com.spring.uc.utils.share.LogShareUtils;
import mm.qmt.com.spring.uc.utils.storage.LogFileUtils;

public class UcBaseSetActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond UcBaseActivity's onCreate, which builds the title frame and status
        // bar.
        super.onCreate(savedInstanceState);
    }

    public void lxkf(View v){
        TipsDialogs.showContactWeChatDialog(this,this);
    }
    public void morehelp(View v){
		Navigation.openShelpIfEnabled(this,this);
    }
	public void xfc(View v){
		Navigation.openSetXfc(this);
	}
	public void quests(View v){
		Navigation.openQust(this);
	}
	public void uptoapp(View v){
		Navigation.openUpdate(this);
	}
	public void sendlog(View v){
		LogShareUtils.shareLog(this,this);
	}
	public void cleans_log(View v){
		try {
			// Clears StoragePaths.logDir; any exception skips the success toast and shows "清除日志失败"
			// instead.
			LogFileUtils.clear(StoragePaths.logDir);
			ToastUtil.showShort(this, "日志已清除");
		}catch (Exception e){
			e.printStackTrace();
			ToastUtil.showShort(this, "清除日志失败");
		}
	}
	public void tongzhi(View v){
		NotifyUtils.openNotifySettings(this);
	}
	public void sewen(View v){
		DisplaySettingsUtils.sewen(this,this);
	}
	public void shantui(View v){
		Navigation.openSetShantui(this);
	}
	public void tosave(View v){
		// These stdout markers tell the two authorization paths apart: AS-0 opens the app details
		// settings, AS-1 goes through Navigation.openSetStorges.
		System.out.println("应用授权AS-0");
		DisplaySettingsUtils.openAppDetailsSettings(this,this);
	}
	public void tostg(View v){
		System.out.println("应用授权AS-1");
		Navigation.openSetStorges(this,this);
	}
}
