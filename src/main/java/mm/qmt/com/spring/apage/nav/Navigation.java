/*
 * Static entry points that move the user between the app's screens, so callers name a destination
 * instead of building intents. Most methods pass the calling activity and a target class to
 * IntentHelper, either launchActivity or launchAndFinish. The rest build intents directly and
 * attach extras under keys such as "tips", "cots", "ecode", "mid" or "REBOOT". Two openers check a
 * ProductInfo flag first and show a tip dialog when the feature is off. logout also resets app
 * state and the saved login, and restartApp schedules a relaunch before it kills the process. The
 * class has no fields.
 */
package mm.qmt.com.spring.apage.nav;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.spring.app.ProductInfo;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.MainActivity;
import mm.qmt.com.spring.apage.AboutActivity;
import mm.qmt.com.spring.apage.CheckCfgActivity;
import mm.qmt.com.spring.apage.CheckPermActivity;
import mm.qmt.com.spring.apage.ErcodeActivity;
import mm.qmt.com.spring.apage.ExchangeCoinActivity;
import mm.qmt.com.spring.apage.ExchangeJfActivity;
import mm.qmt.com.spring.apage.JifenActivity;
import mm.qmt.com.spring.apage.PalletActivity;
import mm.qmt.com.spring.apage.PersonActivity;
import mm.qmt.com.spring.apage.PersonDelActivity;
import mm.qmt.com.spring.apage.PersonDelXyActivity;
import mm.qmt.com.spring.apage.SetptActivity;
import mm.qmt.com.spring.apage.alogin1.FindPwdActivity;
import mm.qmt.com.spring.apage.alogin1.LoginActivity;
import mm.qmt.com.spring.apage.alogin1.RegActivity;
import mm.qmt.com.spring.apage.dset.MediaActivity;
import mm.qmt.com.spring.apage.dset.MxActivity;
import mm.qmt.com.spring.apage.dset.QustActivity;
import mm.qmt.com.spring.apage.dset.SetActivity;
import mm.qmt.com.spring.apage.dset.SetOptActivity;
import mm.qmt.com.spring.apage.dset.SetShantuiActivity;
import mm.qmt.com.spring.apage.dset.SetStorgesActivity;
import mm.qmt.com.spring.apage.dset.SetXfcActivity;
import mm.qmt.com.spring.apage.dset.ShelpActivity;
import mm.qmt.com.spring.apage.dset.UpdateActivity;
import mm.qmt.com.spring.apage.dset.UseActivity;
import mm.qmt.com.spring.apage.dset.XzActivity;
import mm.qmt.com.spring.apage.plat.TplatActivity;
import mm.qmt.com.spring.apage.ptong.PtongActivity;
import mm.qmt.com.spring.apage.uerr.ErrNetActivity;
import mm.qmt.com.spring.apage.uerr.ErrorActivity;
import mm.qmt.com.spring.apage.uerr.ErrorDeviceActivity;
import mm.qmt.com.spring.uc.reset.AppStateReset;
import mm.qmt.com.spring.uc.utils.IntentHelper;
import mm.qmt.com.spring.uc.utils.prefs.SharePrefs;

public class Navigation {
    public static void openExchangeCoin(Activity from) {
        IntentHelper.launchActivity(from, ExchangeCoinActivity.class);
    }
public static  void  openPersonDel(Activity from){
       IntentHelper.launchActivity(from,PersonDelActivity.class);
}

    /**
     * The cont argument is not used; only from and the target class reach IntentHelper.
     */
    public static void openSetpt(Activity from, Context cont) {
        IntentHelper.launchActivity(from, SetptActivity.class);
    }
    /**
     * Requests the login screen through launchAndFinish, then resets app state through
     * AppStateReset.reset and clears the stored login through SharePrefs.clearLogin. Both clears
     * run in this same call, after the launch request.
     */
    public static void logout(Activity from) {
        IntentHelper.launchAndFinish(from, LoginActivity.class);
        AppStateReset.reset();
        SharePrefs.clearLogin();
    }

