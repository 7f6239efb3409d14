package mm.qmt.com.spring.xjp.b.g.bottomcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.HandCardCounter;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class BottomCardTask extends ScreenTaskBase {

    protected HandCardCounter matcher = new HandCardCounter();

    protected int minWidth =0, minHeight=0;
    protected int threshold=100;

    public BottomCardTask(String taskLabel, Context context){
        label = taskLabel;
        this.context=context;
    }

    public void configure(int minWidth,int minHeight,int threshold){
        double s= MyApp.scale;
        if (this.minHeight<=0){
            this.minWidth=(int)(minWidth*s);
            this.minHeight=(int)(minHeight*s);
            this.threshold=threshold;
        }
        Log.e("minw="+this.minWidth,"minh="+this.minHeight);
    }

    protected void recognizeBottom(Bitmap bmp_orig){

        if (null==bmp_orig)return;

        try{

            Mat raw= MatConverter2.toMat(bmp_orig);
            Mat pre= MatConverter.preprocessDefault(raw);
            raw.release();

            Mat src= FilterFacade.findCircles(pre,minWidth,minHeight,threshold);
            pre.release();

            if (!MatConverter2.isValid(src)) {
                MatConverter2.release(src);
                return;
            }

            Mat sobelImg = CfsHelper.applyKernel(src, 1);
            src.release();

            Bitmap bmp_merged = MatConverter2.toBitmap(sobelImg);
            sobelImg.release();

            if (null==bmp_merged)return;

            int sameCount=matcher.updateCount(bmp_merged,0.999);
            if (sameCount>0&&sameCount<12){
                utils.recycleThird(bmp_merged);
            }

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
                if (label.equals("底牌")){
                    if (BitmapQueues.queueE.size() > 0) {
                        synchronized (BitmapQueues.queueE) {
                            recognizeBottom(BitmapQueues.queueE.peek());
                            BitmapQueues.queueE.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
