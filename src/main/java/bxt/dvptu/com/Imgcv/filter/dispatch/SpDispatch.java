/*
 * Turns a selector, two optional sizes, a kernel code and an optional size into a CfsHelper.runCfs
 * call. Each scaled variant picks a width divisor and lets ParamTuner.computeParams fill defaults
 * from the Mat's size. The resulting array then goes through runSpBasic, which reorders it for
 * CfsHelper.
 */
package bxt.dvptu.com.Imgcv.filter.dispatch;

import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.ParamTuner;

import org.opencv.core.Mat;

public class SpDispatch {

    public static void runSpBasic(Mat src, Mat mat, int p0, int p1, int p2, int p3) {
        // p3 lands in CfsHelper's kdSize slot, and p2 becomes the kernel code that kernelFlags
        // maps.
        CfsHelper.runCfs(src, mat, p0, p1, p3, p2);
    }

    public static void runSpScaled(Mat src, Mat mat, int p0, int p1, int p2, int p3, int opt) {
        float par = 26f;
        // If p1 is 200 or less, kdH is cols() divided by 26, so 520 gives 20. If opt is below 1000,
        // kdSize is 20000.
        int[] arr = ParamTuner.computeParams(src, par, 0, p1, p2, opt);
        runSpBasic(src, mat, arr[0], arr[1], p3, arr[2]);
    }

    public static void runSpMid(Mat src, Mat mat, int p0, int p1, int p2, int p3, int opt) {
        float par;
        // With cols() of 800 and p1 at most 200, a p0 of 12 gives kdH 400, and a p0 of 5 gives
        // 200.
        if (p0 >= 10) par = 2f;
        else if (p0 < 10) par = 4f;
        else if (p0 < 3) par = 30f;
        else par = 2.6f;
        int[] arr = ParamTuner.computeParams(src, par, 0, p1, p2, opt);
        runSpBasic(src, mat, arr[0], arr[1], p3, arr[2]);
    }

    public static void runSpHigh(Mat src, Mat mat, int p0, int p1, int p2, int p3, int opt) {
        // For example, a p0 of 20 selects 1.8, so 720 columns give a kdH fallback of 400.
        float par = p0 > 24 ? 1.4f : (p0 > 14 ? 1.8f : (p0 >= 10 ? 2f : (p0 < 10 ? 4f : (p0 < 3 ? 30f : 2.6f))));
        int[] arr = ParamTuner.computeParams(src, par, 0, p1, p2, opt);
        runSpBasic(src, mat, arr[0], arr[1], p3, arr[2]);
    }

    public static void runSpTop(Mat src, Mat mat, int p0, int p1, int p2, int p3, int opt) {
        // For example, a p0 of 22 selects 1.35, so 700 columns give 518 after the int cast
        // truncates 518.5.
        float par = p0 > 24 ? 1.25f : (p0 > 19 ? 1.35f : (p0 > 14 ? 1.8f : (p0 >= 10 ? 2f : (p0 < 10 ? 4f : (p0 < 6 ? 6f : (p0 < 3 ? 28f : 2.6f))))));
        int[] arr = ParamTuner.computeParams(src, par, 0, p1, p2, opt);
        runSpBasic(src, mat, arr[0], arr[1], p3, arr[2]);
    }

}