    public static void openJifen(Activity from) {
        IntentHelper.launchActivity(from, JifenActivity.class);
    }

    /**
     * As in openSetpt, cont is ignored.
     */
    public static void openSetStorges(Activity from, Context cont) {
            IntentHelper.launchActivity(from, SetStorgesActivity.class);
    }

    public static void openReg(Activity from) {
        IntentHelper.launchActivity(from, RegActivity.class);
    }

    public static void openRegAlt(Activity from) {
        IntentHelper.launchActivity(from, RegActivity.class);
    }
    public static void openFindPwd(Activity from) {
        IntentHelper.launchActivity(from, FindPwdActivity.class);
    }

    /**
     * Same launch as logout, but app state and the saved login are left untouched.
     */
    public static void openLogin(Activity from) {
        IntentHelper.launchAndFinish(from, LoginActivity.class);
    }

    public static void openCheckPerm(Activity from) {
        IntentHelper.launchAndFinish(from, CheckPermActivity.class);
    }

    public static void openCheckCfg(Activity from) {
        IntentHelper.launchAndFinish(from, CheckCfgActivity.class);
    }

    /**
     * Goes through launchAndFinish with no extras, unlike openMainActivity, which builds its own
     * intent carrying "mid".
     */
    public static void openMainFromActivity(Activity from) {
        IntentHelper.launchAndFinish(from, MainActivity.class);
    }
    //打开我的页面
    public static void openPerson(Activity from) {
        IntentHelper.launchActivity(from, PersonActivity.class);
    }

    //打开二维码页面
    public static void openErcode(Activity from) {
        IntentHelper.launchActivity(from, ErcodeActivity.class);
    }
    public static void openMx(Activity from) {
        IntentHelper.launchActivity(from, MxActivity.class);
    }

    public static void openTplat(Activity from) {
        IntentHelper.launchActivity(from, TplatActivity.class);
    }

