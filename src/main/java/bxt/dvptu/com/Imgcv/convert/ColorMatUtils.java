package bxt.dvptu.com.Imgcv.convert;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * 彩色一侧的预处理：按颜色取牌面（ImgCvtil.colorp13 / colorp2add），供轮廓查找。
 */
public class ColorMatUtils {

    // 各玩法的彩色预处理：三个通道都亮的无色处（白牌面）为白
    public static Mat convertAlt(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat convertType24(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat convertType1002(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat filterForCode1002(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat filterForCode24(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat filterForCode11(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessForCode1002(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessForCode24(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessForCode11(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessForType24(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessForType11(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocess(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessColor(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessModeThree(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat preprocessModeThreeVariant(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat filterCode4001(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat filterMode3(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat colorFilter(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat defaultColorFilter(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat altColorFilter(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat secondaryColorFilter(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    public static Mat extendedColorFilter(Mat src) {
        return MatConverter.mask(src, 13, 160);
    }

    // 更亮的白牌面
    public static Mat preprocessBright(Mat src) {
        return MatConverter.mask(src, 13, 200);
    }

    // 亮处加红色处
    public static Mat keLeColorFilter(Mat src) {
        return MatConverter.mask(src, 2, 160);
    }

    // Canny 边线
    public static Mat toColorOutline(Mat src) {
        return MatConverter.outline(src, 50, 150, 0);
    }

    // Canny 边线，阈值更低，细边也留下
    public static Mat toColorOutlineFine(Mat src) {
        return MatConverter.outline(src, 20, 60, 0);
    }

    // 各通道拉伸到 0~255
    public static Mat normalizeColor(Mat src) {
        return MatConverter.stretch(src);
    }

    public static Mat toGray(Mat src) {
        return MatConverter2.toGray(src);
    }

    public static Mat toBinary(Mat src) {
        return MatConverter.mask(src, 1, 160);
    }

    public static Mat convertColor(Mat src) {
        Mat dst = new Mat();
        if (src.channels() == 4) Imgproc.cvtColor(src, dst, Imgproc.COLOR_RGBA2RGB);
        else src.copyTo(dst);
        return dst;
    }

    public static Mat toColorMat(Mat src) {
        return convertColor(src);
    }

    public static Mat toHsv(Mat src) {
        Mat dst = new Mat();
        Mat rgb = convertColor(src);
        Imgproc.cvtColor(rgb, dst, Imgproc.COLOR_RGB2HSV);
        rgb.release();
        return dst;
    }

    // 第 0 通道（红）
    public static Mat extractChannel(Mat src) {
        Mat dst = new Mat();
        Core.extractChannel(src, dst, 0);
        return dst;
    }

}
