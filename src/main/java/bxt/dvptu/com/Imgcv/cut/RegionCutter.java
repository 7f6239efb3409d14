package bxt.dvptu.com.Imgcv.cut;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.filter.ParamTuner;

import org.opencv.core.Mat;

/** Passes a source and destination image with region parameters to the ImgCvtil cfsoutlkweb routine. */
public class RegionCutter {
    /** Heights below 500 are replaced by 1005 before the parameters are normalized. */
    public static void cropByBounds(Mat src, Mat dst,
                                    int leftDist, int topDist, int width, int height) {
        if (height < 500) height = 1005;
        int[] params = ParamTuner.normalizeParams(height, leftDist, topDist);
        // Results are read by position (0 as leftDist, 1 as topDist, 2 as height), although height
        // is passed to normalizeParams first.
        cropByBoundsSwapped(src, dst, params[0], params[1], width, params[2]);
    }

    /** Same as cropWithOutline with the last two parameters swapped. */
    public static void cropByBoundsSwapped(Mat src, Mat dst,
                                           int leftDist, int topDist, int width, int height) {
        // The height passed here becomes cropWithOutline's depth, which is the size handed to
        // cfsoutlkweb.
        cropWithOutline(src, dst, leftDist, topDist, height, width);
    }

    public static void cropWithOutline(Mat src, Mat dst,
                                       int leftDist, int topDist, int depth, int width) {
        ImgCvtil.cfsoutlkweb(src.getNativeObjAddr(), dst.getNativeObjAddr(),
                leftDist, topDist, depth);
    }
}
