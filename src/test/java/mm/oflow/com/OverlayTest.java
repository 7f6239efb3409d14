package mm.oflow.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.card.launch.CardViewRouter;
import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;
import mm.oflow.com.eflow.use.p1.Jpshow_p1Service;
import mm.oflow.com.eflow.use.p2.Jpshow_p2Service;
import mm.oflow.com.eflow.use.p2.lai.Jpshowlai_p2Service;
import mm.oflow.com.vshu.CardViewLauncher;
import mm.oflow.com.vshu.vuse.player.Jvpshow_p1Service;
import mm.oflow.com.ycust.use.NotifyLauncher;
import mm.oflow.com.ycust.use.hors.dispatch.Ytshow_p1Service;
import mm.oflow.com.ycust.use.hvsp1.p1.Yvshow_p1Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Overlay windows: a counter service started as the game list starts it, fed as the capture side feeds it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

    private Application app;
    private Jpshow_p1Service service;
    private Intent launch;

    @Before
    public void startOverlayAsTheGameListDoes() {
        app = RuntimeEnvironment.getApplication();
        CardViewRouter.route(app, "微乐", "斗地主3人");
        launch = shadowOf(app).getNextStartedService();
        assertEquals(Jpshow_p1Service.class.getName(), launch.getComponent().getClassName());
        service = Robolectric.buildService(Jpshow_p1Service.class, launch).create().startCommand(0, 1).get();
        idle();
    }

    @After
    public void stopOverlays() {
        ServiceController.stopAll(app);
        idle();
    }

    @Test
    public void handAndSeatPlayShowInCounterAndSeatRecord() throws Exception {
        View counter = window(service, R.id.totel_numshow);
        Map<String, Integer> start = VariantScoreRouter.route(launch.getStringExtra("porks"), launch.getStringExtra("gametype"));
        assertEquals(String.valueOf(start.get("csum")), text(counter, R.id.totel_numshow));

        ServiceController.sendPorkcardValue2(app, "33D", "sp");
        idle();
        ServiceController.sendPorkcardValue(app, "44", "left");
        idle();

        assertEquals(String.valueOf(start.get("csum") - 5), text(counter, R.id.totel_numshow));
        assertEquals(numDrawable(start.get("3") - 2), drawableOf(counter, R.id.img_3));
        assertEquals(numDrawable(start.get("4") - 2), drawableOf(counter, R.id.img_4));
        View record = window(service, R.id.txt_out_left);
        assertEquals("44", text(record, R.id.txt_out_left));
        assertEquals("2", text(record, R.id.tnum1));
        screenshot(counter, "overlay-counter.png");
    }

    @Test
    public void resetBroadcastClearsCountsAndSeatTexts() {
        ServiceController.sendPorkcardValue2(app, "33D", "sp");
        ServiceController.sendPorkcardValue(app, "44", "left");
        idle();
        ServiceController.resetCardValue(app);
        idle();

        View counter = window(service, R.id.totel_numshow);
        Map<String, Integer> start = VariantScoreRouter.route(launch.getStringExtra("porks"), launch.getStringExtra("gametype"));
        assertEquals(String.valueOf(start.get("csum")), text(counter, R.id.totel_numshow));
        assertEquals(numDrawable(start.get("3")), drawableOf(counter, R.id.img_3));
        View record = window(service, R.id.txt_out_left);
        assertEquals("", text(record, R.id.txt_out_left));
        assertEquals("0", text(record, R.id.tnum1));
    }

    @Test
    public void broadcastSeenInAnotherPackageIsIgnored() {
        Context other = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.other.app";
            }
        };
        Intent hand = new Intent("action_porkcard_value").putExtra("typ", "1").putExtra("uac", "33D").putExtra("player", "sp");
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction("action_porkcard_value")) {
                BroadcastReceiver receiver = w.getBroadcastReceiver();
                receiver.onReceive(other, hand);
            }
        }
        idle();

        View counter = window(service, R.id.totel_numshow);
        Map<String, Integer> start = VariantScoreRouter.route(launch.getStringExtra("porks"), launch.getStringExtra("gametype"));
        assertEquals(String.valueOf(start.get("csum")), text(counter, R.id.totel_numshow));
    }

    /**
     * The system restarts a killed counter with no intent: the counter runs again on the settings the start
     * stored, the upright counter rebuilds from the saved game, and the landscape custom window comes back in
     * the foreground.
     */
    @Test
    public void countersRestartedWithoutIntentComeBack() {
        stop(service);
        Jpshow_p1Service restarted = Robolectric.buildService(Jpshow_p1Service.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        idle();
        Map<String, Integer> start = VariantScoreRouter.route(launch.getStringExtra("porks"), launch.getStringExtra("gametype"));
        assertEquals(String.valueOf(start.get("csum")), text(window(restarted, R.id.totel_numshow), R.id.totel_numshow));

        CardViewLauncher.launch(app, "微乐", "斗地主3人");
        assertEquals(Jvpshow_p1Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Service upright = Robolectric.buildService(Jvpshow_p1Service.class).create().get();
        upright.onStartCommand(null, 0, 1);
        idle();
        assertNotNull(window(upright, R.id.bt_ru_sta_1));

        Ytshow_p1Service custom = Robolectric.buildService(Ytshow_p1Service.class).create().get();
        custom.onStartCommand(null, 0, 1);
        assertNotNull(shadowOf(custom).getLastForegroundNotification());
    }

    /** The upright counter takes the own hand as the player's own play; its card panel shows what is left. */
    @Test
    public void uprightCounterTakesTheOwnHand() {
        stop(service);
        CardViewLauncher.launch(app, "微乐", "斗地主3人");
        Service upright = startNext(Jvpshow_p1Service.class);
        ServiceController.sendPorkcardValue2(app, "33D", "sp");
        ServiceController.hideVertical(app);
        idle();
        Map<String, Integer> start = VariantScoreRouter.route(launch.getStringExtra("porks"), launch.getStringExtra("gametype"));
        assertEquals(String.valueOf(start.get("csum") - 3), text(window(upright, R.id.totel_numshow), R.id.totel_numshow));
    }

    /** The counter window, and the logo that tapping the total leaves, each show their panel once. */
    @Test
    public void counterAndLogoShowTheirPanelOnce() {
        View counter = window(service, R.id.totel_numshow);
        assertEquals(1, copies(counter, R.id.totel_numshow));
        counter.findViewById(R.id.totel_numshow).performClick();
        idle();
        assertEquals(1, copies(window(service, R.id.bt_logo), R.id.bt_logo));
    }

    @Test
    public void stopBroadcastClosesEveryWindow() {
        assertTrue(windows(service).size() > 0);
        ServiceController.stopAll(app);
        idle();
        assertEquals(new ArrayList<View>(), windows(service));
    }

    /**
     * Tapping the total leaves only the logo; tapping the logo brings the counter back, with one deck and with two.
     * The wild-card counter goes to the logo when the phone turns upright, and comes back the same way.
     */
    @Test
    public void logoBringsTheCounterBack() {
        Runnable tapTotal = () -> window(service, R.id.totel_numshow).findViewById(R.id.totel_numshow).performClick();
        logoRoundTrip(tapTotal);
        stop(service);
        CardViewRouter.route(app, "微乐", "掼蛋4人");
        Service p2 = startNext(Jpshow_p2Service.class);
        logoRoundTrip(tapTotal);
        stop(p2);
        CardViewRouter.route(app, "微乐", "赖子斗地主3人");
        Jpshowlai_p2Service lai = startNext(Jpshowlai_p2Service.class);
        Configuration upright = new Configuration(app.getResources().getConfiguration());
        upright.orientation = Configuration.ORIENTATION_PORTRAIT;
        logoRoundTrip(() -> lai.onConfigurationChanged(upright));
    }

    /** Builds the service the program started last, which must be of the given type. */
    private <T extends Service> T startNext(Class<T> type) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T counter = Robolectric.buildService(type, started).create().startCommand(0, 1).get();
        idle();
        return counter;
    }

    /** Stops the counters as the program does; the stopped service is destroyed, as the system does. */
    private void stop(Service running) {
        ServiceController.stopAll(app);
        running.onDestroy();
        idle();
    }

    private void logoRoundTrip(Runnable minimise) {
        View counter = window(service, R.id.totel_numshow);
        minimise.run();
        idle();
        View logo = window(service, R.id.bt_logo);
        assertFalse(windows(service).contains(counter));
        logo.findViewById(R.id.bt_logo).performClick();
        idle();
        assertTrue(windows(service).contains(counter));
        assertFalse(windows(service).contains(logo));
    }

    /**
     * The custom overlays as the custom game starts them: upright, only the start button shows; upright and
     * landscape, a hand puts the lamp at 2 and a reset broadcast at 5.
     */
    @Test
    public void resetBroadcastSetsTheCustomLampsToFive() {
        Service upright = startCustom("竖屏", Yvshow_p1Service.class);
        View lamp = window(service, R.id.bt_gsta);
        assertEquals(View.GONE, lamp.findViewById(R.id.bt_ru_sta_2).getVisibility());
        handThenReset(lamp, R.id.bt_gsta);
        stop(upright);
        startCustom("横屏", Ytshow_p1Service.class);
        handThenReset(window(service, R.id.bt_losta), R.id.bt_losta);
    }

    private Service startCustom(String orientation, Class<? extends Service> type) {
        NotifyLauncher.launch(app, "c1", orientation + "-自定义-1副牌-3人17张-底牌无-明牌否", "17张", "1副牌", "3人", orientation,
                0, Collections.singletonMap("p_all", 54), 0);
        return startNext(type);
    }

    private void handThenReset(View lamp, int lampId) {
        ServiceController.sendPorkcardValue2(app, "33D", "sp");
        idle();
        assertEquals(R.drawable.play_sta_2, drawableOf(lamp, lampId));
        ServiceController.resetCardValue(app);
        idle();
        assertEquals(R.drawable.play_sta_5, drawableOf(lamp, lampId));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> windows(Context service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The overlay window holding the given view. */
    public static View window(Context service, int id) {
        for (View v : windows(service)) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        throw new AssertionError("no overlay window shows view " + id);
    }

    private static int copies(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += copies(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return n;
    }

    private static String text(View window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private static int drawableOf(View window, int id) {
        ImageView image = window.findViewById(id);
        assertNotNull(image.getDrawable());
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int numDrawable(int n) throws AssertionError {
        try {
            return R.drawable.class.getField("num_" + n).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void screenshot(View window, String name) throws Exception {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        window.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(window.getMeasuredWidth(), window.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target", name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
