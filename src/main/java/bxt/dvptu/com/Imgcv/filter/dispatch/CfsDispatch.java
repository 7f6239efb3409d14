/*
 * Sets a default for the fourth number, replaces low sizes through ParamTuner.normalizeParams,
 * then calls CfsHelper with the slots reordered. The adjusted fourth number becomes the native
 * size, and the third argument becomes the kernel code.
 */
package bxt.dvptu.com.Imgcv.filter.dispatch;

import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.ParamTuner;

import org.opencv.core.Mat;

public class CfsDispatch {

    public static void runCfs(Mat src, Mat mat, int p0, int p1, int p2, int p3) {
        // The default is already at least 500, so normalizeParams keeps it in a[2]. For example,
        // p3 0 gives 1010, and p0 30 becomes 50.
        p3 = p3 < 500 ? 1010 : p3;
        int[] a = ParamTuner.normalizeParams(p3, p0, p1);
        runCfsFlagged(src, mat, a[0], a[1], p2, a[2]);
    }

    public static void runCfsOutline(Mat src, Mat mat, int p0, int p1, int p2, int p3) {
        p3 = p3 < 500 ? 1005 : p3;
        int[] a = ParamTuner.normalizeParams(p3, p0, p1);
        runCfsOutlineFlagged(src, mat, a[0], a[1], p2, a[2]);
    }

    public static void runCfsFlagged(Mat src, Mat mat, int p0, int p1, int p2, int flaged) {
        // flaged fills CfsHelper's kdSize slot, and p2 becomes its kernelTyp.
        CfsHelper.runCfs(src, mat, p0, p1, flaged, p2);
    }

    public static void runCfsOutlineFlagged(Mat src, Mat mat, int p0, int p1, int p2, int flaged) {
        CfsHelper.runCfsOutline(src, mat, p0, p1, flaged, p2);
    }

}
