package mm.qmt.com.spring.xjp.zshu.cardplay;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.TimedFilterRunner;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanB;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class CardPlayThread extends ScreenTaskBase {
    protected BitmapCropper screenshotter = new BitmapCropper();
    protected CaptureCache resultHandler = new CaptureCache();
    private WeihaiPlanB config;
    private Context context104;
    private int cardMode = 0,minHeightLeft=0,minWidthLeft=0,maxHeightLeft=0,minHeightRight=0,minWidthRight=0,maxWidthRight=0,scaledPopHeight=0,shotType=0;

    public CardPlayThread(String label, Context context, String filterConfig, String mode) {
        this.label = label;
        this.context104 = context;
        this.config = new WeihaiPlanB(filterConfig,mode);
        shotType =  GameCodes.bianGongCode(filterConfig,mode);
    }

    public void loadConfig(){
        double s = MyApp.scale;
        if(s>0){
            config.apply(MyApp.scale);
            if(minWidthLeft<1) {
                cardMode = config.gridSize;
                minWidthLeft = (int) (config.intsA[0] * s);
                minHeightLeft = (int) (config.intsA[1] * s);
                maxHeightLeft = (int) (config.intsA[2] * s);
                minWidthRight = (int) (config.intsB[0] * s);
                minHeightRight = (int) (config.intsB[1] * s);
                maxWidthRight = (int) (config.intsB[2] * s);
                scaledPopHeight = (int)(s*config.intsC[1]);
            }
        }
    }

    protected void processCardFrame(Bitmap bitmap){
        if(bitmap!=null) {
            try
            {
                Mat matimage = MatConverter2.toMat(bitmap);
                Mat src = matimage;

                matimage = shotType==1?MatConverter.preprocessType1(matimage):MatConverter.preprocessDefault(matimage);
                src.release();
                src = matimage;
                matimage = TimedFilterRunner.applyTimed(matimage,0,minHeightLeft,100,2000);
                src.release();

                if(MatConverter2.isValid(matimage)) {
                    Mat t;
                    if(cardMode>0){
                        t = CfsHelper.applyKernel(matimage,cardMode);
                    }else{
                        t = matimage.clone();
                    }
                    if(MatConverter2.isValid(t)) {
                        Bitmap cardBitmap = MatConverter2.toBitmap(t);
                        if(cardBitmap!=null) {
                            if(AlignedRectChecker.detectThreeAligned(cardBitmap, MyApp.scale)){
                                DebugLog.logTest("猜测为底牌");
                            }else {
                                // each side region is cropped from both the filtered and the original frame
                                if (config.rowA[0] == 1)
                                    processSide(cardBitmap, bitmap, config.rowA[1], config.rowA[2], config.rowA[3], config.rowA[4], "left");
                                if (config.rowB[0] == 1)
                                    processSide(cardBitmap, bitmap, config.rowB[1], config.rowB[2], config.rowB[3], config.rowB[4], "right");
                                if (config.rowD[0] == 1)
                                    processSide(cardBitmap, bitmap, config.rowD[1], config.rowD[2], config.rowD[3], config.rowD[4], "popleft");
                                if (config.rowE[0] == 1)
                                    processSide(cardBitmap, bitmap, config.rowE[1], config.rowE[2], config.rowE[3], config.rowE[4], "popright");
                            }
                        }
                    }
                    t.release();
                }else{
                    resultHandler.release();
                }
                matimage.release();

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void processSide(Bitmap bitmap, Bitmap fullscreen
            , double s1,double e1,double s2,double e2, String direction) {
        if(bitmap!=null&&fullscreen!=null) {
            try
            {

                if(direction.contains("right")){
                    bitmap = screenshotter.cropByRatio(bitmap,s1,e1,s2,e2);
                    fullscreen = screenshotter.cropByRatio(fullscreen,s1,e1,s2,e2);
                }else if(direction.contains("pop")){
                    bitmap = screenshotter.cropByRatio(bitmap,s1,e1,s2,e2);
                    fullscreen = screenshotter.cropByRatio(fullscreen,s1,e1,s2,e2);
                }else{
                    bitmap = screenshotter.cropByRatio(bitmap,s1,e1,s2,e2);
                    fullscreen = screenshotter.cropByRatio(fullscreen,s1,e1,s2,e2);
                }

                if(bitmap!=null&&fullscreen!=null)
                    detectSideCard(bitmap, fullscreen,direction,1);

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void detectSideCard(Bitmap bitmap,Bitmap fullscreen,String direction,int type){
        if(bitmap!=null) {
            try
            {

                bitmap = EdgeCropper.cropEdge(direction, bitmap, fullscreen, 0, minHeightLeft, 2000, 1);

                if(bitmap!=null) {
                    boolean outerOutRange = (bitmap.getHeight()>minHeightLeft&&bitmap.getHeight()<maxHeightLeft);
                    boolean leftOK = (bitmap.getWidth()>minWidthLeft) && outerOutRange;
                    boolean rightOK = (bitmap.getWidth()> minWidthRight&&bitmap.getHeight()> minHeightRight);

                    if (leftOK||rightOK) {
                        Mat matimage = MatConverter2.toMat(bitmap);
                        if(type==1){
                            resultHandler.saveMatRegion(matimage, bitmap, rightOK, leftOK, direction,scaledPopHeight,maxWidthRight);
                        }else{
                            resultHandler.saveMat(matimage, rightOK, leftOK, direction,scaledPopHeight,maxWidthRight);
                        }
                        matimage.release();

                    }
                }


            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();

            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("出牌")) {
                    if (BitmapQueues.queueJ.size() > 0) {

                        loadConfig();

                        synchronized (BitmapQueues.queueJ) {
                            processCardFrame(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
