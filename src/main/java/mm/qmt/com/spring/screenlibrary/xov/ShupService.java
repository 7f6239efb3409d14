package mm.qmt.com.spring.screenlibrary.xov;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundServiceStarter;
import mm.qmt.com.spring.screenlibrary.shots.a.ProjectionRegistrar;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Runs only as a started service. Binding throws, and the capture state lives in the fields below.
 */
public class ShupService extends Service {

    //录屏---------------------

    protected BitmapCropper shot_bm = new BitmapCropper();
    protected boolean landFlag = false;//是否横屏

    protected boolean bm_flag = false;//图片是否有效
    protected boolean bm_flag_log = true;

    protected boolean ma_bm = false;

    /*---------------------------------------------主要参数必须数据----------------------------------------------*/
    public static MediaProjectionManager mediaProjectionManager = null;
    /**
     * These are static, so the last projection grant is shared by every instance of this service
     * and its subclasses.
     */
    public static Intent mResultIntent = null;
    public static int mResultCode = 0;
    private MediaProjection mediaProjection = null;
    private VirtualDisplay virtualDisplay = null;
    private WindowManager windowManager = null;
    private ImageReader imageReader = null;     //用于获取桌面画面
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int screenDpi = 0;
    /*--------------------------------------------------------------------*/
    public static boolean projectionReady = false;

