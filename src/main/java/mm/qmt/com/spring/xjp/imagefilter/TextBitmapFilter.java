/*
 * Turns a Bitmap into a cleaned text Bitmap by chaining conversions and filters. Most methods
 * binarize the input into a gray Mat, pass its native address and an empty Mat to ImgCvtil.imgtxt
 * with left and top, and then run one contour filter on the result when MatConverter2.isValid
 * accepts it. The filtered Mat is converted back to a Bitmap. The methods differ in the threshold
 * (150 or a parameter), in the filter, and in whether text extraction happens at all. Each returns
 * null when a step yields an invalid Mat or throws before the conversion, since exceptions are
 * only printed.
 */
package mm.qmt.com.spring.xjp.imagefilter;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.dialog.BitmapBinarizer;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.xjp.b.b.a.cutfilter.PlayerRegionFilter;
import mm.qmt.com.spring.xjp.b.b.a.rulefilter.ContourEraser;
import mm.qmt.com.spring.xjp.b.b.a.rulefilter.ContourPruner;
import mm.qmt.com.spring.xjp.b.b.a.rulefilter.ThresholdFilterA;
import mm.qmt.com.spring.xjp.b.b.a.rulefilter.ThresholdFilterB;

import org.opencv.core.Mat;

public class TextBitmapFilter {

