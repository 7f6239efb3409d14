/*
 * Applies two variants of the staged contour rules of ContourFilter.filterContoursByText, each
 * inverting a clone of frame, finding outer contours, and passing each matching contour's list
 * index to fillContour with frame. Both widen the edge test so boxes ending close to the right
 * edge count, and neither has the stage that needs two marker strings. filterContoursStrict adds a
 * rule for one marker text that is OR-ed with the edge test, replaces the size rules with a split
 * on how far left a box starts, and derives a small-box side bound ratio2 from ratio. Stages still
 * run in order, each only while nothing earlier matched.
 */
package mm.qmt.com.spring.xjp.b.b.a.rulefilter;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

/**
 * @description 图像轮廓规则过滤
 **/
public class ContourPruner
{

    /** @description 按文字内容调整条件过滤轮廓，微乐 */
    public static Mat filterContours(Mat frame, String path, double ratio, String text)
    {

        // 定义阈值 文字最大宽度———微乐
        int max_text_width = text.contains("微乐") ? 50 : 80;


        // Inverting a copy keeps frame unchanged until fillContour is called, and makes
        // zero-valued regions the foreground that findContours traces.
        Mat edges = frame.clone();
        Core.bitwise_not(edges, edges);

        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int nums = 0;
        // 循环轮廓
        for (MatOfPoint contour : contours)
        {
            // After this increment, nums - 1 is the current contour's index, used both for
            // boundingRect and for fillContour.
            nums++;
            // 轮廓矩的比值
            Moments minRect = Imgproc.moments((Mat) contour);
            // m01 / m00 is the centroid row of the contour, cast to int; a zero m00 makes the
            // double result NaN or infinite before the cast.
            int aspectRatio = (int) (minRect.m01 / minRect.m00);

            // 轮廓外接矩形
            Rect rectangle = Imgproc.boundingRect(contours.get(nums - 1));

            // 贴边判断
            boolean d5 = (rectangle.x == 0 || (rectangle.x + rectangle.width) == frame.cols() || (frame.cols() - rectangle.x - rectangle.width < 10 * ratio))
                    || ((rectangle.y == 0 || (rectangle.y + rectangle.height) == frame.rows()) && rectangle.width < 4.0 * ratio);


            // Unlike ContourFilter, d5 also accepts a gap under 10 * ratio between rectangle.x +
            // rectangle.width and frame.cols(), e.g. under 15 at ratio 1.5; a negative gap passes too.
            boolean touchesRightOrBottom = d5;


            // aspectRatio is truncated to int first; with frame.rows() 246 it must exceed 200.
            if (!touchesRightOrBottom)
            {
                // 比值超过阈值
                touchesRightOrBottom = aspectRatio > frame.rows() / 1.23;
            }


            if (!touchesRightOrBottom)
            {
                boolean d31 = rectangle.width < 2.0 && rectangle.height < frame.rows() / 2;

                boolean d32 = rectangle.height == frame.rows();

                // Only one marker string switches the width bound to 50 here; at ratio 2 the bound
                // is 100, or 160 for other text.
                boolean d33 = rectangle.height < 7.0 || rectangle.width > max_text_width * ratio;

                // Integer division: 250 rows gives 62, so any box under 62 high is filled.
                boolean d34 = rectangle.height < frame.rows() / 4;

                // With 600 columns, d35 needs x above 150 and height under half the rows.
                boolean d35 = (rectangle.height < frame.rows() / 2) && (rectangle.x > frame.cols() / 4);


                touchesRightOrBottom = d31 || d32 || d33 || d34 || d35;
            }

            // 底部贴边的情况
            if (!touchesRightOrBottom)
            {
                // Only boxes whose bottom lands exactly on the last row are checked; d5 has
                // already taken those narrower than 4 * ratio.
                boolean d37 = rectangle.y + rectangle.height == frame.rows();
                if (d37)
                {
                    // At ratio 1.5 the width must exceed 87.
                    boolean d371 = rectangle.width > 58 * ratio;

                    boolean d372 = ((rectangle.x > frame.cols() / 2.24) && (rectangle.x < frame.cols() / 1.98));

                    // With frame.rows() 360, rectangle.height must be above 180 and below 200.
                    boolean d373 = ((rectangle.height > frame.rows() / 2) && (rectangle.height < frame.rows() / 1.8));


                    touchesRightOrBottom = d371 || d372 || d373;
                }

            }


            boolean fiFlag = touchesRightOrBottom;
            if (fiFlag)
            {
                // The index points into the list being iterated, so the list must not change
                // inside the loop.
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(frame, contours, nums - 1);
            }

        }

        // Returns the caller's frame object, not the inverted clone.
        return frame;
    }

