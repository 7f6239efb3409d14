/*
 * Scores incoming bitmaps with a SimilarityCounter and queues those whose score lies strictly
 * between minScore and maxScore onto the shared BitmapQueues.queueM. Only the stream named left is
 * queued. detector, minScore and maxScore are not assigned in this class, so they must be set
 * before use.
 */
package mm.qmt.com.spring.yojp.d.a.frame;

import android.graphics.Bitmap;

import bxt.dvptu.com.Torlevo.similarity.SimilarityCounter;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class FrameOffer {
    protected SimilarityCounter detector;
    protected int minScore;
    protected int maxScore;

    /**
     * Delegates to detector.init(), so detector must already be assigned.
     */
    public void reset() {
        this.detector.init();
    }

    public void offerFrame(Bitmap bitmap, String name, double sharpness) {
        if(bitmap != null) {
            boolean isDiff = false;
            try {
                if(bitmap != null) {
                    int rs = this.detector.updateWithMotion(bitmap, sharpness);
                    // Both bounds are exclusive. With minScore 0 and maxScore 10, scores 1 through
                    // 9 are queued while 0 and 10 are not.
                    isDiff = rs > this.minScore && rs < maxScore; // Use range to determine difference.
                }

                // Frames whose score lies in range are queued for further processing.
                if(isDiff && name.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            } catch (Exception e) {
                // Any failure during scoring or queueing is printed, and the frame is not queued.
                e.printStackTrace();
            }
        }
    }
}
