/*
 * Erases contours from a binary Mat using an inverted copy, with extra rules chosen by substrings
 * of title. Each method fills a contour in bitmap when it touches an edge, matches a
 * title-specific mid-contour rule, or fails size checks tied to rows(), cols() and peiluv; bitmap
 * is then returned. eraseRegionsB stops at once and returns null when a tall, wide contour starts
 * on the top row. Callers must therefore handle null, knowing that contours visited earlier may
 * already have been filled in bitmap.
 */
package mm.qmt.com.spring.xjp.b.b.a.rulefilter;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.imagefilter.ContourFilter;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

public class ThresholdFilterA {
    /** 擦除图形 a
     * @param bitmap  位图
     * @param posTag  方位
     * @param peiluv 比率
     */
    public static Mat eraseRegionsA(Mat bitmap, String posTag, double peiluv, String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int index = 0;
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // 中间轮廓位置 排除点
            boolean isMidContour =false;
            // The title branches form an else-if chain, so only the first matching rule applies,
            // and a title matching none leaves isMidContour false. Example for 禅游 with rows() 60
            // and peiluv 1: a contour reaching the bottom, shorter than 35.3 and narrower than 20
            // is filled.
            if (title.contains("禅游")) {
                isMidContour = (rect.height < binBmp.rows() / 1.7)&&(rect.width < peiluv*20)&&(rect.y + rect.height==binBmp.rows());
            } else if(title.contains("大唐")||title.contains("东游")) {
                // For these titles, a contour shorter than rows()/2.1 is filled if it reaches the
                // bottom, and a contour shorter than rows()/6 is filled wherever it lies.
                isMidContour = ((rect.height < binBmp.rows() / 2.1)&&(rect.y + rect.height==binBmp.rows()))||((rect.height < binBmp.rows() / 6));
            }else if(title.contains("内蒙古麻将")&&title.contains("打大A")){

                // Example: with rows() 60, any contour starting below row 40 is filled, whatever
                // its size.
                isMidContour = rect.y>binBmp.rows()/1.5;
                
            }else if(title.contains("闲逸")&&title.contains("斗地主")){

                // A contour at y 0 qualifies on that alone. Otherwise it must be taller than
                // rows()/1.5, reach the bottom and start left of x 100.
                boolean isBottom =(rect.y==0 ||( (rect.height>binBmp.rows()/1.5)
                        && (rect.y + rect.height==binBmp.rows())&&(rect.x<100)));
                // The second alternative compares height against cols()/2, not rows(), so the
                // result depends on the image width.
                boolean isRight = (rect.height<(binBmp.rows()/3)||((rect.y>binBmp.rows()/2)&&(rect.height>binBmp.cols()/2)));
                isMidContour=isBottom||isRight;
            }
            boolean condition5 = (rect.y>bitmap.rows()/1.9);
            // 查看边缘
            boolean condition1 =(rect.x ==0||rect.x + rect.width==bitmap.cols());
            // This fills contours narrower than 6*peiluv that start below rows()/1.9.
            boolean condition3 = condition5&&(rect.width < peiluv*6);
            boolean condition6 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows())) && rect.width < 4 * peiluv;
            // Any one of these four tests sends the contour straight to filling, and only the
            // remaining contours face the size checks below.
            boolean edgeFlag = condition1||condition6||condition3||isMidContour;
            if (!edgeFlag) {
                boolean contourFlag1 = rect.width < 2
                        && rect.height < (binBmp.rows() / 2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                // Contours under 7 pixels high, or wider than 80*peiluv, are filled.
                boolean contourFlag3 = (rect.height < 7) || (rect.width > 80 * peiluv);
                // Contours shorter than rows()/1.9 that lie right of cols()/9 are filled.
                boolean contourFlag4 = (rect.height < binBmp.rows() / 1.9)&&(rect.x>bitmap.cols()/9);
                boolean contourFlag = contourFlag1 || contourFlag2 || contourFlag3 || contourFlag4;
                if (contourFlag) {
                    ContourFilter.fillContour(bitmap, contours, index - 1);
                }

            }else {
                ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
    /**
     * 擦除去除二值化反转后的区域 二
     * @param bitmap  位图
     * @param posTag  方位
     * @param peiluv 比率
     * @return 位图，遇到顶部的大块轮廓时返回 null
     */
    public static Mat eraseRegionsB(Mat bitmap, String posTag, double peiluv,String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int index = 0;
        // rectWidth sets the width cutoff for contourFlag3. It drops to 55 for titles with both 边锋
        // and 干瞪眼, so narrower contours already count as too wide there; once lowered it stays at
        // 55 for the rest of the loop.
        int rectWidth=65;
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // 中间轮廓位置 排除点
            boolean isMidContour = false;
            if(title.contains("边锋")&&title.contains("干瞪眼")){
                boolean cond1 =(rect.height < binBmp.rows() / 1.7)&&(rect.width < peiluv*20)&&(rect.y + rect.height==binBmp.rows());
                boolean cond2 =(rect.y>binBmp.rows()/3)&&(rect.width > peiluv*42)&&(rect.y + rect.height==binBmp.rows());
                isMidContour=cond1||cond2;
                rectWidth=55;
            }
            //中间轮廓位置块
            boolean condition3 = (rect.y ==0)&&((rect.height>(binBmp.rows()/2.6))&&(rect.width>(peiluv*20)));
            // Example with rows() 52 and peiluv 1: a contour at y 0 taller than 20 and wider than
            // 20 ends the method here, and contours filled earlier in the loop stay filled.
            if(condition3){
                return null;
            }
            // 查看边缘
            boolean condition1 =(rect.x ==0||rect.x + rect.width==bitmap.cols());
            // condition2 counts only together with a width under 6*peiluv. With rows() 70, that is
            // a contour starting below row 28 or shorter than 20.
            boolean condition2 = (rect.y>bitmap.rows()/2.5)||(rect.height<(bitmap.rows()/3.5));
            boolean condition6 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows())) && rect.width < 4 * peiluv;
            boolean edgeFlag = condition1||condition6||(condition2&&(rect.width < peiluv*6))||isMidContour;
            if (!edgeFlag) {
                boolean contourFlag1 = rect.width < 2
                        && rect.height < (binBmp.rows() / 2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3 = (rect.height < 7) || (rect.width > rectWidth * peiluv);
                // The x bound is cols()/2.2, so with cols() 220 only short contours starting right
                // of x 100 are filled.
                boolean contourFlag4 = (rect.height < binBmp.rows() / 1.9)&&(rect.x>bitmap.cols()/2.2);
                boolean contourFlag = contourFlag1 || contourFlag2 || contourFlag3 || contourFlag4;
                if (contourFlag) {
                    ContourFilter.fillContour(bitmap, contours, index - 1);
                }
            } else {
                ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
}