    /** 更严格条件的轮廓过滤，多乐 */
    public static Mat filterContoursStrict(Mat frame, String path, double ratio, String text)
    {

        // 定义阈值 文字最大宽度———多乐
        int max_text_width = text.contains("多乐") ? 50 : 80;

        Mat edges = frame.clone();
        Core.bitwise_not(edges, edges);

        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int nums = 0;
        // ratio2 is the side bound for small boxes in the left region: ratio 1.5 gives 12, so both
        // width and height must be under 12.
        double ratio2 = ratio * 8;
        // 循环轮廓
        for (MatOfPoint contour : contours)
        {
            nums++;
            // 轮廓矩的比值
            Moments minRect = Imgproc.moments((Mat) contour);
            // Centroid row of the contour, cast to int as in filterContours; a zero m00 gives NaN
            // or infinity before the cast.
            int aspectRatio = (int) (minRect.m01 / minRect.m00);

            // 轮廓外接矩形
            Rect rectangle = Imgproc.boundingRect(contours.get(nums - 1));

            // 贴边判断
            boolean d5 = (rectangle.x == 0 || (rectangle.x + rectangle.width) == frame.cols() || (frame.cols() - rectangle.x - rectangle.width < 10 * ratio))
                    || ((rectangle.y == 0 || (rectangle.y + rectangle.height) == frame.rows()) && rectangle.width < 4.0 * ratio);

            // 多乐 特殊处理
            boolean duoleFilter = false;
            // With frame.rows() 400: rectangle.y above 160 with y + height within 5 of frame.rows(), or
            // rectangle.y above 250 with rectangle.height under 16 * ratio; the second is tried only
            // when the first fails.
            if ( text.contains("多乐")){
                 duoleFilter = rectangle.y > frame.rows()/2.5 && (frame.rows() - (rectangle.y+rectangle.height)) < 5;
                if (!duoleFilter) duoleFilter = rectangle.y > frame.rows()/1.6 && rectangle.height < 16.0*ratio;
            }


            // Because duoleFilter is OR-ed with the edge test, a match there skips every later
            // stage.
            boolean touchesRightOrBottom = d5 || duoleFilter;


            if (!touchesRightOrBottom)
            {
                // 比值超过阈值
                touchesRightOrBottom = aspectRatio > frame.rows() / 1.23;
            }


            // Here d31, d33 and d34 of filterContours are replaced: boxes with rectangle.x under
            // 200 * ratio are judged only by both sides being under ratio2 or by rectangle.y lying
            // below frame.rows() / 1.5.
            if (!touchesRightOrBottom)
            {
                boolean d32 = rectangle.height == frame.rows();

                // d32 and d35 apply wherever the box starts, unlike the rules split on rectangle.x
                // below.
                boolean d35 = (rectangle.height < frame.rows() / 2) && (rectangle.x > frame.cols() / 4);

                boolean d33 = false;
                // At ratio 1.5 the split falls at x 300; boxes starting there or further right use
                // c1 to c3.
                if (rectangle.x < 200*ratio)
                {
                    // 靠左区域：小块或位于下方
                    d33 = ( (rectangle.width < ratio2 &&  rectangle.height < ratio2) || rectangle.y > frame.rows()/1.5);
                }else {
                    boolean c1 = rectangle.width < 2.0 && rectangle.height < frame.rows() / 2;

                    // c2 fills short boxes only past x 100 * ratio, and any box wider than
                    // max_text_width * ratio, e.g. wider than 75 at ratio 1.5 for the marker text.
                    boolean c2 = (rectangle.height < 7.0 && (rectangle.x > 100 * ratio)) || rectangle.width > max_text_width * ratio;

                    // Unlike filterContours, anything with rectangle.y past half of frame.rows() is
                    // also filled in this branch.
                    boolean c3 = (rectangle.height < frame.rows() / 4) || (rectangle.y > frame.rows() / 2);

                    d33 = c1 || c2 || c3;
                }


                // A box here is filled if it spans the full height, is small and right of the
                // first quarter, or meets its region's rule.
                touchesRightOrBottom = d32 || d35 || d33;
            }

            // 底部贴边的情况
            if (!touchesRightOrBottom)
            {
                // The bottom-edge stage is the same as in filterContours: width over 58 * ratio, x
                // in the central band, or height between half the rows and rows / 1.8.
                boolean d37 = rectangle.y + rectangle.height == frame.rows();
                if (d37)
                {
                    boolean d371 = rectangle.width > 58 * ratio;

                    boolean d372 = ((rectangle.x > frame.cols() / 2.24) && (rectangle.x < frame.cols() / 1.98));

                    boolean d373 = ((rectangle.height > frame.rows() / 2) && (rectangle.height < frame.rows() / 1.8));


                    touchesRightOrBottom = d371 || d372 || d373;
                }

            }
            
            boolean fiFlag = touchesRightOrBottom;
            if (fiFlag)
            {
                // The index points into the same list being iterated, so the list must stay
                // unchanged inside the loop.
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(frame, contours, nums - 1);
            }


        }

        // Returns the caller's frame object, after any fillContour calls.
        return frame;
    }

}
