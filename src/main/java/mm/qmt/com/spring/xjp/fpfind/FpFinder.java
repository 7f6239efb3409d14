package mm.qmt.com.spring.xjp.fpfind;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.DealCardCounter;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class FpFinder extends ScreenTaskBase {

    protected DealCardCounter matcher = new DealCardCounter();
    protected int lastWidth = 0;
    protected String stage = "find-fp";
    protected int threshold  = 0;
    protected int level  = 0;
    protected int minWidth  = 0;
    protected int scanType  = 0;

    public FpFinder(String type, Context context, String gameName, String conditions) {
        this.label = type;
        this.context = context;
        this.scanType = LobbyCodes.mainLobbyCode(gameName, conditions);
    }

    public void configure(int count, int unused, int unused2) {
        double times = MyApp.scale;
        if(threshold<1 && times>0){
            threshold = (int)(count*times);
            level = 1;
            minWidth = (int)(60*times);
        }
    }

    protected void checkFrame(Bitmap img){
        if(img!=null){
            try {
                int state = matcher.updateCount(img,0.9995);
                if(state>0 && state < 20 && img.getWidth()>minWidth){
                    utils.recycleFourth(img);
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
                frame = FilterFacade.applySp(binary,1,0,0,100,1);
                if(MatConverter2.isValid(frame)){
                    kernel = CfsHelper.applyKernel(frame,4);
                    if(MatConverter2.isValid(kernel)){
                        inMat = ImagePreprocessor.preprocessBinary(matIn);
                        r = BoxCropper.detectAndCrop(frame,inMat,matIn,threshold);
                        if(MatConverter2.isValid(r)){
                            Bitmap result = MatConverter2.toBitmap(r);
                            if(result!=null){
                                checkFrame(result);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                MatConverter2.release(matIn, binary, frame, kernel, inMat, r);
            }
        }
    }


    @Override
    public void run() {
        while (running){
            long start = System.currentTimeMillis();
            try {
                Thread.sleep(timeoutSeconds);
                if(label.equals("发牌")){
                    if(threshold > 10){
                        if(BitmapQueues.queueH.size()>0){
                            synchronized (BitmapQueues.queueH){
                                scanBitmap(BitmapQueues.queueH.peek(),"fp");
                                BitmapQueues.queueH.poll();
                            }
                        }
                    } else {
                        BitmapQueues.queueH.poll();
                    }
                }
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
