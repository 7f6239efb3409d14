package mm.qmt.com.spring.cardscan.handalt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import app.Torlevo.similarity.BitmapChangeTracker;
import bxt.dvptu.com.color.BitmapColorUtils;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class HandScanAltThread extends ScreenTaskBase {
    protected boolean newRound;
    protected BitmapChangeTracker detector = new BitmapChangeTracker();
    protected int prevWidth = 0;
    protected String spMode = "find-sp";
    protected int targetWidth = 0;
    protected int topY = 0;
    protected int minWidth = 0;
    protected BitmapCropper shotHelper = new BitmapCropper();

    public HandScanAltThread(String label, Context ctx, String field2, String field3) {
        this.label = label;
        this.context = ctx;
    }

    // Scales the configured sizes once, as soon as the screen scale is known.
    public void setRegion(int spWidth, int spTop, int minSpWidth) {
        double scale = MyApp.scale;
        // The check on targetWidth makes this run only once: after the first call with a positive
        // scale, later calls are ignored. With a scale of zero or below nothing is stored. Widths
        // are scaled and topY is not. For example, spWidth 600 at scale 1.5 gives 900.
        if (this.targetWidth < 1 && scale > 0.0d) {
            this.targetWidth = (int) (spWidth * scale);
            this.topY = spTop;
            this.minWidth = (int) (minSpWidth * scale);
        }
    }

    protected void processFrame(Bitmap image) {
        if (image != null) {
            try {
                int changed = this.detector.updateCount(image, 0.9999);
                if (changed > 0) {
                    // Only small changes (1 to 19) are passed on, 20 to 30 are ignored, and
                    // anything above 30 empties queueB.
                    if (changed < 20) {
                        if (image.getWidth() > this.minWidth) {
                            // Frames no wider than minWidth are dropped. The accepted width is
                            // kept for the next comparison in measureWidth.
                            this.prevWidth = image.getWidth();
                            Bitmap adjusted = BitmapColorUtils.adjustColorsVariant(image);
                            this.utils.recycleFirst(adjusted);
                        }
                    } else if (changed > 30) {
                        BitmapQueues.queueB.clear();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void scanFrame(Bitmap image, String mode) {
        if (image != null) {
            try {
                // The frame is passed on only when the cropped, filtered area has content.
                // Otherwise prevWidth drops to 0, so the next measured frame cannot count as a
                // width match.
                Bitmap region = this.shotHelper.cropByRatio(image, 0.0, 1.8, 1.0, 1.16);
                Mat regionMat = MatConverter2.toMat(region);
                Mat prepared = MatPreprocessor.process(regionMat);
                Mat filtered = FilterFacade.applySpQuad(prepared, 10, 0, 0, 100, 1);
                boolean found = MatConverter2.isValid(filtered);
                filtered.release();
                prepared.release();
                regionMat.release();
                if (region != image) {
                    region.recycle();
                }
                if (found) {
                    dispatchFrame(image, mode);
                } else {
                    this.prevWidth = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void measureWidth(Bitmap image) {
        if (image != null) {
            try {
                int width = image.getWidth();
                // A width that has not grown since the last frame marks a new round.
                if (width <= this.prevWidth) {
                    this.newRound = true;
                } else {
                    this.newRound = false;
                }
                if (this.newRound) {
                    Log.e("T判断新一局=" + this.newRound,
                            " spw=" + width + ",new_sp=" + this.spMode + ",spw_bak=" + this.prevWidth + ",spminw=" + this.minWidth);
                    // Switches to "sp" when the width is above minWidth and less than 80 px below
                    // the previous width. For example, previous 500 and current 430 switches,
                    // because 430 > 420.
                    if (this.prevWidth > 0 && width > this.prevWidth - 80 && width > this.minWidth) {
                        this.spMode = "sp";
                    }
                }
                // Always updated, so the next frame is compared with this one.
                this.prevWidth = width;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dispatchFrame(Bitmap image, String frame) {
        if (image != null) {
            // Any mode containing "find" only measures width; every other mode, including "sp",
            // runs change detection.
            if (frame.contains("find")) {
                measureWidth(image);
            } else {
                processFrame(image);
            }
        }
    }

    @Override
    public void run() {
        while (this.running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                if (this.label.equals("手牌")) {
                    if (BitmapQueues.queueA.size() > 0) {
                        // Frames are only examined once the region sizes are set.
                        if (this.targetWidth > 10) {
                            synchronized (BitmapQueues.queueA) {
                                // Peeking under the lock leaves the frame queued while it is
                                // scanned; it is removed only afterwards. Exceptions are caught
                                // inside scanFrame, so the poll still runs.
                                scanFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                // This is reset after each queueA frame, so queueG frames return
                                // to measuring.
                                this.spMode = "find-sp";
                            }
                        } else {
                            // Frames that arrive before the region is set are discarded, which
                            // keeps queueA from growing.
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if (BitmapQueues.queueG.size() > 0) {
                        synchronized (BitmapQueues.queueG) {
                            // Uses whatever mode measureWidth last set, either "find-sp" or "sp".
                            scanFrame(BitmapQueues.queueG.peek(), this.spMode);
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
