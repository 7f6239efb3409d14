package mm.qmt.com.spring.xjp.b.b.a.cutfilter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.imagefilter.ContourFilter;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

/**
 * Each method lists outer contours and passes those matching its rules to
 * ContourFilter.fillContour with image, then returns image itself; d scales most pixel thresholds.
 */
public class RegionFilter {
    public static Mat removeNoiseRects(Mat image, String gameName, double d) {
        Mat clone = image.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        // Mode 0 is RETR_EXTERNAL, so nested contours are not listed, and method 2 is
        // CHAIN_APPROX_SIMPLE. The list is built once, so fills made in the loop never change
        // which contours are visited.
        Imgproc.findContours(clone, arrayList, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Moments moments = Imgproc.moments(contour);
            // vertical centroid of the contour
            int centerY = (int) (moments.m01 / moments.m00);
            // index must equal this contour's position in arrayList, since fillContour selects the
            // contour by it.
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            boolean atImageEnd = rect.x + rect.width == image.cols();
            // With d = 1.5, widths above 120 are removed.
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
                // With rows() = 42 the band is 20 to about 22.1, so only centroids at rows 20 to 22
                // qualify.
                if (centerY >= clone.rows() / 2.1 && centerY <= clone.rows() / 1.9) {
                    remove = true;
                }
            }
            if (!remove) {
                // Only the first of these names found in gameName applies, so the order of these checks
                // matters.
                if (gameName.contains("心悦")) {
                    if (rect.y + rect.height == clone.rows() && rect.x + rect.width > clone.cols() - 50.0 * d
                            && rect.x > clone.cols() / 3 && rect.height >= clone.rows() / 1.6 && rect.width < 13) {
                        remove = true;
                    }
                } else if (gameName.contains("边锋斗地主_微信小程序")) {
                    // && binds before ||. This removes contours that rest on the bottom and start
                    // below rows()/1.5, or that are shorter than rows()/2 with a width outside 8d to
                    // 18d.
                    if (rect.y + rect.height == clone.rows() && rect.y > clone.rows() / 1.5
                            || rect.height < clone.rows() / 2 && (rect.width > 18.0 * d || rect.width < 8.0 * d)) {
                        remove = true;
                    }
                } else if (gameName.contains("欢乐升级")) {
                    // Removes the contour at the top-left corner, any shorter than rows()/3.5, and
                    // any starting below rows()/1.5.
                    if (rect.y == 0 && rect.x == 0 || rect.height < clone.rows() / 3.5 || rect.y > clone.rows() / 1.5) {
                        remove = true;
                    }
                } else if (gameName.contains("大唐麻将") || gameName.contains("东游麻将")) {
                    if (rect.height < clone.rows() / 5 || rect.y > clone.rows() / 1.5
                            || rect.height < clone.rows() / 2 && rect.y + rect.height == clone.rows()) {
                        remove = true;
                    }
                } else if (gameName.contains("中至")) {
                    if (rect.height < clone.rows() / 4 && rect.y + rect.height == clone.rows()) {
                        remove = true;
                    }
                } else if (gameName.contains("981斗地主") || gameName.contains("欢乐天天斗地主")) {
                    if (rect.height < clone.rows() / 4) {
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

    /**
     * Uses the same base rules without the margin and middle-band checks. The game rules test
     * gameName.
     */
    public static Mat removeNoiseRectsByGame(Mat image, String posTag, double d, String gameName) {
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
            boolean atImageEnd = rect.x + rect.width == image.cols();
            boolean tallOrWide = rect.height == image.rows() || rect.width > 80.0 * d;
            boolean remove = atImageEnd || tallOrWide;
            if (!remove) {
                boolean thinShort = rect.width < 2.0 && rect.height < clone.rows() / 2;
                boolean narrowAtBottom = rect.y + rect.height == image.rows() && rect.width < 8.0 * d;
                remove = thinShort || narrowAtBottom;
            }
            if (!remove) {
                // A gameName containing 斗棋 never reaches the 决战血流麻将 rule, even when the 斗棋 test fails.
                if (gameName.contains("斗棋")) {
                    // Removes contours starting below rows()/2.6 that are strictly between 18d and
                    // 24d tall and lie past cols()/1.6 or before 100d. gameName must also contain 花牌 or
                    // 赖.
                    if (rect.y > clone.rows() / 2.6 && (gameName.contains("花牌") || gameName.contains("赖"))
                            && ((rect.x > clone.cols() / 1.6 || rect.x < d * 100.0)
                            && rect.height > 18.0 * d && rect.height < 24.0 * d)) {
                        remove = true;
                    }
                } else if (gameName.contains("决战血流麻将") && rect.y > clone.rows() / 3
                        && rect.y + rect.height == clone.rows() && (gameName.contains("花牌") || gameName.contains("赖"))
                        && rect.x < d * 100.0 && rect.height > clone.rows() / 1.6 && rect.height < clone.rows() / 1.38) {
                    remove = true;
                }
            }
            if (remove) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }

    public static Mat splitMergedRects(Mat image, String posTag, double d, int[] cutSizes) {
        Mat clone = image.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        // A non-positive d would scale every size to 0 or below; 1.0 uses the cutSizes values as raw
        // pixels.
        if (d <= 0.0) {
            d = 1.0;
        }
        // cutSizes needs at least five entries. For example, {4, 30, 10, 20, 60} with d = 1.5 gives 6,
        // 45, 15, 30 and 90, because the casts truncate.
        int offsetX = (int) (cutSizes[0] * d);
        int cutWidth = (int) (cutSizes[1] * d);
        int cutHeight = (int) (cutSizes[2] * d);
        int minWidth = (int) (cutSizes[3] * d);
        int maxWidth = (int) (d * cutSizes[4]);
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Imgproc.moments(contour);
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            boolean atImageEnd = rect.x + rect.width == image.cols();
            // Contours ending at image.cols() with a width strictly between minWidth and maxWidth are
            // cut. Other contours ending there, and any shorter than rows()/6, are filled whole.
            if (atImageEnd && rect.width > minWidth && rect.width < maxWidth) {
                // blank out everything right of the cut and a strip along the top
                int ax = rect.x + offsetX;
                // aw is an x position (ax + cutWidth), not a width.
                int aw = ax + cutWidth;
                Log.e("ax=" + ax, "aw=" + aw + ",dw=" + maxWidth);
                double right = aw;
                // Three fills: the top cutHeight rows from ax to right, everything from right to
                // image.cols(), and the top 2 rows from rect.x to right.
                ContourFilter.fillRect(image, new Point(ax, 0.0), new Point(right, cutHeight));
                ContourFilter.fillRect(image, new Point(right, 0.0), new Point(image.cols(), image.rows()));
                ContourFilter.fillRect(image, new Point(rect.x, 0.0), new Point(right, 2.0));
            } else if (rect.height < clone.rows() / 6 || atImageEnd) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }

    public static Mat removeEdgeRects(Mat image, String posTag, double d) {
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
            boolean atSide = rect.x == 0 || rect.x + rect.width == image.cols();
            boolean thinAtTopOrBottom = (rect.y == 0 || rect.y + rect.height == image.rows()) && rect.width < 4.0 * d;
            boolean remove = atSide || thinAtTopOrBottom;
            if (!remove) {
                boolean thinShort = rect.width < 2.0 && rect.height < clone.rows() / 2;
                boolean fullHeight = rect.height == image.rows();
                // The 7-pixel height floor is not scaled by d.
                boolean tinyOrWide = rect.height < 7.0 || rect.width > 80.0 * d;
                boolean belowQuarter = rect.height < clone.rows() / 4;
                remove = thinShort || fullHeight || tinyOrWide || belowQuarter;
            }
            // Applies only when clone.cols() exceeds 240d. Contours starting past cols()/2 and shorter
            // than rows()/1.75 are removed; with rows() = 70 that means under 40 tall.
            if (!remove && clone.cols() > 240.0 * d && rect.x > clone.cols() / 2 && rect.height < clone.rows() / 1.75) {
                remove = true;
            }
            if (remove) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }

    public static Mat removeCornerRects(Mat image, String posTag, double d, String gameName) {
        Mat clone = image.clone();
        Core.bitwise_not(clone, clone);
        List<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(clone, arrayList, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        // The width cap is 50d for 心悦 and 70d otherwise; d = 2 gives 100 or 140 after truncation.
        int maxWidth = (int) ((gameName.contains("心悦") ? 50 : 70) * d);
        int i = 0;
        for (MatOfPoint contour : arrayList) {
            i++;
            Moments moments = Imgproc.moments(contour);
            // vertical centroid of the contour
            int centerY = (int) (moments.m01 / moments.m00);
            int index = i - 1;
            Rect rect = Imgproc.boundingRect(arrayList.get(index));
            boolean atImageEnd = rect.x + rect.width == image.cols();
            boolean tallOrWide = rect.height == image.rows() || rect.width > maxWidth;
            boolean remove = atImageEnd || tallOrWide;
            if (!remove) {
                boolean thinShort = rect.width < 2.0 && rect.height < clone.rows() / 2;
                boolean narrowAtBottom = rect.y + rect.height == image.rows() && rect.width < 8.0 * d;
                boolean nearRight = rect.x + rect.width > clone.cols() - 10.0 * d;
                if (gameName.contains("心悦")) {
                    // For 心悦, the margin widens to 40d for contours resting on the bottom and
                    // starting below rows()/3.9.
                    boolean bottomRight = rect.x + rect.width > clone.cols() - 40.0 * d
                            && rect.y + rect.height == clone.rows() && rect.y > clone.rows() / 3.9;
                    nearRight = nearRight || bottomRight;
                }
                remove = thinShort || narrowAtBottom || nearRight;
            }
            // short contours centred on the middle line are separators
            if (!remove && rect.height < clone.rows() / 2) {
                if (centerY >= clone.rows() / 2.1 && centerY <= clone.rows() / 1.9) {
                    remove = true;
                }
            }
            if (remove) {
                ContourFilter.fillContour(image, arrayList, index);
            }
        }
        return image;
    }
}
