package mm.qmt.com.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.spring.app.MyApp;
import mm.oflow.com.autil.control.ModeSwitch;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.oflow.com.ycust.use.hors.dispatch.Ytshow_p1Service;
import mm.qmt.com.spring.apage.ptong.PtongActivity;
import mm.qmt.com.spring.apage.ptong.game.GameStarter;
import mm.qmt.com.spring.apage.ptong.game.ServiceIntents;
import mm.qmt.com.spring.apage.ptong.uis.GridRadioGroup;
import mm.qmt.com.spring.screenlibrary.shots.CaptureTest;
import mm.qmt.com.spring.screenlibrary.xov.XaseShotService;
import mm.qmt.com.spring.screenlibrary.xov.XbaseService;
import mm.qmt.com.spring.uc.utils.prefs.SptPrefs;
import mm.qmt.com.spring.yojp.fw2.C_ty_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_Shu_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_mp_Service;
import mm.qmt.com.spring.yojp.shot.ShotGameRound;

/** The user-defined game: the custom-game screen's start, and each capture family to the overlay. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-port-xhdpi", shadows = CaptureTest.ScreenDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomGameTest {
    private MyApp app;

    /** The screen grant and the model in place (as in YojpTest) and, as the time reply stores it, time bought until 2099. */
    @Before
    public void setUp() throws Exception {
        app = YojpTest.granted();
        new BitmapQueues().clearAll();
        SptPrefs.setSpIn("2099-01-01 00:00:00");
    }

    /** Job: the start button of the custom-game screen starts the capture service and the card window. */
    @Test
    public void startButtonStartsTheCaptureServiceAndItsCardWindow() {
        PtongActivity screen = Robolectric.buildActivity(PtongActivity.class).setup().get();
        screen.findViewById(R.id.startButton).performClick();
        assertEquals(C_ty_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent window = shadowOf(app).getNextStartedService();
        assertEquals(Ytshow_p1Service.class.getName(), window.getComponent().getClassName());
        assertEquals("17", window.getStringExtra("sp_num"));
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        int before = windows.getViews().size();
        Robolectric.buildService(Ytshow_p1Service.class, window).create().startCommand(0, 1);
        assertTrue(windows.getViews().size() > before);
        assertTrue(MyApp.isRunning);
    }

    /** The screen's mode grid set to one column: the modes stand one under another from the top. */
    @Test
    public void oneColumnModeGridStartsAtTheTop() {
        PtongActivity screen = Robolectric.buildActivity(PtongActivity.class).setup().get();
        GridRadioGroup modes = screen.findViewById(R.id.radioGroupwf);
        modes.addView(new RadioButton(screen));
        modes.addView(new RadioButton(screen));
        modes.setColumnNum(1);
        modes.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0);
        modes.layout(0, 0, 360, modes.getMeasuredHeight());
        assertEquals(1, modes.getChildAt(0).getTop());
        assertEquals(modes.getMeasuredHeight() - 1, modes.getChildAt(1).getBottom());
    }

    /** Starts a 1-deck, 3-player, 17-card game as the screen does, and builds the capture service it started. */
    private <T extends Service> ServiceController<T> start(String gameFx, String bottomCards, String opponentCards, Class<T> type) {
        Intent intent = ServiceIntents.create(app, "1副牌", "3人", "17张", bottomCards, opponentCards, gameFx);
        assertTrue(new GameStarter(app, null).start("c1", intent, "1副牌", "3人", "17张", gameFx, bottomCards, opponentCards,
                "合并", "否", Collections.singletonMap("p_all", 54)));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private void turn(Service service, int orientation) {
        Configuration c = new Configuration(app.getResources().getConfiguration());
        c.orientation = orientation;
        service.onConfigurationChanged(c);
    }

    /** XjpFamilyTest's table, with that many bottom cards face up at the top middle. */
    private static Bitmap table(int bottomCards) {
        Bitmap b = XjpFamilyTest.table();
        Paint bottom = new Paint();
        bottom.setColor(Color.rgb(225, 225, 225));
        for (int i = 0; i < bottomCards; i++) new Canvas(b).drawRect(540 + i * 70, 5, 600 + i * 70, 100, bottom);
        return b;
    }

    private List<String[]> sent() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String[]> sent = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("action_porkcard_value".equals(i.getAction())) {
                sent.add(new String[]{i.getStringExtra("typ"), i.getStringExtra("uac"), i.getStringExtra("player")});
            }
        }
        return sent;
    }

    /**
     * Job, landscape: turning to landscape runs the capture loop on the fed screen and the hand
     * worker hands the hand strip to the OCR queue; a confirmed hand, reported as the OCR worker
     * reports it, starts the round and goes to the overlay; the bottom cards on screen, found by
     * the bottom-card worker, end the bottom stage, and a left play goes out too.
     */
    @Test
    public void landscapeGameRunsFromScreenToOverlay() throws Exception {
        CaptureTest.ScreenDevice.show(table(3));
        C_ty_Service service = start("横屏", "有", "否", C_ty_Service.class).get();
        assertEquals("横屏-自定义-1副牌-3人17张-底牌有-明牌否", service.roomSubtitle);
        turn(service, Configuration.ORIENTATION_LANDSCAPE);
        try {
            assertTrue("hand strip for OCR", XjpFamilyTest.arrives(BitmapQueues.queueB));
            ShotGameRound report = new ShotGameRound(service, app);
            report.playHandRound("33445566778899AAB", 0, 17);
            assertTrue(service.isRoundStarted());
            for (int i = 0; i < 100 && !service.isBottomDealt(); i++) Thread.sleep(50);
            assertTrue(service.isBottomDealt());
            report.playPlayerHand("44", "44", "left");
            List<String[]> sent = sent();
            assertEquals(2, sent.size());
            assertEquals("1,33445566778899AAB,sp", String.join(",", sent.get(0)));
            assertEquals("2,44,left", String.join(",", sent.get(1)));
        } finally {
            turn(service, Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Job, open hand: the open-hand service's hand worker feeds the OCR queue; its worker's
     * report of the own and the opponent's shown hand goes to the overlay as "sp" and "pop".
     */
    @Test
    public void openHandGameSendsTheShownHand() throws Exception {
        CaptureTest.ScreenDevice.show(XjpFamilyTest.table());
        C_ty_mp_Service service = start("横屏", "无", "是", C_ty_mp_Service.class).get();
        turn(service, Configuration.ORIENTATION_LANDSCAPE);
        try {
            assertTrue("hand strip for OCR", XjpFamilyTest.arrives(BitmapQueues.queueB));
            // The first frame's setup keeps the room's card count.
            Field cards = XbaseService.class.getDeclaredField("cardCount");
            cards.setAccessible(true);
            assertEquals(17, cards.getInt(service));
            // With no bottom cards, the first frame after the own hand marks the bottom as dealt, which
            // closes the opponent's shown hand: the screen goes blank, and the frame in flight is let
            // through, so that no frame falls between the worker's two reports.
            CaptureTest.ScreenDevice.show(null);
            Thread.sleep(200);
            ShotGameRound report = new ShotGameRound(service, app);
            report.showOwnHand("33445566778899AAB");
            report.showOpponentHand("3456789ABCD12EE34");
            List<String[]> sent = sent();
            assertEquals("1,33445566778899AAB,sp", String.join(",", sent.get(0)));
            assertEquals("2,3456789ABCD12EE34,pop", String.join(",", sent.get(1)));
        } finally {
            turn(service, Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Job, upright: the overlay's start button starts scanning; the upright screen, turned by the
     * game's direction, reaches the hand worker, and a confirmed hand goes to the overlay.
     */
    @Test
    public void uprightGameStartsFromTheOverlayButton() throws Exception {
        Matrix upright = new Matrix();
        upright.postRotate(90);
        Bitmap screen = XjpFamilyTest.table();
        CaptureTest.ScreenDevice.show(Bitmap.createBitmap(screen, 0, 0, screen.getWidth(), screen.getHeight(), upright, true));
        ServiceController<C_ty_Shu_Service> controller = start("竖屏", "无", "否", C_ty_Shu_Service.class);
        C_ty_Shu_Service service = controller.get();
        try {
            MyApp.loginState = 2;   // the overlay last showed "stopped"
            ModeSwitch.setModeOne(app);
            assertTrue("hand strip for OCR", XjpFamilyTest.arrives(BitmapQueues.queueB));
            new ShotGameRound(service, app).playHandRound("33445566778899AAB", 0, 17);
            assertTrue(((XaseShotService) service).isRoundStarted());
            assertEquals("1,33445566778899AAB,sp", String.join(",", sent().get(0)));
        } finally {
            ModeSwitch.setModeTwo(app);
            controller.destroy();
        }
    }
}
