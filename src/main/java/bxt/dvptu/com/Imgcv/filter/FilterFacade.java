/*
 * Entry points that check a source Mat, allocate an output Mat and hand the work to CfsDispatch,
 * SpDispatch or DpDispatch, which replace out-of-range numbers before the native or contour
 * routines run. Every method checks src with MatConverter2.isValid first. When that check fails
 * the dispatcher is skipped, so the caller gets an empty Mat or null. Exceptions are printed and
 * swallowed, not rethrown. Most methods also log the elapsed milliseconds through
 * DebugLog.logError once the work ends, whether or not it succeeded.
 */
package bxt.dvptu.com.Imgcv.filter;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.dispatch.CfsDispatch;
import bxt.dvptu.com.Imgcv.filter.dispatch.DpDispatch;
import bxt.dvptu.com.Imgcv.filter.dispatch.SpDispatch;
import app.dialog.DebugLog;

import org.opencv.core.Mat;

/**
 * Facade: 滤镜处理的统一入口。
 */
public class FilterFacade {

    /**
     * Unlike findCirclesAlt and findCirclesRaw, this returns an empty Mat when src is invalid, and
     * null only when something throws. runDp raises widths and heights below 12 and areas below
     * 100 before the native call.
     */
    public static Mat findCircles(Mat src, int minWidth, int minHeight, int minArea) {
        try {
            Mat mat = new Mat();
            if (MatConverter2.isValid(src)) {
                DpDispatch.runDp(src, mat, minWidth, minHeight, minArea);
            }
            return mat;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The argument order shifts in CfsDispatch. p1 becomes the size passed third to the native
     * call, and a p1 below 500 becomes 1010. kdSize ends up as the kernel code for kernelFlags, so
     * a kdSize of 210 gives flags {1, 0}.
     */
    public static Mat applyCfs(Mat src, int kdH, int kdW, int kdSize, int p1) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                CfsDispatch.runCfs(src, mat, kdH, kdW, kdSize, p1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log is written after the catch, so invalid input and failed calls are timed too.
        DebugLog.logError("out耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }

    /**
     * The scaled variant divides cols() by a fixed 26 for its width fallback, and p3 becomes the
     * kernel code. Unlike the other Sp entry points, this one logs no timing.
     */
    public static Mat applySp(Mat src, int type, int p1, int p2, int p3, int opt) {
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                SpDispatch.runSpScaled(src, mat, type, p1, p2, p3, opt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mat;
    }

    /**
     * Returns the Mat built by DpCircleFinder.filterContoursAlt, or null when src is invalid or
     * any step throws, so callers must check for null.
     */
    public static Mat findCirclesAlt(Mat src, int minWidth, int minHeight, int minArea) {
        try {
            if (MatConverter2.isValid(src)) {
                return DpDispatch.findDpCirclesAlt(src, minWidth, minHeight, minArea);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The body matches applyOutline. Both go through runCfsOutline, where a p1 below 500 becomes
     * 1005.
     */
    public static Mat applyCfsOutline(Mat src, int kdH, int kdW, int kdSize, int p1) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                CfsDispatch.runCfsOutline(src, mat, kdH, kdW, kdSize, p1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logError("out耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }

    /**
     * runSpMid picks the width divisor from type: 2 when type is 10 or more, otherwise 4.
     */
    public static Mat applySpDuo(Mat src, int type, int p1, int p2, int p3, int opt) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                SpDispatch.runSpMid(src, mat, type, p1, p2, p3, opt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logError("sp耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }

    /**
     * Returns the result of DpCircleFinder.filterContours, or null when src is invalid or
     * something throws.
     */
    public static Mat findCirclesRaw(Mat src, int minWidth, int minHeight, int minArea) {
        try {
            if (MatConverter2.isValid(src)) {
                return DpDispatch.findDpCircles(src, minWidth, minHeight, minArea);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Mat applyOutline(Mat src, int kdH, int kdW, int kdSize, int p1) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                CfsDispatch.runCfsOutline(src, mat, kdH, kdW, kdSize, p1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logError("out耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }

    /**
     * runSpHigh picks the width divisor from type: above 24 gives 1.4, above 14 gives 1.8, 10 and
     * up gives 2, and below 10 gives 4.
     */
    public static Mat applySpTriple(Mat src, int type, int p1, int p2, int p3, int opt) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                SpDispatch.runSpHigh(src, mat, type, p1, p2, p3, opt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logError("sp耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }

    /**
     * runSpTop uses finer steps than runSpHigh at the top: above 24 gives 1.25 and above 19 gives
     * 1.35, with 1.8, 2 and 4 below that.
     */
    public static Mat applySpQuad(Mat src, int type, int p1, int p2, int p3, int opt) {
        long startTime = System.currentTimeMillis();
        Mat mat = new Mat();
        try {
            if (MatConverter2.isValid(src)) {
                SpDispatch.runSpTop(src, mat, type, p1, p2, p3, opt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logError("sp耗时=" + (System.currentTimeMillis() - startTime));
        return mat;
    }
}
