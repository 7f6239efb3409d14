/*
 * Locates the largest outline in srcB and the area below the largest outline in srcC through
 * getmaxlunkuo. It then cuts two strips from cropSrc, offset apart, and merges them. The finders
 * log raw boxes through DebugLog and return null on an empty output or a zero width. Both finders
 * run even when the first returns null.
 */
package bxt.dvptu.com.Imgcv.detect;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.dialog.DebugLog;

import org.opencv.core.Mat;

/** Crops two horizontal strips derived from detected outlines and merges them. */
public class StripCropper {
    /**
     * {@code w} is the height of each crop, {@code h} the minimum outline height and
     * {@code offset} the vertical distance between the tops of the two crops.
     */
    public static Mat cropStrip(Mat srcB, Mat srcC, Mat cropSrc, int w, int h, int offset) {
        Mat dst1 = new Mat();
        Mat dst2 = new Mat();
        new Mat();
        Mat result = null;

        int[] outer = findLargestBox(srcB);
        int[] outer2 = findBelowBox(srcC);
        if (outer != null) {
            int x = outer[0], y = outer[1], w_ = outer[2];
            // Requires the outline to be taller than h and w + offset to stay under srcB's row
            // count. For example, with 500 rows, w 120 and offset 300, 420 < 500 passes.
            if (outer[3] > h && w + offset < srcB.rows()) {
                if (outer2 != null) {
                    // Adjusted copies start at the outline values, so each of the two checks below
                    // may replace them independently.
                    int x2 = x, y2 = y, w2 = w_;
                    // Switches to the below-area's x and width only when that x is left of the
                    // outline x yet larger than its width.
                    if (outer2[0] < x && outer2[0] > w_) { x2 = outer2[0]; w2 = outer2[2]; }
                    // outer2[1] is the srcC outline bottom; it replaces y only when less than 20
                    // pixels below the outline top.
                    if (outer2[1] > y && (outer2[1] - y) < 20) y2 = outer2[1];

                    dst1 = MatConverter2.crop(cropSrc, x2, y2, w2, w);
                    dst2 = MatConverter2.crop(cropSrc, x2, y2 + offset, w2, w);
                } else {
                    dst1 = MatConverter2.crop(cropSrc, x, y, w_, w);
                    dst2 = MatConverter2.crop(cropSrc, x, y + offset, w_, w);
                }
                // A null crop leaves the result null.
                if (dst1 != null && dst2 != null) result = MatConverter2.merge(dst1, dst2);
            }
        }
        return result;
    }

    public static int[] findLargestBox(Mat s) {
        int[] outer = new int[]{0, 0, 0, 0};
        Mat dst = new Mat();
        ImgCvtil.getmaxlunkuo(s.getNativeObjAddr(), dst.getNativeObjAddr(), 0, 0, outer);
        DebugLog.logError("检测,x=" + outer[0] + ",y=" + outer[1] + ",w=" + outer[2] + ",h=" + outer[3] + "w=" + s.cols() + ",h=" + s.rows());
        return (dst.cols() > 0 && dst.rows() > 0) ? ((outer[2] == 0) ? null : outer) : null;
    }

    public static int[] findBelowBox(Mat srcC) {
        int[] outer2 = new int[]{0, 0, 0, 0};
        Mat dst2 = new Mat();
        ImgCvtil.getmaxlunkuo(srcC.getNativeObjAddr(), dst2.getNativeObjAddr(), 0, 0, outer2);
        DebugLog.logError("检测轮廓,x=" + outer2[0] + ",y=" + outer2[1] + ",w=" + outer2[2] + ",h=" + outer2[3] + ",w1=" + srcC.cols() + ",h1=" + srcC.rows());
        // Returns the strip from the outline bottom to the image bottom. For example, with 480
        // rows, y 60 and h 100, it returns {x, 160, w, 320}.
        return (dst2.cols() > 0 && dst2.rows() > 0)
                ? ((outer2[2] == 0) ? null : new int[]{outer2[0], outer2[1] + outer2[3], outer2[2], srcC.rows() - (outer2[1] + outer2[3])})
                : null;
    }
}
