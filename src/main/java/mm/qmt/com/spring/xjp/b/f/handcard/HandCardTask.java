package mm.qmt.com.spring.xjp.b.f.handcard;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import app.Torlevo.similarity.BitmapChangeTracker;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;

import org.opencv.core.Mat;

public class HandCardTask extends ScreenTaskBase {

    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    protected int lastWidth = 0;
    protected boolean hasDropped;
    protected String mode = "find-sp";

    protected int startOffset = 0;
    protected int threshold=0;
    protected int minWidth=0;
    protected int variant=0;

    public HandCardTask(String taskLabel, Context context, String prefix,String task) {
        label = taskLabel;
        this.context=context;
        variant= LobbyCodes.mainLobbyCode(prefix,task);
    }

    public void configure(int offset,int threshold,int minWidth){
        double s= MyApp.scale;
        if (startOffset<1&&s>0){
            this.startOffset=(int)(offset*s);
            this.threshold=threshold;
            this.minWidth=(int)(minWidth*s);
        }
    }

    protected void checkStable(Bitmap bmp_merged){

        if (null==bmp_merged)return;

        try {
            int sameCount = matcher.updateCount(bmp_merged, 0.9999);
            if (sameCount>0&&sameCount<12&&bmp_merged.getWidth()>minWidth){
                lastWidth=bmp_merged.getWidth()+10;
                utils.recycleFirst(bmp_merged);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    protected void recognize(Bitmap bmp_orig, String mode){
        Mat src = null, pre = null, cannyImg = null, sobelImg = null, src_threshold = null, croppedImg = null;
        try {
            if (null==bmp_orig)return;

            src= MatConverter2.toMat(bmp_orig);

            // the lobby variant selects the preprocessing
            int type=0;
            if (variant==1) type=1;
            if (variant==2) type=3;

            if (type==0){
                cannyImg =MatConverter.preprocessDefault(src);
            }
            if (type==1){
                cannyImg =MatConverter.preprocessVariantOne(src);
            }
            if (type==3){
                cannyImg =MatConverter.preprocessVariantTwo(src);
            }

            pre = cannyImg;
            cannyImg=FilterFacade.applySpTriple(cannyImg,threshold,0,0,100,1);

            if (!MatConverter2.isValid(cannyImg)) {
                lastWidth=0;
                return;
            }

            sobelImg = CfsHelper.applyKernel(cannyImg, 5);

            if (!MatConverter2.isValid(sobelImg)) return;

            src_threshold=ImagePreprocessor.preprocessBinary(src);

            croppedImg = BoxCropper.detectAndCrop(cannyImg,src_threshold, src,startOffset);
            if (!MatConverter2.isValid(croppedImg)) {
                return;
            }

            Bitmap bmp_merged = MatConverter2.toBitmap(croppedImg);
            if (null == bmp_merged) return;

            if (mode.contains("find")) {
                trackWidth(bmp_merged);
            }else {
                checkStable(bmp_merged);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            MatConverter2.release(src, pre, cannyImg, sobelImg, src_threshold, croppedImg);
        }
    }

    protected void trackWidth(Bitmap bmpLeft){
        try {
            if (null == bmpLeft) return;

            int len = bmpLeft.getWidth();

            // a clear drop in width, followed by a width close to the previous one, switches to "sp"
            if (len < lastWidth - 100) {
                hasDropped = true;
            }
            if (hasDropped) {
                if (lastWidth>0&&len > lastWidth - 80&&len>minWidth) {
                    mode = "sp";
                }
            }

            lastWidth = len;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if (label.equals("手牌")){
                    if (BitmapQueues.queueA.size()>0){
                        if (startOffset>10){
                            synchronized (BitmapQueues.queueA) {
                                recognize(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                mode = "find-sp";
                            }
                        }else {
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if (BitmapQueues.queueG.size()>0) {
                        synchronized (BitmapQueues.queueG) {
                            recognize(BitmapQueues.queueG.peek(), mode);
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
