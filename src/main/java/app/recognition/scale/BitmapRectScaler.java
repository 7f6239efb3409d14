/*
 * Maps OCR rectangles from a targetWidth by targetHeight frame onto the bitmap's own pixel size.
 * The new TextBlocks keep each original id, label, score and confidence. Both axes scale by
 * originalWidth / targetWidth. The vertical offset first removes half the gap between targetHeight
 * and the bitmap height at that ratio.
 */
package app.recognition.scale;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于缩放 OCR 坐标
 */
public class BitmapRectScaler {
    /**
     * 将文本块的边界矩形从 targetWidth × targetHeight 的坐标换算到 originalBitmap 的坐标
     *
     * @param mlKitTextList  原始文本块列表
     * @param originalBitmap 换算后坐标所对应的图像（用于获取宽高）
     * @param targetWidth    文本块原坐标所在图像的宽度
     * @param targetHeight   文本块原坐标所在图像的高度
     * @return 换算后的文本块列表
     */
    public static List<TextBlock> scaleRects(
            List<TextBlock> mlKitTextList,
            Bitmap originalBitmap,
            int targetWidth,
            int targetHeight,
            String tag) {

        List<TextBlock> blockListScale = new ArrayList<>();

        // 获取原图宽高
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        // 计算缩放比例和偏移量
        double widthScale = (double) originalWidth / targetWidth;
        float heightScale = (float) originalWidth / targetWidth;
        int widthOffset = (targetWidth - originalWidth) / 2;
        // Example: a 1080x2400 bitmap and a 540x1080 target give a ratio of 2.0 and an offset of
        // (1080 - 1200) / 2 = -60, so a top of 100 maps to (100 + 60) * 2 = 320.
        float heightOffset = (targetHeight - (originalHeight / heightScale)) / 2;

        // A bitmap with zero width or height yields an empty list even though the ratios above
        // were already computed.
        if (originalWidth > 0 && originalHeight > 0) {
            for (TextBlock textBlock : mlKitTextList) {
                RectF rect = textBlock.getRect();

                // The int casts truncate toward zero, so a scaled 10.7 becomes 10.
                int left = (int) (rect.left * widthScale);
                int right = (int) (rect.right * widthScale);
                int top = (int) ((rect.top - heightOffset) * heightScale);
                int bottom = (int) ((rect.bottom - heightOffset) * heightScale);
                int width = right - left;

                // 创建缩放后的文本块
                TextBlock keepText = new TextBlock(textBlock.getId(), textBlock.getLabel(), textBlock.getScore(), textBlock.getConfidence(), new RectF(left, top, right, bottom));
                blockListScale.add(keepText);
            }
        }

        return blockListScale;
    }
}
