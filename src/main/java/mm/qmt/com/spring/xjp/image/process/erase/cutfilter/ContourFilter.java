/*
 * Three filters erase contours from a binary Mat by calling fillContour of the imagefilter
 * ContourFilter class, which shares this class's simple name and is therefore called by its full
 * name. Each filter inverts a clone and finds outer contours. It fills those at or within
 * 10*peiluv of the right border, narrow contours at the top or bottom, and contours caught by the
 * size checks. Contours that pass are then kept or filled by rules keyed on title substrings, and
 * on posTag in eraseShapesB. The left border matters only through these rules or the default x ==
 * 0 rule of eraseShapesA, and bitmap is modified and returned.
 */
package mm.qmt.com.spring.xjp.image.process.erase.cutfilter;

import java.util.ArrayList;
import java.util.List;


import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

public class ContourFilter {
    /**
     * 排除形状 a
     * @param bitmap  位图
     * @param posTag 位置标志
     * @param peiluv 比率
     * @return 位图
     */
    public static Mat eraseShapesA(Mat bitmap, String posTag, double peiluv, String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int index = 0;
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // 查看边缘
            boolean condition1 =rect.x + rect.width==bitmap.cols();
            // Contact with the top or bottom counts only for a width under 4*peiluv.
            boolean condition5 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows())) && rect.width < 4 * peiluv;;
            // Example: with peiluv 1.5 and cols() of 300, a contour ending at 290 gives 10 < 15 and
            // is filled.
            boolean condition4 = binBmp.cols()-(rect.x + rect.width)<10*peiluv;
            boolean edgeFlag = condition1||condition5||condition4;
            if (!edgeFlag) {
                boolean contourFlag1 = rect.width < 2
                        && rect.height < (binBmp.rows() / 2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3 = (rect.height < 7) || (rect.width > 80 * peiluv);
                // This is integer division: rows() 60 gives 15, so heights up to 14 are filled.
                boolean contourFlag4 = (rect.height < binBmp.rows() / 4);
                if(title.contains("微乐")&&title.contains("保皇")){
                    // Example with rows() 84 and peiluv 1: the general cutoff is 20, rising to 21
                    // right of x 100. A height-20 contour is therefore filled only when x exceeds
                    // 100, while a height-19 contour is always filled.
                    contourFlag4 =(rect.height < binBmp.rows() / 4.2)||((rect.x>peiluv*100)&&(rect.height < binBmp.rows() / 4));
                }
                boolean contourFlag = contourFlag1 || contourFlag2 || contourFlag3 || contourFlag4;
                if (!contourFlag) {
                    boolean filled = false;
                    // Titles are tested in order, so a title containing 多乐, 微乐 and 保皇 follows the
                    // 多乐 rule.
                    if ( title.contains("多乐")&&title.contains("保皇")) {
                        // The contour is filled only if it reaches the bottom of binBmp and is
                        // shorter than rows()/1.9.
                        boolean condition6 = (rect.height < binBmp.rows() / 1.9) && (rect.y + rect.height == binBmp.rows());
                        filled = condition6;
                    } else if (title.contains("微乐")&&title.contains("保皇")) {
                        boolean condition7 = rect.x == 0;
                        if(!condition7){
                            boolean condition8 = rect.width<20*peiluv;
                            // Example with peiluv 1 and cols() 300: apart from contours at x 0, a
                            // contour is filled only if it starts right of x 200, is narrower than
                            // 20 and reaches the bottom.
                            boolean condition9 = binBmp.cols() - rect.x <100*peiluv;
                            boolean condition10 = rect.y + rect.height == binBmp.rows();
                            condition7 =condition8&&condition9&&condition10;
                        }
                        filled = condition7;

                    }else {
                        // For titles matching neither rule, only contours starting at the left
                        // border are filled.
                        filled = (rect.x == 0);
                    }
                    if (filled) {
                        mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
                    }
                } else {
                    mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
                }
            } else {
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
    /**
     * 排除形状二
     * @param bitmap  位图
     * @param posTag  方位
     * @param peiluv 比率
     */
    public static Mat eraseShapesB(Mat bitmap,String posTag,double peiluv,String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int index = 0;
        // isLeft depends on posTag, so the left-edge rule below applies only to 微乐 titles in calls
        // whose posTag contains left.
        boolean isLeft = title.contains("微乐") && posTag.contains("left");
        boolean isDuole = title.contains("多乐");
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // 左边缘
            boolean condition0 = isLeft && (binBmp.cols() > 105*peiluv && rect.width > peiluv*20 && rect.height> 5*peiluv && rect.x==0);
            boolean condition1 =rect.x + rect.width==bitmap.cols();
            boolean condition5 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows())) && rect.width < 4 * peiluv;;
            boolean condition4 = binBmp.cols()-(rect.x + rect.width)<10*peiluv;
            boolean edgeFlag = condition0||condition1||condition5||condition4;
            if(!edgeFlag){
                boolean contourFlag1 = rect.width < 2
                        && rect.height < (binBmp.rows() / 2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3 = (rect.height < 7) || (rect.width > 80 * peiluv);
                boolean contourFlag4 = (rect.height < binBmp.rows() / 4);
                if (title.contains("微乐") && title.contains("够级")) {
                    // With rows() 84 and peiluv 1, heights below 20 are filled anywhere, and
                    // height 20 only right of x 100.
                    contourFlag4 = (rect.height < binBmp.rows() / 4.2)||((rect.x > peiluv * 100) && (rect.height < binBmp.rows() / 4));
                }
                boolean contourFlag = contourFlag1 || contourFlag2 || contourFlag3 || contourFlag4;
                if (!contourFlag) {
                    // There is no default rule here, unlike eraseShapesA: titles matching neither
                    // branch keep every contour that passed the size checks.
                    boolean filled = false;
                    // isDuole is checked first, so a title with 多乐 uses this rule even if it also
                    // contains 微乐 and 够级.
                    if (isDuole) {
                        boolean condition6 = (rect.height < binBmp.rows() / 1.9) && (rect.y + rect.height == binBmp.rows());
                        filled = condition6;
                    } else if (title.contains("微乐") && title.contains("够级")) {
                        boolean condition7 = rect.x == 0;
                        boolean isShenghuo = rect.width<20*peiluv&&(binBmp.cols() - rect.x <100*peiluv)&&(rect.y + rect.height==binBmp.rows());
                        // Example with peiluv 1 and cols() 200: a contour starting right of x 145
                        // and shorter than rows()/2 (integer division) is filled.
                        boolean isLeft2 = (rect.x>(30*peiluv))&&((binBmp.cols() - rect.x <55*peiluv)&& rect.height<binBmp.rows()/2);
                        filled = condition7||isShenghuo||isLeft2;
                    }
                    if (filled) {
                        mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
                    }
                } else {
                    mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
                }

            }else {
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
    /**
     * 排除形状 C （排除点）
     * @param bitmap  位图
     * @param posTag  方位（未使用）
     * @param peiluv 比率
     */
    public static Mat eraseShapesC(Mat bitmap, String posTag, double peiluv,String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int index = 0;
        boolean isDuole = title.contains("多乐");
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // 查看边缘
            boolean condition1 =rect.x + rect.width==bitmap.cols();
            boolean condition5 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows())) && rect.width < 4 * peiluv;;
            boolean condition4 = binBmp.cols()-(rect.x + rect.width)<10*peiluv;
            boolean edgeFlag = condition1||condition5||condition4;
            if (!edgeFlag) {
                // One-pixel-wide slivers count here only right of x 50, and the height cutoff
                // below is 6 rather than 7.
                boolean contourFlag1 = rect.x>50
                        && rect.width < 2
                        && rect.height < (binBmp.rows() / 2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3 = (rect.height < 6) || (rect.width > 80 * peiluv);
                boolean contourFlag4 = (rect.height < binBmp.rows() / 4);
                boolean contourFlag = contourFlag1 || contourFlag2 || contourFlag3||contourFlag4;
                if (!contourFlag) {
                    // Only 多乐 titles can fill a contour here; for every other title, contours that
                    // pass the size checks are kept.
                    if (isDuole) {
                        // Example with rows() 57: a contour reaching the bottom is filled when
                        // shorter than 30.
                        boolean condition6 = (rect.height < binBmp.rows() / 1.9) && (rect.y + rect.height == binBmp.rows());
                        if (condition6) {
                            mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
                        }
                    }
                }else {
                    mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
                }

            }else {
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
}
