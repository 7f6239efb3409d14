package mm.qmt.com.spring.xjp.b.b.a.rulefilter;

import java.util.ArrayList;
import java.util.List;

import mm.qmt.com.spring.xjp.core.recognition.image.ContourFiller;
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
        // Both filters below fill contours straight into frame and return the same Mat object they
        // were given, not a new one.
        Mat edges = frame.a();
        Core.a(edges, edges);
        List<MatOfPoint> contours = new ArrayList<>();
        // Mode 0 and method 2 are RETR_EXTERNAL and CHAIN_APPROX_SIMPLE, so only outermost
        // contours are listed, with straight runs compressed to end points.
        Imgproc.findContours(edges, contours, new Mat(), 0, 2);

        int nums = 0;
        // 循环轮廓
        for (MatOfPoint contour : contours)
        {
            // nums is raised before any use, so nums - 1 is always the index of the current
            // contour in contours, which fillContour needs.
            nums++;
            Imgproc.moments((Mat) contour);
            // 轮廓外接矩形
            Rect rectangle = Imgproc.boundingRect(contour);
            // 贴边判断：右侧或底部
            boolean touchesRightOrBottom = (rectangle.a + rectangle.c == frame.b()) || (rectangle.b + rectangle.d) == frame.h()
                    || rectangle.d == frame.h();
            // Despite its name, the flag ends up meaning "fill this contour"; any rule below that
            // holds also sets it.
            if (!touchesRightOrBottom)
            {
                boolean d1 = rectangle.c < 2.0 && rectangle.d < frame.h() / 2;

                // The width limit scales with ratio: at ratio 1.5, rectangle.c above 120
                // qualifies.
                boolean d31 = rectangle.d < 7.0 || rectangle.c > 80 * ratio;
                boolean d32 = (rectangle.d < frame.h() / 2) && (rectangle.a > frame.b() / 4);

                touchesRightOrBottom = d1 || (d31 || d32);
            }
            if (touchesRightOrBottom)
            {
                ContourFiller.fillContour(frame, contours, nums - 1);
            }
        }
        return frame;
    }

    /** 按文字内容调整条件过滤轮廓 */
    public static Mat filterContoursByText(Mat frame, String path, double ratio, String text)
    {

        // 定义阈值 文字最大宽度———微乐
        int max_text_width = text.contains("微乐") || text.contains("多乐") ? 50 : 80;

        Mat edges = frame.a();
        Core.a(edges, edges);

        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), 0, 2);

        int nums = 0;
        // 循环轮廓
        for (MatOfPoint contour : contours)
        {
            nums++;
            // 轮廓矩的比值
            Moments minRect = Imgproc.moments((Mat) contour);
            int aspectRatio = (int) (minRect.c / minRect.a);

            // 轮廓外接矩形
            Rect rectangle = Imgproc.boundingRect(contours.get(nums - 1));

            // 贴边判断
            boolean d5 = (rectangle.a == 0 || (rectangle.a + rectangle.c) == frame.b()) || ((rectangle.b == 0 || (rectangle.b + rectangle.d) == frame.h()) && rectangle.c < 4.0 * ratio);

            boolean touchesRightOrBottom = d5;

            // Each later block only runs while the flag is still false, so together they act as
            // one OR; reordering them does not change which contours are filled.
            if (!touchesRightOrBottom)
            {
                // 比值超过阈值
                touchesRightOrBottom = aspectRatio > frame.h() / 1.23;
            }

            if (!touchesRightOrBottom)
            {
                boolean d31 = rectangle.c < 2.0 && rectangle.d < frame.h() / 2;

                boolean d32 = rectangle.d == frame.h();

                // max_text_width is 50 when text has 微乐 or 多乐, else 80; at ratio 2 the limits
                // become 100 and 160.
                boolean d33 = rectangle.d < 7.0 || rectangle.c > max_text_width * ratio;

                boolean d34 = rectangle.d < frame.h() / 4;

                boolean d35 = (rectangle.d < frame.h() / 2) && (rectangle.a > frame.b() / 4);


                touchesRightOrBottom = d31 || d32 || d33 || d34 || d35;
            }

            // 底部贴边的情况
            if (!touchesRightOrBottom)
            {
                boolean d37 = rectangle.b + rectangle.d == frame.h();
                if (d37)
                {
                    boolean d371 = rectangle.c > 58 * ratio;

                    // With frame.b() 1000, rectangle.a must lie between about 446.4 and 505.1.
                    boolean d372 = ((rectangle.a > frame.b() / 2.24) && (rectangle.a < frame.b() / 1.98));

                    boolean d373 = ((rectangle.d > frame.h() / 2) && (rectangle.d < frame.h() / 1.8));


                    touchesRightOrBottom = d371 || d372 || d373;
                }

            }


            // 边锋网页的情况
            if (!touchesRightOrBottom)
            {
                if (text.contains("边锋") && text.contains("网页"))
                {
                    boolean d381 = rectangle.c > 23 * ratio;

                    boolean d382 = (( rectangle.b > frame.h()/2.4) && ( rectangle.b < frame.h()/1.9));


                    // Both conditions must hold here, unlike the OR used elsewhere; with frame.h()
                    // 480, rectangle.b must lie between 200 and about 252.6.
                    touchesRightOrBottom = d381 && d382;
                }
            }


            boolean fiFlag = touchesRightOrBottom;
            if (fiFlag)
            {
                ContourFiller.fillContour(frame, contours, nums - 1);
            }
        }

        return frame;
    }

}
