/*
 * Captures the screen through MediaProjection from within a foreground service. startProjection
 * builds an ImageReader and a mirroring VirtualDisplay, captureBitmap takes the latest frame, and
 * imageToBitmap strips row padding from the frame, rotates it and rescales it. readScreenMetrics
 * must run before startProjection, because the reader and the display take their size and density
 * from its fields. The first good frame sets app-wide scale factors in MyApp, and onDestroy tears
 * everything down in the order display, reader, projection.
 */
package mm.qmt.com.spring.screenlibrary.shots.shu;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundNotification;
import mm.qmt.com.spring.screenlibrary.shots.a.ProjectionRegistrar;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.storage.StoragePermission;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;

public class ShotUtilService extends Service {
    protected boolean landscape = false;
    protected BitmapCropper cropper = new BitmapCropper();
    /**
     * imageOk holds the outcome of the last capture and lastImageOk the outcome last logged.
     * Because lastImageOk starts true, a first success is not logged but a first failure is.
     */
    protected boolean imageOk = false;
    protected boolean lastImageOk = true;
    /**
     * Keeps computeScale from running on every frame, unless MyApp.widthScale goes back to 0.
     */
    protected boolean scaleSet = false;
    //0--普通
    //1--曲面屏
    protected int orientationMode = 0;
    /**
     * Cached on first use in mode 1. A value of 0 means the height has not been computed.
     */
    protected int cropHeight = 0;
    protected MediaProjection mediaProjection = null;
    /**
     * These are static, so the consent result and the manager are shared by all service instances.
     */
    public static int resultCode;
    public static Intent projectionData;
    public static MediaProjectionManager projectionManager;

