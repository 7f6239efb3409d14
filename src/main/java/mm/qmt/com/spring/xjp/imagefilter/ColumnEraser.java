/*
 * Paints a full-height white strip over the right end of each wide contour that reaches the bottom
 * row. Contours are traced on an inverted copy, so they outline the dark pixels of mat, while the
 * painting is done on mat itself, which is then returned.
 */
package mm.qmt.com.spring.xjp.imagefilter;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

public class ColumnEraser {

    public static Mat eraseRightBorder(Mat mat, String pre, double spb, int minH, int gap){
        Mat inverted = mat.clone();
        Core.bitwise_not(inverted, inverted);
        List<org.opencv.core.MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(inverted, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        if(spb<=0) spb = 1;
        // Both sizes scale with spb and are truncated: minH 24, gap 3 and spb 1.5 give 36 and 4.
        int minHC = (int) (minH * spb);
        int gapC = (int) (gap * spb);
        int k = 0;
        for (org.opencv.core.MatOfPoint d : contours){
            k++;
            // 结果未被使用
            Imgproc.moments(d);
            // 轮廓的边界矩形
            Rect r = Imgproc.boundingRect(contours.get(k-1));
            // 贴底, 宽度大于minHC时把轮廓右端gapC宽的整列填白
            if(r.y + r.height == mat.rows() && r.width > minHC){
                ContourFilter.fillRect(mat, new org.opencv.core.Point(r.x+r.width-gapC, 0), new org.opencv.core.Point(r.x+r.width, mat.rows()));
            }
        }
        return mat;
    }

}
