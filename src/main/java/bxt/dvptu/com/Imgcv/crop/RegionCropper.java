package bxt.dvptu.com.Imgcv.crop;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.contour.RectFinder;
import bxt.dvptu.com.Imgcv.crop.model.CropRect;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * Each method takes the contours of the gray image, chooses one rect and crops cut to it. Returns
 * null when no rect is chosen or any step throws.
 */
public
class RegionCropper
{
    //裁剪区域
    public static Bitmap cropRegion(String fix, Bitmap image, Bitmap cut, int nwidth, int nheight, int nArea, int ntype)
    {
        Bitmap bit = null;
        try
        {
            // nheight is only the minimum height given to findRects. 0 is passed below, so the
            // found height is kept.
            Mat rgba = MatConverter2.toMat(image);
            Mat gray = MatConverter2.toGray(rgba);
            rgba.release();
            List<CropRect> rects = RectFinder.findRects(gray, nwidth, nheight, nArea);
            gray.release();

            // Left empty unless ntype is 1, which makes the method return null.
            Rect rect = new Rect();
            // 最大区域
            if (ntype == 1) rect = RectFinder.largestPopRect(fix, rects, 0);

            // Also covers largestPopRect returning empty when the largest rect is at y 0 and fix
            // lacks "pop".
            if (!rect.empty())
            {
                Mat mat = MatConverter2.toMat(cut);
                // The rect comes from image, so cut must be at least that large; otherwise this
                // throws and null is returned.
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

    //裁剪区域
    public static Bitmap cropRegionWithOffset(String fix, Bitmap image, Bitmap cut, int nwidth, int nheight, int nmerge, int nArea, int ntype)
    {
        Bitmap bit = null;
        try
        {
            List<CropRect> rects = RectFinder.findRects(MatConverter2.toGray(MatConverter2.toMat(image)), nwidth, nheight, nArea);

            // nmerge is the height below which a rect is merged into the largest one.
            Rect rect = new Rect();
            // 最大区域
            if (ntype == 1) rect = RectFinder.mergedLargestRect(fix, rects, 0, nmerge);

            if (!rect.empty())
            {
                Mat mat = MatConverter2.toMat(cut);
                mat = new Mat(mat, rect);
                bit = MatConverter2.toBitmap(mat);
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }

        return bit;
    }

    //裁剪区域
    public static Bitmap cropLargest(String fix, Bitmap image, Bitmap cut, int nwidth, int nheight, int nArea, int ntype)
    {
        Bitmap bit = null;
        try
        {
            Mat rgba = MatConverter2.toMat(image);
            Mat gray = MatConverter2.toGray(rgba);
            rgba.release();
            List<CropRect> rects = RectFinder.findRects(gray, nwidth, nheight, nArea);
            gray.release();

            // Unlike cropRegion, no y or fix check applies here.
            Rect rect = new Rect();
            // 最大区域
            if (ntype == 1) rect = RectFinder.largestRect(fix, rects, 0);
            if (!rect.empty())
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
