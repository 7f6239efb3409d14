/*
 * Converts a BGR image to inverted grayscale and thresholds it locally. It then strips horizontal
 * marks shorter than a sixteenth of the width and smooths the result into a new single-channel
 * mask, leaving the input unchanged.
 */
package bxt.dvptu.com.Imgcv.detect;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/** Turns an image into a cleaned binary mask. */
public class ImagePreprocessor {
    public static Mat preprocessBinary(Mat sourceBgr) {
        Mat gray = new Mat();
        Mat binary = new Mat();
        Imgproc.cvtColor(sourceBgr, gray, Imgproc.COLOR_BGR2GRAY);
        Core.bitwise_not(gray, gray);
        // A C of -10 keeps only pixels more than 10 above their 15x15 neighbourhood mean.
        Imgproc.adaptiveThreshold(gray, binary, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 15, -10.0);
        // Kernel 1/16 of the mask's width, one pixel high
        Imgproc.morphologyEx(binary, binary, Imgproc.MORPH_OPEN,
                Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(binary.cols() / 16, 1.0), new Point(-1.0, -1.0)));
        Imgproc.blur(binary, binary, new Size(3.0, 3.0), new Point(-1.0, -1.0));
        Imgproc.medianBlur(binary, binary, 5);
        return binary;
    }
}
