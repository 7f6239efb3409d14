/*
 * Picks out contours of a binary image by rules on their bounding boxes and passes each picked
 * one, as an index into the contour list, to the image-filter fillContour together with frame.
 * Both methods invert a clone of frame, take only outer contours, then test every contour in list
 * order. The contour search runs on the clone, so changes made to frame during the loop do not
 * alter which contours are visited. In filterContoursByText, each later stage is tried only while
 * no earlier stage has matched, and the text argument picks a width bound and switches on a last
 * stage.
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
public class ContourFilter
{

    /** @description 按贴边、尺寸条件过滤轮廓 */
    public static Mat filterContours(Mat frame, String path, double ratio)
    {
        // findContours traces nonzero pixels, so inverting the copy makes the zero-valued regions
        // of a binary frame the shapes whose outlines are found.
        Mat edges = frame.clone();
        Core.bitwise_not(edges, edges);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int nums = 0;
        // 循环轮廓
        for (MatOfPoint contour : contours)
        {
            // nums is incremented first, so nums - 1 is the index of the current contour in
            // contours when it is passed on.
            nums++;
            Imgproc.moments((Mat) contour);
            // 轮廓外接矩形
            Rect rectangle = Imgproc.boundingRect(contour);
            // 贴边判断：右侧或底部
            boolean touchesRightOrBottom = (rectangle.x + rectangle.width == frame.cols()) || (rectangle.y + rectangle.height) == frame.rows()
                    || rectangle.height == frame.rows();
            if (!touchesRightOrBottom)
            {
                // d1 catches slivers under 2 pixels wide that are shorter than half the frame;
                // frame.rows() / 2 is integer division, so 245 rows gives 122.
                boolean d1 = rectangle.width < 2.0 && rectangle.height < frame.rows() / 2;

                // The width limit scales with ratio: at ratio 1.5, rectangle.width above 120
                // qualifies.
                boolean d31 = rectangle.height < 7.0 || rectangle.width > 80 * ratio;
                // d32 takes boxes shorter than half the frame whose left edge lies past the first
                // quarter of the width, e.g. x above 200 when frame.cols() is 800.
                boolean d32 = (rectangle.height < frame.rows() / 2) && (rectangle.x > frame.cols() / 4);

                touchesRightOrBottom = d1 || (d31 || d32);
            }
            if (touchesRightOrBottom)
            {
                // The index points into the list being iterated, so the list must not be reordered
                // or changed inside the loop.
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(frame, contours, nums - 1);
            }
        }
        // Returns the same Mat that was passed in, not the inverted clone.
        return frame;
    }

    /** 按文字内容调整条件过滤轮廓 */
    public static Mat filterContoursByText(Mat frame, String path, double ratio, String text)
    {

        // 定义阈值 文字最大宽度———微乐
        int max_text_width = text.contains("微乐") || text.contains("多乐") ? 50 : 80;

        Mat edges = frame.clone();
        Core.bitwise_not(edges, edges);

        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        int nums = 0;
        // 循环轮廓
        for (MatOfPoint contour : contours)
        {
            nums++;
            // 轮廓矩的比值
            Moments minRect = Imgproc.moments((Mat) contour);
            // m01 / m00 is the row of the contour's centroid, truncated to int; when m00 is 0 the
            // double division gives NaN or infinity, which the int cast turns into 0 or an extreme
            // int value.
            int aspectRatio = (int) (minRect.m01 / minRect.m00);

            // 轮廓外接矩形
            Rect rectangle = Imgproc.boundingRect(contours.get(nums - 1));

            // 贴边判断
            boolean d5 = (rectangle.x == 0 || (rectangle.x + rectangle.width) == frame.cols()) || ((rectangle.y == 0 || (rectangle.y + rectangle.height) == frame.rows()) && rectangle.width < 4.0 * ratio);

            // d5 marks boxes on the left or right edge, or on the top or bottom edge when narrower
            // than 4 * ratio.
            boolean touchesRightOrBottom = d5;

            // The centroid row must pass about 81% of the height: 123 rows gives a bound of 100.
            if (!touchesRightOrBottom)
            {
                // 比值超过阈值
                touchesRightOrBottom = aspectRatio > frame.rows() / 1.23;
            }

            if (!touchesRightOrBottom)
            {
                boolean d31 = rectangle.width < 2.0 && rectangle.height < frame.rows() / 2;

                boolean d32 = rectangle.height == frame.rows();

                // The width bound follows the text: at ratio 1.5 it is 75 for the two marker
                // strings and 120 otherwise.
                boolean d33 = rectangle.height < 7.0 || rectangle.width > max_text_width * ratio;

                boolean d34 = rectangle.height < frame.rows() / 4;

                boolean d35 = (rectangle.height < frame.rows() / 2) && (rectangle.x > frame.cols() / 4);


                touchesRightOrBottom = d31 || d32 || d33 || d34 || d35;
            }

            // 底部贴边的情况
            if (!touchesRightOrBottom)
            {
                // Bottom-edge boxes narrower than 4 * ratio were already taken by d5, so this
                // stage decides the wider ones.
                boolean d37 = rectangle.y + rectangle.height == frame.rows();
                if (d37)
                {
                    boolean d371 = rectangle.width > 58 * ratio;

                    // With frame.cols() 1000, rectangle.x must lie between about 446.4 and 505.1.
                    boolean d372 = ((rectangle.x > frame.cols() / 2.24) && (rectangle.x < frame.cols() / 1.98));

                    // frame.rows() / 2 is integer division while frame.rows() / 1.8 is not: with
                    // 450 rows, height must be 226 to 249.
                    boolean d373 = ((rectangle.height > frame.rows() / 2) && (rectangle.height < frame.rows() / 1.8));


                    touchesRightOrBottom = d371 || d372 || d373;
                }

            }


            // 边锋网页的情况
            if (!touchesRightOrBottom)
            {
                if (text.contains("边锋") && text.contains("网页"))
                {
                    // At ratio 1.5 the width must exceed 34.5.
                    boolean d381 = rectangle.width > 23 * ratio;

                    boolean d382 = (( rectangle.y > frame.rows()/2.4) && ( rectangle.y < frame.rows()/1.9));


                    // Both conditions must hold here, unlike the OR used elsewhere; with frame.rows()
                    // 480, rectangle.y must lie between 200 and about 252.6.
                    touchesRightOrBottom = d381 && d382;
                }
            }


            boolean fiFlag = touchesRightOrBottom;
            if (fiFlag)
            {
                mm.qmt.com.spring.xjp.imagefilter.ContourFilter.fillContour(frame, contours, nums - 1);
            }
        }

        // Returns frame itself, after any fillContour calls.
        return frame;
    }

}
