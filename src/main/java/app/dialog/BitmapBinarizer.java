/*
 * Thresholds a bitmap to black and white. It copies the source pixels into an array and computes a
 * weighted gray level for each one. Each pixel is then rewritten as pure black or pure white,
 * keeping its alpha, and the result is built as a new ARGB_4444 bitmap.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapBinarizer {
    public static Bitmap binarize(Bitmap src, int thresh) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        int a, r, g, b;

        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int idx = y * w + x;
                int c = pixels[idx];
                a = c & 0xff000000;
                a >>= 24;
                r = c & 0xff0000;
                r >>= 16;
                g = c & 0xff00;
                g >>= 8;
                b = c & 0xff;
                // weighted luminance, pixels at or below the threshold become black
                int gray = (r * 77 + g * 151 + b * 28) >> 8;

                r = 255;
                g = 255;
                b = 255;
                // The weights sum to 256, so the shift keeps gray in 0–255. For example, pure red
                // gives 255*77>>8 = 76, which turns black for any threshold of 76 or more.
                if (gray <= thresh) {
                    r = 0;
                    g = 0;
                    b = 0;
                }
                pixels[idx] = Color.argb(a, r, g, b);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_4444);
    }
}
