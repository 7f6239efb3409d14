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
    public static Mat removeLandlordRects(Mat image, String posTag, double d, String gameName) {
        Mat clone = image.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        // 哥哥 is checked first, so a gameName containing both names gets only the abort rule.
        boolean abortOnLargeRect;
        boolean removeLowerRects;
        if (gameName.contains("哥哥")) {
            abortOnLargeRect = true;
            removeLowerRects = false;
        } else if (gameName.contains("哈狗")) {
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
                boolean wideImage = image.cols() > 170.0 * d;
                boolean largeRect = rect.height > image.rows() / 1.2 && rect.width > 25.0 * d;
                boolean atBottom = rect.y + rect.height == image.rows();
                // a large block at the bottom means this image is not usable
                if (largeRect && atBottom && wideImage) {
                    // Contours visited earlier have already gone to fillContour on image. Callers
                    // must handle null.
                    return null;
                }
            }
            // For 哈狗, any contour whose top lies below rows()/4 is removed whatever its size.
            boolean remove = removeLowerRects && rect.y > clone.rows() / 4;
            if (!remove) {
                boolean atRightOrThin = rect.x + rect.width == image.cols() || rect.width < 2.0;
                boolean fullHeight = rect.height == image.rows();
                boolean shortRect = rect.height < image.rows() / 1.8;
                boolean lowered = rect.y > image.rows() / 3.5;
                boolean nearRight = rect.x + rect.width > image.cols() - 15.0 * d;
                // A contour survives only if it is at least rows()/1.8 tall, starts within rows()/3.5,
                // ends 15d or more before image.cols(), and is 2 or wider. With rows() = 90 that keeps
                // heights of 50 or more with y up to 25.
                remove = atRightOrThin || fullHeight || shortRect || lowered || nearRight;
            }
            if (remove) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }

    public static Mat removeBorderRects(Mat image, String posTag, double d, String gameName) {
        Mat clone = image.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Imgproc.moments(contour);
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            boolean atRightOrThin = rect.x + rect.width == image.cols() || rect.width < 2.0;
            boolean fullHeight = rect.height == image.rows();
            boolean shortRect = rect.height < image.rows() / 2;
            boolean lowered = rect.y > image.rows() / 2.5;
            boolean nearRight = rect.x + rect.width > image.cols() - 15.0 * d;
            // Survivors are at least rows()/2 tall and start no lower than rows()/2.5; with rows() = 60
            // that means heights of 30 or more and y up to 24.
            if (atRightOrThin || fullHeight || shortRect || lowered || nearRight) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }
}
