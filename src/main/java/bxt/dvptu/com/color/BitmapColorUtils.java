package bxt.dvptu.com.color;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 手牌帧调色：牌面字符（黑字与红字）变黑，其余变白，供文字识别。
 */
public class BitmapColorUtils {

    /** 暗处或有颜色处为黑，其余为白 */
    public static Bitmap adjustColors(Bitmap src) {
        return adjust(src, 128, 60);
    }

    /** 只按明暗：灰度低于 160 为黑，其余为白 */
    public static Bitmap adjustColorsVariant(Bitmap src) {
        return adjust(src, 160, 256);
    }

    private static Bitmap adjust(Bitmap src, int dark, int colored) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]);
            int g = Color.green(pixels[i]);
            int b = Color.blue(pixels[i]);
            int gray = (r * 77 + g * 151 + b * 28) >> 8;
            int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
            pixels[i] = gray < dark || spread > colored ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
