package bxt.dvptu.com.Imgcv.filter.dispatch;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import app.contour.DpCircleFinder;

import org.opencv.core.Mat;

public class DpDispatch {

    public static Mat findDpCircles(Mat src, int r1, int r2, int minArea) {
        // Radii below 12 become 15 and 20, and an area below 100 becomes 1000. For example, (5,
        // 30, 50) becomes (15, 30, 1000).
        return DpCircleFinder.filterContours(src, r1 < 12 ? 15 : r1, r2 < 12 ? 20 : r2, minArea < 100 ? 1000 : minArea);
    }

    public static void runDp(Mat src, Mat mat, int r1, int r2, int minArea) {
        // These are the same defaults as in findDpCircles.
        minArea = minArea < 100 ? 1000 : minArea;
        r1 = r1 < 12 ? 15 : r1;
        r2 = r2 < 12 ? 20 : r2;
        ImgCvtil.cfinddp2(src.getNativeObjAddr(), mat.getNativeObjAddr(), r1, r2, minArea);
    }

    public static Mat findDpCirclesAlt(Mat src, int r1, int r2, int minArea) {
        return DpCircleFinder.filterContoursAlt(src, r1 < 12 ? 15 : r1, r2 < 12 ? 20 : r2, minArea < 100 ? 1000 : minArea);
    }

}