    /**
     * 文本位图滤镜: 提取文本后移除噪点轮廓
     */
    public static Bitmap cleanTextImage(String tag, Bitmap bitmap, int left, int top, double spb){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, 150);
            Mat mat0 = new Mat();
            // mat0 starts empty and is the output of imgtxt, so isValid on mat0 decides whether
            // filtering happens at all.
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = ContourFilter.removeNoiseContoursWide(mat0, "sp_"+tag, spb);
                if (MatConverter2.isValid(mat1)) {
                    // removeNoiseContoursWide returns mat0 itself, so the Bitmap must be made
                    // here, before mat0 is released below.
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * 文本位图滤镜: 按给定阈值处理后提取文本, 再过滤轮廓
     */
    public static Bitmap cleanTextImageScaled(String tag, Bitmap bitmap, int left, int top, double spb, int threshold){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                // This is the rulefilter package's ContourFilter, not the one in this package,
                // hence the full name.
                Mat mat1 = mm.qmt.com.spring.xjp.b.b.a.rulefilter.ContourFilter.filterContours(mat0, "sp", spb);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Like cleanTextImageScaled, but the filter step is ThresholdFilterA.eraseRegionsB, which also
     * receives the style.
     */
    public static Bitmap cleanTextImageByStyle(String tag, Bitmap bitmap, int left, int top, double spb, int threshold, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = ThresholdFilterA.eraseRegionsB(mat0, "sp", spb, style);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Uses the fixed threshold 150 and text extraction, then the rulefilter ContourFilter's
     * filterContoursByText with the style; cleanTextImageStyledScaled is the same with a
     * caller-chosen threshold.
     */
    public static Bitmap cleanTextImageStyled(String tag, Bitmap bitmap, int left, int top, double spb, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, 150);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = mm.qmt.com.spring.xjp.b.b.a.rulefilter.ContourFilter.filterContoursByText(mat0, "sp", spb, style);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Reverses the usual order: PlayerRegionFilter.removeLandlordRects runs on the binarized image
     * first. Only a valid result goes to ImgCvtil.imgtxtne, whose output is converted directly
     * with no contour filter after it.
     */
    public static Bitmap cleanTextImageNoErode(String tag, Bitmap bitmap, int left, int top, double spb, String style, int threshold){
        Bitmap _bitmap = null;
        try {
            Mat gray = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat = PlayerRegionFilter.removeLandlordRects(gray, "sp", spb, style);
            if(MatConverter2.isValid(mat)) {
                Mat mat0 = new Mat();
                ImgCvtil.imgtxtne(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
                if (MatConverter2.isValid(mat0)) {
                    _bitmap = MatConverter2.toBitmap(mat0);
                }
                // mat0 exists only inside this branch, so it is released here; gray is released on
                // every path that does not throw.
                mat0.release();
            }
            gray.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Same as cleanTextImage except that it uses removeNoiseContours. That method drops short
     * contours that start right of one third of mat.cols() instead of one tenth.
     */
    public static Bitmap cleanTextImageAlt(String tag, Bitmap bitmap, int left, int top, double spb){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, 150);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = ContourFilter.removeNoiseContours(mat0, "sp_"+tag, spb);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Same shape as cleanTextImageByStyle, with ThresholdFilterA.eraseRegionsA as the filter step.
     */
    public static Bitmap cleanTextImageAltStyled(String tag, Bitmap bitmap, int left, int top, double spb, int threshold, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = ThresholdFilterA.eraseRegionsA(mat0, "sp", spb, style);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Uses the fixed threshold 150 and text extraction, then ContourPruner.filterContours with the
     * style name.
     */
    public static Bitmap cleanTextImageAltWithStyle(String tag, Bitmap bitmap, int left, int top, double spb, String styleName){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, 150);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = ContourPruner.filterContours(mat0, "sp", spb, styleName);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Skips toBinaryGray and text extraction: BitmapBinarizer binarizes the Bitmap, which is
     * converted to a Mat and then to gray before PlayerRegionFilter.removeBorderRects; mat is
     * reassigned to that filter's result.
     */
    public static Bitmap cleanTextImageAltSingle(String tag, Bitmap bitmap, int left, int top, double spb, String style, int threshold){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toGray(MatConverter2.toMat(BitmapBinarizer.binarize(bitmap, threshold)));
            mat = PlayerRegionFilter.removeBorderRects(mat, "sp", spb, style);
            if(MatConverter2.isValid(mat)) {
                _bitmap = MatConverter2.toBitmap(mat);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * No text extraction: ContourPruner.filterContoursStrict works directly on the 150-threshold
     * binary image, and the Bitmap is built before mat is released.
     */
    public static Bitmap cleanTextImageOnly(String tag, Bitmap bitmap, int left, int top, double spb, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, 150);
            Mat mat1 = ContourPruner.filterContoursStrict(mat, "sp", spb, style);
            if(MatConverter2.isValid(mat1)) {
                _bitmap = MatConverter2.toBitmap(mat1);
            }
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Picks one of three pipelines by substrings of style, tested in order, so a style matching
     * the first test never reaches the second; every branch first binarizes with the caller's
     * threshold.
     */
    public static Bitmap cleanTextImageDual(String tag, Bitmap bitmap, int left, int top, double spb, int threshold, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat0 = new Mat();
            // For 长乐 styles, eraseRegionsD runs on the binarized image, with no text extraction.
            if(style.contains("长乐")) {
                if(MatConverter2.isValid(mat)) {
                    Mat mat1 = ThresholdFilterB.eraseRegionsD(mat, "sp", spb, style);
                    if (MatConverter2.isValid(mat1)) {
                        _bitmap = MatConverter2.toBitmap(mat1);
                    }
                }
                mat0.release();
                // From here mat0 is the same Mat object as mat, so the releases below free it.
                mat0 = mat;
            } else if(style.contains("哈灵") && style.contains("双扣")) {
                // For styles with both markers, text extraction is followed by ColumnEraser with
                // minH 24 and gap 3: at spb 2, contours that reach the bottom and are wider than
                // 48 px get a full-height white strip 6 px wide over their right end.
                ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
                if(MatConverter2.isValid(mat0)) {
                    Mat mat05 = ColumnEraser.eraseRightBorder(mat0, "sp", spb, 24, 3);
                    if (MatConverter2.isValid(mat05)) {
                        // mat05 is mat0 itself, since eraseRightBorder returns its input; it is
                        // passed with a path built from the threshold to BitmapRotator.saveMat
                        // before eraseRegionsC runs on it.
                        BitmapRotator.saveMat(mat05, "odfg/sp/"+threshold+"/");
                        Mat mat1 = ThresholdFilterB.eraseRegionsC(mat05, "sp", spb, style);
                        if (MatConverter2.isValid(mat1)) {
                            _bitmap = MatConverter2.toBitmap(mat1);
                        }
                    }
                }
            }else{
                // Any other style takes the plain path: text extraction, then
                // ThresholdFilterB.eraseRegionsC.
                ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
                if(MatConverter2.isValid(mat0)) {
                    Mat mat1 = ThresholdFilterB.eraseRegionsC(mat0, "sp", spb, style);
                    if (MatConverter2.isValid(mat1)) {
                        _bitmap = MatConverter2.toBitmap(mat1);
                    }
                }
            }
            // In the text-extraction branches, mat0 and mat are separate Mats, and each is
            // released once here.
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Same as cleanTextImageStyled, except that the binarization threshold comes from the caller.
     */
    public static Bitmap cleanTextImageStyledScaled(String tag, Bitmap bitmap, int left, int top, double spb, String style, int threshold){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = mm.qmt.com.spring.xjp.b.b.a.rulefilter.ContourFilter.filterContoursByText(mat0, "sp", spb, style);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * No text extraction: styles containing the marker tested below first go through
     * ContourEraser.eraseBlocksB, while others keep the binary Mat as it is.
     */
    public static Bitmap cleanTextImageConditional(String tag, Bitmap bitmap, int left, int top, double spb, int threshold, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat1;
            if(style.contains("嘟咪")) {
                mat1 = ContourEraser.eraseBlocksB(mat, "sp", spb, style);
            }else{
                // Here mat1 and mat are the same object, so only mat is released below.
                mat1 = mat;
            }
            // eraseDotsA runs for every style, after eraseBlocksB when that step applied.
            mat1 = ContourEraser.eraseDotsA(mat1, "sp", spb, style);
            if(MatConverter2.isValid(mat1)) {
                _bitmap = MatConverter2.toBitmap(mat1);
            }
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

    /**
     * Text extraction followed by this package's ContourFilter.removeNoiseContoursStyled, whose
     * extra rules depend on style; its result is mat0 itself, which is converted before mat0 is
     * released.
     */
    public static Bitmap cleanTextImageE(String tag, Bitmap bitmap, int left, int top, double spb, int threshold, String style){
        Bitmap _bitmap = null;
        try {
            Mat mat = MatConverter2.toBinaryGray(bitmap, threshold);
            Mat mat0 = new Mat();
            ImgCvtil.imgtxt(mat.getNativeObjAddr(), mat0.getNativeObjAddr(), left, top);
            if(MatConverter2.isValid(mat0)) {
                Mat mat1 = ContourFilter.removeNoiseContoursStyled(mat0, "sp", spb, style);
                if(MatConverter2.isValid(mat1)) {
                    _bitmap = MatConverter2.toBitmap(mat1);
                }
            }
            mat0.release();
            mat.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return _bitmap;
    }

}
