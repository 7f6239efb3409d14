package mm.qmt.com.spring.xjp.recognize.worker.bottom;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class DotMaskFilter {


    public static Mat filterContours(Mat src) {

        Mat gray = new Mat();
        Imgproc.cvtColor(src, gray, Imgproc.COLOR_BGR2GRAY);
        // 二值化
        Mat binary = new Mat();
        Imgproc.adaptiveThreshold(gray, binary, 255.0, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 9, 3.0);
        gray.release();

        // 降噪的形态学操作
        // 形态学操作

        Mat k1 = new Mat();
        Mat element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3));

        Imgproc.erode(binary, k1, element);
        binary.release();
        element.release();


        //3 查找轮廓
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(k1, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();

        for (int idx = 0; idx < contours.size(); idx++) {
            double ara = Imgproc.contourArea(contours.get(idx));

            if (ara < 300) {
                Imgproc.drawContours(k1, contours, idx, new Scalar(0, 0, 0), -1);
            }
            Rect mam = Imgproc.boundingRect(contours.get(idx));
            if (mam.width > src.cols() / 2 || mam.y == 0) {
                Imgproc.drawContours(k1, contours, idx, new Scalar(0, 0, 0), -1);
            } else if (mam.y + mam.height == src.rows() && (mam.height < src.rows() / 2.5)) {
                //下边
                Imgproc.drawContours(k1, contours, idx, new Scalar(0, 0, 0), -1);
            }

        }


        for (MatOfPoint contour : contours) {
            contour.release();
        }
        return k1;
    }
}
