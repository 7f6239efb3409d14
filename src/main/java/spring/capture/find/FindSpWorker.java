package spring.capture.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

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

/**
 * desc : find sp
 */
public class FindSpWorker extends ScreenTaskBase {

    protected BitmapChangeTracker detector = new BitmapChangeTracker();
    protected boolean found;

    protected int lastWidth = 0;
    protected String mode = "find-sp";

    protected int scaleBase = 0;
    protected int threshold = 0;
    protected int minWidth = 0;
    protected int regionX = 0;
    protected int regionY = 0;
    protected int platformCode = 0;
    protected int kernelSize = 8;

    /**
     * platformCode picks which Mat conversion processFrame uses: 300 and 305 get their own paths
     * and every other code gets the default one.
     */
    public FindSpWorker(String label, Context context, String lobby, String room) {
        this.label = label;
        this.context = context;
        platformCode = LobbyCodes.niCode(lobby,room) ;

    }

    /**
     * Only the first call that finds a positive screen scale takes effect, because it sets
     * scaleBase. Every value except threshold is scaled, e.g. n1=50 at scale 1.5 gives scaleBase
     * 75. With no scale yet, scaleBase stays 0 and a later call can retry.
     */
    public void setRegion(int n1,int n2,int n3,int n4,int n5){
        try{
            double vs = MyApp.scale;
            if(this.scaleBase <1){
                if(vs > 0){
                    scaleBase = (int) (n1 * vs);
                    this.threshold = n2;
                    this.minWidth = (int)(n3 * vs);
                    this.regionX = (int)(n4 * vs);
                    this.regionY = (int)(n5* vs);
                }else{
                    Log.e("dsp-sp","vscale=" + vs );
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

        protected void checkFrame(Bitmap bm){
            if(bm == null)return;
            try{
                // A frame passes on only when 1 to 14 changes were counted and it is wider than
                // minWidth. lastWidth is set 10 px above the frame width.
                int n = detector.updateCount(bm,0.999);
                if(n >0 && n < 15 && bm.getWidth() > minWidth){
                    lastWidth = bm.getWidth()+ 10;
                    utils.recycleFirst(bm);
                }
            }catch (Exception e){e.printStackTrace();}
        }

    protected void processFrame(Bitmap bm ,String dm){
        if(bm == null)return;
        Mat mat2 = null, mat = null, mat3 = null, mat4 = null, src = null, binary = null;
        try{
            mat = MatConverter2.toMat(bm);
            src = mat;

            if(platformCode == 300)
                mat3 = MatConverter.convertVariant(mat);
            else if(platformCode == 305)
                mat3 = MatPreprocessor.preprocess(mat);
            else
                mat3 = MatConverter.convert(mat);
            mat4 = FilterFacade.applySpTriple(mat3, this.threshold,  0, 0, 100, 1);

            boolean z = MatConverter2.isValid(mat4);
            if(z){
                mat2 = CfsHelper.applyKernel(mat4,kernelSize);
                z = MatConverter2.isValid(mat2);
                if(z){
                    // The crop uses the filtered mask mat4 and a binary copy of the unconverted
                    // mat to find boxes in the original image, sized by scaleBase.
                    binary = ImagePreprocessor.preprocessBinary(src);
                    mat = BoxCropper.detectAndCrop(mat4, binary,src,scaleBase);
                    z = MatConverter2.isValid(mat);
                    if(z){
                        bm = MatConverter2.toBitmap(mat);
                        if(bm == null)return;
                        // Modes containing "find" go to width tracking and all others to the
                        // change check. Both return early, so updateFoundState runs only when a
                        // step produced no valid Mat.
                        if(dm.contains("find")){
                            trackWidth(bm);
                            return;
                        }
                        checkFrame(bm);
                        return;
                    }
                }
            }else {
                // Clearing lastWidth stops trackWidth from switching mode until a new width has
                // been recorded.
                this.lastWidth = 0;
            }
            updateFoundState(dm);

        }catch (Exception e){e.printStackTrace();}
        finally {
            MatConverter2.release(src, mat3, mat4, mat2, binary, mat);
        }
    }

        protected void updateFoundState(String dm){
            if(dm.contains("find")){
                found = true;
            }else {
                found = false;
            }
        }

        protected void trackWidth(Bitmap mb){
            if(mb==null)return;
            try {
                int w2 = mb.getWidth();
                // A width more than 100 px below the last one sets found, e.g. last 600 and new
                // 480. found is never cleared here; only updateFoundState resets it.
                if(w2 < (this.lastWidth -100)){
                    found = true;
                }
                // After that drop, a width within 80 px of the last one that is also wider than
                // minWidth switches the scan queue to "sp" mode.
                if(found && this.lastWidth>0 && (w2 > (lastWidth -80)) ){
                    if(w2 > this.minWidth){
                        mode="sp";
                    }
                }
                // Recorded on every call, so each comparison is against the frame just before.
                this.lastWidth = w2;
            }catch (Exception e){e.printStackTrace();}
        }

    @Override public void run(){
        while (running){
            long timeStart = System.currentTimeMillis();
            try{
                // Thread.sleep takes milliseconds, so timeoutSeconds is used as a millisecond
                // count.
                Thread.sleep(timeoutSeconds);
                if(label.equals("手牌")){
                    if(BitmapQueues.queueA.size()>0){
                        // Hand frames are thrown away until setRegion has produced a scaleBase
                        // above 10.
                        if(scaleBase> 10){
                            synchronized (BitmapQueues.queueA){
                                // Peek, then poll, under the queue lock, so the frame stays queued
                                // while it is processed. After each hand frame the mode goes back
                                // to "find-sp".
                                processFrame(BitmapQueues.queueA.peek(),"sp");
                                BitmapQueues.queueA.poll();
                                mode = "find-sp";
                            }
                        }else {
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if(BitmapQueues.queueG.size()> 0){
                        synchronized (BitmapQueues.queueG){
                            // Uses the current mode, which trackWidth may have switched to "sp".
                            processFrame(BitmapQueues.queueG.peek(),this.mode);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }

}
