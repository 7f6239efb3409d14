package bxt.dvptu.com.Imgcv.convert;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * 赖子、特殊牌标记一侧的预处理：亮处加红色处（ImgCvtil.colorp2add），供标记查找。
 */
public class MatPreprocessor {

    // 各玩法的标记预处理：亮处与红色处为白
    public static Mat preprocess(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat process(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat filter(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat filterMode24(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat filterMode71(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat filterCode50(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat filterCode60(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat preprocessCode50(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat preprocessCode60(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat preprocessG(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat preprocessJ(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat preprocessType24(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    public static Mat binarize(Mat src) {
        return MatConverter.mask(src, 1, 160);
    }

    public static Mat normalize(Mat src) {
        Mat gray = MatConverter2.toGray(src);
        Mat dst = MatConverter.stretch(gray);
        gray.release();
        return dst;
    }

    // 灰度直方图均衡
    public static Mat enhance(Mat src) {
        Mat dst = new Mat();
        Mat gray = MatConverter2.toGray(src);
        Imgproc.equalizeHist(gray, dst);
        gray.release();
        return dst;
    }

    // 锐化：3x3 拉普拉斯核
    public static Mat sharpen(Mat src) {
        Mat kernel = new Mat(3, 3, CvType.CV_32F);
        kernel.put(0, 0, 0, -1, 0, -1, 5, -1, 0, -1, 0);
        Mat dst = new Mat();
        Imgproc.filter2D(src, dst, -1, kernel);
        kernel.release();
        return dst;
    }

}
