package app.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 图像区域遮罩工具类（直接在原图上绘制）
 */
public class BandMask {

    /**
     * 遮罩图像顶部和底部区域（两处黑色矩形）
     */
    public static Bitmap maskHeaderAndFooter(Bitmap srcBitmap) {
        // Every method here draws on the passed bitmap itself and returns that same object. The
        // Canvas constructor throws IllegalStateException if the bitmap is immutable.
        int left = 10;                           // 左侧边距（像素）
        int right = srcBitmap.getWidth() - 10;   // 右侧边距
        // Integer division: for example, height 1001 gives 500.
        int bottom = srcBitmap.getHeight() / 2;  // 底部遮罩区域（上半部）

        Canvas canvas = new Canvas(srcBitmap);   // 在原图上绘制
        Paint paint = new Paint();               // 创建画笔
        paint.setColor(Color.BLACK);             // 颜色为黑色

        // 遮罩图像的第一部分（上半部）
        canvas.drawRect(
                left,                            // left（x坐标）
                0,                               // top（y坐标）
                right,                           // right（x坐标）
                bottom,                          // bottom（y坐标）
                paint                            // 画笔
        );

        // 遮罩图像的第二部分（底部）
        int bn = (int) (srcBitmap.getHeight() / 1.1);  // 底部区域起始位置（高度 / 1.1 处）
        canvas.drawRect(
                new RectF(
                        left,        // left（x坐标）
                        bn,          // top（y坐标）
                        right,       // right（x坐标）
                        srcBitmap.getHeight() - 5 // bottom（y坐标，底部留 5px 间距）
                ),
                paint                // 画笔
        );

        return srcBitmap;
    }

    /**
     * 上半部涂黑，底部涂蓝
     */
    public static Bitmap maskBandsBlue(Bitmap srcBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);             // 初始颜色为黑色

        Canvas canvas = new Canvas(srcBitmap);   // 在原图上绘制

        // The 10px side margins mean the outer 10 columns on each side are never painted.
        int left = 10;                           // 左侧边距（像素）
        int right = srcBitmap.getWidth() - 10;   // 右侧边距
        int top = srcBitmap.getHeight() / 2;     // 遮罩区域底部（上半部）

        // 遮罩图像第一部分（上半部）
        canvas.drawRect(
                left,                            // left（x坐标）
                0,                               // top（y坐标）
                right,                           // right（x坐标）
                top,                             // bottom（y坐标）
                paint                            // 画笔
        );

        Paint cyanPaint = new Paint();           // 创建蓝色画笔
        cyanPaint.setColor(Color.BLUE);          // 设置蓝色

        // Height / 1.12 is about 89.3%; for example, height 1120 gives a blue band from 1000 to
        // 1115.
        int bn = (int) (srcBitmap.getHeight() / 1.12); // 底部遮罩区域起始位置（高度 / 1.12 处）

        // 遮罩图像第二部分（底部）
        canvas.drawRect(
                new RectF(
                        left,       // left（x坐标）
                        bn,         // top（y坐标）
                        right,      // right（x坐标）
                        srcBitmap.getHeight() - 5 // bottom（y坐标，底部留 5px 间距）
                ),
                cyanPaint           // 蓝色画笔
        );

        return srcBitmap;
    }

    /**
     * 遮罩图像下半部分
     */
    public static Bitmap maskLowerHalf(Bitmap srcBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        Canvas canvas = new Canvas(srcBitmap);

        // Height / 2.1 is about 47.6%; for example, height 2100 covers rows 1000 to 2095.
        int top = (int) (srcBitmap.getHeight() / 2.1); // 区域上边界（略低于中线）
        int left = 10;
        int right = srcBitmap.getWidth() - 10;

        canvas.drawRect(
                left,                                // left（x坐标）
                top,                                 // top（y坐标）
                right,                               // right（x坐标）
                srcBitmap.getHeight() - 5,           // bottom（y坐标）
                paint                                // 画笔
        );

        return srcBitmap;
    }

    /**
     * 上三分之一涂黑，底部涂蓝
     */
    public static Bitmap maskThirdBands(Bitmap srcBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        Canvas canvas = new Canvas(srcBitmap);

        int left = 10;
        int right = srcBitmap.getWidth() - 10;
        // Integer division: for example, height 1000 blacks out rows 0 to 333.
        int top = srcBitmap.getHeight() / 3;

        // 遮罩图像第一部分（上三分之一）
        canvas.drawRect(
                left,                  // left（x坐标）
                0,                     // top（y坐标）
                right,                 // right（x坐标）
                top,                   // bottom（y坐标）
                paint                  // 画笔
        );

        Paint cyanPaint = new Paint();
        cyanPaint.setColor(Color.BLUE);

        // Same bottom band as maskBandsBlue: from height / 1.12 to 5px above the bottom.
        int bn = (int) (srcBitmap.getHeight() / 1.12);  // 底部区域起始位置（高度 / 1.12 处）

        // 遮罩图像第二部分（底部）
        canvas.drawRect(
                new RectF(
                        left,        // left（x坐标）
                        bn,          // top（y坐标）
                        right,       // right（x坐标）
                        srcBitmap.getHeight() - 5 // bottom（y坐标）
                ),
                cyanPaint            // 蓝色画笔
        );

        return srcBitmap;
    }

    /**
     * 遮罩图像顶部一半区域
     */
    public static Bitmap maskTopHalf(Bitmap srcBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        Canvas canvas = new Canvas(srcBitmap);

        int top = 0;                              // 起始位置（从顶部开始）
        // Unlike maskHeaderAndFooter, only the top half is drawn; there is no bottom band.
        int bottom = srcBitmap.getHeight() / 2;   // 遮罩区域底部（上半部）
        int left = 10;
        int right = srcBitmap.getWidth() - 10;

        canvas.drawRect(
                left,      // left（x坐标）
                top,       // top（y坐标）
                right,     // right（x坐标）
                bottom,    // bottom（y坐标）
                paint      // 画笔
        );

        return srcBitmap;
    }
}
