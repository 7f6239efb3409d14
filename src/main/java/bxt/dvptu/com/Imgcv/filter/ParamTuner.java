/*
 * Pure helpers that replace out-of-range filter parameters with defaults and return the three
 * values as an array for the dispatchers.
 */
package bxt.dvptu.com.Imgcv.filter;

import org.opencv.core.Mat;

public class ParamTuner {

    // param0 落在结果的第三位，param1/param2 落在前两位
    public static int[] normalizeParams(int param0, int param1, int param2) {
        // Low values are replaced, not clamped. For example, (100, 30, 45) gives {50, 45, 2000},
        // and (600, 40, 39) gives {40, 50, 600}.
        int p0 = param1 < 40 ? 50 : param1;
        int p1 = param2 < 40 ? 50 : param2;
        int p2 = param0 < 500 ? 2000 : param0;
        return new int[]{p0, p1, p2};
    }

    public static int[] computeParams(Mat mat, float widthScale, float heightScale,
                                      int kdH, int kdW, int kdSize) {
        int p2 = kdSize < 1000 ? 20000 : kdSize;
        // With widthScale 26 and cols() of 520, the p0 fallback is 20. heightScale is not read.
        int widthC3 = (int) (mat.cols() / widthScale);
        int heightC3 = mat.rows() / 2;
        // kdH is used as given only above 200, and kdW only above 20. For the kdW fallback, 80
        // rows gives 40, which is raised to 50, while 300 rows gives 150.
        int p0 = kdH > 200 ? kdH : widthC3;
        int p1 = kdW > 20 ? kdW : (heightC3 < 50 ? 50 : heightC3);
        return new int[]{p0, p1, p2};
    }

}
