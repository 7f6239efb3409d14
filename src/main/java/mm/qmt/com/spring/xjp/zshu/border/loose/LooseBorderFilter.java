package mm.qmt.com.spring.xjp.zshu.border.loose;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.imagefilter.ContourFilter;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Moments;

/**
 * 宽松边框过滤器
 * 用于处理稍微宽松的边框过滤
 */
public class LooseBorderFilter {

    /**
     * 边框填充
     * 只要碰到左右边就会被填充
     *
     * @param imgSrc       源图像
     * @param zxing        未使用
     * @param scale        缩放比例
     * @return 填充后的图像
     */
    public static Mat filterLooseBorders(Mat imgSrc,
                                          String zxing,
                                          double scale) {

        Mat img = imgSrc.clone();
        Core.bitwise_not(img, img);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();

        // 0 = RETR_EXTERNAL, 2 = CHAIN_APPROX_SIMPLE
        org.opencv.imgproc.Imgproc.findContours(img, contours, hierarchy,
                0,
                2);

        int index = 0;

        for (MatOfPoint contour : contours) {

            index++;

            org.opencv.imgproc.Imgproc.moments((Mat) contour);
            Rect rect =
                    org.opencv.imgproc.Imgproc.boundingRect(contours.get(index - 1));

            // Unlike the strict filter, touching column 0 is enough for removal here in the first
            // stage.
            boolean isTouchLeftOrRightEdge =
                    rect.x == 0 ||
                            rect.x + rect.width == imgSrc.cols();

            boolean isNearFullHeightEdge =
                    (rect.y == 0 ||
                            rect.y + rect.height == imgSrc.rows())
                            && rect.width < 4 * scale;

            boolean shouldRemove =
                    isTouchLeftOrRightEdge
                            || isNearFullHeightEdge;

            if (!shouldRemove) {

                boolean isThinLine =
                        rect.width < 2
                                && rect.height < img.rows() / 2;

                boolean isFullHeightStretch =
                        rect.height == imgSrc.rows();

                boolean isVeryTall =
                        rect.height < 7
                                || rect.width > 80 * scale;

                // Short contours need rect.x beyond a tenth of imgSrc.cols() to count. Short ones
                // near the left side are kept.
                boolean isShortBlob =
                        rect.height < img.rows() / 1.9
                                && rect.x > imgSrc.cols() / 10;

                shouldRemove =
                        isThinLine
                                || isFullHeightStretch
                                || isVeryTall
                                || isShortBlob;
            }

            if (shouldRemove) {
                ContourFilter.fillContour(imgSrc, contours,
                        index - 1);
            }
        }

        return imgSrc;
    }

    /**
     * 边框填充
     * 根据文本内容有不同规则
     *
     * @param imgSrc       源图像
     * @param zxing        未使用
     * @param scale        缩放比例
     * @param xjp_ocr_text 当前文本内容
     * @return 填充后的图像
     */
    public static Mat filterLooseBordersByText(Mat imgSrc,
                                                String zxing,
                                                double scale,
                                                String xjp_ocr_text) {

        Mat img = imgSrc.clone();
        Core.bitwise_not(img, img);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();

        // 0 = RETR_EXTERNAL, 2 = CHAIN_APPROX_SIMPLE
        org.opencv.imgproc.Imgproc.findContours(img, contours, hierarchy,
                0,
                2);

        int index = 0;

        // 根据文本内容设置不同的宽度阈值
        int numberX = 80;
        // The width limit in isVeryTall drops from 80 * scale to 50 * scale for 微乐 or 多乐. With
        // scale 2, that is 160 versus 100 pixels.
        if (xjp_ocr_text.contains("微乐") ||
                xjp_ocr_text.contains("多乐")) {
            numberX = 50;
        }

        for (MatOfPoint contour : contours) {

            index++;

            Moments rotatedRect =
                    org.opencv.imgproc.Imgproc.moments((Mat) contour);

            // w is the ratio of two fields of this contour's Moments, truncated to int. A contour
            // whose w exceeds img.rows() / 1.23 is removed before the size tests.
            int w = (int) (rotatedRect.m01
                    / rotatedRect.m00);

            Rect rect =
                    org.opencv.imgproc.Imgproc.boundingRect(contours.get(index - 1));

            boolean isTouchLeftOrRightEdge =
                    rect.x == 0 ||
                            rect.x + rect.width == imgSrc.cols();

            boolean isNearFullHeightEdge =
                    (rect.y == 0 ||
                            rect.y + rect.height == imgSrc.rows())
                            && rect.width < 4 * scale;

            boolean shouldRemove =
                    isTouchLeftOrRightEdge
                            || isNearFullHeightEdge;

            if (!shouldRemove) {
                shouldRemove = w > img.rows() / 1.23;
            }

            if (!shouldRemove) {
                boolean isThinLine =
                        rect.width < 2
                                && rect.height < img.rows() / 2;

                boolean isFullHeightStretch =
                        rect.height == imgSrc.rows();

                boolean isVeryTall =
                        rect.height < 7
                                || rect.width > numberX * scale;

                boolean isShortBlob =
                        rect.height < img.rows() / 4;

                // A contour under half of img.rows() that starts past a quarter of img.cols() is
                // removed.
                boolean isLowMagic =
                        rect.height < img.rows() / 2
                                && rect.x > img.cols() / 4;

                shouldRemove =
                        isThinLine
                                || isFullHeightStretch
                                || isVeryTall
                                || isShortBlob
                                || isLowMagic;
            }

            if (!shouldRemove) {
                // These tests apply only to contours whose box reaches the bottom row of imgSrc.
                // Such a contour is removed if it is wider than 58 * scale. It is also removed if
                // it starts between img.cols() / 2.24 and img.cols() / 1.98, or if its height lies
                // between img.rows() / 2 and img.rows() / 1.8. With img.cols() of 448, the start must fall
                // between 200 and about 226.
                if (rect.y + rect.height == imgSrc.rows()) {

                    boolean isTooTall =
                            rect.width > 58 * scale;

                    boolean isAtEdgeMiddle =
                            rect.x > img.cols() / 2.24
                                    && rect.x < img.cols() / 1.98;

                    boolean isBottomRight =
                            rect.height > img.rows() / 2
                                    && rect.height < img.rows() / 1.8;

                    shouldRemove =
                            isTooTall ||
                                    isAtEdgeMiddle ||
                                    isBottomRight;
                }
            }

            // For 边锋 with 网页, a contour whose top lies between img.rows() / 2.4 and img.rows() / 1.9
            // survives only if its width is within 18 * scale to 23 * scale. With scale 1, that is
            // 18 to 23 pixels.
            if (!shouldRemove && xjp_ocr_text.contains("边锋") &&
                    xjp_ocr_text.contains("网页")) {
                if (rect.y < img.rows() / 1.9
                        && rect.y > img.rows() / 2.4) {
                    shouldRemove =
                            rect.width > 23 * scale ||
                                    rect.width < 18 * scale;
                }
            }

            if (shouldRemove) {
                ContourFilter.fillContour(imgSrc, contours,
                        index - 1);
            }
        }

        return imgSrc;
    }
}
