/*
 * Runs as a polling task that, for its label, takes each frame from BitmapQueues.queueC while
 * holding the queue's lock. Preprocessing is picked by the sceneType derived from lobby and
 * variant. The frame is then filtered with colorMode, checked through a size-4 kernel and
 * binarised, and a strip is cropped with the scaled threshold and offsets. Strips wider than
 * maxWidth go to utils.recycleSecond. Frames are polled off unprocessed until configure sets
 * threshold above 10.
 */
package mm.qmt.com.spring.xjp.b.g.scan;

import android.content.Context;
import android.graphics.Bitmap;

import app.Torlevo.similarity.OpponentHandHolder;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.detect.LoggedStripCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Reads frames from queueC and passes cropped strips to queueD. The preprocessing step is
 * chosen by sceneType; the sizes stay 0 until configure takes effect.
 */
public class FrameScannerC extends ScreenTaskBase {

    protected OpponentHandHolder matcher = new OpponentHandHolder();
    protected int lastWidth = 0;
    protected int threshold = 0;
    /**
     * Handed unchanged to applySpDuo as its second argument.
     */
    protected int colorMode = 0;
    protected int maxWidth = 0;
    protected int offsetX = 0;
    protected int offsetY = 0;
    /**
     * Selects the preprocessing in processFrame; the constructor replaces the default 0.
     */
    protected int sceneType = 0;

    public FrameScannerC(String label, Context context, String lobby, String variant) {

        this.label = label;
        this.context = context;
        this.sceneType = LobbyCodes.zhejiangCode(lobby, variant);

    }

    // Scales the base sizes once, as soon as the screen scale is known.
    public void configure(int baseThreshold, int colorMode, int baseMaxWidth, int baseOffsetX, int baseOffsetY) {
        double d = MyApp.scale;
        // Takes effect only on the first call that sees a positive scale; after that, threshold of
        // 1 or more blocks changes. Offsets are scaled too; for example, base 40 at scale 0.5
        // gives 20.
        if (this.threshold >= 1 || d <= 0.0d) {
            return;
        }
        this.threshold = (int) (baseThreshold * d);
        this.colorMode = colorMode;
        this.maxWidth = (int) (baseMaxWidth * d);
        this.offsetY = (int) (baseOffsetY * d);
        this.offsetX = (int) (baseOffsetX * d);
    }

    protected void publish(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                // Only strips wider than maxWidth are passed on.
                if (bitmap.getWidth() > this.maxWidth) {
                    utils.recycleSecond(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The preprocessing depends on the scene type; the rest matches the other scanners.
    protected void processFrame(Bitmap bitmap, String mode) {
        if (bitmap != null) {
            Mat mat = null, pre = null, filtered = null, kernel = null, binary = null, cropped = null;
            try {
                mat = MatConverter2.toMat(bitmap);
                // 1 and 2 pick convertC, 24 picks preprocessG, and every other value convertA. For
                // example, sceneType 24 fails both equality tests and then matches 24, so it takes
                // preprocessG.
                pre = this.sceneType != 1 && this.sceneType != 2
                        ? this.sceneType == 24 ? MatPreprocessor.preprocessG(mat) : MatConverter.convertA(mat)
                        : MatConverter.convertC(mat);
                filtered = FilterFacade.applySpDuo(pre, this.colorMode, 0, 0, 100, 1);
                // kernel stays null when filtered is invalid, and no strip is cropped.
                if (MatConverter2.isValid(filtered)) kernel = CfsHelper.applyKernel(filtered, 4);
                if (MatConverter2.isValid(kernel)) {
                    binary = ImagePreprocessor.preprocessBinary(mat);
                    cropped = LoggedStripCropper.cropStripLogged(filtered, binary, mat,
                            this.threshold, this.offsetX, this.offsetY);
                    if (MatConverter2.isValid(cropped)) {
                        Bitmap strip = MatConverter2.toBitmap(cropped);
                        if (strip != null) {
                            publish(strip);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases every Mat however the pipeline ended.
                MatConverter2.release(mat, pre, filtered, kernel, binary, cropped);
            }
        }
    }

    @Override
    public void run() {
        while (this.running) {
            try {
                Thread.sleep(this.timeoutSeconds);
                if (this.label.equals("对家手牌") && BitmapQueues.queueC.size() > 0) {
                    // Drops frames unprocessed while threshold is 10 or less.
                    if (this.threshold > 10) {
                        synchronized (BitmapQueues.queueC) {
                            // The frame stays at the head until processing ends, because it is
                            // polled only afterwards while the lock is held.
                            processFrame(BitmapQueues.queueC.peek(), "sp");
                            BitmapQueues.queueC.poll();
                        }
                    } else {
                        BitmapQueues.queueC.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
