package bxt.dvptu.com.Imgcv.convert;

import android.graphics.Bitmap;

import app.dialog.BitmapBinarizer;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

import java.util.Arrays;

/**
 * Bitmap 与 Mat 互转，以及 Mat 是否可用。
 */
public class MatConverter2 {

    /** Bitmap 转 RGBA Mat */
    public static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }

    /** Mat 转 Bitmap；Mat 不可用时返回 null */
    public static Bitmap toBitmap(Mat mat) {
        if (!isValid(mat)) return null;
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    public static Bitmap toGrayBitmap(Mat mat) {
        Mat gray = toGray(mat);
        Bitmap bitmap = toBitmap(gray);
        gray.release();
        return bitmap;
    }

    /** Binarizes the bitmap at threshold and returns it as a gray Mat; the intermediates are freed. */
    public static Mat toBinaryGray(Bitmap bitmap, int threshold) {
        Bitmap binary = BitmapBinarizer.binarize(bitmap, threshold);
        Mat rgba = toMat(binary);
        binary.recycle();
        Mat gray = toGray(rgba);
        rgba.release();
        return gray;
    }

    /** Releases each Mat that is not null. */
    public static void release(Mat... mats) {
        for (Mat mat : mats) {
            if (mat != null) mat.release();
        }
    }

    /** 非 null 且有宽高 */
    public static boolean isValid(Mat mat) {
        return mat != null && !mat.empty() && mat.cols() > 0 && mat.rows() > 0;
    }

    /** 单通道灰度图 */
    public static Mat toGray(Mat mat) {
        Mat gray = new Mat();
        if (mat.channels() == 4) Imgproc.cvtColor(mat, gray, Imgproc.COLOR_RGBA2GRAY);
        else if (mat.channels() == 3) Imgproc.cvtColor(mat, gray, Imgproc.COLOR_RGB2GRAY);
        else mat.copyTo(gray);
        return gray;
    }

    /** 裁出 (x, y, w, h)；超出图像范围时返回 null */
    public static Mat crop(Mat mat, int x, int y, int w, int h) {
        if (!isValid(mat) || x < 0 || y < 0 || w <= 0 || h <= 0 || x + w > mat.cols() || y + h > mat.rows()) return null;
        return new Mat(mat, new Rect(x, y, w, h)).clone();
    }

    /** 两段同高的图左右拼成一行 */
    public static Mat merge(Mat left, Mat right) {
        Mat mat = new Mat();
        Core.hconcat(Arrays.asList(left, right), mat);
        return mat;
    }
}
