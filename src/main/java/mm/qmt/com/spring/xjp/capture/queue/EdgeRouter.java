package mm.qmt.com.spring.xjp.capture.queue;

import android.graphics.Bitmap;

import app.Torlevo.similarity.PlayCounter;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

/**
 * Routes a seat's played-card crop to that seat's OCR queue (left to queueM, right to queueO) once
 * its score settles in the open range lowerBound..upperBound, as TemplateChecker does for left.
 */
public class EdgeRouter {
    protected PlayCounter imageScorer = new PlayCounter();
    protected int lowerBound = -1;
    protected int upperBound = 6;

    public void reset() {
        imageScorer.resetAll();
    }

    public void routeByWidth(Bitmap bitmap, String dir, double threshold) {
        if (bitmap != null) {
            try {
                int score = imageScorer.trackPlay90(bitmap, threshold);
                if (score > lowerBound && score < upperBound) {
                    if (dir.equals("left")) {
                        BitmapQueues.queueM.offer(bitmap);
                    } else if (dir.equals("right")) {
                        BitmapQueues.queueO.offer(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
