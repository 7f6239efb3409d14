/*
 * Finds large blobs in a binary image with OpenCV contour extraction and compares lists of
 * rectangles within a pixel tolerance. findBall keeps each outer contour whose area is above 1000
 * and whose bounding box is more than 30px on both sides. It reports the largest kept box along
 * with every kept box. matchAny pairs two equally sized lists by index and succeeds as soon as one
 * pair passes isSameRect.
 */
package mm.qmt.com.spring.yojp.d.a.a.vision;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

public class BallDetector {
    /**
     * Returns 1 on the first index pair within threshold, -4 when either list is null, -5 when the
     * sizes differ and -6 when no pair matches. Two empty lists give -6. Example: with threshold
     * 5, the boxes (10,10,40,40) and (13,8,42,40) differ by at most 3, so the result is 1.
     */
    public static int matchAny(List<Rect> current, List<Rect> ballRectList, int pixelThreshold) {
        if (current == null || ballRectList == null)
            return -4; // 空错误
        if (current.size() != ballRectList.size())
            return -5; // 数量不一致

        for (int i = 0; i < current.size(); i++) {
            Rect a = current.get(i);
            Rect b = ballRectList.get(i);
            if (isSameRect(a, b, pixelThreshold)) {
                return 1; // 匹配成功
            }
        }
        return -6; // 无匹配
    }

    /**
     * The input Mat is released after contour extraction, so callers must not use it after this
     * call. If findContours throws, the exception is printed and a result with a null rect and
     * area 0 is still returned.
     */
    public static DetectResult findBall(Mat trda, String file) {
        double largestArea = 0;
        Rect largestRect = null;
        List<Rect> rects = new ArrayList<>();
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        try {

            // RETR_EXTERNAL keeps only outer contours, so holes inside a blob do not produce
            // separate boxes.
            Imgproc.findContours(trda, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        if (contours.size() > 0) {
            for (MatOfPoint contour : contours) {
                Moments moments = Imgproc.moments(contour);
                // m00 of the contour moments is the enclosed area in pixels.
                double area = moments.m00;

                // Filter small noise: area above 1000, both sides above 30px
                if (area > 1000) {
                    Rect r = Imgproc.boundingRect(contour);
                    if (r.width > 30 && r.height > 30) {
                        rects.add(r);
                        // The comparison is strict, so when two contours have equal area the
                        // earlier one stays the largest.
                        if (area > largestArea) {
                            largestArea = area;
                            largestRect = r;
                        }
                    }
                }
            }
        }

            trda.release();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // The native memory of hierarchy and of every contour is freed in finally, so it is
            // released even when extraction fails.
            hierarchy.release();
            for (MatOfPoint contour : contours)
                contour.release();
        }
        // Rank is always 0 here.
        return new DetectResult(largestRect, largestArea, 0, rects);
    }

    /**
     * Each of x, y, width and height must differ by at most threshold, bound included. A null
     * rectangle never matches.
     */
    public static boolean isSameRect(Rect r1, Rect r2, int threshold) {
        if(r1 == null || r2 == null)
            return false;

        boolean hasSameX = Math.abs(r1.x - r2.x) <= threshold;
        boolean hasSameY = Math.abs(r1.y - r2.y) <= threshold;
        boolean hasSameWidth = Math.abs(r1.width - r2.width) <= threshold;
        boolean hasSameHeight = Math.abs(r1.height - r2.height) <= threshold;
        boolean isNearSameWidth = Math.abs(r1.width - r2.width) <= threshold;
        boolean isNearSameHeight = Math.abs(r1.height - r2.height) <= threshold;

        return hasSameX && hasSameY && hasSameWidth && hasSameHeight && isNearSameWidth && isNearSameHeight;
    }
}
