/*
 * Puts bitmaps into four of the shared static queues in BitmapQueues (B, D, F and I), one method
 * per queue. Each method stores the bitmap while its queue holds fewer than five. Once the queue
 * holds five, the call empties it instead and the incoming bitmap is not kept. Every instance
 * works on the same static queues, so whatever reads them elsewhere sees what any instance put in.
 */
package mm.oflow.com.autil.xt.bitmappool;

import android.graphics.Bitmap;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class BitmapPoolPrimary {
    
    /**
     * Compared with size(); every queue was created with capacity 5.
     */
    int maxSize = 5;
    
    /*放入队列，达到上限时清空队列*/
    public void recycleFirst(Bitmap bitmap){
        // A null bitmap makes offer throw NullPointerException, which the catch below prints, so
        // nothing is stored.
        try {
            // Example: with 4 queued, the bitmap becomes the fifth. The next call sees 5, clears
            // the queue and drops its own bitmap. The call after that stores into the now-empty
            // queue.
            if (BitmapQueues.queueB.size() < maxSize) {//小于上限才放入
                BitmapQueues.queueB.offer(bitmap);
            }else {
                BitmapQueues.queueB.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleSecond(Bitmap bitmap){
        try {
            if (BitmapQueues.queueD.size() < maxSize) {//小于上限才放入
                BitmapQueues.queueD.offer(bitmap);
            }else {
                BitmapQueues.queueD.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleThird(Bitmap bitmap){
        try {
            if (BitmapQueues.queueF.size() < maxSize) {//小于上限才放入
                BitmapQueues.queueF.offer(bitmap);
            }else {
                BitmapQueues.queueF.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void recycleFourth(Bitmap bitmap){
        try {
            if (BitmapQueues.queueI.size() < maxSize) {//小于上限才放入
                BitmapQueues.queueI.offer(bitmap);
            }else {
                BitmapQueues.queueI.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
