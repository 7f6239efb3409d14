package mm.qmt.com.spring.xjp.zshu.border.strict;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.imagefilter.ContourFilter;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;

/**
 * 严格边框过滤器
 * 用于去除贴近图像边缘的干扰轮廓
 */
public class StrictBorderFilter {

    /**
     * 边框填充
     *
     * @param imgSrc        源图像
     * @param zxing         未使用
     * @param scale         缩放比例
     * @param xjp_ocr_text  当前文本内容（用于判断是否包含边锋/保皇等）
     * @return 处理后的图像
     */
    public static Mat filterBorderBlobs(Mat imgSrc,
                                        String zxing,
                                        double scale,
                                        String xjp_ocr_text) {

        // Contours are traced on img, but removals are filled into imgSrc. imgSrc itself is
        // returned, so the caller's Mat is changed in place.
        Mat img = imgSrc.clone();
        Core.bitwise_not(img, img);

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();

        // 0 = RETR_EXTERNAL, 2 = CHAIN_APPROX_SIMPLE
        org.opencv.imgproc.Imgproc.findContours(img, contours, hierarchy,
                0,
                2);

        // index is raised at the top of each pass, so index - 1 is always the current contour's
        // position in contours and in the fill call.
        int index = 0;

        for (MatOfPoint contour : contours) {

            index++;

            org.opencv.imgproc.Imgproc.moments((Mat) contour);
            Rect rect =
                    org.opencv.imgproc.Imgproc.boundingRect(contours.get(index - 1));

            // The tests run in stages, and each stage runs only if the earlier ones kept the
            // contour. First come the edge tests, then the size tests, then the text-dependent
            // tests.
            boolean isTouchRightEdge =
                    rect.x + rect.width == imgSrc.cols();

            boolean isNearFullWidthEdge =
                    (rect.y == 0 ||
                            rect.y + rect.height == imgSrc.rows())
                            && rect.width < 4 * scale;

            // The margin scales with scale. With scale 1.5, any contour ending within 15 pixels of
            // img.cols() is filled.
            boolean isTooCloseToRight =
                    img.cols() - (rect.x + rect.width)
                            < 10 * scale;

            boolean shouldRemove =
                    isTouchRightEdge
                            || isNearFullWidthEdge
                            || isTooCloseToRight;

            if (!shouldRemove) {

                boolean isThinLine =
                        rect.width < 2
                                && rect.height < img.rows() / 2;

                boolean isFullHeightStretch =
                        rect.height == imgSrc.rows();

                boolean isVeryTall =
                        rect.height < 7
                                || rect.width > 80 * scale;

                boolean isShortBlob =
                        rect.height < img.rows() / 4;

                shouldRemove =
                        isThinLine
                                || isFullHeightStretch
                                || isVeryTall
                                || isShortBlob;

                if (!shouldRemove) {

                    // When the text holds both 边锋 and 保皇, a contour is removed if it starts at
                    // column 0. It is also removed if it is shorter than img.rows() / 2.1, starts
                    // above img.rows() / 5 and is narrower than 6 * scale.
                    if (xjp_ocr_text.contains("边锋")
                            && xjp_ocr_text.contains("保皇")) {

                        boolean isLeftTouching =
                                rect.x == 0;

                        boolean isShortTall =
                                rect.height < img.rows() / 2.1
                                        && rect.y
                                        < img.rows() / 5;

                        boolean isSmallSquare =
                                rect.width < 6 * scale;

                        boolean isBadAspectRatio =
                                rect.height / rect.width <= 1.2
                                        && rect.height / rect.width >= 1.5;

                        shouldRemove =
                                (isShortTall
                                        && (isSmallSquare
                                        || isBadAspectRatio))
                                        || isLeftTouching;

                    } else {
                        // Outside that text case, only a contour starting at column 0 is removed
                        // at this stage.
                        shouldRemove =
                                rect.x == 0;
                    }
                }
            }

            if (shouldRemove) {
                ContourFilter.fillContour(imgSrc, contours,
                        index - 1);
            }
        }

        img.release();
        hierarchy.release();
        for (MatOfPoint contour : contours) {
            contour.release();
        }

        return imgSrc;
    }
}
