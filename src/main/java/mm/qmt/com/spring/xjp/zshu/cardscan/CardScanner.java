package mm.qmt.com.spring.xjp.zshu.cardscan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.detect.DualStripCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;

import app.Torlevo.similarity.BitmapChangeTracker;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Screen task for the "手牌" label. It takes frames from the shared queues, binarizes and crops
 * them, and submits a crop only when it differs a little from the last one. In "find" modes it
 * only tracks the crop width.
 */
public class CardScanner extends ScreenTaskBase {

    protected BitmapChangeTracker detector = new BitmapChangeTracker();
    protected int lastWidth = 0;

    protected String mode = "find-sp";

    protected int roiX = 0, threshold = 0,  minWidth = 0;

    protected int roiY = 0 , roiWidth = 0;

    protected int algorithm=0 ;

    protected int kernelSize = 6;
    /**
     * 是否处于寻找模式
     */
    protected boolean searching;

    public CardScanner(String label, Context mainActivity, String teamCode, String teamCode2) {
        this.label = label;
        this.context = mainActivity;
        this.algorithm = LobbyCodes.multiCode(teamCode,teamCode2);
        // A team code containing "边锋" gets a kernel size of 2 instead of the default 6.
        if(teamCode.contains("边锋")){kernelSize=2;}
    }

    /**
     * Parameter order is x, threshold, minWidth, y, width. It is not x, y, width.
     */
    public void setRegion(int roiX,int threshold,int minWidth,int roiY, int roiWidth){
        double scale = MyApp.scale;
        // Values are applied only once, while roiX is below 1 and the scale is known. Later calls
        // are ignored. All values except threshold are scaled, e.g. scale 1.5 and roiX 200 give
        // 300.
        if(this.roiX<1&&scale>0){
            this.roiX = (int)(roiX*scale);
            this.threshold = threshold;
            this.minWidth = (int)(minWidth*scale);
            this.roiY = (int)(roiY*scale);
            this.roiWidth = (int)(roiWidth*scale);
        }
    }

    protected void handleFrame(final Bitmap in){
        if(in==null){return;}
        try {
            int cc = this.detector.updateCount(in,0.999);

            // Only change counts from 1 to 11 on a crop wider than minWidth are submitted. A count
            // of 0, or 12 and above, is dropped.
            if(cc>0&&cc<12 && in.getWidth()>minWidth ){
                this.lastWidth = in.getWidth() + 10;
                utils.recycleFirst(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void processFrame(final Bitmap screen,String mode){
        if(screen==null){return;}
        Mat cache = null, gray = null, imagebinary = null, imgkernel = null, binary = null, imgcrop = null;
        try {
            cache = MatConverter2.toMat(screen);
            // preprocessing depends on the lobby code
            if(algorithm == 1){
                gray =  MatConverter.preprocessCode1(cache);
            }else if(algorithm ==50 ){
                gray= MatPreprocessor.preprocessCode50(cache);
            }else if(algorithm ==60 ){
                gray=MatPreprocessor.preprocessCode60(cache);
            }else{
                gray = MatConverter.preprocessDefault(cache);
            }

            imagebinary = FilterFacade.applySpQuad(gray,threshold,0,0,100,1);
            if( !MatConverter2.isValid(imagebinary )){
                // Resetting lastWidth makes trackWidth skip its mode switch until a new width has
                // been recorded.
                this.lastWidth = 0;
                setFindMode(mode);
                return;
            }

            imgkernel = CfsHelper.applyKernel(imagebinary,kernelSize);
            if (!MatConverter2.isValid(imgkernel)){
                setFindMode(mode);
                return;
            }
            // The crop uses the binarized image, a second binary of the raw frame, and the raw
            // frame itself. It does not use the kernel output.
            binary = ImagePreprocessor.preprocessBinary(cache);
            imgcrop = DualStripCropper.cropStripDual(imagebinary, binary,cache,roiX,roiY,roiWidth);
            if(MatConverter2.isValid(imgcrop)){
                Bitmap output = MatConverter2.toBitmap(imgcrop);
                if(output==null){
                    return;
                }
                // Find-mode frames only update the width state and are never submitted.
                if(mode.contains("find")){
                    trackWidth(output);
                    return;
                }

                handleFrame(output);

            }else{
                setFindMode(mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MatConverter2.release(cache, gray, imagebinary, imgkernel, binary, imgcrop);
        }
    }

    protected void setFindMode(String mode){
        this.searching=mode.contains("find");
    }

    /**
     * A width drop of more than 100 px arms searching. While searching is armed, a width above
     * lastWidth-80 and above minWidth switches mode to "sp". For example, with last width 500, a
     * width of 380 arms it, and a following width of 450 (above 300) switches mode.
     */
    protected void trackWidth(final Bitmap in){
        if(in==null){return;}
        try {
            int itw = in.getWidth();
            if(itw<this.lastWidth-100){
                this.searching=true;
            }
            if(this.searching&& this.lastWidth>0 && itw>this.lastWidth-80&& itw>minWidth){
                this.mode = "sp";
            }
            this.lastWidth = itw ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void run(){
        while (this.running){
            long startTM = System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                // Only the "手牌" instance does any work. Other labels just sleep.
                if(this.label.equals("手牌")){
                    if(BitmapQueues.queueA.size()>0 ){
                        // queueA frames are processed only once the region is set (roiX above 10).
                        // Otherwise they are polled and discarded so the queue does not grow.
                        if(this.roiX>10){
                            synchronized (BitmapQueues.queueA) {
                                // Peek then poll under the lock, so a frame leaves the queue only
                                // after processing. Mode returns to "find-sp" after every queueA
                                // frame.
                                processFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                this.mode = "find-sp";
                            }
                        }else{
                            BitmapQueues.queueA.poll();
                        }
                    }

                    if(BitmapQueues.queueG.size()>0 ){synchronized (BitmapQueues.queueG){
                            // queueG frames use whatever mode trackWidth last left.
                            processFrame(BitmapQueues.queueG.peek(), this.mode);
                            BitmapQueues.queueG.poll();
                    }}
                }
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }

}
