/*
 * Crops a valid source Mat into a new Mat through RegionCutter.cropByBounds and logs the elapsed
 * milliseconds. The new Mat is returned even when the crop was skipped or threw, in which case it
 * may be empty.
 */
package bxt.dvptu.com.Imgcv.filter;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.cut.RegionCutter;
import app.dialog.DebugLog;

import org.opencv.core.Mat;

public class TimedFilterRunner {

    public static Mat applyTimed(Mat src, int x, int y, int width, int height) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                RegionCutter.cropByBounds(src, mat, x, y, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logError("out耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }

}
