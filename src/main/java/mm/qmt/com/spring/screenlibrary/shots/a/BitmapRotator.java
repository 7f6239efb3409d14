/*
 * Rotates bitmaps by passing a Matrix to Bitmap.createBitmap, which for a quarter turn returns a
 * new bitmap with width and height swapped. Also holds a size string for logs and a hand-off that
 * converts an OpenCV Mat with MatConverter2 before passing it to saveBitmap.
 */
package mm.qmt.com.spring.screenlibrary.shots.a;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import org.opencv.core.Mat;

public class BitmapRotator {

    /**
     * Only 90 and 270 rotate the bitmap. Any other degree, 180 included, returns the input
     * unchanged. A failed rotation returns null, and a 1080x2400 input becomes 2400x1080.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int degree) {
        int real_degree = 0;
        if (degree == 90)
            real_degree = 90;
        else if (degree == 270)
            real_degree = 270;
        if (real_degree > 0) {
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate(real_degree);
                int bitmapWidth = srcBitmap.getWidth();
                int bitmapHeight = srcBitmap.getHeight();
                srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                srcBitmap = null;
            }
        }
        return srcBitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String fileName) {
    }

    public static void saveMat(Mat mat, String fileName) {
        saveBitmap(MatConverter2.toBitmap(mat), fileName);
    }

    /**
     * A 720x1280 bitmap gives w=720_h=1280.
     */
    public static String describeSize(Bitmap srcBitmap) {
        return "w=" + srcBitmap.getWidth() + "_h=" + srcBitmap.getHeight();
    }

    /**
     * Always turns by 90 degrees and returns null on failure. ShotUtilService applies it to every
     * captured frame.
     */
    public static Bitmap rotate90(Bitmap srcBitmap) {
        Bitmap bitmap2 = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            int bitmapWidth = srcBitmap.getWidth();
            int bitmapHeight = srcBitmap.getHeight();
            bitmap2 = Bitmap.createBitmap(srcBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap2;
    }

}
