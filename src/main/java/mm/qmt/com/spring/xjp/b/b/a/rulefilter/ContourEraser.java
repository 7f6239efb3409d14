/*
 * Erases shapes from a binary image Mat by testing the bounding box of each outer contour against
 * size and position thresholds scaled by peiluv. Each method inverts a clone so that the dark
 * regions of the input become the contours OpenCV traces. It then fills the chosen contours, or a
 * strip of them, in the original Mat, which is changed in place and returned. Contours are
 * collected once before any filling, so erasing one shape does not change which shapes are visited
 * later.
 */
package mm.qmt.com.spring.xjp.b.b.a.rulefilter;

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

public class ContourEraser {
    /**
     * 擦除点形状 A
     * @param bitmap  位图
     * @param posTag  方位
     * @return 位图
     */
    public static Mat eraseDotsA(Mat bitmap, String posTag, double peiluv,String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        // RETR_EXTERNAL lists only outermost contours, so a hole inside a shape is never tested on
        // its own.
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int index = 0;
        for (MatOfPoint contour : contours) {
            index++;
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // 查看边缘
            boolean condition1 =(rect.x ==0||rect.x + rect.width==bitmap.cols());
            // Contact with the top or bottom counts as an edge only for contours narrower than
            // 4*peiluv, while contact with the left or right border counts at any size.
            boolean condition5 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows()))&& rect.width < 4 * peiluv;
            boolean edgeFlag =condition1||condition5;
            if (!edgeFlag) {
                boolean contourFlag1 = rect.width < 2
                        && rect.height < binBmp.rows() / 2;
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3 = (rect.height < 7) || (rect.width > 80 * peiluv);
                // This is integer division: with rows() 50 the cutoff is 12, so heights up to 11
                // are filled.
                boolean contourFlag4 = (rect.height < binBmp.rows() / 4);
                boolean contourFlag = contourFlag1 || contourFlag2 || contourFlag3 || contourFlag4;

                if(!contourFlag){
                    // Only titles containing 嘟咪 can fill a contour that passed every size check;
                    // all other titles keep it.
                    if(title.contains("嘟咪")){
                        boolean condition6 = (rect.y>binBmp.rows()/2)&&(rect.width>(peiluv*18));
                        // Here rows()/2.5 is a double division: with rows() 50 and peiluv 1, the
                        // contour must start below row 20 and be wider than 24.
                        boolean condition7 = (rect.y>binBmp.rows()/2.5)&&(rect.width>(peiluv*24));
                        boolean condition8 = (rect.x>binBmp.cols()/3)&&(rect.height<binBmp.rows()/1.8);
                        contourFlag=condition6||(condition7)||(condition8);

                    }
                }
                if (contourFlag) {
                    ContourFilter.fillContour(bitmap, contours, index - 1);
                }
            } else {
                ContourFilter.fillContour(bitmap, contours,  index - 1);
            }
        }

        return bitmap;
    }
    /**
     * 擦除贴着底边的高区域（上方留出 40 倍比率的高度）
     * @param bitmap  位图
     * @param posTag  方位
     * @param peiluv 比率
     */
    public static Mat eraseBlocksB(Mat bitmap, String posTag, double peiluv,String title) {

        Mat binBmp = bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        int index = 0;
        for (MatOfPoint contour : contours) {
            index++;
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            // Only contours flush with the bottom and at least rows()/1.3 tall qualify. All other
            // contours are left untouched.
            boolean cond1 = rect.y+rect.height==bitmap.rows()&&rect.height>=bitmap.rows()/1.3;
            if (cond1) {
                int x1 =  rect.x + rect.width;

                int x2 = rect.x;
                // The cast truncates, so peiluv 1.5 keeps 60 rows. With rows() 100 and peiluv 1, a
                // contour at y 20 of height 80 passes (80 >= 76.9) and is cleared from row 60
                // down, leaving its top 40 rows.
                int y2 =rect.y+((int) (40*peiluv));

                // The rectangle spans the contour's own x range and runs down to rows().
                ContourFilter.fillRect(bitmap,new Point(x2, y2),new Point(x1, bitmap.rows()));

                Log.e("粘连擦拭，x="+x2,"y="+y2+",x2="+x1);

            }
        }
        return bitmap;
    }

}
