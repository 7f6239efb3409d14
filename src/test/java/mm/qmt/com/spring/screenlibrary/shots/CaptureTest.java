package mm.qmt.com.spring.screenlibrary.shots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;

import com.spring.app.MyApp;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.oflow.com.common.GameApp;
import mm.qmt.com.spring.apage.uerr.ErrorActivity;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

/**
 * The screen is a device: ScreenDevice gives the grant the system's consent screen would give and
 * hands the picture shown to the app's ImageReader as the newest mirrored frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-port-xhdpi", shadows = CaptureTest.ScreenDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    /**
     * The screen: the newest image the mirrored display hands to the app's ImageReader is the
     * picture shown, in the reader's size, as RGBA rows with padding at the row ends. Handing it
     * over takes a real frame's time (15 ms): the capture loops use a frame only when the capture
     * took more than 10 ms past their sleep.
     */
    @Implements(ImageReader.class)
    public static class ScreenDevice extends ShadowImageReader {
        static Bitmap picture;
        @RealObject ImageReader reader;

        public static void show(Bitmap shown) {
            picture = shown;
        }

        @Implementation
        protected Image acquireLatestImage() {
            if (picture == null) return null;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new Frame(Bitmap.createScaledBitmap(picture, reader.getWidth(), reader.getHeight(), true));
        }

        /** The result data of an accepted screen-capture request. */
        public static Intent grant() {
            final Binder token = new Binder();
            IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                    IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                    (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        if (method.getName().equals("asBinder")) return token;
                        if (type == boolean.class) return true;
                        if (type == int.class) return args != null && args.length == 1 ? args[0] : 0;
                        return null;
                    });
            token.attachInterface(projection, "android.media.projection.IMediaProjection");
            Bundle extras = new Bundle();
            extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
            return new Intent().putExtras(extras);
        }
    }

    /** One RGBA_8888 image; each row ends with 4 pixels of padding. */
    static class Frame extends Image {
        final int width, height, rowStride;
        final ByteBuffer buffer;

        Frame(Bitmap shown) {
            width = shown.getWidth();
            height = shown.getHeight();
            rowStride = (width + 4) * 4;
            buffer = ByteBuffer.allocate(rowStride * height);
            ByteBuffer rows = ByteBuffer.allocate(width * height * 4);
            shown.copyPixelsToBuffer(rows);
            for (int y = 0; y < height; y++) {
                buffer.position(y * rowStride);
                buffer.put(rows.array(), y * width * 4, width * 4);
            }
            buffer.rewind();
        }

        @Override public int getFormat() { return PixelFormat.RGBA_8888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public void close() { }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{new Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return buffer; }
            }};
        }
    }

    private MyApp app;

    @Before
    public void setUp() {
        ScreenDevice.picture = null;
        new BitmapQueues().clearAll();
        app = (MyApp) RuntimeEnvironment.getApplication();
        app.setProjectionGrant((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE),
                Activity.RESULT_OK, ScreenDevice.grant());
    }

    /** The counter's start, with the expiry the server gave for bought time. */
    private static Intent paidUntil(String gdate) {
        return new Intent().putExtra("exec", "斗地主").putExtra("platVal", "通用").putExtra("gdate", gdate);
    }

    private BaseShotService start(Intent intent) {
        return Robolectric.buildService(BaseShotService.class, intent).create().startCommand(0, 1).get();
    }

    /** A 1280x720 table: green cloth with one white card at (600,500)-(680,620). */
    private static Bitmap table() {
        Bitmap picture = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(20, 110, 60));
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(600, 500, 680, 620, white);
        return picture;
    }

    @Test
    public void fedPictureIsCapturedAtTheServiceHeightAndSetsTheScale() {
        BaseShotService service = start(paidUntil("2099-01-01 00:00:00"));
        ScreenDevice.show(table());

        Bitmap frame = service.captureBitmap(540);

        assertNotNull(frame);
        assertEquals(540, frame.getHeight());
        assertEquals(960, frame.getWidth());
        assertEquals(0.75f, MyApp.scale, 1e-4);
        assertEquals(0.75f, MyApp.widthScale, 1e-4);
        assertEquals(1280 / 720f, MyApp.whRatio, 1e-3);
        // the card lands where the scale puts it: 640*0.75, 560*0.75
        assertEquals(Color.WHITE, frame.getPixel(480, 420) | 0xFF000000);
        assertEquals(Color.rgb(20, 110, 60), frame.getPixel(100, 100) | 0xFF000000);
    }

    @Test
    public void roundCallbacksMoveTheStateAndClearTheQueues() {
        BaseShotService service = start(paidUntil("2099-01-01 00:00:00"));
        Bitmap crop = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        BitmapQueues.queueA.offer(crop);
        BitmapQueues.queueE.offer(crop);
        BitmapQueues.queueJ.offer(crop);

        service.onHandDealt("33445566778899AAB", 17);
        // time is left, so the expiry check lets the round run
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(service.setupCapture());
        assertFalse(service.setupCaptureAlt());
        assertTrue(BitmapQueues.queueE.isEmpty());
        assertTrue(BitmapQueues.queueJ.isEmpty());
        assertEquals(1, BitmapQueues.queueA.size());

        service.onBottomCardTaken("", 0);
        assertTrue(service.setupCaptureAlt());
        assertTrue(BitmapQueues.queueA.isEmpty());

        // manual reset from the overlay button ends the round
        BitmapQueues.queueJ.offer(crop);
        GameApp.cardResetFlag = 1;
        service.onScreenTouched();
        assertFalse(service.setupCapture());
        assertFalse(service.setupCaptureAlt());
        assertTrue(BitmapQueues.queueJ.isEmpty());
        assertEquals(2, GameApp.cardResetFlag);
    }

    @Test
    public void anExpiredTimeStopsTheServicesAndOpensTheErrorScreen() {
        BaseShotService service = start(paidUntil("2020-01-01 00:00:00"));
        assertEquals("2020-01-01 00:00:00", MyApp.expireTime);

        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(landscape);

        List<String> stopped = new ArrayList<String>();
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            if (i.getComponent() != null) stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(BaseShotService.class.getName()));
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
    }
}
