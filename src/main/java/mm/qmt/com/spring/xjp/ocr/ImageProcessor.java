/*
 * Turns a colour screenshot into a clean black-on-white image for OCR. binarize thresholds each
 * pixel's weighted grey level into pure black or white. preprocess converts that result to a
 * single-channel OpenCV Mat and passes it to filterSmallBlobs. filterSmallBlobs finds the outer
 * outline of each dark region and, through removeContour, paints over those that touch an edge or
 * fail the size tests. The cleaned Mat is converted back to an ARGB_8888 Bitmap.
 */
package mm.qmt.com.spring.xjp.ocr;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * 图像处理：
 * 二值化、转换、去除小面积连通区域。OpenCV 后端（Mat/Rect）。
 */
public class ImageProcessor {

    /**
     * 图像二值化
     */
    public static Bitmap binarize(Bitmap oldBitmap, int blackMax) {
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int[] pixels = new int[width * height];
        // Reads every pixel row by row into one array, so the pixel at row i, column j is at index
        // i * width + j.
        oldBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int index = i * width + j;
                int grey = pixels[index];
                int alpha = (grey & 0xFF000000) >> 24;
                int red = (grey & 0x00FF0000) >> 16;
                int green = (grey & 0x0000FF00) >> 8;
                int blue = (grey & 0x000000FF);
                // The weights 77 + 151 + 28 add up to 256, so the shift by 8 gives a weighted
                // average from 0 to 255. Pure white gives (255 * 256) >> 8 = 255.
                int gray = (red * 77 + green * 151 + blue * 28) >> 8;
                // The threshold is inclusive: with blackMax 150, a grey value of 150 becomes black
                // and 151 becomes white.
                if (gray <= blackMax) {
                    gray = 0;
                } else {
                    gray = 255;
                }
                pixels[index] = Color.argb(alpha, gray, gray, gray);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
    }

    public static Bitmap preprocess(Bitmap oldBitmap, int blackMax, String mode, double ratio) {
        // 二值化处理
        Bitmap bitmap = binarize(oldBitmap, blackMax);
        // 0. 转为 Mat
        Mat src = new Mat();
        Utils.bitmapToMat(bitmap, src);
        // The binarized bitmap is only needed for this conversion, so it is recycled as soon as
        // its pixels are in src.
        bitmap.recycle();
        // 1. 转换为用于查找轮廓的 Mat
        Mat dstMat = new Mat();
        // Conversion code 6 with one output channel gives the single-channel Mat that findContours
        // needs.
        Imgproc.cvtColor(src, dstMat, 6, 1);
        src.release();
        // 2. 处理小面积区域
        Mat findMat = filterSmallBlobs(dstMat, mode, ratio);
        // 3. 转为bitmap
        Bitmap mBitmap = Bitmap.createBitmap(findMat.cols(), findMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(findMat, mBitmap);
        findMat.release();
        return mBitmap;
    }

    /**
     * Works on an inverted clone because findContours traces non-zero regions, so dark characters
     * have to become white to be found. Any rejected region is filled white in dstMat itself, so
     * the Mat passed in is changed and then returned.
     */
    public static Mat filterSmallBlobs(Mat dstMat, String mode, double ratio) {
        // 获取图片的连通区域并过滤区域面积过小的噪点区域
        Mat srcMat = dstMat.clone();
        // 黑白转换。
        Core.bitwise_not(srcMat, srcMat);
        List<MatOfPoint> contours = new ArrayList<>();
        // 查找轮廓
        Mat hierarchy = new Mat();
        Imgproc.findContours(srcMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();
        int item = 0;
        for (MatOfPoint contour : contours) {
            // 如果黑色区域面积过小则删除
            Rect rect = Imgproc.boundingRect(contours.get(item++));
            // 字符在边界时去除
            boolean left = rect.x == 0 || rect.x + rect.width == dstMat.cols();
            boolean top = rect.y == 0 || rect.y + rect.height == dstMat.rows();
            // A region touching the top or bottom is dropped only if it is shorter than an eighth
            // of the image height. For an image 80 rows high, that is under 10 rows.
            boolean invalidTop = top && rect.height < dstMat.rows() / 8;
            boolean invalidAll = rect.height == dstMat.rows();
            // Applies only to images wider than 200 pixels. For example, at 300 columns any region
            // wider than 100 is dropped.
            boolean invalidLeft = dstMat.cols() > 200 && rect.width > (dstMat.cols() / 3);
            boolean res = (left || invalidTop || invalidAll || invalidLeft);
            if (!res) {
                boolean blocks = rect.width < 2 && rect.height < srcMat.rows() / 2;
                boolean invalidNum = rect.height < 7 || rect.width > 80 * ratio;
                // For an image 80 rows high and 300 wide, a region shorter than about 42 rows
                // whose x is past 30 counts as a stray letter.
                boolean letters = rect.height < srcMat.rows() / 1.9 && rect.x > dstMat.cols() / 10;
                res = (blocks || letters || invalidNum);
            }
            if (res) {
                System.out.println("删除小面积=" + rect);
                // A negative thickness fills the whole outline, so every pixel of the region
                // becomes background.
                dstMat = removeContour(dstMat, contours, item - 1);
            }
        }
        srcMat.release();
        // Each contour holds native memory, so all of them are released once the loop is done with
        // the list.
        for (MatOfPoint contour : contours) {
            contour.release();
        }
        return dstMat;
    }

    public static Mat removeContour(Mat dstMat, List<MatOfPoint> contours, int item) {
        // 将过小的连通区域用白色背景填充
        Imgproc.drawContours(dstMat, contours, item, new Scalar(255, 255, 255, 255), -1);
        return dstMat;
    }
}
