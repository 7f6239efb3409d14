/*
 * Five wrappers around ImgCvtil native template-matching routines that share one guard: src and
 * tpl must both be non-null, and src must be strictly larger than tpl in both width and height.
 * Each passes the three Mats by native address together with type and rotType and returns the
 * native integer. When the guard fails or a call throws, the result is 0, which looks the same as
 * a native 0.
 */
package bxt.dvptu.com.Imgcv.template2;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;

import org.opencv.core.Mat;

public class TemplateMatcher {

    /**
     * Returns 0 if either Mat is null, if src is not strictly larger than tpl in both cols() and rows(),
     * or if anything in the try throws. Otherwise it returns the ImgCvtil result.
     */
    public static int matchGray(Mat src, Mat tpl, Mat result, int type, int rotType) {
        int ret = 0;
        if (src == null || tpl == null) return ret;
        try {
            // Equal sizes fail the strict test, so a 100x100 src with a 100x100 tpl returns 0
            // without a native call. A null result throws inside the try and also yields 0.
            if (src.cols() > tpl.cols() && src.rows() > tpl.rows()) {
                ret = ImgCvtil.imgtemp3(src.getNativeObjAddr(), tpl.getNativeObjAddr(),
                        result.getNativeObjAddr(), type, rotType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps matchGray's guard and zero fallback, but calls imgtempcolor instead.
     */
    public static int matchColor(Mat src, Mat tpl, Mat result, int type, int rotType) {
        int ret = 0;
        if (src == null || tpl == null) return ret;
        try {
            if (src.cols() > tpl.cols() && src.rows() > tpl.rows()) {
                ret = ImgCvtil.imgtempcolor(src.getNativeObjAddr(), tpl.getNativeObjAddr(),
                        result.getNativeObjAddr(), type, rotType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps the same guard and fallback, calling imgtempcolorduo.
     */
    public static int matchColorDuo(Mat src, Mat tpl, Mat result, int type, int rotType) {
        int ret = 0;
        if (src == null || tpl == null) return ret;
        try {
            if (src.cols() > tpl.cols() && src.rows() > tpl.rows()) {
                ret = ImgCvtil.imgtempcolorduo(src.getNativeObjAddr(), tpl.getNativeObjAddr(),
                        result.getNativeObjAddr(), type, rotType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps the same guard and fallback, calling outimgtempcolorduo.
     */
    public static int matchOutColorDuo(Mat src, Mat tpl, Mat result, int type, int rotType) {
        int ret = 0;
        if (src == null || tpl == null) return ret;
        try {
            if (src.cols() > tpl.cols() && src.rows() > tpl.rows()) {
                ret = ImgCvtil.outimgtempcolorduo(src.getNativeObjAddr(), tpl.getNativeObjAddr(),
                        result.getNativeObjAddr(), type, rotType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps the same guard and fallback, calling imgtempcolorhuasep3.
     */
    public static int matchColorHuaSep3(Mat src, Mat tpl, Mat result, int type, int rotType) {
        int ret = 0;
        if (src == null || tpl == null) return ret;
        try {
            if (src.cols() > tpl.cols() && src.rows() > tpl.rows()) {
                ret = ImgCvtil.imgtempcolorhuasep3(src.getNativeObjAddr(), tpl.getNativeObjAddr(),
                        result.getNativeObjAddr(), type, rotType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
