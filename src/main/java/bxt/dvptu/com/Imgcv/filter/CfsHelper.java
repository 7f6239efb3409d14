/*
 * Static helpers that turn a kernel code and sizes into calls on ImgCvtil native routines, passing
 * each Mat by its native address. runCfs maps the code to two flags through kernelFlags before its
 * native call, while applyKernel and runCfsOutline call their native routines directly.
 */
package bxt.dvptu.com.Imgcv.filter;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import org.opencv.core.Mat;

public class CfsHelper {

    /**
     * Returns a new Mat filled by the native cfsker when kernelTyp is positive and src passes
     * MatConverter2.isValid. An invalid src leaves that Mat empty, and a kernelTyp of zero or
     * below returns src itself, so the caller gets the same object back.
     */
    public static Mat applyKernel(Mat src, int kernelTyp) {
        Mat mat = new Mat();
        try {
            if (kernelTyp > 0) {
                if (MatConverter2.isValid(src)) {
                    ImgCvtil.cfsker(src.getNativeObjAddr(), mat.getNativeObjAddr(), kernelTyp);
                }
            } else {
                mat = src;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mat;
    }

    /**
     * The last two native arguments come from kernelFlags; for example, kernelTyp 201 sends
     * kernelSize 0 and kernelType 1.
     */
    public static void runCfs(Mat src, Mat mat, int kdH, int kdW, int kdSize, int kernelTyp) {
        int[] flags = kernelFlags(kernelTyp);
        int kernelSize = flags[0];
        int kernelType = flags[1];
        ImgCvtil.cfs(src.getNativeObjAddr(), mat.getNativeObjAddr(), kdH, kdW, kdSize, kernelSize, kernelType);
    }

    // 将 kernelTyp 映射为 cfs 的两个核参数，未知取值按 {1, 1} 处理
    public static int[] kernelFlags(int kernelTyp) {
        int kernelSize;
        int kernelType;
        // Only 0, 201 and 210 get their own pairs, so 5 or -1 both fall through to {1, 1}.
        if (kernelTyp == 0) {
            kernelSize = 0;
            kernelType = 0;
        } else if (kernelTyp == 201) {
            kernelSize = 0;
            kernelType = 1;
        } else if (kernelTyp == 210) {
            kernelSize = 1;
            kernelType = 0;
        } else {
            kernelSize = 1;
            kernelType = 1;
        }
        return new int[]{kernelSize, kernelType};
    }

    public static void runCfsOutline(Mat src, Mat mat, int kdH, int kdW, int kdSize, int p1) {
        ImgCvtil.cfsoutlk(src.getNativeObjAddr(), mat.getNativeObjAddr(), kdH, kdW, kdSize);
    }

}