    //录屏----------------------


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String sss="";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.e("屏幕旋转1","横");
            sss="屏幕旋转=横屏";
            landFlag = true;//是否横屏
        }
        else {
            Log.e("屏幕旋转1", "竖");
            sss="屏幕旋转=竖屏";
            landFlag = false;//是否横屏
        }

        // Subclasses call this first, so landFlag is already updated when their own orientation
        // checks run.
        FileLogger.writeInfoLog(sss);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // In subclasses this runs before startProjection. Android 10 and later only allow media
        // projection from a foreground service.
        ForegroundServiceStarter.startForegroundCompat(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("立屏-66","关闭");

        try{
              // The virtual display is released before the projection stops and the reader closes,
              // so nothing keeps drawing into a closed surface.
              releaseVirtualDisplay();
             releaseProjection();
            ShotServiceStopper.stopWithReason(this, "THB-FW is no normal closed");
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                // STOP_FOREGROUND_REMOVE exists only from API 24. Older devices use the boolean
                // form.
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            }
            else{
                stopForeground(true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开启录屏（宽高互换）
     *
     */
    private void createScreen() {
        // Format 0x1 is RGBA_8888, four bytes per pixel. This matches the ARGB_8888 bitmap that
        // imageToBitmap fills. Two buffers let acquireLatestImage drop an older frame.
        imageReader = ImageReader.newInstance(screenHeight, screenWidth, 0x1, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen", screenHeight, screenWidth, screenDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    private void createScreen_1() {
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, 0x1, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen", screenWidth, screenHeight, screenDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }


    /**
     * 释放录屏资源
     */
    private void releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    /**
     * 释放录屏载体
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void releaseProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /**
     * 获取屏幕画面
     */
    protected Bitmap getBitmap(int scale_size, final int angle) {

        Image image = null;
        Bitmap bitmap = null;
        try {
            if (imageReader != null) {
                long starttime = System.currentTimeMillis();
                // Returns null when no new frame has arrived since the last call. The caller then
                // gets null and bm_flag turns false.
                image = imageReader.acquireLatestImage();                    //获取生成的图片
                if (image != null) {
                    bitmap = imageToBitmap(image, image.getWidth(), image.getHeight(), scale_size, angle);
                }
            }
            //计算系数（宽度比例）

            if (bitmap != null) {
                // Ratios are set from the first valid frame, and again whenever MyApp.widthScale has
                // been cleared to 0.
                if (!ma_bm || MyApp.widthScale == 0) {
                    //设置比例
                    setScreenRatio(bitmap);
                    ma_bm = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("img_except="+e);
        } finally {
            // The pixels are already copied into the bitmap. An unclosed image holds one of the
            // reader's two buffers.
            if (image != null) {
                image.close();
            }
        }
        //图片状态
        if (bitmap != null) {
            bm_flag = true;

        } else {
            bm_flag = false;

        }
        getBitmap_2();
        return bitmap;
    }

    private void getBitmap_2() {//图片状态变化时记录日志
        try {
            // Logs only transitions. Because bm_flag_log starts true, a first good frame logs
            // nothing and a first failure logs img_fail.
            if (bm_flag_log != bm_flag) {
                if (bm_flag) {
                    //状态=彩屏
                    FileLogger.writeInfoLog("img_ok");
                } else {
                    //状态=黑屏
                    FileLogger.writeInfoLog("img_fail");
                }
                bm_flag_log = bm_flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将图片转化为Bitmap模式
     */
    protected Bitmap imageToBitmap(Image image, int imageWidth, int imageHeight, int screenHeight, int angle) {
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();

        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows may be wider than the image. With rowStride 4352, pixelStride 4 and width 1080, the
        // padding is 32 bytes, the bitmap is built 1088 wide, and then it is cropped back to 1080.
        int rowPadding = rowStride - pixelStride * imageWidth;

        Bitmap newBm = Bitmap.createBitmap(imageWidth + rowPadding / pixelStride, imageHeight, Bitmap.Config.ARGB_8888);
        newBm.copyPixelsFromBuffer(buffer);
        
        //newBm决定了bm格式
        Bitmap bm1 = Bitmap.createBitmap(newBm, 0, 0, imageWidth, imageHeight);//得到彩色的
        if (bm1 != null) {
            //转向
            bm1 = BitmapRotator.rotateBitmap(bm1, angle);
            //按高度缩放
            if (screenHeight > 0 && screenHeight!=bm1.getHeight()) {
                bm1 = shot_bm.scaleByHeight(bm1, screenHeight);
            }
        }
        return bm1;
    }

    //开始初始化录屏
    protected void startProjection(int angle) {
        try {
            acquireScreenInfo(getApplicationContext());
            //-------开始录屏
            Thread.sleep(50);
            // Any failure, including the cast inside initProjection, is caught here and leaves the
            // service without a capture.
            initProjection(angle, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //开始录屏-----------------------------------------------开始---------------------------------------------
    private void initProjection(int angle, Context context) {
        // Only works when the application object is MyApp.
        MyApp app = (MyApp) context;

        //录屏是否初始化
        mediaProjectionManager = app.getProjectionManager();
        if (mediaProjectionManager != null) {

            mResultIntent = app.getResultIntent();
            mResultCode = app.getResultCode();
            // Uses the grant stored on MyApp. Without one, no display or reader is created and
            // getBitmap returns null.
            mediaProjection = mediaProjectionManager.getMediaProjection(mResultCode, mResultIntent);
            ProjectionRegistrar.registerStopCallback(mediaProjection, null, context);

            if (mediaProjection != null) {
                //创建VirtualDisplay，用于采集屏幕数据
                if (angle == 1) {
                    DebugLog.logTest("createScreen");
                    createScreen();
                } else {
                    createScreen_1();
                }

            }

        }
    }

    /**
     * 获取屏幕分辨率
     */
    private void acquireScreenInfo(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);

        int w1 = metrics.widthPixels;
        int h1 = metrics.heightPixels;
        int dpi1 = metrics.densityDpi;

        //----------------------------
        DisplayMetrics metrics_2 = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics_2);

        int w2 = metrics_2.widthPixels;
        int h2 = metrics_2.heightPixels;
        int dpi2 = metrics_2.densityDpi;

        // Capture size comes from the application context's display. The service's own reading is
        // only logged for comparison.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        String sst = "pw=" + screenWidth + ",ph=" + screenHeight + ",pdpi=" + screenDpi;
        String sst2 = "pw1=" + w1 + ",ph1=" + h1 + ",dpi1=" + dpi1;
        String sst3 = "pw2=" + w2 + ",ph2=" + h2 + ",dpi2=" + dpi2;
        Log.e("scre", "" + sst);

        FileLogger.writeInfoLog(sst+"\n"+sst2+"\n"+sst3);
    }

    //录屏---------------------------------------初始化-------------------------------------------

    /**
     * 配置MyApp全局变量，当前屏幕参数
     *
     * @param bm
     */
    public void setScreenRatio(Bitmap bm) {
        int w = bm.getWidth();
        int h = bm.getHeight();
        float gh;//长边
        float n;//短边

        if (w > h) {//判断横竖屏
            gh = w;
            n = h;
        } else {
            gh = h;
            n = w;
        }

        //横宽比例
        MyApp.whRatio = gh / n;
        // For a 1920x1080 frame, scaleWH=1.78, scaleW=1.5, scaleL=1.5 and
        // left_mw=1920/(1.5*1280)=1.0. For 2400x1080, left_mw is 1.25.
        MyApp.widthScale = w / 1280.0f;//算出宽度比例
        MyApp.scale = h / 720.0f;//高度比例
        MyApp.acLeft = w / (MyApp.scale * 1280);//左单隔栏比例
        String st1 = "App.scale=" + MyApp.scale + ",w=" + MyApp.widthScale + ",wh=" + MyApp.whRatio;
        String st2 = "\nApp.size=w=" + w + ",h=" + h + ",acleft=" + MyApp.acLeft;
        FileLogger.writeInfoLog(st1+st2);
        DebugLog.logTest(st1);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification note = ForegroundNotification.buildNotification(this);
        // Posts the same notification id on every start command, so repeated starts update one
        // notification.
        startForeground(1000, note);

        return super.onStartCommand(intent, flags, startId);
    }

}
