/*
 * Two filters walk the outer contours of an inverted copy of a binary Mat and fill contours in the
 * input Mat, which is returned. Both first fill contours at the left or right border, narrow
 * contours at the top or bottom, and contours caught by the shared size checks. They differ for
 * the rest. eraseRegionsC fills every remaining contour except two title-specific shapes that it
 * keeps, while eraseRegionsD keeps every remaining contour unless the title contains 长乐 and the
 * box matches one of that title's position rules.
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

public class ThresholdFilterB {
    /**
     * 擦除找到的形状
     */
    public static Mat eraseRegionsC(Mat bitmap,String posTag,double peiluv,String title){
        Mat binBmp=bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int index = 0;
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            //！！查看边缘
            boolean condition2 = (rect.x ==0||rect.x + rect.width==bitmap.cols());
            boolean condition3 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows()));
            // Contact with the top or bottom is not enough on its own: the contour must also be
            // narrower than 4*peiluv.
            boolean edgeFlag = ((condition3&&(rect.width < 4*peiluv))||condition2);
            if (!edgeFlag) {
                boolean contourFlag1 = rect.width<2
                        &&rect.height<(binBmp.rows()/2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3= (rect.height<7)||(rect.width>80*peiluv);
                // This is integer division: with rows() 40, heights below 10 are filled.
                boolean contourFlag4 = (rect.height<(binBmp.rows()/4));
                // 满足以下条件的轮廓保留，不擦除
                boolean isDouDizhu = title.contains("斗棋")&&(
                                ((rect.y>binBmp.rows()/2.6)&&(title.contains("花牌")||title.contains("赖")))
                                        && ((rect.x>binBmp.cols()/1.6)||(rect.x<100*peiluv))
                                        &&(rect.height>30*peiluv)&&(rect.height<42*peiluv));
                // condition5 requires the title to lack 斗棋, so at most one of the two keep rules
                // can hold. Example for isDouDizhu with peiluv 1 and rows() 52: a kept contour
                // starts below row 20, lies right of cols()/1.6 or left of x 100, and is 31 to 41
                // high.
                boolean condition5 =!title.contains("斗棋")&&title.contains("决战血流麻将")&&(rect.y>binBmp.rows()/3)&&(rect.y + rect.height == binBmp.rows())
                        &&(title.contains("花牌")||title.contains("赖"));
                // Example: with peiluv 1 and rows() 100, a kept contour starts left of 190 and below
                // 33.3, reaches the bottom, and is 59 to 76 high.
                condition5 =condition5&&(rect.x<190*peiluv)&&(rect.height>(binBmp.rows()/1.7))&&(rect.height<(binBmp.rows()/1.3));

                boolean contourFlag = contourFlag1||contourFlag2||contourFlag3||contourFlag4;
                if (!contourFlag) {
                    // Contours that passed every size check are filled unless a keep rule matches,
                    // so for a title matching neither rule every contour ends up filled.
                    boolean filled = !(isDouDizhu||condition5);
                    if (filled) {
                        ContourFilter.fillContour(bitmap, contours, index - 1);
                    }
                }else {
                    ContourFilter.fillContour(bitmap, contours, index - 1);
                }

            }else {
                ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
    /**
     * 擦除找到的形状
     */
    public static Mat eraseRegionsD(Mat bitmap,String posTag,double peiluv,String title){
        Mat binBmp=bitmap.clone();
        Core.bitwise_not(binBmp, binBmp);
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        Imgproc.findContours(binBmp, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int index = 0;
        for (MatOfPoint contour : contours) {
            index++;
            Imgproc.moments(contour);
            Rect rect = Imgproc.boundingRect(contours.get(index - 1));
            //！！查看边缘
            boolean condition2 = (rect.x ==0||rect.x + rect.width==bitmap.cols());
            boolean condition3 = (rect.y == 0 || (rect.y + rect.height == bitmap.rows()));
            // This test and the size checks below are the same as in eraseRegionsC; only the
            // handling of the remaining contours differs.
            boolean edgeFlag = ((condition3&&(rect.width < 4*peiluv))||condition2);
            if (!edgeFlag) {
                boolean contourFlag1 = rect.width<2
                        &&rect.height<(binBmp.rows()/2);
                boolean contourFlag2 = (rect.height == bitmap.rows());
                boolean contourFlag3= (rect.height<7)||(rect.width>80*peiluv);
                boolean contourFlag4 = (rect.height<(binBmp.rows()/4));
                boolean contourFlag = contourFlag1||contourFlag2||contourFlag3||contourFlag4;
                if (!contourFlag) {

                    // Only 长乐 titles can fill a contour that passed the size rules. Since && binds
                    // tighter than ||, the last alternative reads as (y past rows()/1.4 and flush
                    // with the bottom).
                    contourFlag = (title.contains("长乐")&&
                            (((rect.x>(200*peiluv))&&(rect.height<(binBmp.rows()/1.8)))
                                    ||((rect.width < 5*peiluv)||(rect.y==0)||(rect.x==0)||((rect.y + rect.height == binBmp.rows())&&(rect.width < 8*peiluv)))
                                    ||(rect.y>binBmp.rows()/1.4)&&(rect.y + rect.height == binBmp.rows()))
                                    );
                    // Example for a 长乐 title with peiluv 1 and rows() 90. A contour right of x 200
                    // and shorter than 50 is filled. So is one narrower than 5, one at y 0, one
                    // reaching the bottom that is narrower than 8, and one that starts below row
                    // 64.3 and reaches the bottom.
                    if(contourFlag) {
                        ContourFilter.fillContour(bitmap, contours, index - 1);
                    }
                }else {
                    ContourFilter.fillContour(bitmap, contours, index - 1);
                }

            }else {
                ContourFilter.fillContour(bitmap, contours, index - 1);
            }
        }
        return bitmap;
    }
}
