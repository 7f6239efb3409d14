package bxt.dvptu.com.color;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 出牌帧的缩放与转向。
 */
public class BitmapUtil {

    /** 缩到一半大小 */
    public static Bitmap downscale(Bitmap src) {
        return Bitmap.createScaledBitmap(src, Math.max(src.getWidth() / 2, 1), Math.max(src.getHeight() / 2, 1), true);
    }

    /** 顺时针转 90 度，竖排的一列变成横排的一行 */
    public static Bitmap transform(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
