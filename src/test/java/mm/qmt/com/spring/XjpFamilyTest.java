package mm.qmt.com.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import com.spring.app.MyApp;
import com.spring.gamelauncher.GameIntentFactory;
import mm.oflow.com.OverlayTest;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.oflow.com.common.GameApp;
import mm.oflow.com.vshu.CardViewLauncher;
import mm.oflow.com.vshu.vuse.vp4.Jvpshow_p4Service;
import mm.qmt.com.spring.apage.uerr.ErrorActivity;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotShuaService;
import mm.qmt.com.spring.screenlibrary.shots.CaptureTest;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShuaShotController;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** xjp game services: a 3-player landlord capture service started as the game list starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-port-xhdpi", shadows = CaptureTest.ScreenDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XjpFamilyTest {
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        app = (MyApp) RuntimeEnvironment.getApplication();
        new ImageCvLoader(app);
        new BitmapQueues().clearAll();
        app.setProjectionGrant((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE),
                Activity.RESULT_OK, grant());
    }

    /** CaptureTest's screen device: its grant, and the picture it shows (package-private there). */
    private static Object device(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = CaptureTest.ScreenDevice.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    private static Intent grant() throws Exception {
        return (Intent) device("grant", new Class<?>[0]);
    }

    private static void show(Bitmap picture) throws Exception {
        device("show", new Class<?>[]{Bitmap.class}, picture);
    }

    /** The game list's launch: the routed service with the extras the confirm dialog adds (time bought). */
    private BaseShotService start(String platform, String game) {
        Intent intent = GameIntentFactory.createLaunchIntent(platform, game, "横版", app);
        intent.putExtra("exec", game).putExtra("platVal", platform).putExtra("gdate", "2099-01-01 00:00:00");
        Class<? extends BaseShotService> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(BaseShotService.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        BaseShotService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // the system lists the started service among the app's running services
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = intent.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(landscape);
        return service;
    }

    /** A 1280x720 landscape table with a fanned row of 17 white cards at the bottom. */
    static Bitmap table() {
        Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(20, 110, 60));
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        for (int i = 0; i < 17; i++) {
            int x = 40 + i * 68;
            c.drawRect(x, 450, x + 130, 715, white);
            c.drawRect(x + 10, 465, x + 34, 505, black);
        }
        return b;
    }

    private static List<Intent> overlayBroadcasts(MyApp app) {
        List<Intent> sent = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("action_porkcard_value".equals(i.getAction())) sent.add(i);
        }
        return sent;
    }

    private static void portrait(BaseShotService service, MyApp app) {
        Configuration portrait = new Configuration(app.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        service.onConfigurationChanged(portrait);
    }

    /** Waits for a crop in a worker's queue (the OCR worker polls it every 35 ms). */
    static boolean arrives(java.util.Queue<Bitmap> queue) throws InterruptedException {
        for (int i = 0; i < 2500; i++) {
            if (queue.peek() != null) return true;
            Thread.sleep(2);
        }
        return false;
    }

    /**
     * Job: the capture loop crops the fed screen by the room's tables; the hand worker hands the
     * hand strip to the OCR queue and, once the landlord's hand is read, the play worker cuts the
     * left seat's play. Readings confirmed three times, reported as the OCR worker reports them,
     * go to the overlay as the hand and as the left seat's play.
     */
    @Test
    public void landlordServiceCropsHandAndPlaysAndSendsThemToTheOverlay() throws Exception {
        Bitmap screen = table();
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(screen).drawRect(270, 200, 375, 333, white);   // a card played by the left seat
        show(screen);
        BaseShotService service = start("微友麻将", "斗地主");
        try {
            assertTrue("hand strip for OCR", arrives(BitmapQueues.queueB));

            // the landlord's hand: 17 cards and the 3 bottom cards
            String hand = "3456789ABCD12EE34567";
            ShotController sink = new ShotController(service, app);
            TableTracker reads = new TableTracker();
            for (int i = 0; i < 3; i++) {
                if (reads.checkSpecialPlay(hand, "sp")) sink.playPartialHand(hand, 3, 17);
            }
            assertTrue(service.setupCaptureAlt());
            assertTrue("left play for OCR", arrives(BitmapQueues.queueM));
            for (int i = 0; i < 3; i++) {
                if (reads.checkAndRecordLeft("44", "left")) sink.replyCard("44", "left");
            }
            shadowOf(Looper.getMainLooper()).idle();

            List<Intent> sent = overlayBroadcasts(app);
            assertEquals(2, sent.size());
            assertEquals("1", sent.get(0).getStringExtra("typ"));
            assertEquals(hand, sent.get(0).getStringExtra("uac"));
            assertEquals("sp", sent.get(0).getStringExtra("player"));
            assertEquals("2", sent.get(1).getStringExtra("typ"));
            assertEquals("44", sent.get(1).getStringExtra("uac"));
            assertEquals("left", sent.get(1).getStringExtra("player"));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            portrait(service, app);
        }
    }

    /** The JJ mini-program's run-fast room, picked as the 15-card game, counts 15-card hands. */
    @Test
    public void runFastPickedAsFifteenCardsCountsFifteenCardHands() throws Exception {
        app.getSharedPreferences("running", Context.MODE_PRIVATE).edit().putString("currentGameName", "JJ跑的快15张").commit();
        Intent intent = GameIntentFactory.createLaunchIntent("JJ-微信小程序", "跑的快", "小程序", app);
        BaseShotService service = Robolectric.buildService(
                Class.forName(intent.getComponent().getClassName()).asSubclass(BaseShotService.class), intent).create().get();
        assertEquals("跑的快3人15张", service.roomSubtitle);
    }

    /** A room the layout tables don't know stops the services and shows the missing-table error. */
    @Test
    public void unknownRoomStopsTheServicesWithTheMissingTableError() throws Exception {
        show(table());
        BaseShotService service = start("斗棋", "斗地主");
        try {
            Intent error = null;
            for (int i = 0; i < 500 && error == null; i++) {
                Thread.sleep(10);
                error = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(error);
            assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
            List<String> stopped = new ArrayList<>();
            for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
                if (i.getComponent() != null) stopped.add(i.getComponent().getClassName());
            }
            assertTrue(stopped.contains(service.getClass().getName()));
            ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
            assertEquals("缺少相关信息T1—斗棋,斗地主3人17张",
                    ((TextView) screen.findViewById(R.id.err_msg_b)).getText().toString());
        } finally {
            portrait(service, app);
        }
    }

    private static final java.util.concurrent.atomic.AtomicBoolean cropped = new java.util.concurrent.atomic.AtomicBoolean();

    /** Worker queues that note each crop handed to them, even one a worker takes at once. */
    private static void watchQueues() throws Exception {
        for (java.lang.reflect.Field f : BitmapQueues.class.getFields()) {
            if (!java.util.concurrent.BlockingQueue.class.isAssignableFrom(f.getType())) continue;
            f.set(null, new java.util.concurrent.ArrayBlockingQueue<Bitmap>(5) {
                @Override public boolean offer(Bitmap b) { cropped.set(true); return super.offer(b); }
                @Override public void put(Bitmap b) throws InterruptedException { cropped.set(true); super.put(b); }
            });
        }
    }

    private static boolean anyCrop() throws InterruptedException {
        for (int i = 0; i < 500 && !cropped.get(); i++) Thread.sleep(10);
        return cropped.get();
    }

    /**
     * Job: one service per remaining family (run-fast, 2-player, 4-player single deck, the draw game,
     * two and three decks, five and six players) answers for its room, crops the fed screen onto its
     * workers' queues and reports a confirmed hand to the overlay.
     */
    @Test
    public void eachFamilyCropsTheScreenForItsWorkersAndReportsTheHand() throws Exception {
        String[][] games = {{"中至麻将", "打三片"}, {"JJ", "跑的快3人16张"}, {"中至麻将", "跑的快3人16张"}, {"心悦麻将", "斗地主2人"},
                {"微乐", "跑的快4人"}, {"微乐", "干瞪眼3人"}, {"哈狗游戏", "双扣明牌"}, {"大唐麻将", "扎股子"},
                {"多乐", "够级6人"}};
        show(table());
        watchQueues();
        for (String[] g : games) {
            cropped.set(false);
            shadowOf(app).clearBroadcastIntents();
            BaseShotService service = start(g[0], g[1]);
            try {
                boolean crop = anyCrop();
                Intent error = shadowOf(app).getNextStartedActivity();
                assertNull(g[1] + " error " + (error == null ? "" : error.getExtras()), error);
                assertTrue(g[1] + " crop", crop);
                new ShotController(service, app).playHand("3456789");
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(g[1] + " hand", "3456789", overlayBroadcasts(app).get(0).getStringExtra("uac"));
            } finally {
                portrait(service, app);
                Thread.sleep(200);   // its loop and workers wind down before the next family
            }
        }
    }

    /** Waits up to a second for that many threads in the 2-player landlord capture loop; returns how many run then. */
    private static int captureLoops(int expected) throws InterruptedException {
        int n = -1;
        for (int i = 0; i < 100 && n != expected; i++) {
            if (n >= 0) Thread.sleep(10);
            n = 0;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement e : stack) {
                    if (e.getClassName().equals(P_DdzErService.class.getName() + "$CaptureLoop")) {
                        n++;
                        break;
                    }
                }
            }
        }
        return n;
    }

    /**
     * Job: a configuration change that stays landscape starts no second capture loop beside the
     * running one; back in landscape after portrait, the loop runs again.
     */
    @Test
    public void repeatedLandscapeKeepsOneCaptureLoop() throws Exception {
        show(table());
        BaseShotService service = start("心悦麻将", "斗地主2人");
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        try {
            assertEquals(1, captureLoops(1));
            service.onConfigurationChanged(landscape);
            assertEquals(1, captureLoops(2));
            portrait(service, app);
            assertEquals(0, captureLoops(0));
            service.onConfigurationChanged(landscape);
            assertEquals(1, captureLoops(1));
        } finally {
            portrait(service, app);
        }
    }

    private Jvpshow_p4Service overlay;

    /**
     * The web game list's launch (display mode 网页) with its overlay, then the start button of the
     * overlay's lamp, which the service's status loop polls before it starts its capture loop and watchers.
     */
    private BaseShotShuaService startWeb(String platform, String game) throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent intent = GameIntentFactory.createLaunchIntent(platform, game, "网页", app);
        intent.putExtra("exec", game).putExtra("platVal", platform).putExtra("gdate", "2099-01-01 00:00:00");
        Class<? extends BaseShotShuaService> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(BaseShotShuaService.class);
        BaseShotShuaService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        GameApp.modeFlag = -1;   // a fresh process: nothing pressed yet
        MyApp.loginState = 0;
        CardViewLauncher.launch(app, platform, game);
        Intent show = shadowOf(app).getNextStartedService();
        overlay = Robolectric.buildService(Class.forName(show.getComponent().getClassName())
                .asSubclass(Jvpshow_p4Service.class), show).create().startCommand(0, 1).get();
        OverlayTest.window(overlay, R.id.bt_ru_sta_1).findViewById(R.id.bt_ru_sta_1).performClick();
        return service;
    }

    /** The lamp's stop button; the status loop takes it before the next service starts. */
    private void stopWeb(BaseShotShuaService service) throws InterruptedException {
        OverlayTest.window(overlay, R.id.bt_ru_sta_2).findViewById(R.id.bt_ru_sta_2).performClick();
        overlay.onDestroy();
        service.onDestroy();
        for (int i = 0; i < 700 && MyApp.loginState != 2; i++) Thread.sleep(10);
    }

    /** The web page shows the landscape table turned a quarter; the capture turns it back. */
    private static void showTurned(Bitmap table) throws Exception {
        Matrix turn = new Matrix();
        turn.postRotate(-90);
        show(Bitmap.createBitmap(table, 0, 0, table.getWidth(), table.getHeight(), turn, true));
    }

    /** Job: the web landlord service crops the turned page for its workers and reports hand and play. */
    @Test
    public void webLandlordServiceStartsFromTheOverlayAndSendsHandAndPlays() throws Exception {
        webCounter("斗地主", new Rect(300, 150, 400, 290), "3456789ABCD12EE34567", true);
    }

    /** Job: the web 5-player 保皇 service (its own base and workers) does the same for its table. */
    @Test
    public void webBaohuangServiceStartsFromTheOverlayAndSendsHandAndPlays() throws Exception {
        webCounter("威海保皇", new Rect(200, 260, 290, 365), "3456789ABCD12EE3456789ABCD12EE345", false);
    }

    /**
     * Reads confirmed three times, reported as the web OCR workers report them (the landlord one
     * confirms a play with checkAndRecordLeft, the 保皇 one with checkAndRecord).
     */
    private void webCounter(String game, Rect leftPlay, String hand, boolean leftOnly) throws Exception {
        Bitmap screen = table();
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(screen).drawRect(leftPlay, white);
        showTurned(screen);
        BaseShotShuaService service = startWeb("边锋二打一", game);
        try {
            assertTrue("hand strip for OCR", arrives(BitmapQueues.queueB));
            ShuaShotController sink = new ShuaShotController(service, app);
            TableTracker reads = new TableTracker();
            for (int i = 0; i < 3; i++) {
                if (reads.checkSpecialPlay(hand, "sp")) sink.playHand(hand);
            }
            assertTrue("left play for OCR", arrives(BitmapQueues.queueM));
            for (int i = 0; i < 3; i++) {
                if (leftOnly ? reads.checkAndRecordLeft("44", "left") : reads.checkAndRecord("44", "left")) {
                    sink.replyCard("44", "left");
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sent = overlayBroadcasts(app);
            assertEquals(2, sent.size());
            assertEquals(hand, sent.get(0).getStringExtra("uac"));
            assertEquals("sp", sent.get(0).getStringExtra("player"));
            assertEquals("44", sent.get(1).getStringExtra("uac"));
            assertEquals("left", sent.get(1).getStringExtra("player"));
            Intent error = shadowOf(app).getNextStartedActivity();
            assertNull(error == null ? "" : error.getExtras().toString(), error);
        } finally {
            stopWeb(service);
        }
    }
}
