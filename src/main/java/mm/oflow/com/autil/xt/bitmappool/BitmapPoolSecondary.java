/*
 * Puts non-null bitmaps into six shared queues in BitmapQueues (A, G, C, E, H and J). The first
 * five methods use the same store-or-clear rule as BitmapPoolPrimary. recycleFourth also wakes one
 * thread waiting on queue E's monitor after each store. recycleSixth never clears its queue: when
 * the queue has reached its limit, it logs and the bitmap is not stored.
 */
package mm.oflow.com.autil.xt.bitmappool;

import android.graphics.Bitmap;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.oflow.com.common.Logger2;

public class BitmapPoolSecondary {
    
    int maxSize = 5;
    /**
     * Limit used only by recycleSixth, in place of maxSize.
     */
    int overflowLimit = 12;
    
    /*非空时放入队列，达到上限时清空队列*/
    public void recycleFirst(Bitmap bitmap){
        try {
            if (BitmapQueues.queueA.size() < maxSize) {//小于上限才放入
                // Null is skipped only on the storing path. A full queue is still cleared even
                // when the bitmap passed in is null.
                if (bitmap != null){
                    BitmapQueues.queueA.offer(bitmap);
                }
            }else {
                BitmapQueues.queueA.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleSecond(Bitmap bitmap){
        try {
            if (BitmapQueues.queueG.size() < maxSize) {//小于上限才放入
                if (bitmap != null){
                    BitmapQueues.queueG.offer(bitmap);
                }
            }else {
                BitmapQueues.queueG.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleThird(Bitmap bitmap){
        try {
            if (BitmapQueues.queueC.size() < maxSize) {//小于上限才放入
                if (bitmap != null){
                    BitmapQueues.queueC.offer(bitmap);
                }
            }else {
                BitmapQueues.queueC.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleFourth(Bitmap bitmap){
        try {
            if (BitmapQueues.queueE.size() < maxSize) {//小于上限才放入
                if (bitmap != null){
                    BitmapQueues.queueE.offer(bitmap);
                    // notify must hold the queue's monitor, or it throws
                    // IllegalMonitorStateException. It wakes one thread that called wait on
                    // queueE, and has no effect if none is waiting.
                    synchronized (BitmapQueues.queueE) {
                        BitmapQueues.queueE.notify();
                    }
                }
            }else {
                BitmapQueues.queueE.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleFifth(Bitmap bitmap){
        try {
            if (BitmapQueues.queueH.size() < maxSize) {//小于上限才放入
                if (bitmap != null) {
                    BitmapQueues.queueH.offer(bitmap);
                }
            }else {
                BitmapQueues.queueH.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleSixth(Bitmap bitmap){
        try {
            // Unlike the other methods, this one leaves the queue untouched when it is at the
            // limit.
            if (BitmapQueues.queueJ.size() < overflowLimit) {//小于上限才放入
                if (bitmap != null) {
                    BitmapQueues.queueJ.offer(bitmap);
                    
                }
            }else {
                
                // The incoming bitmap is not stored on this path.
                Logger2.info("out-pai-已满");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
