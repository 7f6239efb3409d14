package bxt.dvptu.com.Imgcv.detect;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.dialog.DebugLog;

import org.opencv.core.Mat;

/** Crops the largest detected outline, adjusted by the region found below the outline of a second image. */
public class BoxCropper {
    public static Mat detectAndCrop(Mat srcB, Mat srcC, Mat cropSrc, int trimLeft) {
        Mat dst1 = new Mat();
        int[] box = findLargestBox(srcB);
        int[] outer2 = findBelowBox(srcC);
        Mat result = null;
        if (box != null) {
            int x = box[0], y = box[1], w = box[2];
            if (outer2 != null) {
                int x2 = -1, y2 = -1, w2 = -1;
                // x and w are replaced together, and only when the second outline's x is greater
                // than both the box's x and its width.
                if (outer2[0] > x && outer2[0] > w) { x2 = outer2[0]; w2 = outer2[2]; }
                // y moves down only to a point less than 20 pixels below the box's top.
                if (outer2[1] > y && (outer2[1] - y) < 20) y2 = outer2[1];
                if (x2 > -1) x = x2;
                if (w2 > -1) w = w2;
                if (y2 > -1) y = y2;
            }
            // trimLeft is passed as crop's last argument. Without a box, the result stays null.
            result = MatConverter2.crop(cropSrc, x, y, w, trimLeft);
        }
        return result;
    }

    /** Returns {x, y, w, h} of the largest outline, or null if none was found. */
    public static int[] findLargestBox(Mat s) {
        int[] outer = new int[]{0, 0, 0, 0};
        Mat dst = new Mat();
        ImgCvtil.getmaxlunkuo(s.getNativeObjAddr(), dst.getNativeObjAddr(), 0, 0, outer);
        DebugLog.logError("检测,x=" + outer[0] + ",y=" + outer[1] + ",w=" + outer[2] + ",h=" + outer[3] + "w=" + s.cols() + ",h=" + s.rows());
        // Returns null when the getmaxlunkuo output is empty or the width is 0. Otherwise it returns the
        // filled array itself.
        return (dst.cols() > 0 && dst.rows() > 0) ? ((outer[2] == 0) ? null : outer) : null;
    }

    /** Returns {x, y, w, h} of the area between the bottom of the largest outline and the image bottom, or null. */
    public static int[] findBelowBox(Mat srcC) {
        int[] outer2 = new int[]{0, 0, 0, 0};
        Mat dst2 = new Mat();
        ImgCvtil.getmaxlunkuo(srcC.getNativeObjAddr(), dst2.getNativeObjAddr(), 0, 0, outer2);
        DebugLog.logError("检测轮廓,x=" + outer2[0] + ",y=" + outer2[1] + ",w=" + outer2[2] + ",h=" + outer2[3] + ",w1=" + srcC.cols() + ",h1=" + srcC.rows());
        // The returned region starts at the outline's bottom. For example, y=40 and h=100 on a
        // 300-high image gives {x, 140, w, 160}.
        return (dst2.cols() > 0 && dst2.rows() > 0)
                ? ((outer2[2] == 0) ? null : new int[]{outer2[0], outer2[1] + outer2[3], outer2[2], srcC.rows() - (outer2[1] + outer2[3])})
                : null;
    }
}
