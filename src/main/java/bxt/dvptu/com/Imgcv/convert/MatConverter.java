package bxt.dvptu.com.Imgcv.convert;

import bxt.dvptu.com.Imgcv.alm.ImgCvtil;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 灰度一侧的预处理：截图裁块转成牌面为白的遮罩（ImgCvtil.colorp1），供轮廓查找。
 */
public class MatConverter {

    // 各玩法的默认预处理：灰度大于 160 的亮处（牌面）为白
    public static Mat convert(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertDefault(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertBasic(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertA(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertC(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertF(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertAlt(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertPrimary(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertVariant(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertJj(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertType1(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertForCodeOne(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat convertForCodeTwo(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocess(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessDefault(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessA(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessB(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessC(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessAlt(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessCode1(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessForCode1(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessForType1(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessType1(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessType2(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessModeOne(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessVariantOne(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat preprocessVariantTwo(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat prepare(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat prepareAlt(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat filterDefault(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat filterCodeOne(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat filterAlternate(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat filterMode1(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat filterMode2(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat defaultFilter(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat singleModeFilter(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat applyFilter(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat transform(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat transformAlt(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat format(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat primaryMask(Mat src) {
        return mask(src, 1, 160);
    }

    public static Mat secondaryMask(Mat src) {
        return mask(src, 1, 160);
    }

    // 亮牌面：灰度固定阈值 200
    public static Mat preprocessBright(Mat src) {
        return mask(src, 1, 200);
    }

    // 只留无色的亮处
    public static Mat preprocessMasked(Mat src) {
        return mask(src, 13, 160);
    }

    public static Mat toGray(Mat src) {
        return MatConverter2.toGray(src);
    }

    // 灰度拉伸到 0~255
    public static Mat normalize(Mat src) {
        Mat gray = MatConverter2.toGray(src);
        Mat dst = stretch(gray);
        gray.release();
        return dst;
    }

    // Canny 边线
    public static Mat toOutline(Mat src) {
        return outline(src, 50, 150, 0);
    }

    // Canny 边线，再加粗
    public static Mat toOutlineStrong(Mat src) {
        return outline(src, 50, 150, 3);
    }

    public static Mat invert(Mat src) {
        Mat dst = new Mat();
        Core.bitwise_not(src, dst);
        return dst;
    }

    // ImgCvtil 颜色遮罩：mode 1 为亮处（level 不大于 0 时 Otsu），13 为无色亮处，2 为亮处加红色处
    static Mat mask(Mat src, int mode, int level) {
        Mat dst = new Mat();
        if (mode == 13) ImgCvtil.colorp13(src.getNativeObjAddr(), dst.getNativeObjAddr(), level, 0);
        else if (mode == 2) ImgCvtil.colorp2add(src.getNativeObjAddr(), dst.getNativeObjAddr(), level, 150);
        else ImgCvtil.colorp1(src.getNativeObjAddr(), dst.getNativeObjAddr(), level);
        return dst;
    }

    static Mat outline(Mat src, double low, double high, int grow) {
        Mat dst = new Mat();
        Mat gray = MatConverter2.toGray(src);
        Imgproc.Canny(gray, dst, low, high);
        gray.release();
        if (grow > 0) {
            Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(grow, grow));
            Imgproc.dilate(dst, dst, kernel);
            kernel.release();
        }
        return dst;
    }

    static Mat stretch(Mat src) {
        Mat dst = new Mat();
        Core.normalize(src, dst, 0, 255, Core.NORM_MINMAX);
        return dst;
    }
}
