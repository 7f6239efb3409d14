package bxt.dvptu.com.Torlevo.similarity.compare;

import android.graphics.Bitmap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * 图像相似度比较工具类
 * 使用 OpenCV Mat 进行图像差异对比
 */
public class ImageDiff {

    /**
     * 按指定小数位数格式化数值
     */
    public static double roundTo(double value, int precision) {
        // Builds "#." plus one '#' per digit; for example, precision 6 gives "#.######", so
        // 0.1234567 becomes 0.123457.
        StringBuilder formatPattern = new StringBuilder("#.");
        for (int i = 0; i < precision; i++) {
            formatPattern.append("#");
        }
        String pattern = formatPattern.toString();
        // 固定使用 '.' 作为小数点，保证 parseDouble 可解析
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(df.format(value));
    }

    /**
     * 将 Bitmap 转为 Mat 后进行相似度计算
     *
     * @param bitmap1 第一张图像
     * @param bitmap2 第二张图像
     * @return 两图像的差异值
     */
    public static double similarity(Bitmap bitmap1, Bitmap bitmap2) {
        // 图一转 Mat
        Mat mat1 = new Mat(bitmap1.getWidth(), bitmap1.getHeight(), CvType.CV_8UC1);
        // A null bitmap throws NullPointerException from getWidth before any conversion.
        Utils.bitmapToMat(bitmap1, mat1);

        // 图二转 Mat
        Mat mat2 = new Mat(bitmap2.getWidth(), bitmap2.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap2, mat2);

        // 调用比较函数
        double result = meanAbsDiff(mat1, mat2);
        mat1.release();
        mat2.release();
        return result;
    }

    /**
     * 使用 OpenCV 计算两个图像 Mat 的差异值
     *
     * @param srcMat1 第一张图像的 Mat
     * @param srcMat2 第二张图像的 Mat
     * @return 差异值，保留 6 位小数
     */
    private static double meanAbsDiff(Mat srcMat1, Mat srcMat2) {
        Mat diffMat = new Mat();
        Core.absdiff(srcMat1, srcMat2, diffMat);  // 计算两图差异

        Mat blurredMat = new Mat();
        Imgproc.cvtColor(diffMat, blurredMat, 3 * 2);  // 对差异图像做进一步处理

        Scalar meanValue = Core.mean(blurredMat);
        diffMat.release();
        blurredMat.release();

        // Only channel 0 of the result is returned; the other channels are ignored.
        double value = meanValue.val[0];  // 取第一个通道
        return roundTo(value, 6);  // 保留 6 位小数
    }
}
