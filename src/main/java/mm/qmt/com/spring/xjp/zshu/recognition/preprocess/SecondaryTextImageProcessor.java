/*
 * Turns a bitmap into a cleaned text bitmap for the recognizers. Each method binarizes the image,
 * lets ImgCvtil.imgtxt write a text image into a fresh Mat through native addresses, runs a
 * loose-border filter on that Mat and converts it back. Both return null when a stage gives an
 * invalid Mat or anything throws, since the exception is caught and only printed.
 */
package mm.qmt.com.spring.xjp.zshu.recognition.preprocess;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import mm.qmt.com.spring.xjp.zshu.border.loose.LooseBorderFilter;

import org.opencv.core.Mat;

/**
 * 字图片预处理器,特殊处理
 */
public class SecondaryTextImageProcessor {

    public static Bitmap processSpecial(String token, Bitmap bitmap, int left, int top, double scale, String key) {
        Bitmap resultBitmap = null;
        try {
            // 1. 二值化 2. 转换为 Mat 3. 文字识别预处理
            Mat img = MatConverter2.toBinaryGray(bitmap, 150);

            Mat textMat = new Mat();
            ImgCvtil.imgtxt(img.getNativeObjAddr(), textMat.getNativeObjAddr(), left, top);
            // 4. 宽松边框过滤
            if (MatConverter2.isValid(textMat)) {
                // The filter gets the tag "sp_" plus token; a filtered Mat that fails isValid
                // leaves the result null.
                textMat = LooseBorderFilter.filterLooseBorders(textMat, "sp_"+token, scale);
                if (MatConverter2.isValid(textMat)) {
                    resultBitmap = MatConverter2.toBitmap(textMat);
                }
            }
            // The Bitmap is built before this point because release frees the Mat's native memory.
            textMat.release();
            img.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    public static Bitmap processSpecialWithSize(String token, Bitmap bitmap, int left, int top, double scale, String key, int threshold) {
        Bitmap resultBitmap = null;
        try {
            // 1. 二值化 2. 转换为 Mat 3. 文字识别预处理
            Mat img = MatConverter2.toBinaryGray(bitmap, threshold);

            Mat textMat = new Mat();
            ImgCvtil.imgtxt(img.getNativeObjAddr(), textMat.getNativeObjAddr(), left, top);
            // 4. 宽松边框过滤
            if (MatConverter2.isValid(textMat)) {
                // Unlike processSpecial, the threshold comes in as a parameter, and the filter
                // receives the fixed tag "sp" together with key.
                textMat = LooseBorderFilter.filterLooseBordersByText(textMat, "sp", scale,key);
                if (MatConverter2.isValid(textMat)) {
                    resultBitmap = MatConverter2.toBitmap(textMat);
                }
            }
            textMat.release();
            img.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }
}
