package bxt.dvptu.com.Imgcv.detect;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.e;
import org.opencv.core.i;
import org.opencv.imgproc.Imgproc;

/** Turns an image into a cleaned binary mask. */
public class ImagePreprocessor {
    public static Mat preprocessBinary(Mat sourceBgr) {
        Mat gray = new Mat();
        Mat binary = new Mat();
        Imgproc.b(sourceBgr, gray, 6);
        Core.a(gray, gray);
        Imgproc.a(gray, binary, 255.0, 0, 0, 15, -10.0);
        // Kernel 1/16 of the mask's width, one pixel high
        Imgproc.a(binary, binary, 2,
                Imgproc.a(0, new i(binary.b() / 16, 1.0), new e(-1.0, -1.0)));
        // Every step writes into binary in place, so reordering the steps changes the resulting
        // mask.
        Imgproc.a(binary, binary, new i(3.0, 3.0), new e(-1.0, -1.0));
        Imgproc.c(binary, binary, 5);
        return binary;
    }
}
