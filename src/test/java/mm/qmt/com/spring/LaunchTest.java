package mm.qmt.com.spring;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.spring.gamelauncher.GameIntentFactory;
import mm.oflow.com.eflow.use.p1.Jpshow_p1Service;
import mm.oflow.com.vshu.vuse.player.Jvpshow_p1Service;
import mm.qmt.com.spring.apage.plat.TgameActivity;
import mm.qmt.com.spring.apage.plat.TplatActivity;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Game launch and stop, against the stand-in server: the start button's router picks the capture
 * service for a platform and game, and an unknown game gets none. From the game list a user
 * starts a counter of each display mode and stops it; with no time left the platform list refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String P = "mm.qmt.com.spring.xjp.fw.";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** One game of each router: platform, game, display mode, the capture service it names. */
    @Test
    public void eachRouterNamesItsCaptureService() {
        Context context = RuntimeEnvironment.getApplication();
        String[][] games = {
                {"JJ", "斗地主", "微信小程序", P + "xcx.jjddz.X_JJ_DdzService"},
                {"边锋斗地主-小程序", "斗地主4人25张", "微信小程序", P + "xcx.bfddz.X_Bfddz_DdzSr25Service"},
                {"边锋二打一", "斗地主", "网页", "mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_DdzService"},
                {"通用玩法", "斗地主1副牌3人", "横版", "mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_Service"},
                {"通用玩法", "双扣2副牌2人", "横版", "mm.qmt.com.spring.yojp.fw2.p2.Cy_Sk_r2_Service"},
                {"微乐", "斗地主3人", "横版", P + "app.wl.C_Wl_DdzService"},
                {"JJ", "跑的快3人16张", "横版", P + "app.jj.C_JJ_PdkService"},
                {"多乐", "威海保皇", "横版", P + "app.duole.bh.C_Duole_BhwhService"},
                {"心悦麻将", "斗地主2人", "横版", P + "appts.xymj.C_Xymj_DdzErService"},
                {"兴动棋牌", "跑的快", "横版", P + "appts.xdqp.C_Xd_PdkService"},
                {"哈狗游戏", "双扣明牌", "横版", P + "appmb.ahggame.C_Hggame_Skmp27Service"},
                {"科乐麻将", "刨幺", "横版", P + "appts.kele.C_Kele_Py27Service"},
                {"斗棋", "赤壁打滚花牌", "横版", P + "app.douqi.C_Douqi_Cbdg28Service"},
                {"吉祥麻将", "刨幺明牌", "横版", P + "appts.jxmj.C_Jxmj_Pymp27Service"},
                {"闲来麻将", "跑的快", "横版", P + "appc.xlmjgd.C_Xlmjgd_PdkService"},
                {"微友麻将", "斗地主", "横版", P + "appts.wymj.C_Wymj_DdzService"},
                {"大唐麻将", "扎股子", "横版", P + "app.dtmj.C_Dtmj_ZgzService"},
        };
        for (String[] g : games) {
            Intent intent = GameIntentFactory.createLaunchIntent(g[0], g[1], g[2], context);
            assertNotNull(g[0] + " " + g[1], intent);
            assertEquals(g[3], intent.getComponent().getClassName());
        }
    }

    /** A platform or game no router knows gives no intent (the list then offers the update). */
    @Test
    public void anUnknownGameGivesNoIntent() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(GameIntentFactory.createLaunchIntent("某某棋牌", "斗地主3人", "横版", context));
        assertNull(GameIntentFactory.createLaunchIntent("微乐", "斗地主", "横版", context));
    }

    /** A new user logged in through the user centre; the main screen. */
    private static Activity loggedIn() throws Exception {
        String phone = UserCentreTest.newPhone();
        UserCentreTest.register(UserCentreTest.launchToLogin(), phone, "135790");
        return UserCentreTest.logIn(phone, "135790");
    }

    /**
     * Time bought (UserCentreTest.timeBought), offline, so the game list's own time request (the
     * stand-in answers no time left) does not overwrite it.
     */
    private static void timeBought() {
        UserCentreTest.timeBought();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Chooses the platform in the platform list; its game list. */
    private static Activity games(Activity plat, int platform) throws Exception {
        ((ListView) plat.findViewById(R.id.platList)).performItemClick(null, platform, 0);
        return UserCentreTest.next(plat, TgameActivity.class);
    }

    /** The first game's row of a game list. */
    private static View row(Activity games) {
        ListView list = games.findViewById(R.id.gameList);
        return list.getAdapter().getView(0, null, list);
    }

    /** Presses 开始 on the row and 确定 in the confirm dialog; the services started. */
    private static List<Intent> start(View row) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedService() != null) ;
        row.findViewById(R.id.start).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserCentreTest.idle();
        List<Intent> started = new ArrayList<>();
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            started.add(i);
        }
        return started;
    }

    /** The capture service, started with the intent, passes its expiry check: no error screen opens. */
    private static void assertRuns(Intent capture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) ;
        Class<? extends Service> type = Class.forName(capture.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> service = Robolectric.buildService(type, capture).create().startCommand(0, 1);
        service.get().onConfigurationChanged(app.getResources().getConfiguration());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        service.destroy();
    }

    /**
     * With time bought, 开始 and 确定 on a game of each display mode start the capture service the
     * mode names, with the bought expiry, and its overlay (the web and portrait overlay for 网页
     * and 竖版); the counter runs past its expiry check. 停止 before the next, as a user does.
     */
    @Test
    public void eachDisplayModeStartsItsCaptureServiceAndOverlay() throws Exception {
        YojpTest.granted();
        Activity main = loggedIn();
        timeBought();
        main.findViewById(R.id.open_plat).performClick();
        Activity plat = UserCentreTest.next(main, TplatActivity.class);
        String[][] platforms = {
                {"1", "mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_Service", Jpshow_p1Service.class.getName()},
                {"2", "mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_DdzService", Jvpshow_p1Service.class.getName()},
                {"3", P + "xcx.jjddz.X_JJ_DdzService", Jpshow_p1Service.class.getName()},
                {"4", P + "appmb.bhggame.C_Hggameb_DdzService", Jvpshow_p1Service.class.getName()},
        };
        for (String[] p : platforms) {
            View row = row(games(plat, Integer.parseInt(p[0])));
            List<Intent> started = start(row);
            assertEquals(2, started.size());
            assertEquals(p[1], started.get(0).getComponent().getClassName());
            assertEquals("2099-01-01 00:00:00", started.get(0).getStringExtra("gdate"));
            assertEquals(p[2], started.get(1).getComponent().getClassName());
            assertRuns(started.get(0));
            row.findViewById(R.id.start).performClick();
        }
    }

    /**
     * 停止 ends the capture service and the overlay and frees the game: the reopened list shows
     * 开始 on it, and another game then starts.
     */
    @Test
    public void theStopButtonEndsBothAndFreesTheGame() throws Exception {
        Activity main = loggedIn();
        timeBought();
        main.findViewById(R.id.open_plat).performClick();
        Activity plat = UserCentreTest.next(main, TplatActivity.class);
        View row = row(games(plat, 1));
        List<Intent> started = start(row);
        Button button = row.findViewById(R.id.start);
        assertEquals("停止", button.getText().toString());

        button.performClick();
        assertEquals("开始", button.getText().toString());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Set<String> stopped = new HashSet<>();
        for (Intent i = app.getNextStoppedService(); i != null; i = app.getNextStoppedService()) {
            if (i.getComponent() != null) {
                stopped.add(i.getComponent().getClassName());
            }
        }
        for (Intent i : started) {
            assertTrue(i.getComponent().getClassName(), stopped.contains(i.getComponent().getClassName()));
        }
        assertEquals("开始", ((Button) row(games(plat, 1)).findViewById(R.id.start)).getText().toString());
        assertEquals(2, start(row(games(plat, 2))).size());
    }

    /** With no time left (the stand-in's time reply), choosing a platform shows the expired dialog. */
    @Test
    public void withNoTimeLeftThePlatformListShowsTheExpiredDialog() throws Exception {
        Activity main = loggedIn();
        main.findViewById(R.id.open_plat).performClick();
        Activity plat = UserCentreTest.next(main, TplatActivity.class);
        Activity games = games(plat, 0);
        UserCentreTest.waitFor(() -> UserCentreTest.dialogText(LoadingDialog2.getInstance(games)).contains("加载成功"));

        ((ListView) plat.findViewById(R.id.platList)).performItemClick(null, 0, 0);
        assertTrue(UserCentreTest.dialogText().contains("记牌器的使用时长已到期"));
        assertNull(Shadows.shadowOf(plat).getNextStartedActivity());
    }
}
