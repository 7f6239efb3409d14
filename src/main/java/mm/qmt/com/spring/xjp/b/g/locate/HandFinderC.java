/*
 * Runs as a polling task that, for the hand label, takes frames from BitmapQueues.queueA and
 * queueG. Each frame is converted with convertA, filtered with offsetX, checked through a size-5
 * kernel and binarised, and a box is cropped from it. queueA crops always go through
 * publishIfMatched. queueG crops follow state, which trackWidth changes from "find-sp" to "sp"
 * after the hand shrinks and regrows, and each queueA frame sets it back. configure must succeed
 * before queueA frames are processed, and it logs the scaled threshold.
 */
package mm.qmt.com.spring.xjp.b.g.locate;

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
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Finds the player's hand crop in queueA and queueG frames and queues it in queueB. It uses
 * convertA and a kernel size of 5.
 */
public class HandFinderC extends ScreenTaskBase {
    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    protected int lastWidth = 0;
    /**
     * Any value containing "find" makes queueG crops feed trackWidth, and "sp" makes them publish.
     */
    protected String state = "find-sp";
    /**
     * Scaled box size for the cropper; it is 0 until configure succeeds, which keeps run from
     * processing queueA.
     */
    protected int threshold = 0;
    protected int offsetX = 0;
    protected int maxWidth = 0;
    /**
     * trackWidth switches state only while this is true; a shrink or a find-mode miss sets it.
     */
    protected boolean found;

    public HandFinderC(String label, Context context, String lobby, String variant) {
        this.label = label;
        this.context = context;
    }


    // Scales the base sizes once, as soon as the screen scale is known.
    public void configure(int baseThreshold, int offsetX, int baseMaxWidth) {
        double d = MyApp.scale;
        // Runs its body once: after threshold reaches 1, calls return early, and a non-positive
        // scale leaves all values unset so a later call can retry. Example: base 100 at scale 0.75
        // gives 75.
        if (this.threshold >= 1 || d <= 0.0d) {
            return;
        }
        this.threshold = (int) (baseThreshold * d);
        this.offsetX = offsetX;
        this.maxWidth = (int) (baseMaxWidth * d);
        // Logs the base and scaled threshold with the scale once configuration succeeds.
        FileLogger.writeInfoLog("SP_MINH=" + baseThreshold + "," + this.threshold + ",bee=" + d);
    }

    protected void publishIfMatched(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            int updateCount = this.matcher.updateCount(bitmap, 0.9999d);
            // Publishes when the tracker's count at 0.9999 is from 1 to 11 and the crop is wider
            // than maxWidth, then sets lastWidth to the width plus 10.
            if (updateCount > 0 && updateCount < 12 && bitmap.getWidth() > this.maxWidth) {
                this.lastWidth = bitmap.getWidth() + 10;
                utils.recycleFirst(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // In "find" mode the crop only feeds the width tracking; otherwise it is published.
    protected void processFrame(Bitmap bitmap, String mode) {
        if (bitmap != null) {
            Mat mat = null, pre = null, filtered = null, kernel = null, binary = null, cropped = null;
            try {
                mat = MatConverter2.toMat(bitmap);
                pre = MatConverter.convertA(mat);
                filtered = FilterFacade.applySpTriple(pre, this.offsetX, 0, 0, 100, 1);
                if (MatConverter2.isValid(filtered)) {
                    kernel = CfsHelper.applyKernel(filtered, 5);
                    if (MatConverter2.isValid(kernel)) {
                        binary = ImagePreprocessor.preprocessBinary(mat);
                        cropped = BoxCropper.detectAndCrop(filtered, binary, mat, this.threshold);
                        if (MatConverter2.isValid(cropped)) {
                            Bitmap hand = MatConverter2.toBitmap(cropped);
                            if (hand != null) {
                                if (mode.contains("find")) {
                                    trackWidth(hand);
                                    return;
                                }
                                publishIfMatched(hand);
                            }
                            return;
                        }
                    }
                } else {
                    // No filter result clears the width history.
                    this.lastWidth = 0;
                }
                // Reached only without a crop: find mode sets found, and sp mode clears it.
                updateFound(mode);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Also runs on the returns above, so all Mats are released.
                MatConverter2.release(mat, pre, filtered, kernel, binary, cropped);
            }
        }
    }

    protected void updateFound(String str) {
        this.found = str.contains("find");
    }

    // Switches to "sp" once the hand has shrunk and then grown back to full width.
    protected void trackWidth(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            int width = bitmap.getWidth();
            // A fall of more than 100 px marks a shrink. Example with maxWidth 300: 600 to 480
            // sets found but does not switch, because 480 is not above 520. Then 560, which is
            // above 400 and 300, sets state to "sp".
            if (width < this.lastWidth - 100) {
                this.found = true;
            }
            if (this.found && this.lastWidth > 0 && width > this.lastWidth - 80 && width > this.maxWidth) {
                this.state = "sp";
            }
            this.lastWidth = width;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (this.running) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                if (this.label.equals("手牌")) {
                    if (BitmapQueues.queueA.size() > 0) {
                        // Until configure sets a threshold above 10, queueA frames are discarded
                        // without processing.
                        if (this.threshold > 10) {
                            synchronized (BitmapQueues.queueA) {
                                processFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                // Every queueA frame puts queueG back into find mode.
                                this.state = "find-sp";
                            }
                        } else {
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if (BitmapQueues.queueG.size() > 0) {
                        synchronized (BitmapQueues.queueG) {
                            processFrame(BitmapQueues.queueG.peek(), this.state);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
