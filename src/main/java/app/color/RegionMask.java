package app.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图像区域遮罩工具类
 */
public class RegionMask {

    /**
     * 将图像顶部区域（左右各留 3% 宽度）涂黑
     */
    public static Bitmap maskTopStrip(Bitmap srcBitmap) {
        // The source bitmap is left unchanged; every method in this class returns a new mutable
        // copy.
        Bitmap bitmap = srcBitmap.copy(srcBitmap.getConfig(), true); // 生成可编辑副本

        int left = (int) (bitmap.getWidth() * 0.03);         // 左边界偏移
        int right = bitmap.getWidth() - left;                // 右边界偏移
        // Example: 1000x2000 gives left 30, right 970 and bottom 520. Rows 0 to 4 stay as they
        // were.
        int bottom = (int) (bitmap.getHeight() * 0.26);      // 下边界（高度的 26%）

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(
                left,                        // left（x坐标）
                5,                           // top（y坐标，加5预留边距）
                right,                       // right（x坐标）
                bottom,                      // bottom（y坐标）
                paint                        // 画笔
        );

        return bitmap;
    }

    /**
     * 将图像底部区域涂白
     */
    public static Bitmap maskBottomPanel(Bitmap srcBitmap) {
        Bitmap bitmap = srcBitmap.copy(srcBitmap.getConfig(), true); // 生成可编辑副本

        // Height / 1.7 is about 58.8% down; for example, height 1000 gives top 588. Left is 5% of
        // width, e.g. 1080 gives 54.
        int top = (int) (bitmap.getHeight() / 1.7);               // 顶部起始位置（图像一半靠下）
        int left = (int) (bitmap.getWidth() * 0.05);              // 左边界偏移
        int right = bitmap.getWidth() - left;                     // 右边界偏移
        int bottom = bitmap.getHeight();                          // 底部边界

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(
                left,                       // left（x坐标）
                top,                        // top（y坐标）
                right,                      // right（x坐标）
                bottom,                     // bottom（y坐标）
                paint                       // 画笔
        );

        return bitmap;
    }

    /**
     * 将图像左上角区域涂黑
     */
    public static Bitmap maskTopLeftCorner(Bitmap srcBitmap) {
        Bitmap bitmap = srcBitmap.copy(srcBitmap.getConfig(), true); // 生成可编辑副本

        // Example: 1080x2340 blacks out the area from 0,0 to 118,234.
        int right = (int) (bitmap.getWidth() * 0.11);       // 横向宽度
        int bottom = (int) (bitmap.getHeight() * 0.1);      // 纵向高度

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(
                0,                        // left（x坐标）
                0,                        // top（y坐标）
                right,                    // right（x坐标）
                bottom,                   // bottom（y坐标）
                paint                     // 画笔
        );

        return bitmap;
    }
}
