/*
 * Raises low minimum width, height and area values to fixed defaults, then hands the Mat to
 * DpCircleFinder or to the native cfinddp2 routine.
 */
package bxt.dvptu.com.Imgcv.filter.dispatch;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import app.contour.DpCircleFinder;

import org.opencv.core.Mat;

public class DpDispatch {

    public static Mat findDpCircles(Mat src, int minWidth, int minHeight, int minArea) {
        // A minimum width below 12 becomes 15, a minimum height below 12 becomes 20, and an area
        // below 100 becomes 1000. For example, (5, 30, 50) becomes (15, 30, 1000).
        return DpCircleFinder.filterContours(src, minWidth < 12 ? 15 : minWidth, minHeight < 12 ? 20 : minHeight, minArea < 100 ? 1000 : minArea);
    }

    public static void runDp(Mat src, Mat mat, int minWidth, int minHeight, int minArea) {
        // The replacements jump past the thresholds. A width of 11 becomes 15 while 12 to 14 pass
        // unchanged, and an area of 99 becomes 1000 while 100 stays 100.
        minArea = minArea < 100 ? 1000 : minArea;
        minWidth = minWidth < 12 ? 15 : minWidth;
        minHeight = minHeight < 12 ? 20 : minHeight;
        ImgCvtil.cfinddp2(src.getNativeObjAddr(), mat.getNativeObjAddr(), minWidth, minHeight, minArea);
    }

    /**
     * Applies the same floors as findDpCircles but returns the result of filterContoursAlt.
     */
    public static Mat findDpCirclesAlt(Mat src, int minWidth, int minHeight, int minArea) {
        return DpCircleFinder.filterContoursAlt(src, minWidth < 12 ? 15 : minWidth, minHeight < 12 ? 20 : minHeight, minArea < 100 ? 1000 : minArea);
    }

}
