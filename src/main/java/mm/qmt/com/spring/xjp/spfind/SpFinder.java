package mm.qmt.com.spring.xjp.spfind;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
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

public class SpFinder extends ScreenTaskBase {

    protected boolean sawShrink;
    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    protected int lastWidth = 0;
    protected String stage = "find-sp";
    protected int threshold  = 0;
    protected int level  = 0;
    protected int minWidth  = 0;
    protected int scanType  = 0;

    public SpFinder(String type, Context context, String gameName, String conditions) {
        this.label = type;
        this.context = context;
        this.scanType = LobbyCodes.mainLobbyCode(gameName, conditions);
    }

    public void configure(int count, int level, int minW) {
        double times = MyApp.scale;
        if(threshold<1 && times>0){
            threshold = (int)(count*times);
            this.level = level;
            minWidth = (int)(minW*times);
        }
    }

    protected void checkFrame(Bitmap img){
        if(img!=null){
            try {
                int state = matcher.updateCount(img,0.9999);
                if(state>0 && state < 12 && img.getWidth()>minWidth){
                    lastWidth = img.getWidth()+10;
                    utils.recycleFirst(img);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    protected void scanBitmap(Bitmap img, String tag){
        if(img!=null){
            Mat matIn = null, binary = null, frame = null, kernel = null, inMat = null, r = null;
            try {
                matIn = MatConverter2.toMat(img);
                if(scanType==1){
                    binary = MatConverter.convertForCodeOne(matIn);
                }else if(scanType==2){
                    binary = MatConverter.convertForCodeTwo(matIn);
                }else {
                    binary = MatConverter.convertDefault(matIn);
                }
                frame = FilterFacade.applySpTriple(binary,level,0,0,100,1);
                if(MatConverter2.isValid(frame)){
                    kernel = CfsHelper.applyKernel(frame,5);
                    if(MatConverter2.isValid(kernel)){
                        inMat = ImagePreprocessor.preprocessBinary(matIn);
                        r = BoxCropper.detectAndCrop(frame,inMat,matIn,threshold);
                        if(MatConverter2.isValid(r)){
                            Bitmap result = MatConverter2.toBitmap(r);
                            if(result!=null){
                                if(tag.contains("find")){
                                    trackWidth(result);
                                } else {
                                    checkFrame(result);
                                }
                            }
                        }
                    }
                } else {
                    lastWidth = 0;
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                MatConverter2.release(matIn, binary, frame, kernel, inMat, r);
            }
        }
    }


    protected void trackWidth(Bitmap img){
        if(img!=null){
            try {
                int w = img.getWidth();
                if(w < lastWidth-100){
                    sawShrink = true;
                }
                if(sawShrink && lastWidth>0 && w>lastWidth-80 && w>minWidth){
                    stage = "sp";
                }
                lastWidth = w;

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void run() {
        while (running){
            long start = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if(label.equals("手牌")){
                    if(BitmapQueues.queueA.size()>0){
                        if(threshold > 10){
                            synchronized (BitmapQueues.queueA){
                                scanBitmap(BitmapQueues.queueA.peek(),"sp");
                                BitmapQueues.queueA.poll();
                                stage = "find-sp";
                            }
                        } else {
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if(BitmapQueues.queueG.size()>0){
                        synchronized (BitmapQueues.queueG){
                            scanBitmap(BitmapQueues.queueG.peek(),stage);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
