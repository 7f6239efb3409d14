package mm.qmt.com.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.projection.MediaProjectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import com.spring.facework.match.HandController;
import com.spring.gamelauncher.GameIntentFactory;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.cardtrack.RegionCardThread;
import mm.qmt.com.spring.detect.SpFindWorker;
import mm.qmt.com.spring.detect.TabletSpDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.CaptureTest;
import mm.qmt.com.spring.yojp.c.e.pattern.CardTypeDetector;
import mm.qmt.com.spring.yojp.c.e.rect.PlayCooldown;
import mm.qmt.com.spring.yojp.cardtype.CardTypeChecker;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Ddz_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Ddz_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p3.Y3_Dsp_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p4.Y4_Bh_r5_Service;
import mm.qmt.com.spring.yojp.bse2.p6.Y6_Gj_r6_Service;

/** yojp: play-validity rules on the detector's card labels, and the generic-platform services. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = CaptureTest.ScreenDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YojpTest {

    @Test
    public void cardTypesFromLabels() {
        // a pair, a five-card straight with the ace after the king, a broken run
        assertTrue(CardTypeDetector.checkEncodedCards("-fk03-ht03-"));
        assertFalse(CardTypeDetector.checkEncodedCards("-fk03-ht04-"));
        assertTrue(CardTypeChecker.isValidHandString("-fk10-mh11-rt12-ht13-fk01-"));
        assertFalse(CardTypeChecker.isValidHandString("-fk03-mh04-rt09-ht10-fk12-"));
        // the ace joins a run only after the king: ace, 5, 6 is no straight
        assertTrue(CardTypeDetector.checkEncodedCards("-fk10-mh11-rt12-ht13-fk01-"));
        assertFalse(CardTypeDetector.checkEncodedCards("-fk01-ht05-mh06-"));
        assertFalse(CardTypeChecker.isValidHandString("-fk01-ht05-mh06-rt07-fk08-"));
        // a wild card joins a pair sequence
        assertTrue(CardTypeDetector.checkEncodedCards("-fk05-ht05-mh06-plai-"));
        // three pairs in a row, not three pairs apart
        assertTrue(CardTypeDetector.checkEncodedCards("-fk03-ht03-fk04-ht04-fk05-ht05-"));
        assertFalse(CardTypeDetector.checkEncodedCards("-fk03-ht03-fk05-ht05-fk09-ht09-"));
    }

    @Test
    public void repeatInsideCooldown() {
        PlayCooldown cooldown = new PlayCooldown();
        cooldown.recordTime("left", "-fk03-ht04-");
        // the same two cards read in another order inside 4 s are the same play
        assertFalse(cooldown.isRepeatBlocked("-ht04-fk03-", "-fk03-ht04-", "left"));
        // another play is new
        assertTrue(cooldown.isRepeatBlocked("-fk09-ht09-", "-fk03-ht04-", "left"));
    }

    /** The detector model "md1": a TFLite file of one graph, input [1,64,64,3], output [1,10,10], both float. */
    private static final String MODEL = "1400000054464c330a001000040008000c0000000c0000000300000010000000040000000100000014000000000000000a001000040008000c0000000c0000000c00000014000000180000000200000020000000300000000100000000000000010000000100000008000c0004000800080000001c0000000000000008000c0004000800080000001c00000000000000040000000100000040000000400000000300000003000000010000000a0000000a000000";

    /** Starts the game list's pick as the list does, with time bought until 2099. */
    private static Service start(String platform, String game) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = GameIntentFactory.createLaunchIntent(platform, game, "横版", ctx)
                .putExtra("exec", game).putExtra("platVal", platform).putExtra("gdate", "2099-01-01 00:00:00");
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** A 1280x720 table: three bottom cards at the top middle, a fanned hand of 17 marked cards along the bottom. */
    private static Bitmap table() {
        Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(20, 110, 60));
        Canvas c = new Canvas(b);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(225, 225, 225));
        for (int i = 0; i < 3; i++) c.drawRect(540 + i * 70, 5, 600 + i * 70, 100, paint);
        paint.setColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        for (int i = 0; i < 17; i++) {
            c.drawRect(40 + i * 68, 450, 170 + i * 68, 715, paint);
            c.drawRect(50 + i * 68, 465, 74 + i * 68, 505, black);
        }
        return b;
    }

    /**
     * 3-player landlord of the generic platform: the capture loop takes the fed screen to its
     * workers; a hand the OCR worker confirms starts the round and goes to the overlay, the bottom
     * cards on screen are then found by the bottom-card worker, and a confirmed play goes out too.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void landlordServiceRunsFromScreenToOverlay() throws Exception {
        MyApp app = granted();
        CaptureTest.ScreenDevice.show(table());
        Y_Ddz_r3_Service service = (Y_Ddz_r3_Service) start("通用玩法", "斗地主1副牌3人");
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(landscape);

        // the OCR worker's report of a confirmed hand read
        HandController report = new HandController(service, app);
        report.onCurrentHand("33445566778899AAB", 0, 17);
        assertTrue(service.setupCapture());
        assertSent(app, "1", "33445566778899AAB", "sp");
        for (int i = 0; i < 200 && !service.setupCaptureAlt(); i++) Thread.sleep(100);
        assertTrue(service.setupCaptureAlt());
        report.onPlayOut("44", "left");
        assertSent(app, "2", "44", "left");
        landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
        service.onConfigurationChanged(landscape);
    }

    /**
     * One service of each other family (1 deck for 2 and 4 players, 2 decks with and without the
     * partner's open hand, 3, 4 and 6 decks): its loop and hand worker hand the fed screen's hand
     * strip to the OCR queue; a hand reported as its OCR worker reports it goes to the overlay and
     * turns the loop to the bottom, partner's or play area, and a confirmed play goes out too.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void eachFamilyRunsFromScreenToOverlay() throws Exception {
        MyApp app = granted();
        CaptureTest.ScreenDevice.show(table());
        watchQueues();
        String[] games = {"斗地主1副牌2人", "红十1副牌4人", "斗地主2副牌4人", "双扣2副牌4人对家明牌",
                "打三片3副牌4人", "保皇4副牌5人", "够级6副牌6人"};
        for (String game : games) {
            new BitmapQueues().clearAll();
            crops.clear();
            BaseShotService service = (BaseShotService) start("通用玩法", game);
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.orientation = Configuration.ORIENTATION_LANDSCAPE;
            service.onConfigurationChanged(config);
            try {
                assertTrue(game + " hand strip for OCR", crop("queueB"));
                assertNull(game + " error", shadowOf(app).getNextStartedActivity());
                HandController report = new HandController(service, app);
                // the landlord's face worker reads the hand alone; with the partner's open hand
                // the round waits for that hand; the others' workers take the round as started
                if (game.startsWith("斗地主1")) report.onCurrentHand("3456789", 0, 7);
                else if (game.endsWith("明牌")) report.sendOwnHand("3456789");
                else report.onOwnHandDetected("3456789");
                assertSent(app, "1", "3456789", "sp");
                if (game.startsWith("斗地主1")) {
                    assertTrue(game + " bottom area", crop("queueE"));
                } else {
                    if (game.endsWith("明牌")) {
                        assertTrue(game + " partner's area", crop("queueE"));
                        report.onPopTiles("55667788");
                        assertSent(app, "2", "55667788", "pop");
                    }
                    assertTrue(game + " play area", crop("queueJ"));
                }
                report.onPlayOut("44", "left");
                assertSent(app, "2", "44", "left");
            } finally {
                config.orientation = Configuration.ORIENTATION_PORTRAIT;
                service.onConfigurationChanged(config);
                Thread.sleep(300);   // its loop and workers wind down before the next family
            }
        }
    }

    /** On a fold's near-square screen the hand workers size their minimum hand width by the width scale. */
    @Test
    public void foldScreenSizesTheHandWidthByTheWidthScale() throws Exception {
        // a 1920x1600 capture, as the capture service records it
        MyApp.scale = 1600 / 720f;
        MyApp.widthScale = 1920 / 1280f;
        MyApp.whRatio = 1920 / 1600f;
        TabletSpDetector tablet = new TabletSpDetector("手牌", RuntimeEnvironment.getApplication(), null, "", "");
        tablet.setScreenSize(100, 50, 200);
        SpFindWorker finder = new SpFindWorker("手牌", RuntimeEnvironment.getApplication(), null, "", "");
        finder.setScreenSize(100, 50, 200);
        assertEquals(300, intField(tablet, "minWidth"));
        assertEquals(300, intField(finder, "spMinWidth"));
    }

    private static int intField(Object worker, String name) throws ReflectiveOperationException {
        Field field = worker.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(worker);
    }

    /** The region play worker, made for its room, takes a play-area frame and keeps running. */
    @Test
    public void regionPlayWorkerTakesAFrameAndKeepsRunning() throws Exception {
        granted();
        MyApp.scale = 1f;
        new BitmapQueues().clearAll();
        RegionCardThread worker = new RegionCardThread("出牌", "通用", "斗地主3人17张");
        Thread thread = new Thread(worker);
        BitmapQueues.queueJ.put(table());
        thread.start();
        for (int i = 0; i < 100 && !BitmapQueues.queueJ.isEmpty(); i++) Thread.sleep(20);
        try {
            assertTrue(BitmapQueues.queueJ.isEmpty());
            assertTrue(thread.isAlive());
        } finally {
            worker.setRunning(false);
        }
    }

    /** A service destroyed in landscape stops its capture loop and its hand, OCR and play workers. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void destroyedServiceStopsItsWorkers() throws Exception {
        MyApp app = granted();
        Y4_Bh_r5_Service service = (Y4_Bh_r5_Service) start("通用玩法", "保皇4副牌5人");
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(landscape);
        service.onDestroy();
        for (String name : new String[] {"captureThread", "handThread", "occrThread", "playThread"}) {
            java.lang.reflect.Field f = Y4_Bh_r5_Service.class.getDeclaredField(name);
            f.setAccessible(true);
            Thread thread = (Thread) f.get(service);
            thread.join(2000);
            assertFalse(name, thread.isAlive());
        }
    }

    /** The queues that have been handed a crop, noted even when a worker takes it at once. */
    private static final Set<String> crops = ConcurrentHashMap.newKeySet();

    private static void watchQueues() throws Exception {
        for (java.lang.reflect.Field f : BitmapQueues.class.getFields()) {
            if (!BlockingQueue.class.isAssignableFrom(f.getType())) continue;
            String name = f.getName();
            f.set(null, new ArrayBlockingQueue<Bitmap>(5) {
                @Override public boolean offer(Bitmap b) { crops.add(name); return super.offer(b); }
                @Override public void put(Bitmap b) throws InterruptedException { crops.add(name); super.put(b); }
            });
        }
    }

    private static boolean crop(String queue) throws InterruptedException {
        for (int i = 0; i < 500 && !crops.contains(queue); i++) Thread.sleep(10);
        return crops.contains(queue);
    }

    /** One wrapper per deck count (1, 2, 3, 4, 6) starts on its game's base with its title. */
    @Test
    public void eachDeckCountsWrapperStartsOnItsBase() throws Exception {
        granted();
        Object[][] games = {
                {"斗地主1副牌3人", Y_Ddz_r3_Service.class, "斗地主3人17张"},
                {"斗地主2副牌4人", Y2_Ddz_r4_Service.class, "斗地主4人25张"},
                {"打三片3副牌4人", Y3_Dsp_r4_Service.class, "打三片4人40张"},
                {"保皇4副牌5人", Y4_Bh_r5_Service.class, "威海保皇5人33张"},
                {"够级6副牌6人", Y6_Gj_r6_Service.class, "够级-6副牌-6人51张"},
        };
        for (Object[] g : games) {
            BaseShotService service = (BaseShotService) start("通用玩法", (String) g[0]);
            assertEquals(g[1], service.getClass().getSuperclass());
            assertEquals("通用", service.roomTitle);
            assertEquals(g[2], service.roomSubtitle);
        }
        // the stored game name's hand size picks the 保皇 room
        RuntimeEnvironment.getApplication().getSharedPreferences("running", 0).edit()
                .putString("currentGameName", "保皇4副牌5人43张").commit();
        assertEquals("青岛保皇5人43张", ((BaseShotService) start("通用玩法", "保皇4副牌5人")).roomSubtitle);
    }

    /** The screen grant and the detector model "md1" in place, as after the start screens. */
    static MyApp granted() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        new ImageCvLoader(app);
        app.setProjectionGrant((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE),
                Activity.RESULT_OK, CaptureTest.ScreenDevice.grant());
        try (FileOutputStream model = new FileOutputStream(new File(StoragePaths.getFilesRoot(app), "md1.tflite"))) {
            model.write(new BigInteger(MODEL, 16).toByteArray());
        }
        return app;
    }

    private static void assertSent(Context app, String typ, String cards, String player) {
        List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("action_porkcard_value", last.getAction());
        assertEquals(typ, last.getStringExtra("typ"));
        assertEquals(cards, last.getStringExtra("uac"));
        assertEquals(player, last.getStringExtra("player"));
    }
}
