package mm.qmt.com.spring;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.concurrent.TimeUnit;

import mm.qmt.com.spring.apage.CheckCfgActivity;
import mm.qmt.com.spring.apage.CheckPermActivity;
import mm.qmt.com.spring.apage.ExchangeCoinActivity;
import mm.qmt.com.spring.apage.ExchangeJfActivity;
import mm.qmt.com.spring.apage.alogin1.FindPwdActivity;
import mm.qmt.com.spring.apage.alogin1.LoginActivity;
import mm.qmt.com.spring.apage.alogin1.RegActivity;
import mm.qmt.com.spring.apage.plat.TgameActivity;
import mm.qmt.com.spring.apage.plat.TplatActivity;
import mm.qmt.com.spring.uc.parse.ResponseParser;
import mm.qmt.com.spring.uc.utils.storage.PhotoFolderOpener;
import com.spring.app.UserSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user centre against the stand-in server, from the launcher: register, log in, the main
 * screen and the game list, a new password set with an SMS code, the points before and after a
 * points exchange, the restart's alarm; a wrong password, an exchange beyond the balance and a
 * game with no time left are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private static int phoneSuffix = 1000;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void registerLogInAndReachTheGameList() throws Exception {
        String phone = newPhone();
        Activity login = launchToLogin();
        register(login, phone, "135790");
        Activity main = logIn(phone, "135790");
        assertEquals(MainActivity.class, main.getClass());

        timeBought();
        main.findViewById(R.id.open_plat).performClick();
        Activity plat = next(main, TplatActivity.class);
        ListView platList = plat.findViewById(R.id.platList);
        assertEquals(5, platList.getAdapter().getCount());
        platList.performItemClick(null, 0, 0);
        Activity games = next(plat, TgameActivity.class);
        ListView gameList = games.findViewById(R.id.gameList);
        assertEquals(2, gameList.getAdapter().getCount());
        View row = gameList.getAdapter().getView(0, null, gameList);
        assertEquals("微乐斗地主54张", ((TextView) row.findViewById(R.id.t1)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        String phone = newPhone();
        Activity login = launchToLogin();
        register(login, phone, "135790");
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) again.findViewById(R.id.edit_userpass)).setText("zzz999");
        again.findViewById(R.id.btn_login).performClick();
        waitFor(() -> dialogText().contains("失败"));
        assertTrue(dialogText().contains("账号或密码错误"));
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aNewPasswordSetWithAnSmsCodeLogsIn() throws Exception {
        String phone = newPhone();
        Activity login = launchToLogin();
        register(login, phone, "135790");
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.tv_find_pwd).performClick();
        Activity find = next(again, FindPwdActivity.class);
        ((EditText) find.findViewById(R.id.edt_phone)).setText(phone);
        find.findViewById(R.id.btn_send).performClick();
        waitFor(() -> StandInServer.smsCode(phone) != null);
        ((EditText) find.findViewById(R.id.edt_code)).setText(StandInServer.smsCode(phone));
        ((EditText) find.findViewById(R.id.edt_repassword)).setText("246802");
        ((EditText) find.findViewById(R.id.edt_repassword1)).setText("246802");
        find.findViewById(R.id.btn_confirm).performClick();
        next(find, LoginActivity.class);
        assertEquals(MainActivity.class, logIn(phone, "246802").getClass());
    }

    @Test
    public void anExchangeBeyondTheBalanceIsRefused() throws Exception {
        String phone = newPhone();
        register(launchToLogin(), phone, "135790");
        logIn(phone, "135790");
        Activity exchange = Robolectric.buildActivity(ExchangeCoinActivity.class).setup().get();
        waitFor(() -> "0".equals(((TextView) exchange.findViewById(R.id.ex_coin)).getText().toString()));
        ListView list = exchange.findViewById(R.id.dh_time);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rb_radio_button).performClick();
        assertTrue(dialogText().contains("乐币不足请先充值"));
    }

    @Test
    public void thePointsScreenShowsThePointsBeforeAndAfterAnExchange() throws Exception {
        String phone = newPhone();
        register(launchToLogin(), phone, "135790");
        StandInServer.credit(phone, 25, 700);
        logIn(phone, "135790");
        Activity exchange = Robolectric.buildActivity(ExchangeJfActivity.class).setup().get();
        TextView balance = exchange.findViewById(R.id.ex_coin);
        waitFor(() -> "700".equals(balance.getText().toString()));
        ListView list = exchange.findViewById(R.id.dh_time);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.rb_radio_button).performClick();
        assertTrue(dialogText().contains("兑换需要600积分"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "100".equals(balance.getText().toString()));
    }

    /** The saved-pictures folder goes to a viewer as a content address of the app's file provider. */
    @Test
    public void thePictureFolderOpensAsAContentAddress() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoFolderOpener.openFolder(screen, screen, "");
        Intent view = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void theRestartSchedulesTheLaunch() throws Exception {
        String phone = newPhone();
        register(launchToLogin(), phone, "135790");
        Activity main = logIn(phone, "135790");
        main.findViewById(R.id.tab_my).performClick();
        idle();
        main.findViewById(R.id.rif_reboot).performClick();
        AlarmManager alarms = main.getSystemService(AlarmManager.class);
        ShadowPendingIntent launch = Shadows.shadowOf(Shadows.shadowOf(alarms).getNextScheduledAlarm().operation);
        assertEquals("reboot", launch.getSavedIntent().getStringExtra("REBOOT"));
        // Android 12 and later refuse a PendingIntent without FLAG_IMMUTABLE or FLAG_MUTABLE.
        assertTrue(launch.isImmutable());
    }

    @Test
    public void startingAGameWithNoTimeLeftIsRefused() throws Exception {
        String phone = newPhone();
        register(launchToLogin(), phone, "135790");
        logIn(phone, "135790");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TgameActivity.class)
                .putExtra("platformId", "1001").putExtra("platformName", "微乐");
        Activity games = Robolectric.buildActivity(TgameActivity.class, intent).setup().get();
        ListView gameList = games.findViewById(R.id.gameList);
        View row = gameList.getAdapter().getView(0, null, gameList);
        assertTrue(((TextView) row.findViewById(R.id.t2)).getText().toString().startsWith("剩余"));
        row.findViewById(R.id.start).performClick();
        assertTrue(dialogText().contains("记牌器的使用时长已到期"));
    }

    /** Time bought until 2099, stored as the server's time reply stores it (the stand-in answers none). */
    static void timeBought() {
        String until = "2099-01-01 00:00:00";
        String reply = "{\"type\":1,\"error_code\":0,\"result\":{\"uid\":\"" + UserSession.getUserId()
                + "\",\"coin\":\"0\",\"jfs\":\"0\",\"indate\":\"" + until + "\",\"indate2\":\"" + until
                + "\",\"indate3\":\"" + until + "\"}}";
        ResponseParser.parseResponse(reply, "tiime_v3", RuntimeEnvironment.getApplication());
    }

    static String newPhone() {
        return "1380013" + (phoneSuffix++);
    }

    /** The launcher with storage access granted: it reads the config file and opens the login. */
    static Activity launchToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityController<CheckPermActivity> start = Robolectric.buildActivity(CheckPermActivity.class).setup();
        Activity login = next(start.get(), LoginActivity.class);
        start.pause().stop().destroy();
        return login;
    }

    /** Registers through the register screen, with the code the SMS stand-in sent. */
    static void register(Activity login, String phone, String password) throws Exception {
        login.findViewById(R.id.tv_reg).performClick();
        Activity reg = next(login, RegActivity.class);
        ((EditText) reg.findViewById(R.id.edt_phone)).setText(phone);
        reg.findViewById(R.id.btn_send).performClick();
        waitFor(() -> StandInServer.smsCode(phone) != null);
        idle();
        ((EditText) reg.findViewById(R.id.edt_code)).setText(StandInServer.smsCode(phone));
        ((EditText) reg.findViewById(R.id.edt_repassword)).setText(password);
        ((EditText) reg.findViewById(R.id.edt_repassword1)).setText(password);
        ((CheckBox) reg.findViewById(R.id.cb_check_reg)).setChecked(true);
        reg.findViewById(R.id.btn_confirm).performClick();
        next(reg, LoginActivity.class);
    }

    /** Logs in on a new login screen and follows the config check to the main screen. */
    static Activity logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_userpass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity check = next(login, CheckCfgActivity.class);
        return next(check, MainActivity.class);
    }

    /** Waits for the activity to start the given screen, then opens that screen. */
    static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    interface Condition {
        boolean met() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.met()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out; last dialog: " + dialogText());
    }

    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The texts of the latest dialog. */
    static String dialogText() {
        return dialogText(ShadowDialog.getLatestDialog());
    }

    static String dialogText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
