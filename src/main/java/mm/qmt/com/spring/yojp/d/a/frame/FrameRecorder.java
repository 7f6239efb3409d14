/*
 * Filters bitmaps from named streams and pushes those that pass onto the shared
 * BitmapQueues.queueM. offerCrop accepts a frame when its sharpness lies strictly between minScore
 * and maxScore. offerDetected applies the same bounds to the result of SimilarityCounter.update
 * instead. Both queue frames only from the stream named left, and they downscale frames taller
 * than 500 pixels first. The constructor calls onInit after the field initialisers have run, so
 * subclasses can replace the defaults there.
 */
package mm.qmt.com.spring.yojp.d.a.frame;

import android.graphics.Bitmap;
import android.graphics.Rect;

import bxt.dvptu.com.Torlevo.similarity.SimilarityCounter;
import bxt.dvptu.com.color.BitmapUtil;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class FrameRecorder {
    protected int count = 0;
    /**
     * With the defaults -1 and 7, the exclusive range accepts integer scores 0 through 6 and any
     * sharpness above -1 and below 7.
     */
    protected int minScore = -1;
    protected int maxScore = 7;
    protected Rect region = null;
    protected SimilarityCounter detector = new SimilarityCounter();

    public FrameRecorder() {
        // Field initialisers have already run at this point, so an override of onInit sees the
        // defaults and can replace them.
        this.onInit();
    }

    public void onInit() {
    }

    public void offerCrop(Bitmap bitmap, String name, double sharpness) {
        if(bitmap != null) {
            boolean isDiff = false;
            try {
                if(bitmap != null) {
                    // Here the sharpness argument itself is compared against the bounds, not a
                    // detector score.
                    isDiff = sharpness > this.minScore && sharpness < maxScore; // Use range to determine difference.
                }

                // Frames whose value lies in range are queued, tall ones downscaled first.
                if(isDiff && name.equals("left")) {
                    if(bitmap.getHeight() > 500) { bitmap = BitmapUtil.downscale(bitmap); }
                    BitmapQueues.queueM.offer(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void offerDetected(Bitmap bitmap, String name, double sharpness, double score) {
        if(bitmap != null) {
            boolean isDiff = false;
            try {
                int rs = this.detector.update(bitmap, score);
                isDiff = rs > this.minScore && rs < maxScore; // Use range to determine difference.

                if(isDiff && name.equals("left")) {
                    // Unlike in offerCrop, detected frames go through BitmapUtil.transform before
                    // the height check.
                    bitmap = BitmapUtil.transform(bitmap);
                    if(bitmap.getHeight() > 500) { bitmap = BitmapUtil.downscale(bitmap); }
                    BitmapQueues.queueM.offer(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
