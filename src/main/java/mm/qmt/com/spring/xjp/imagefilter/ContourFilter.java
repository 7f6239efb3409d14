/*
 * Removes noise from a binary image with dark text on white by tracing the outer contours of its
 * dark pixels and painting the rejected ones white. Each filter inverts a copy so findContours
 * sees dark pixels as foreground, then takes each contour's bounding box. Edge rules come first,
 * and size and position rules apply only to contours that pass them. Deletions are filled through
 * fillContour. The three filters differ in the short-contour rule, and the styled one adds rules
 * keyed on the style name. spb scales the width limits.
 */
package mm.qmt.com.spring.xjp.imagefilter;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Contours are found on the inverted copy but filled on mat, so the caller's Mat is changed in place and
 * returned.
 */
public class ContourFilter {

    /**
     * 使用轮廓过滤图像中的噪点
     */
    public static Mat removeNoiseContours(Mat mat, String pre, double spb) {
        Mat inverted = mat.clone();
        Core.bitwise_not(inverted, inverted);
        List<org.opencv.core.MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        // RETR_EXTERNAL keeps only outermost contours, so a hole inside a glyph is not its own
        // entry, and filling a rejected contour whitens everything it encloses.
        Imgproc.findContours(inverted, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int k = 0;
        for (org.opencv.core.MatOfPoint d : contours) {
            // k counts from one, so k - 1 is the index of d, which fillContour needs to pick the
            // same contour out of the list.
            k ++;
            // 结果未被使用
            Imgproc.moments(d);
            // 轮廓的边界矩形
            Rect r = Imgproc.boundingRect(contours.get(k-1));
            // 轮廓贴近左侧或右侧边缘
            boolean isSpHor = (r.x == 0 || r.x + r.width == mat.cols());
            // 轮廓贴近上侧或下侧边缘且窄细
            boolean isSpVer = ((r.y == 0 || r.y + r.height == mat.rows()) && r.width < spb * 4);
            // Side-edge contours go whatever their size: with 300 columns, a box at x 280 of width
            // 20 ends at 300. A top or bottom one goes only if narrower than spb*4, which is 8 px
            // at spb 2.
            boolean toDeleteContour = isSpHor || isSpVer;

            // Size rules run only for contours clear of the edges. With 70 rows and 300 columns,
            // isRO removes boxes under 36.8 px tall starting past x 100, so a 30 px box at x 150
            // goes and a 40 px one stays.
            if(!toDeleteContour) {
                // 移除宽度1px的轮廓
                boolean isHh = r.width < 2 && r.height < inverted.rows() / 2;
                // 移除与图像等高的轮廓
                boolean isLo = r.height == mat.rows();
                // 移除高度过小或宽度过大的轮廓
                boolean isTh = r.height < 7 || r.width > 80 * spb;
                // 移除高度不高, 位置靠右的轮廓
                boolean isRO = r.height < inverted.rows() / 1.9 && r.x > mat.cols() / 3;
                // The 7 px height floor is not scaled by spb, but the width cap is: 160 px at spb
                // 2. inverted.rows()/2 uses integer division; inverted.rows()/1.9 does not.
                toDeleteContour = isHh || isLo || isTh || isRO;
            }

            // Fills go into mat while boxes come from the untouched inverted copy, so erasing one
            // contour never changes the decision for a later one.
            if(toDeleteContour) {
                // 移除轮廓
                fillContour(mat, contours, k - 1);
            }
        }
        return mat;
    }


    /**
     * Same pipeline as removeNoiseContours, but any contour shorter than a quarter of the rows is
     * removed wherever it sits. Contours that still survive get a second rule set when styleName
     * contains the marker tested below, and styleName is read only for such survivors.
     */
    public static Mat removeNoiseContoursStyled(Mat mat, String pre, double spb, String styleName) {
        Mat inverted = mat.clone();
        Core.bitwise_not(inverted, inverted);
        List<org.opencv.core.MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(inverted, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int k = 0;
        for (org.opencv.core.MatOfPoint d : contours) {
            k ++;
            // 结果未被使用
            Imgproc.moments(d);
            // 轮廓的边界矩形
            Rect r = Imgproc.boundingRect(contours.get(k-1));
            // 轮廓贴近左侧或右侧边缘
            boolean isSpHor = (r.x == 0 || r.x + r.width == mat.cols());
            // 轮廓贴近上侧或下侧边缘且窄细
            boolean isSpVer = ((r.y == 0 || r.y + r.height == mat.rows()) && r.width < spb * 4);
            boolean toDeleteContour = isSpHor || isSpVer;

            if(!toDeleteContour) {
                // 移除宽度1px的轮廓
                boolean isHh = r.width < 2 && r.height < inverted.rows() / 2;
                // 移除与图像等高的轮廓
                boolean isLo = r.height == mat.rows();
                // 移除高度过小或宽度过大的轮廓
                boolean isTh = r.height < 7 || r.width > 80 * spb;
                // 移除高度不足图像四分之一的轮廓
                boolean isRO = r.height < inverted.rows() / 4;
                // Here the short-contour rule ignores position: any contour shorter than
                // inverted.rows()/4 is removed (integer division, 17 for height 70).
                toDeleteContour = isHh || isLo || isTh || isRO;
            }
            // With spb 1.5 and 70 rows, isFR drops boxes past x 300 under 38.9 px tall, isDo drops
            // boxes narrower than 7.5 px, boxes touching the top or left, and bottom ones narrower
            // than 12 px, and isOD drops boxes starting below row 50 that reach the bottom.
            if(!toDeleteContour && styleName.contains("长乐")) {
                // 残留的轮廓在最右侧
                boolean isFR = r.x > spb * 200 && r.height < inverted.rows() / 1.8;
                boolean isDo = r.width < spb * 5 || r.y == 0 || r.x == 0 || (r.y + r.height == inverted.rows() && r.width < spb * 8);
                boolean isOD = r.y > inverted.rows() / 1.4 && r.y + r.height == inverted.rows();
                toDeleteContour = isFR || isDo || isOD;
            }

            if(toDeleteContour) {
                // 移除轮廓
                fillContour(mat, contours, k - 1);
            }
        }
        return mat;
    }

    /**
     * Fills the contour at index with white, inside included because thickness is -1; the callers
     * here pass k - 1, which is never negative.
     */
    public static Mat fillContour(Mat mat, List<org.opencv.core.MatOfPoint> contours, int index){
        Scalar colorW = new Scalar(255, 255, 255, 255);
        Imgproc.drawContours(mat, contours, index, colorW, -1);
        return mat;
    }

    /**
     * 将指定矩形填充为白色
     */
    public static Mat fillRect(Mat mat, org.opencv.core.Point p, org.opencv.core.Point q){
        // p and q are opposite corners, and thickness -1 fills the rectangle instead of outlining
        // it.
        Scalar colorW = new Scalar(255, 255, 255, 255);
        Imgproc.rectangle(mat, p, q, colorW, -1);
        return mat;
    }

    /**
     * 使用轮廓过滤图像中的噪点
     */
    public static Mat removeNoiseContoursWide(Mat mat, String pre, double spb) {
        Mat inverted = mat.clone();
        Core.bitwise_not(inverted, inverted);
        List<org.opencv.core.MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(inverted, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int k = 0;
        for (org.opencv.core.MatOfPoint d : contours) {
            k ++;
            // 结果未被使用
            Imgproc.moments(d);
            // 轮廓的边界矩形
            Rect r = Imgproc.boundingRect(contours.get(k-1));
            // 轮廓贴近左侧或右侧边缘
            boolean isSpHor = (r.x == 0 || r.x + r.width == mat.cols());
            // 轮廓贴近上侧或下侧边缘且窄细
            boolean isSpVer = ((r.y == 0 || r.y + r.height == mat.rows()) && r.width < spb * 4);
            boolean toDeleteContour = isSpHor || isSpVer;

            if(!toDeleteContour) {
                // 移除宽度1px的轮廓
                boolean isHh = r.width < 2 && r.height < inverted.rows() / 2;
                // 移除与图像等高的轮廓
                boolean isLo = r.height == mat.rows();
                // 移除高度过小或宽度过大的轮廓
                boolean isTh = r.height < 7 || r.width > 80 * spb;
                // 移除高度不高, 且不在最左侧十分之一内的轮廓
                boolean isRO = r.height < inverted.rows() / 1.9 && r.x > mat.cols() / 10;
                // Compared with removeNoiseContours, the x limit is one tenth of mat.cols(), so more
                // short contours go: with 300, that means past 30 rather than past 100.
                toDeleteContour = isHh || isLo || isTh || isRO;
            }

            if(toDeleteContour) {
                // 移除轮廓
                fillContour(mat, contours, k - 1);
            }
        }
        return mat;
    }

}
