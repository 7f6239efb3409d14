package app.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 图像区域标记工具类
 */
public class MarkerDrawer {

    /**
     * 用给定画笔绘制底部横条
     */
    public static Bitmap drawBottomStrip(int width, int curHeight, Bitmap srcBitmap, Canvas canvas, Paint paint) {
        // The top comes from curHeight but the bottom comes from srcBitmap, so both must describe
        // the same bitmap. Drawing goes only to the given canvas; srcBitmap is returned as is.
        int top = (int) (curHeight / 1.1);  // 底部绘制位置（高度 / 1.1 处）

        // 使用 RectF 封装绘制区域坐标
        RectF line = new RectF(
                10,                      // left（距左边 10px）
                top,                    // top（绘制起始行）
                width - 10,             // right（距右边 10px）
                srcBitmap.getHeight() - 5   // bottom（距底边 5px）
        );

        canvas.drawRect(line, paint);
        return srcBitmap;
    }

    /**
     * 在图像上绘制两个蓝色区域标记
     */
    public static Bitmap drawMarkers(Bitmap srcBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);  // 设置为蓝色

        // Draws on srcBitmap itself, which must be mutable, and returns that same object.
        Canvas canvas = new Canvas(srcBitmap); // 在原始位图上绘制

        final int curHeight = srcBitmap.getHeight();
        final int width = srcBitmap.getWidth();

        int bottom = (int) (curHeight / 2.2);  // 上方矩形的 bottom（curHeight / 2.2）
        // Example: width 1080 gives a 10px margin on each side.
        int left = (int) (width * 0.01);    // 水平偏移量（1% 宽度）

        // 上方矩形
        canvas.drawRect(
                left,                     // left（x坐标）
                (int)(curHeight * 0.2),  // top（y坐标）
                width - left,            // right（x坐标）
                bottom,                  // bottom（y坐标）
                paint                    // 使用蓝色画笔
        );

        // 绘制第二块蓝色底部区域
        drawBottomStrip(width, curHeight, srcBitmap, canvas, paint);

        return srcBitmap;
    }

    /**
     * 绘制图像中偏下区域为蓝色
     */
    public static Bitmap drawLowerBand(Bitmap srcBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLUE); // 蓝色画笔

        Canvas canvas = new Canvas(srcBitmap);

        final int h = srcBitmap.getHeight();  // 图像高度
        final int w = srcBitmap.getWidth();   // 图像宽度

        // Example: 1080x2100 gives a blue band from x 10 to 1070 and from y 1000 to 2095.
        int top = (int) (h / 2.1);  // 上边界位置（高度 / 2.1 处）
        int leftMargin = (int) (w * 0.01); // 左右边距（1% 宽度）

        // 绘制矩形区域：从底部往上约一半
        canvas.drawRect(
                leftMargin,             // left（距左边 1% 宽）
                top,                    // top（顶部起始位置）
                w - leftMargin,         // right（距右边 1% 宽）
                h - 5,                  // bottom（距底边 5px）
                paint                   // 画笔（蓝色）
        );

        return srcBitmap;
    }
}