    /**
     * 打开音视频设置
     */
    public static void openMedia(Activity from) {
        IntentHelper.launchActivity(from, MediaActivity.class);
    }
/**
 * Gated on ProductInfo.isPushEnabled(). When it is false no screen opens, and a confirm dialog
 * with a not-yet-open notice is shown on con instead.
 */
public static void openPalletIfEnabled(Activity from, Context con) {
        if (ProductInfo.isPushEnabled()) {
            IntentHelper.launchActivity(from, PalletActivity.class);
        } else {
            TipsDialogs.showConfirmDialog(con, "本模块暂未开放！");
        }
    }
    /**
     * Puts the int extra "mid" = 1 and sets no FLAG_ACTIVITY_NEW_TASK, unlike the error screens
     * below, so ctx needs to be an Activity. Nothing is finished here.
     */
    public static void openMainActivity(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("mid", 1);
        ctx.startActivity(intent);
    }
    /**
     * Relaunch by alarm: the launcher intent for this package is wrapped in a PendingIntent, an
     * RTC alarm is set for one second from now, and then the current process is killed. The alarm
     * is held by the system, so it survives the kill and starts the app again about a second
     * later. FLAG_ACTIVITY_CLEAR_TOP and the "REBOOT" extra travel with that launch. c supplies
     * the package, and a supplies the contexts for the PendingIntent and the AlarmManager.
     */
    public static void restartApp(Context c, Activity a) {
        Intent mStartActivity = c.getPackageManager().
                getLaunchIntentForPackage(c.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.putExtra("REBOOT", "reboot");
        // Android 12 and later require a mutability flag such as FLAG_IMMUTABLE on PendingIntents.
        // FLAG_ONE_SHOT lets this one be sent only once.
        PendingIntent mPendingIntent = PendingIntent.getActivity(a.getApplicationContext(), 0, mStartActivity, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, so the trigger is the current millis plus 1000. It does not
        // wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        // Must come after the alarm is set, since nothing after this line runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * 网络错误提示
     */
    public static void showNetError(Context cont, Activity from, String errIs,
                                    String tIps) {
        // FLAG_ACTIVITY_NEW_TASK lets cont be a non-Activity context. errIs travels under "tips"
        // and tIps under "cots".
        Intent upIntent = new Intent(cont, ErrNetActivity.class);
        upIntent.putExtra("tips", errIs);
        upIntent.putExtra("cots", tIps);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cont.startActivity(upIntent);
        // Unlike showError, the calling activity is finished, so back navigation does not return
        // to it.
        from.finish();
    }

    /**
     * 错误提示
     */
    public static void showError(Context cont, String errIs,
                                 String tIps) {
        // Same extras and flag as showNetError, but no activity is finished. UsageExpiry calls
        // this for each of its error outcomes.
        Intent upIntent = new Intent(cont, ErrorActivity.class);
        upIntent.putExtra("tips", errIs);
        upIntent.putExtra("cots", tIps);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cont.startActivity(upIntent);
    }

    /**
     * 错误提示
     */
    public static void showDeviceError(Context cont, String errIs,
                                       String tIps, int errorCode) {
        // Adds errorCode as an int under "ecode" on top of the "tips"/"cots" pair used by the
        // other error screens.
        Intent upIntent = new Intent(cont, ErrorDeviceActivity.class);
        upIntent.putExtra("tips", errIs);
        upIntent.putExtra("cots", tIps);
        upIntent.putExtra("ecode", errorCode);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cont.startActivity(upIntent);
    }

    /**
     * 打开升级页
     */
    public static void openUpdate(Activity from) {
        IntentHelper.launchActivity(from, UpdateActivity.class);
    }

    /**
     * 打开关于页
     */
    public static void openAbout(Activity from) {
        IntentHelper.launchActivity(from, AboutActivity.class);
    }

    /**
     * 打开故障问答
     */
    public static void openQust(Activity from) {
        IntentHelper.launchActivity(from, QustActivity.class);
    }

    public static void openUse(Activity from) {
        IntentHelper.launchActivity(from, UseActivity.class);
    }

    public static void openExchangeJf(Activity from) {
        IntentHelper.launchActivity(from, ExchangeJfActivity.class);
    }


    /**
     * Gated on ProductInfo.isAutoEnabled(), the same way openPalletIfEnabled uses isPushEnabled().
     * The off branch shows a notice that also asks the user to contact support.
     */
    public static void openShelpIfEnabled(Activity from, Context cont) {
        boolean flag = ProductInfo.isAutoEnabled();
        if (flag) {
            IntentHelper.launchActivity(from, ShelpActivity.class);
        } else {
            TipsDialogs.showConfirmDialog(cont, "本模块暂未开放！请联系客服！");
        }
    }

    public static void openSet(Activity from) {
        IntentHelper.launchActivity(from, SetActivity.class);
    }
    public static void openSetOpt(Activity from) {
        IntentHelper.launchActivity(from, SetOptActivity.class);
    }

    public static void openSetShantui(Activity from) {
        IntentHelper.launchActivity(from, SetShantuiActivity.class);
    }

    public static void openSetXfc(Activity from) {
        IntentHelper.launchActivity(from, SetXfcActivity.class);
    }

    public static void openPtong(Activity from) {
        IntentHelper.launchActivity(from, PtongActivity.class);
    }

    public static void openXz(Activity from) {
        IntentHelper.launchActivity(from, XzActivity.class);
    }

    /**
     * Targets PersonDelXyActivity, a different class from the PersonDelActivity opened by
     * openPersonDel.
     */
    public static void openPersonDelXy(Activity from) {
        IntentHelper.launchActivity(from, PersonDelXyActivity.class);
    }

}
