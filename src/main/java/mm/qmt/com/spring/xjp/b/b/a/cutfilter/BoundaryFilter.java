package mm.qmt.com.spring.xjp.b.b.a.cutfilter;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.imagefilter.ContourFilter;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

public class BoundaryFilter {
    /**
     * Apart from the 中至 branch, which can return null, these rules match
     * RegionFilter.removeNoiseRects.
     */
    public static Mat removeGameRects(Mat image, String gameName, double d, String posTag) {
        Mat clone = image.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Moments moments = Imgproc.moments(contour);
            // vertical centroid of the contour
            int centerY = (int) (moments.m01 / moments.m00);
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            boolean atImageEnd = rect.x + rect.width == image.cols();
            boolean tallOrWide = rect.height == image.rows() || rect.width > 80.0 * d;
            boolean remove = atImageEnd || tallOrWide;
            if (!remove) {
                boolean thinShort = rect.width < 2.0 && rect.height < clone.rows() / 2;
                boolean narrowAtBottom = rect.y + rect.height == image.rows() && rect.width < d * 8.0;
                boolean nearRight = rect.x + rect.width > clone.cols() - 10.0 * d;
                remove = thinShort || narrowAtBottom || nearRight;
            }
            // short contours centred on the middle line are separators
            if (!remove && rect.height < clone.rows() / 2) {
                if (centerY >= clone.rows() / 2.1 && centerY <= clone.rows() / 1.9) {
                    remove = true;
                }
            }
            if (!remove) {
                // The first matching name wins. posTag is read only in the 中至 abort test.
                if (gameName.contains("心悦")) {
                    if (rect.y + rect.height == clone.rows() && rect.x + rect.width > clone.cols() - 50.0 * d
                            && rect.x > clone.cols() / 3 && rect.height >= clone.rows() / 1.6 && rect.width < 13) {
                        remove = true;
                    }
                } else if (gameName.contains("边锋斗地主_微信小程序")) {
                    if (rect.y + rect.height == clone.rows() && rect.y > clone.rows() / 1.5
                            || rect.height < clone.rows() / 2 && (rect.width > 18.0 * d || rect.width < 8.0 * d)) {
                        remove = true;
                    }
                } else if (gameName.contains("欢乐升级")) {
                    if (rect.y == 0 && rect.x == 0 || rect.height < clone.rows() / 3.5 || rect.y > clone.rows() / 1.5) {
                        remove = true;
                    }
                } else if (gameName.contains("大唐麻将") || gameName.contains("东游麻将")) {
                    if (rect.height < clone.rows() / 5 || rect.y > clone.rows() / 1.5
                            || rect.height < clone.rows() / 2 && rect.y + rect.height == clone.rows()) {
                        remove = true;
                    }
                } else if (gameName.contains("中至") && rect.y + rect.height == clone.rows()) {
                    // Only 中至 contours resting on the bottom get here; other 中至 contours are kept.
                    // Those shorter than rows()/4 are removed, and taller ones are kept unless the
                    // test below holds.
                    if (rect.height >= clone.rows() / 4) {
                        // a large block on the right side means this image is not usable
                        if (gameName.contains("打三片") && posTag.contains("right") && clone.cols() > 100.0 * d
                                && rect.width > 14.0 * d && rect.height > 21.0 * d && clone.cols() - rect.x > 55.0 * d) {
                            // Earlier contours have already gone to fillContour on image. With d =
                            // 2, this needs clone.cols() above 200, a rect wider than 28 and taller
                            // than 42, and clone.cols() - rect.x above 110.
                            return null;
                        }
                    } else {
                        remove = true;
                    }
                }
            }
            if (remove) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }
}
