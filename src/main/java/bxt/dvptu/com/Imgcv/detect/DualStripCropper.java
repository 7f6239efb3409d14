/*
 * Finds the largest outline in srcB and the area below the largest outline in srcC, then cuts two
 * strips of equal height from cropSrc, offset vertically, and merges them into one Mat. Both
 * finders pass the image to getmaxlunkuo and log the raw box. They return null when its output Mat
 * is empty or the width is 0. Only the srcB box is required; the srcC area just adjusts it.
 */
package bxt.dvptu.com.Imgcv.detect;

import android.util.Log;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.dialog.DebugLog;

import org.opencv.core.Mat;

/** Crops two horizontal strips derived from detected outlines and merges them, with extra logging. */
public class DualStripCropper {
    /**
     * {@code w} is the height of each crop, {@code h} the minimum outline height and
     * {@code offset} the vertical distance between the tops of the two crops.
     */
    public static Mat cropStripDual(Mat srcB, Mat srcC, Mat cropSrc, int w, int h, int offset) {
        Mat dst1 = new Mat();
        Mat dst2 = new Mat();
        new Mat();
        Mat result = null;
        int[] outer = findLargestBoxLogged(srcB);
        int[] outer2 = findBelowBoxLogged(srcC);
        if (outer != null) {
            int x = outer[0], y = outer[1], w_ = outer[2];
            // Strips are cut only when the outline is taller than h and the second strip fits
            // within srcB's rows. For example, with 400 rows, w 100 and offset 250, 350 < 400
            // passes, while offset 300 gives 400 and fails.
            if (outer[3] > h && w + offset < srcB.rows()) {
                if (outer2 != null) {
                    // x and width switch to the below-area only when its x lies left of the
                    // outline x yet exceeds the outline width. For example, x 120, width 80 and
                    // below-area x 100 switch.
                    if (outer2[0] < x && outer2[0] > w_) { x = outer2[0]; w_ = outer2[2]; }
                    // outer2[1] is the bottom of the srcC outline, so y moves there only when it
                    // lies below the outline top by less than 20 pixels.
                    if (outer2[1] > y && (outer2[1] - y) < 20) y = outer2[1];
                    dst1 = MatConverter2.crop(cropSrc, x, y, w_, w);
                    dst2 = MatConverter2.crop(cropSrc, x, y + offset, w_, w);
                } else {
                    dst1 = MatConverter2.crop(cropSrc, x, y, w_, w);
                    dst2 = MatConverter2.crop(cropSrc, x, y + offset, w_, w);
                }
                // If either crop is null, nothing is merged and the method returns null.
                if (dst1 != null && dst2 != null) {
                    result = MatConverter2.merge(dst1, dst2);
                }
            }
        }
        return result;
    }

    public static int[] findLargestBoxLogged(Mat s) {
        int[] outer = new int[]{0, 0, 0, 0};
        Mat dst = new Mat();
        ImgCvtil.getmaxlunkuo(s.getNativeObjAddr(), dst.getNativeObjAddr(), 0, 0, outer);
        String log = "检测,x=" + outer[0] + ",y=" + outer[1] + ",w=" + outer[2] + ",h=" + outer[3] + "w=" + s.cols() + ",h=" + s.rows();
        Log.e("y4a", "" + log);
        DebugLog.logError(log);
        return (dst.cols() > 0 && dst.rows() > 0) ? ((outer[2] == 0) ? null : outer) : null;
    }

    public static int[] findBelowBoxLogged(Mat srcC) {
        int[] outer2 = new int[]{0, 0, 0, 0};
        Mat dst2 = new Mat();
        ImgCvtil.getmaxlunkuo(srcC.getNativeObjAddr(), dst2.getNativeObjAddr(), 0, 0, outer2);
        DebugLog.logError("检测轮廓,x=" + outer2[0] + ",y=" + outer2[1] + ",w=" + outer2[2] + ",h=" + outer2[3] + ",w1=" + srcC.cols() + ",h1=" + srcC.rows());
        // The height runs from the outline bottom to the last row. For example, with 600 rows, y
        // 100 and h 150, the result is {x, 250, w, 350}.
        return (dst2.cols() > 0 && dst2.rows() > 0)
                ? ((outer2[2] == 0) ? null : new int[]{outer2[0], outer2[1] + outer2[3], outer2[2], srcC.rows() - (outer2[1] + outer2[3])})
                : null;
    }
}
