/*
 * Holds twenty-one shared static blocking queues of bitmaps, each created with five slots, through
 * which the pool classes pass bitmaps on. The clear methods are instance methods, but they empty
 * the static queues, so calling them on any instance empties the same queues for every user.
 * clearAll runs the five group clears, which together cover each queue exactly once.
 */
package mm.oflow.com.autil.xt.bitmappool.queue;

import android.graphics.Bitmap;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * bitmap队列存放
 */
public class BitmapQueues {
    
    /**
     * ArrayBlockingQueue is thread-safe for each single call and rejects null elements. offer on a
     * full queue returns false at once instead of waiting.
     */
    public static BlockingQueue<Bitmap> queueA = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueB = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueC = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueD = new ArrayBlockingQueue<Bitmap>(5);
    
    
    public static BlockingQueue<Bitmap> queueE = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueF = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueG = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueH = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueI = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueJ = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueK = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueL = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueM = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueN = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueO = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueP = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueQ = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueR = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueS = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueT = new ArrayBlockingQueue<Bitmap>(5);
    public static BlockingQueue<Bitmap> queueU = new ArrayBlockingQueue<Bitmap>(5);
    
    
    
    /**
     * Clearing only drops the queue's references; nothing here calls recycle on the removed
     * bitmaps.
     */
    public void clearGroupOne(){
        queueH.clear();
        queueI.clear();
    }
    
    public void clearGroupTwo(){
        queueA.clear();
        queueB.clear();
    }
    
    public void clearGroupThree(){
        queueC.clear();
        queueD.clear();
    }
    
    public void clearGroupFour(){
        queueE.clear();
        queueF.clear();
    }
    /**
     * Group five takes G and every queue from J to U.
     */
    public void clearGroupFive(){
        queueG.clear();
        
        queueJ.clear();
        queueK.clear();
        queueL.clear();
        queueM.clear();
        queueN.clear();
        
        queueO.clear();
        queueP.clear();
        queueQ.clear();
        queueR.clear();
        queueS.clear();
        
        queueT.clear();
        queueU.clear();
    }
    
    /**
     * The order does not matter, because each group touches its own queues.
     */
    public void clearAll(){
        clearGroupOne();
        clearGroupTwo();
        clearGroupThree();
        clearGroupFour();
        clearGroupFive();
    }
    
}