    protected VirtualDisplay virtualDisplay = null;
    protected WindowManager windowManager = null;

    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected ImageReader imageReader = null;
    protected int screenDensity = 0;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The mode is read once per service creation, so a changed setting applies only after the
        // service is recreated.
        orientationMode = UpdatePrefs.getOpenTopBlack(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = ForegroundNotification.buildNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            startForeground(1000, notification);
        else
            startForeground(1000, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        // The display is released first so that it stops rendering into the reader's surface
        // before that surface is closed. Stopping the projection last also fires the stop
        // callback's log entry.
        releaseDisplay();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        stopProjection();
        super.onDestroy();
        Log.e("悬浮窗-2", "已关闭！");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void releaseDisplay() {
        if (virtualDisplay == null) return;
        virtualDisplay.release();
        virtualDisplay = null;
    }

    /**
     * Returns null when there is no reader, no new frame or no storage permission, or when any
     * step throws. Every call updates imageOk.
     */
    protected Bitmap captureBitmap(int toHeight) {
        Bitmap tmpBitmap = null;
        try {
            if (imageReader != null) {
                long time1 = System.currentTimeMillis();
                // acquireLatestImage drops older frames. The image is closed on both branches
                // because the reader hands out at most two images at once.
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    boolean hasPermission = StoragePermission.checkStoragePermission(this);
                    if (hasPermission) {
                        tmpBitmap = imageToBitmap(image, image.getWidth(), image.getHeight(), toHeight);
                        image.close();
                    } else {
                        image.close();
                    }
                }
            }
            if (tmpBitmap != null
                    && (!scaleSet || MyApp.widthScale == 0)) {
                computeScale(tmpBitmap);
                scaleSet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tmpBitmap != null) {
            imageOk = true;
        } else {
            imageOk = false;
        }
        reportImageState();
        return tmpBitmap;
    }


    protected Bitmap imageToBitmap(Image image, int width, int height, int toHeight) {
        Bitmap bitmap = null;
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        // 每个像素的间距
        int pixelStride = planes[0].getPixelStride();
        // 行末的填充字节数(rowPadding是pixelStride的整数倍)
        int rowPadding = planes[0].getRowStride() - pixelStride * width;
        // Rows can be longer than width pixels, so the buffer is first copied into a wider bitmap
        // and then cut back. For example, width 1080, pixelStride 4 and rowStride 4352 give a
        // rowPadding of 32 bytes, a bitmap 1088 pixels wide, and then a 1080-pixel crop.
        bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        if (tmpBitmap != null) {
            tmpBitmap = BitmapRotator.rotate90(tmpBitmap);
            // Scaling is skipped when toHeight is not positive or already equals the height. Mode
            // 1 trims bands with the cached crop height, and any other mode only rescales.
            if (toHeight > 0 && toHeight != tmpBitmap.getHeight()) {
                if (orientationMode == 1) {
                    if (cropHeight == 0) cropHeight = computeCropHeight(toHeight);
                    tmpBitmap = cropper.scaleAndCrop(tmpBitmap, toHeight, cropHeight);
                } else {
                    tmpBitmap = cropper.scaleByHeight(tmpBitmap, toHeight);
                }
            }
        }
        return tmpBitmap;

    }


    /**
     * The context is cast, so it must be the MyApp application object. reqCode 1 selects the
     * landscape-sized reader and any other value selects the portrait one. If there is no manager
     * or no projection, imageReader stays null and captureBitmap returns null.
     */
    protected void startProjection(int reqCode, Context context) {

        MyApp app = ((MyApp) context);
        projectionManager = app.getProjectionManager();


        if (null != projectionManager) {
            projectionData = app.getResultIntent();
            resultCode = app.getResultCode();
            mediaProjection = projectionManager.getMediaProjection(resultCode, projectionData);
            if (mediaProjection != null) {
                ProjectionRegistrar.registerStopCallback(mediaProjection, null, context);
                if (reqCode == 1) {
                    DebugLog.logTest("createScreen");
                    createScreenReader();
                } else {
                    createScreenReaderPortrait();
                }
            }
        }
    }

    protected void readScreenMetrics(Context context) {
        DisplayMetrics mm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(mm);

        screenWidth = mm.widthPixels;
        screenHeight = mm.heightPixels;
        screenDensity = mm.densityDpi;
        String showTxt = "pw=" + screenWidth + "," + "ph=" + screenHeight;
        Log.e("scre", showTxt + "");
        FileLogger.writeInfoLog(showTxt);
    }

    /**
     * Scales are measured against a 1280x720 reference. A 2400x1080 bitmap gives whRatio of about
     * 2.22, widthScale 1.875, scale 1.5 and acLeft 2400 / (1.5 * 1280) = 1.25.
     */
    public void computeScale(Bitmap bitmap) {
        int realW = bitmap.getWidth();
        int realH = bitmap.getHeight();
        float longSide;
        float shortSide;
        if (realW > realH) {
            longSide = realW;
            shortSide = realH;
        } else {
            longSide = realH;
            shortSide = realW;
        }
        MyApp.whRatio = longSide / shortSide;
        MyApp.widthScale = (float) realW / 1280;
        MyApp.scale = (float) realH / 720;
        float auto_center_off = realW / (MyApp.scale * 1280);
        MyApp.acLeft = auto_center_off;
        String scaleInfo = "App.scale=" + MyApp.scale + ",w=" + MyApp.widthScale + ",wh=" + MyApp.whRatio;
        String sizeInfo = "\nApp.size=w=" + realW + ",h=" + realH + ",acleft=" + MyApp.acLeft;
        FileLogger.writeInfoLog(scaleInfo + sizeInfo);
        DebugLog.logTest(scaleInfo);
    }

    /**
     * ph is the shorter screen side. When the output is smaller than the screen, the band is
     * shrunk by slc: with ph 1080 and toHeight 720, slc is 1.5, qu_h is 22 and qm_h is 14. A
     * result of 0 is not cached, and scaleAndCrop then derives the band itself.
     */
    protected int computeCropHeight(int toHeight) {
        if (orientationMode == 1) {
            int ph = screenHeight;
            if (ph > screenWidth) ph = screenWidth;
            double sl_ch = ph;
            double slc = sl_ch / toHeight;
            int qu_h = cropper.getTopOffset(ph);
            int qm_h = toHeight < ph ? (int) (qu_h / slc) : qu_h;
            String lmsg = "h1=" + ph + "h2=" + toHeight + ",qu_h=" + qu_h + ",qm_h=" + qm_h + ",slc=" + slc;
            FileLogger.writeInfoLog("曲面屏2 -" + lmsg);
            return qm_h;
        }
        return 0;
    }

    protected void createScreenReader() {
        // Swapping the sides turns portrait metrics into a landscape-sized buffer. AUTO_MIRROR
        // makes the virtual display show the default display's content.
        int borderWidth = screenHeight;
        int borderHeight = screenWidth;
        imageReader = ImageReader
                .newInstance(borderWidth, borderHeight,
                        PixelFormat.RGBA_8888, 2);


        virtualDisplay = mediaProjection.createVirtualDisplay("screen",
                borderWidth, borderHeight,
                screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);


    }

    protected void createScreenReaderPortrait() {
        int borderWidth = screenWidth;
        int borderHeight = screenHeight;
        imageReader = ImageReader
                .newInstance(borderWidth, borderHeight,
                        PixelFormat.RGBA_8888, 2);


        virtualDisplay = mediaProjection.createVirtualDisplay("screen",
                borderWidth, borderHeight,
                screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);


    }

    /**
     * Logs only a change between success and failure, so a run of failures writes a single entry.
     */
    protected void reportImageState() {
        if (lastImageOk != imageOk) {
            FileLogger.writeInfoLog(imageOk ? "img_ok" : "img_fail");
            lastImageOk = imageOk;
        }
    }
}
