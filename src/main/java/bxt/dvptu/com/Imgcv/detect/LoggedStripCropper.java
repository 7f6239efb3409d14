/*
 * Crops one region from cropSrc at the largest srcB outline found by BoxCropper, nudged by the
 * area below the largest srcC outline. Both methods return null when srcB yields no outline. They
 * differ in how the below-area replaces x and width, and in the height used when srcC yields
 * nothing.
 */
package bxt.dvptu.com.Imgcv.detect;

import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import org.opencv.core.Mat;

/** Crops a single region whose height is {@code h} or {@code w}, depending on the outline height and {@code trimTop}. */
public class LoggedStripCropper {
    public static Mat cropStripLogged(Mat srcB, Mat srcC, Mat cropSrc, int w, int h, int trimTop) {
        Mat dst1 = new Mat();
        Mat result = null;
        int[] outer = BoxCropper.findLargestBox(srcB);
        int[] outer2 = BoxCropper.findBelowBox(srcC);
        if (outer != null) {
            int x = outer[0], y = outer[1], w_ = outer[2];
            // keepHeight is h only when trimTop is positive and the outline is taller than it. For
            // example, trimTop 50 with outline height 80 picks h, and trimTop 0 always picks w.
            int keepHeight = (outer[3] > trimTop && trimTop > 0) ? h : w;
            if (outer2 != null) {
                // The below-area's x replaces x and width only if it is left of x but greater than
                // the outline width.
                if (outer2[0] < x && outer2[0] > w_) { x = outer2[0]; w_ = outer2[2]; }
                if (outer2[1] > y && (outer2[1] - y) < 20) y = outer2[1];
                Log.e("检--测", "x=" + x + ",y=" + y + ",w=" + w_ + ",h=" + keepHeight + "w=" + srcB.cols() + ",h=" + keepHeight);
                result = MatConverter2.crop(cropSrc, x, y, w_, keepHeight);
            } else {
                // Without a below-area, this crop uses w rather than keepHeight, so trimTop has no
                // effect here.
                result = MatConverter2.crop(cropSrc, outer[0], outer[1], outer[2], w);
            }
        }
        return result;
    }

    public static Mat cropStripAdjusted(Mat srcB, Mat srcC, Mat cropSrc, int w, int h, int trimTop) {
        Mat dst1 = new Mat();
        Mat result = null;
        int[] outer = BoxCropper.findLargestBox(srcB);
        int[] outer2 = BoxCropper.findBelowBox(srcC);
        if (outer != null) {
            int x = outer[0], y = outer[1], w_ = outer[2];
            int keepHeight = (outer[3] > trimTop && trimTop > 0) ? h : w;
            if (outer2 != null) {
                int x2 = -1, y2 = -1, w2 = -1;
                // Here the below-area's x must exceed both the outline x and its width, the
                // opposite x test from cropStripLogged.
                if (outer2[0] > x && outer2[0] > w_) { x2 = outer2[0]; w2 = outer2[2]; }
                if (outer2[1] > y && (outer2[1] - y) < 20) y2 = outer2[1];
                if (x2 > -1) x = x2;
                if (w2 > -1) w_ = w2;
                if (y2 > -1) y = y2;
                result = MatConverter2.crop(cropSrc, x, y, w_, keepHeight);
            } else {
                // Unlike cropStripLogged, the fallback crop still honours keepHeight.
                result = MatConverter2.crop(cropSrc, outer[0], outer[1], outer[2], keepHeight);
            }
        }
        return result;
    }
}
