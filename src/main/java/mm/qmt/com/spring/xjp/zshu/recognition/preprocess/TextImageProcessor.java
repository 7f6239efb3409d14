/*
 * Turns a bitmap into a text bitmap for the recognizers, filtering before text extraction. Each
 * method binarizes at the given threshold, removes border shapes from the binary Mat, then lets
 * ImgCvtil.imgtxt write the text image into a new Mat that is converted to a Bitmap. A null return
 * means some Mat failed isValid or an exception was caught and printed.
 */
package mm.qmt.com.spring.xjp.zshu.recognition.preprocess;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import mm.qmt.com.spring.xjp.b.b.a.cutfilter.RegionFilter;
import mm.qmt.com.spring.xjp.zshu.border.strict.StrictBorderFilter;

import org.opencv.core.Mat;

/**
 * 文件内容: 字图片预处理器
 */
public class TextImageProcessor {

    public static Bitmap process(String token, Bitmap bitmap, int left, int top, double scale, int threshold) {
        Bitmap resultBitmap = null;
        try {
            // 1. 二值化 2. 转换为 Mat 3. Mat 预处理
            Mat img = MatConverter2.toBinaryGray(bitmap, threshold);

            // Edge rectangles are removed using token and scale; recognizeByIndex passes an empty
            // token and threshold 150.
            img = RegionFilter.removeEdgeRects(img, token, scale);

            // 4. 文字识别预处理
            if (MatConverter2.isValid(img)) {
                // Allocated only when the filtered image is valid, which is why its release sits
                // inside this block.
                Mat textMat = new Mat();
                ImgCvtil.imgtxt(img.getNativeObjAddr(), textMat.getNativeObjAddr(), left, top);
                if (MatConverter2.isValid(textMat)) {
                    resultBitmap = MatConverter2.toBitmap(textMat);
                }
                textMat.release();
            }
            img.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    public static Bitmap processWithKey(String token, Bitmap bitmap, int left, int top, double scale, int threshold, String key) {
        Bitmap resultBitmap = null;
        try {
            // 1. 二值化 2. 转换为 Mat 3. Mat 预处理
            Mat img = MatConverter2.toBinaryGray(bitmap, threshold);

            // Uses the strict border filter, which also receives key; apart from that the steps
            // match process.
            img = StrictBorderFilter.filterBorderBlobs(img, token, scale, key);


            // 4. 文字识别预处理
            if (MatConverter2.isValid(img)) {
                Mat textMat = new Mat();
                ImgCvtil.imgtxt(img.getNativeObjAddr(), textMat.getNativeObjAddr(), left, top);
                if (MatConverter2.isValid(textMat)) {
                    resultBitmap = MatConverter2.toBitmap(textMat);
                }
                textMat.release();
            }
            img.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }
}
