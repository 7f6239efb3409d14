package mm.qmt.com.spring.xjp.cache.capture;

import android.graphics.Bitmap;

import app.Torlevo.similarity.MultiPlayTracker;

import java.util.concurrent.BlockingQueue;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class QueueRouter{

    protected MultiPlayTracker detector;

    protected int lowLimit;
    protected int highLimit;

    public QueueRouter(){
        detector = new MultiPlayTracker();

        lowLimit = -1;
        highLimit = 10;

        reset();
        release();
    }

    public void reset(){
        detector.resetAll();
    }

    public void release(){
        detector.resetSixth();
    }

    // a frame is accepted when its tracker count lies strictly between the limits
    public boolean accepts(Bitmap copy, String whichQueue, double threshold){
        if(copy != null){
            if(whichQueue.equals("left")){
                int result;
                result = detector.updateFirst(copy, threshold);
                if(result > lowLimit && result < highLimit){
                    return true;
                }
            }else if(whichQueue.equals("right")){
                int result;
                result = detector.updateSecond(copy, threshold);
                if(result > lowLimit && result < highLimit){
                    return true;
                }
            }else if(whichQueue.equals("pop")){
                int result;
                result = detector.updateThird(copy, threshold);
                if(result > lowLimit && result < highLimit){
                    return true;
                }
            }else if(whichQueue.equals("popleft")){
                int result;
                result = detector.updateFourth(copy, threshold);
                if(result > lowLimit && result < highLimit){
                    return true;
                }
            }else if(whichQueue.equals("popright")){
                int result;
                result = detector.updateFifth(copy, threshold);
                if(result > lowLimit && result < highLimit){
                    return true;
                }
            }
        }
        return false;
    }

    public void route(Bitmap copy, String whichQueue, double threshold){
        try {
            if (copy != null) {
                if(accepts(copy, whichQueue, threshold)) {
                    BlockingQueue<Bitmap> bmpQueue = null;
                    if(whichQueue.equals("left")){
                        bmpQueue = BitmapQueues.queueM;
                    }else if(whichQueue.equals("right")){
                        bmpQueue = BitmapQueues.queueO;
                    }else if(whichQueue.equals("pop")){
                        bmpQueue = BitmapQueues.queueQ;
                    }else if(whichQueue.equals("popleft")){
                        bmpQueue = BitmapQueues.queueS;
                    }else if(whichQueue.equals("popright")){
                        bmpQueue = BitmapQueues.queueU;
                    }
                    if(bmpQueue != null){
                        bmpQueue.offer(copy);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public boolean acceptsFp(Bitmap copy, String whichQueue, double threshold){
        if(copy != null){
            if(whichQueue.equals("fp")){
                int result;
                result = detector.updateSixth(copy, threshold);
                if(result > lowLimit && result < highLimit){
                    return true;
                }
            }
        }
        return false;
    }

    public void routeFp(Bitmap copy, String whichQueue, double threshold){
        try {
            if (copy != null) {
                if(acceptsFp(copy, whichQueue, threshold)) {
                    BlockingQueue<Bitmap> bmpQueue = null;
                    if(whichQueue.equals("fp")){
                        bmpQueue = BitmapQueues.queueI;
                    }
                    if(bmpQueue != null){
                        bmpQueue.offer(copy);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
