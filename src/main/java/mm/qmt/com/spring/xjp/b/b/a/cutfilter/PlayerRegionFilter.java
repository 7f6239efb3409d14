package mm.qmt.com.spring.xjp.b.b.a.cutfilter;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.imagefilter.ContourFilter;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

public class PlayerRegionFilter {
    public static Mat removeLandlordRects(Mat mat1, String str, double d, String str2) {
        Mat clone = mat1.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), 0, 2);
        // 哥哥 is checked first, so a str2 containing both names gets only the abort rule.
        boolean abortOnLargeRect;
        boolean removeLowerRects;
        if (str2.contains("哥哥")) {
            abortOnLargeRect = true;
            removeLowerRects = false;
        } else if (str2.contains("哈狗")) {
            abortOnLargeRect = false;
            removeLowerRects = true;
        } else {
            abortOnLargeRect = false;
            removeLowerRects = false;
        }
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Imgproc.moments(contour);
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            if (abortOnLargeRect) {
                boolean wideImage = mat1.cols() > 170.0 * d;
                boolean largeRect = rect.height > mat1.rows() / 1.2 && rect.width > 25.0 * d;
                boolean atBottom = rect.y + rect.height == mat1.rows();
                // a large block at the bottom means this image is not usable
                if (largeRect && atBottom && wideImage) {
                    // Contours visited earlier have already gone to fillContour on mat1. Callers
                    // must handle null.
                    return null;
                }
            }
            // For 哈狗, any contour whose top lies below rows()/4 is removed whatever its size.
            boolean remove = removeLowerRects && rect.y > clone.rows() / 4;
            if (!remove) {
                boolean atRightOrThin = rect.x + rect.width == mat1.cols() || rect.width < 2.0;
                boolean fullHeight = rect.height == mat1.rows();
                boolean shortRect = rect.height < mat1.rows() / 1.8;
                boolean lowered = rect.y > mat1.rows() / 3.5;
                boolean nearRight = rect.x + rect.width > mat1.cols() - 15.0 * d;
                // A contour survives only if it is at least rows()/1.8 tall, starts within rows()/3.5,
                // ends 15d or more before mat1.cols(), and is 2 or wider. With rows() = 90 that keeps
                // heights of 50 or more with y up to 25.
                remove = atRightOrThin || fullHeight || shortRect || lowered || nearRight;
            }
            if (remove) {
                ContourFilter.fillContour(mat1, arrayList, index);
            }
        }
        return mat1;
    }

    public static Mat removeBorderRects(Mat mat1, String str, double d, String str2) {
        Mat clone = mat1.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), 0, 2);
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Imgproc.moments(contour);
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            boolean atRightOrThin = rect.x + rect.width == mat1.cols() || rect.width < 2.0;
            boolean fullHeight = rect.height == mat1.rows();
            boolean shortRect = rect.height < mat1.rows() / 2;
            boolean lowered = rect.y > mat1.rows() / 2.5;
            boolean nearRight = rect.x + rect.width > mat1.cols() - 15.0 * d;
            // Survivors are at least rows()/2 tall and start no lower than rows()/2.5; with rows() = 60
            // that means heights of 30 or more and y up to 24.
            if (atRightOrThin || fullHeight || shortRect || lowered || nearRight) {
                ContourFilter.fillContour(mat1, arrayList, index);
            }
        }
        return mat1;
    }
}
