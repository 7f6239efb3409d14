package mm.qmt.com.spring.xjp.capture.queue;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the bottom cards from a play: in the outlined play area they stand as card-sized boxes of
 * the same size side by side in one row. Sizes are for a 720-high frame, times scale.
 */
public class AlignedRectChecker {

    public static boolean detectThreeAligned(Bitmap bitmap, double scale) {
        return countAligned(bitmap, scale) == 3;
    }

    public static boolean detectThreeOrFourAligned(Bitmap bitmap, double scale) {
        int count = countAligned(bitmap, scale);
        return count == 3 || count == 4;
    }

    /**
     * Number of card-sized boxes when they all lie in one row with the same height, else 0.
     */
    protected static int countAligned(Bitmap bitmap, double scale) {
        if (bitmap == null) return 0;
        if (scale <= 0) scale = 1;
        Mat rgba = MatConverter2.toMat(bitmap);
        Mat gray = MatConverter2.toGray(rgba);
        rgba.release();
        Imgproc.threshold(gray, gray, 127, 255, Imgproc.THRESH_BINARY);
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(gray, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        gray.release();
        hierarchy.release();
        List<Rect> boxes = new ArrayList<Rect>();
        for (MatOfPoint contour : contours) {
            Rect r = Imgproc.boundingRect(contour);
            contour.release();
            if (r.width >= 20 * scale && r.height >= 30 * scale) {
                boxes.add(r);
            }
        }
        if (boxes.size() < 3) return 0;
        Rect first = boxes.get(0);
        double tolerance = 6 * scale;
        for (Rect r : boxes) {
            if (Math.abs(r.y - first.y) > tolerance || Math.abs(r.height - first.height) > tolerance
                    || Math.abs(r.width - first.width) > tolerance) {
                return 0;
            }
        }
        return boxes.size();
    }
}
