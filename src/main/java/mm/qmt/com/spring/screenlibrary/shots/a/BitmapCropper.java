/*
 * Crops and scales screen-capture bitmaps. The pixel crops draw a source rectangle into a new
 * RGB_565 bitmap of the same size through a Canvas, so each result is a fresh copy without alpha.
 * Scaling uses a divisor from getHeightRatio, which is the current height over the target height.
 * scaleAndCrop chains three steps: a scale, a trim of equal bands from the top and bottom, and a
 * second scale back to the target height. Exceptions in the drawing and scaling steps are caught
 * and printed, and the method then returns null.
 */
package mm.qmt.com.spring.screenlibrary.shots.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class BitmapCropper {

    /**
     * Returns a copy of the region from left/top up to right/bottom, so (0, 15, 720, 1265) gives a
     * 720x1250 bitmap. A rectangle with zero or negative width or height makes createBitmap throw,
     * and the result is then null.
     */
    public static Bitmap cropPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        Bitmap bitmap2 = null;
        try {
            Rect rect = new Rect(left, top, right, bottom);
            Paint paint = new Paint();
            bitmap2 = Bitmap.createBitmap(rect.width(),
                    rect.height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawBitmap(bitmap, rect,
                    new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
                    paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap2;
    }

    // 15 pixels per 720 pixels of height
    public int getTopOffset(int imgHeight) {
        double ch = imgHeight / 720.0;
        double dtch = ch;
        // The product is truncated: a height of 1440 gives 2.0 * 15 = 30, and a height of 1080
        // gives 22.5, which becomes 22.
        int tch = (int) (dtch * 15);
        String lmsg = "h=" + imgHeight + ",tch=" + tch + ",thd=" + dtch;
        FileLogger.writeInfoLog("曲面屏1 -" + lmsg);
        return tch;
    }

    /**
     * The scale divides both sides, so 2.0 turns 1080x2400 into 540x1200. A scale of exactly 1,
     * zero or negative returns the same instance. A failed resize returns null.
     */
    protected Bitmap scaleBitmap(Bitmap bitmap, double scale) {
        Bitmap result = null;
        try {
            if (scale == 1 || scale <= 0) result = bitmap;
            else {
                int newWidth = (int) (bitmap.getWidth() / scale);
                int newHeight = (int) (bitmap.getHeight() / scale);

                result = Bitmap.createScaledBitmap(bitmap,
                        newWidth,
                        newHeight, true);
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    // Each edge lies at the size divided by its ratio; a ratio <= 0 uses the default edge
    public Bitmap cropByRatio(Bitmap bitmap, double leftRatio, double topRatio,
                              double rightRatio, double bottomRatio) {
        Bitmap bitmap2 = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // An edge whose ratio is not positive falls back to left 1, top 1, bottom h or right w -
        // left. For a 1280x720 bitmap with ratios (10, 8, 2, 0), the edges are 128, 90, 640 and
        // 720.
        double left = 1, top = 1, right, bottom;
        if (topRatio > 0) top = h / topRatio;
        if (bottomRatio > 0) bottom = h / bottomRatio;
        else bottom = h;
        if (leftRatio > 0) left = w / leftRatio;
        if (rightRatio > 0) right = w / rightRatio;
        else right = w - left;
        // An empty or inverted rectangle skips the copy and returns null.
        if (right - left > 0 && bottom - top > 0) {
            try {
                Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
                Paint paint = new Paint();
                bitmap2 = Bitmap.createBitmap(rect.width(),
                        rect.height(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap2);
                canvas.drawBitmap(bitmap, rect,
                        new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
                        paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap2;
    }

    /**
     * A null bitmap or a negative toHeight returns the input as is. A toHeight of 0 targets a
     * height of 540.
     */
    public Bitmap scaleByHeight(Bitmap tmpBitmap, int toHeight) {
        if (tmpBitmap != null && toHeight >= 0 && tmpBitmap != null) {
            double scale = getHeightRatio(tmpBitmap, toHeight);
            tmpBitmap = scaleBitmap(tmpBitmap, scale);
        }
        return tmpBitmap;
    }

    /**
     * The crop's bottom edge is height - qu_h, so qu_h rows go from both the top and the bottom,
     * and the rescale also stretches the width. For a 3200x1440 bitmap with toHeight 720 and
     * crop_h 0: the bitmap becomes 1600x720, getTopOffset gives 15, the crop gives 1600x690, and
     * the rescale gives about 1669x720. A negative crop_h skips the trim.
     */
    public Bitmap scaleAndCrop(Bitmap tmpBitmap, int toHeight, int crop_h) {
        if (tmpBitmap != null && toHeight >= 0 && tmpBitmap != null) {
            double scale = getHeightRatio(tmpBitmap, toHeight);
            tmpBitmap = scaleBitmap(tmpBitmap, scale);
            int qu_h = crop_h;
            if (crop_h == 0) {
                qu_h = getTopOffset(tmpBitmap.getHeight());
            }
            if (qu_h > 0)
                tmpBitmap = cropPixelsCopy(tmpBitmap, 0, qu_h, tmpBitmap.getWidth(), tmpBitmap.getHeight() - qu_h);
            scale = getHeightRatio(tmpBitmap, toHeight);
            tmpBitmap = scaleBitmap(tmpBitmap, scale);
        }
        return tmpBitmap;
    }

    /**
     * A 1080-pixel bitmap with toHeight 720 gives 1.5.
     */
    protected double getHeightRatio(Bitmap bitmap, int toHeight) {
        double scale;
        double tmpToHeight = toHeight == 0 ? 540 : toHeight;
        scale = bitmap.getHeight() / tmpToHeight;
        return scale;
    }

    /**
     * Works like cropByRatio, except that the right ratio measures an inset from the right edge:
     * width 1280 with rightRatio 10 puts the right edge at 1152, not 128.
     */
    public Bitmap cropByRatioInset(Bitmap bitmap, double leftRatio, double topRatio,
                                   double rightRatio, double bottomRatio) {
        Bitmap bitmap2 = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        double left = 1, top = 1, right, bottom;
        if (topRatio > 0) top = h / topRatio;
        if (bottomRatio > 0) bottom = h / bottomRatio;
        else bottom = h;
        if (leftRatio > 0) left = w / leftRatio;
        if (rightRatio > 0) right = w - w / rightRatio;
        else right = w - left;
        if (right - left > 0 && bottom - top > 0) {
            try {
                Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
                Paint paint = new Paint();
                bitmap2 = Bitmap.createBitmap(rect.width(),
                        rect.height(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap2);
                canvas.drawBitmap(bitmap, rect,
                        new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
                        paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap2;
    }

    /**
     * Follows the same rectangle rules as cropPixels and also returns null on failure. This is the
     * variant that scaleAndCrop calls.
     */
    public Bitmap cropPixelsCopy(Bitmap bitmap, int left, int top, int right, int bottom) {
        Bitmap bitmap2 = null;
        try {
            Rect rect = new Rect(left, top, right, bottom);
            Paint paint = new Paint();
            bitmap2 = Bitmap.createBitmap(rect.width(),
                    rect.height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawBitmap(bitmap, rect,
                    new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight()),
                    paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap2;
    }


}
