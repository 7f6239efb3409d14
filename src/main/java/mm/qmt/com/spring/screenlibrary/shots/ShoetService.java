/*
 * Captures the screen through MediaProjection. onCreate enters the foreground, then
 * initScreenCapture reads real display metrics and builds an ImageReader and mirrored
 * VirtualDisplay from the projection result held by MyApp. captureBitmap takes the newest frame,
 * converts it in imageToBitmap, optionally scales or crops it to a target height, and on the first
 * good frame stores scale factors in MyApp statics. onConfigurationChanged maintains the landscape
 * flag for subclasses, and onDestroy releases the display, projection and reader.
 */
package mm.qmt.com.spring.screenlibrary.shots;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundNotification;
import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundServiceStarter;
import mm.qmt.com.spring.screenlibrary.shots.a.ProjectionRegistrar;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class ShoetService extends Service {

    /**
     * Static so the projection result fetched in startProjection is visible outside this instance.
     */
    public static int resultCode;
    public static Intent projectionData;
    public static MediaProjectionManager projectionManager;
    public static boolean projectionReady =false;

    /**
     * Written only by onConfigurationChanged; subclasses read it to react to rotation.
     */
    protected boolean landscape=false;
    protected BitmapCropper imageProcessor =new BitmapCropper() ;
    protected boolean imageOk =false;
    /**
     * Starts true, so a first failed capture is logged but a first success is not.
     */
    protected boolean lastImageOk = true;
    protected boolean scaleApplied=false;
    //曲面屏模式 0 1
    protected int openTopBlack=0;
    /**
     * Cached top offset for curved-screen cropping; 0 means not yet computed, so imageToBitmap
     * retries while the computed value is 0.
     */
    protected int quantHeight=0;



    private MediaProjection mediaProjection=null;
    private VirtualDisplay virtualDisplay=null;
    private WindowManager windowManager=null;
    private ImageReader imageReader =null;
    private int screenWidth =0;
    private int screenHeight =0;
    private int screenDpi =0;

    /**
     * Reads real metrics twice, from the given context and from the service itself; only the first
     * set is stored for capture, both are logged for comparison.
     */
    private void logDisplayMetrics(Context context) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);

        int pw1=metrics.widthPixels;
        int ph1=metrics.heightPixels;
        int dpi1 = metrics.densityDpi;

        DisplayMetrics metrics1 = new DisplayMetrics();
        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm1.getDefaultDisplay().getRealMetrics(metrics1);
        int pw2=metrics1.widthPixels;
        int ph2=metrics1.heightPixels;
        int dpi2 = metrics1.densityDpi;

        screenWidth =metrics.widthPixels;
        screenHeight =metrics.heightPixels;
        screenDpi =metrics.densityDpi;

        String s0="pw="+screenWidth+",ph="+screenHeight+",pdpi="+screenDpi;
        String s1 = "pw1="+pw1+",ph1="+ph1+",dpi1="+dpi1;
        String s2 = "pw2="+pw2+",ph2="+ph2+",dpi2="+dpi2;
        Log.e("scre",""+s0);
        FileLogger.writeInfoLog(s0+"\n"+s1+"\n"+s2);

    }

    /**
     * The context must be the MyApp application object because of the cast. If no manager or no
     * projection is obtained, no reader is created and captureBitmap keeps returning null.
     */
    private void startProjection(int mode,Context context) {
        MyApp myApp = ((MyApp) context);
        projectionManager = myApp.getProjectionManager();
        if (projectionManager != null) {

            projectionData = myApp.getResultIntent();
            resultCode = myApp.getResultCode();

            mediaProjection =
                    projectionManager.getMediaProjection(resultCode, projectionData);
            ProjectionRegistrar.registerStopCallback(mediaProjection,null, context);
            if (mediaProjection != null) {

                // Mode 1 builds the swapped-size capture; any other value uses the natural
                // orientation.
                switch (mode){
                    case 1:
                        DebugLog.logTest("createScreen");
                        setupCapture();
                        break;
                    default:
                        setupCaptureAlt();
                }


            }
        }
    }
    //宽高互换创建截屏
    private void setupCapture() {
        // Width and height are swapped, so portrait metrics of 1080x2400 give a reader 2400 wide
        // and 1080 tall, holding at most two images.
        imageReader=ImageReader.newInstance(screenHeight,screenWidth,1,2);



        virtualDisplay= mediaProjection.createVirtualDisplay("screen",screenHeight,screenWidth,screenDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                null,
                null);
    }

    private void setupCaptureAlt() {
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen", screenWidth,
                screenHeight, screenDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }



    /**
     * Logs only on a change between success and failure, not on every frame.
     */
    protected void reportImageStatus(){
        try {

            if (!(lastImageOk== imageOk)){
                String s= imageOk?"img_ok":"img_fail";
                FileLogger.writeInfoLog(s);
                lastImageOk = imageOk;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Stops the projection and closes the reader; the virtual display is released separately by
     * releaseVirtualDisplay, which onDestroy calls first.
     */
    @TargetApi(21)
    private void releaseProjection(){
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection=null ;
        }

        if (imageReader !=null) {
            imageReader.close();
            imageReader =null ;
        }
    }
    private void releaseVirtualDisplay(){
        if(virtualDisplay !=null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }
    /**
     * Errors are only printed, so onCreate continues without a capture setup.
     */
    protected void initScreenCapture(){
        try {


            logDisplayMetrics(getApplicationContext());
            Thread.sleep(50);



            startProjection(1,getApplicationContext());






        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * acquireLatestImage drops older frames. The image is closed in the finally block, also when
     * conversion throws, so the 2-slot reader keeps receiving new ones. Returns null when there is no reader, no new frame,
     * or an exception.
     */
    protected Bitmap captureBitmap(int targetHeight)
    {
        android.media.Image img=null;
        Bitmap bitmap=null;
        try {
        //获取当前屏幕下的图像
        if(imageReader !=null)
        {

            System.currentTimeMillis();
            img = imageReader.acquireLatestImage();

            if ((img!=null))
            {

                bitmap=imageToBitmap(img,img.getWidth(),img.getHeight(),targetHeight);

            }
            // Scale is recomputed on the first bitmap and again whenever other code sets
            // MyApp.widthScale back to 0.
            if ((bitmap!=null) && (!scaleApplied || MyApp.widthScale==0)){
                updateScale(bitmap);
                scaleApplied=true;
            }
        }
    } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("img_except="+e);
        } finally {
            if (img!=null) {
                img.close();
            }
        }


        // imageOk reflects only this call's result.
        if (bitmap!=null){
            imageOk=true;
        }else{
            imageOk=false;
        }
        reportImageStatus();



        return bitmap;

    }
    //image转bitmap
    protected Bitmap imageToBitmap(android.media.Image image, int width, int height,int targetHeight){
        android.media.Image.Plane[] planes=image.getPlanes();
        ByteBuffer byteBuffer=planes[0].getBuffer();
        int pixelStride=planes[0].getPixelStride();
        int rowStride=planes[0].getRowStride();
        int byteRowStride=rowStride-pixelStride*width;
        //Create bitmap
        Bitmap bmpSrc= Bitmap.createBitmap(width+byteRowStride/pixelStride,height, Bitmap.Config.ARGB_8888);
        bmpSrc.copyPixelsFromBuffer(byteBuffer);
        bmpSrc=Bitmap.createBitmap(bmpSrc,0,0,width,height);


        // A targetHeight of 0 or one equal to the frame height returns the frame unscaled.
        if (targetHeight>0 && targetHeight!=bmpSrc.getHeight()) {
            if (openTopBlack == 1) {
                if (quantHeight ==0 ) {
                    //只计算一次
                    quantHeight = computeQuantHeight(targetHeight);
                }
                bmpSrc = imageProcessor.scaleAndCrop(bmpSrc,targetHeight,quantHeight);
            }else{
                bmpSrc = imageProcessor.scaleByHeight(bmpSrc,targetHeight);
            }
        }

        return bmpSrc;
    }
    /**
     * Uses the shorter screen side: with 1080 and targetHeight 720, slc is 1.5 and a top offset of
     * 60 becomes 40; when the target is not smaller, the offset is used unchanged.
     */
    protected int computeQuantHeight(int targetHeight){
        int qm_h=0;
        if (openTopBlack == 1) {
            int h1=screenHeight;
            if (screenHeight>screenWidth){
                h1=screenWidth;
            }

            double slc = h1/(double)targetHeight;
            int qu_h = imageProcessor.getTopOffset(h1);
            if (targetHeight<h1) {
                qm_h = (int) (qu_h / slc);
            }else{
                qm_h=qu_h;
            }
            String s0="h1="+h1+"h2="+targetHeight+",qu_h="+qu_h+",qm_h="+qm_h+",slc="+slc;
            FileLogger.writeInfoLog("曲面屏2 -"+s0);
        }
        return qm_h;
    }
    //更新屏幕缩放比例
    /**
     * Starts the work on a new thread unless the current one is still alive, so a second landscape
     * starts no duplicate capture loop or worker; the thread to keep is returned.
     */
    public static Thread startIfIdle(Thread current, Runnable work) {
        if (current != null && current.isAlive()) {
            return current;
        }
        Thread thread = new Thread(work);
        thread.start();
        return thread;
    }

    /**
     * Measured against a 1280x720 reference: a 1600x720 bitmap gives scale 1.0, widthScale 1.25,
     * acLeft 1.25 (widthScale divided by scale) and whRatio about 2.22, the longer side over the
     * shorter.
     */
    public void updateScale(Bitmap bitmap){
        int b1 = bitmap.getWidth();
        int b2 = bitmap.getHeight();
        float e1 = b1 > b2? b1: b2;
        float e2 = b1 ==e1? b2: b1;
        MyApp.whRatio = e1/e2;
        MyApp.widthScale = b1/1280.0f;

        MyApp.scale = b2/720.0f;
        MyApp.acLeft =b1/(MyApp.scale*1280.0f);
        String s0="App.scale="+MyApp.scale+",w="+MyApp.widthScale+",wh="+MyApp.whRatio;
        String s1="\nApp.size=w="+b1+",h="+b2+",acleft="+MyApp.acLeft;
        FileLogger.writeInfoLog(s0+s1);
        DebugLog.logTest(s0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String s0="";
        // Any orientation other than landscape, including undefined, clears the flag.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            Log.e("屏幕旋转1", "横");
            s0 = "屏幕旋转=横屏";
        } else {
            landscape = false;
            Log.e("屏幕旋转1", "竖");
            s0 = "屏幕旋转=竖屏";
        }
        FileLogger.writeInfoLog(s0);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground is entered before capture setup starts.
        ForegroundServiceStarter.startForegroundCompat(this,this);

        initScreenCapture();
        // Read after capture setup; it is only consulted when frames are converted, so the order
        // does not affect the first capture.
        openTopBlack = UpdatePrefs.getOpenTopBlack(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("竖立屏-66","关闭");
        try {
            // The virtual display is released before the projection is stopped and the reader
            // closed.
            releaseVirtualDisplay();
            releaseProjection();

            ShotServiceStopper.stopWithReason(this, "THB-FW is no normal closed");

            // From API 24 the flag constant removes the notification; older versions use the
            // boolean form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {

                stopForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        // Every start command rebuilds the notification and posts it under id 1000, replacing the
        // one shown for that id.
        Notification notification = ForegroundNotification.buildNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            startForeground(1000, notification);
        }


        return super.onStartCommand(intent, flags, startId);
    }

}
