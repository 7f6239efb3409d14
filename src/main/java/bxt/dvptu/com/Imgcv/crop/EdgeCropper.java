package bxt.dvptu.com.Imgcv.crop;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.contour.RectFinder;
import bxt.dvptu.com.Imgcv.crop.model.CropRect;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * Crops cut to the largest rect found in image, except for an edge rect on the wrong side.
 */
public
class EdgeCropper
{

    //裁剪边缘
    public static Bitmap cropEdge(String fix, Bitmap image, Bitmap cut, int nwidth, int nheight, int nArea, int ntype)
    {
        Bitmap bit = null;
        try
        {
            // Rects are measured on image but cut from cut, so both must share coordinates. An
            // out-of-range rect throws, and null is returned.
            Mat rgba = MatConverter2.toMat(image);
            Mat gray = MatConverter2.toGray(rgba);
            rgba.release();
            List<CropRect> rects = RectFinder.findRects(gray, nwidth, nheight, nArea);
            gray.release();

            // Any ntype other than 1 leaves rect empty.
            Rect rect = new Rect();
            boolean yes = true;
            // 最大区域
            if (ntype == 1) rect = RectFinder.largestRect(fix, rects, 0);

            if (fix.contains("left"))
            {
                // For "left", a rect that reaches the right edge and starts past the middle is
                // dropped. For example, with width 1000, x 600 and w 400, it is dropped.
                if (rect.width + rect.x == image.getWidth() && rect.x > image.getWidth() / 2)
                {
                    yes = false;
                    rect = null;
                }
            }
            if (fix.contains("right"))
            {
                // For "right", a rect that starts at x 0 and is narrower than half the image is
                // dropped.
                if (rect.x == 0 && rect.width < image.getWidth() / 2)
                {
                    yes = false;
                    rect = null;
                }
            }

            // yes is false exactly when rect was set to null, so the null never reaches the crop.
            if (yes && (rect != null && !rect.empty()))
            {
                Mat mat = MatConverter2.toMat(cut);
                Mat part = new Mat(mat, rect);
                bit = MatConverter2.toBitmap(part);
                part.release();
                mat.release();
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return bit;
    }
}
