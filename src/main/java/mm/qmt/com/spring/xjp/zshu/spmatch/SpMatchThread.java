package mm.qmt.com.spring.xjp.zshu.spmatch;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.Torlevo.similarity.BitmapChangeTracker;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class SpMatchThread extends ScreenTaskBase {

    protected BitmapChangeTracker similarityChecker = new BitmapChangeTracker();
    protected boolean shrinking;
    protected int lastWidth = 0;
    protected String mode = "find-sp";
    protected int minMatchWidth = 0,cropOffset=0,widthLimit=0,recognizeType=0;

    public SpMatchThread(String label, Context context, String filterConfig, String mode) {
        this.label = label;
        this.context = context;
        this.recognizeType =  LobbyCodes.mainLobbyCode(filterConfig,mode);
    }

    public void setScale(int w, int defaultValue, int maxW){
        double s = MyApp.scale;
        if(minMatchWidth<1&&s>0){
            minMatchWidth = (int)(w*s);
            cropOffset = defaultValue;
            widthLimit = (int)(maxW*s);
        }
    }

    protected void handleSpFrame(Bitmap bitmap){
        if(bitmap!=null) {
            try
            {

                int k = similarityChecker.updateCount(bitmap,0.9999);
                if (k> 0)
                {
                    if(k<15){
                        if(bitmap.getWidth()>widthLimit) {
                            lastWidth = bitmap.getWidth()+10;
                            utils.recycleFirst(bitmap);
                        }
                    }else if(k>30){
                        //重新开始
                        BitmapQueues.queueB.clear();
                    }
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void processFrame(Bitmap bitmap,String tag){
        if(bitmap!=null) {
            Mat source = null, t = null, pre = null, sp = null, kernel = null, matimage = null;
            try
            {
                source = MatConverter2.toMat(bitmap);

                pre = recognizeType==1?MatConverter.preprocessType1(source):(
                           recognizeType==2?MatConverter.preprocessType2(source):(
                           recognizeType==24?MatPreprocessor.preprocessType24(source):
                                   MatConverter.preprocessDefault(source)));

                sp = FilterFacade.applySpTriple(pre,cropOffset,0,0,100,1);

                if(MatConverter2.isValid(sp)) {
                    kernel = CfsHelper.applyKernel(sp,5);
                    if(MatConverter2.isValid(kernel)){
                        t = ImagePreprocessor.preprocessBinary(source);
                        matimage = BoxCropper.detectAndCrop(sp,t,source,minMatchWidth);
                        if (MatConverter2.isValid(matimage)) {
                            bitmap = MatConverter2.toBitmap(matimage);
                            if(bitmap!=null) {
                                if (tag.contains("find")) {
                                    trackWidth(bitmap);
                                } else{
                                    handleSpFrame(bitmap);
                                }
                            }
                        }
                    }
                }else{
                    lastWidth = 0;
                }

            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                MatConverter2.release(source, t, pre, sp, kernel, matimage);
            }
        }
    }

    protected void trackWidth(Bitmap bitmap) {
        if(bitmap!=null) {
            try
            {

                int kk = bitmap.getWidth();
                if(kk<lastWidth-100){
                    //缩小
                    shrinking = true;
                }
                if(shrinking&&lastWidth>0&&kk>lastWidth-80){
                    if(kk>widthLimit) {
                            mode = "sp";
                    }
                }
                lastWidth = kk;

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
                if (label.equals("手牌")) {

                    if (BitmapQueues.queueA.size() > 0) {

                            // frames are dropped until the scale has been set
                            if(minMatchWidth > 10){
                                synchronized(BitmapQueues.queueA) {
                                    Bitmap frame = BitmapQueues.queueA.peek();
                                    processFrame(frame,"sp");
                                    BitmapQueues.queueA.poll();
                                    mode = "find-sp";
                                }
                            }else{
                                BitmapQueues.queueA.poll();
                            }

                    }

                    if (BitmapQueues.queueG.size() > 0) {
                        synchronized (BitmapQueues.queueG) {
                            Bitmap frame = BitmapQueues.queueG.peek();
                            processFrame(frame,mode);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }


            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
