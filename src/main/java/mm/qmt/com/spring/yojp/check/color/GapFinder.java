package mm.qmt.com.spring.yojp.check.color;

import android.graphics.Bitmap;

/**
 * 间隙查找器
 * <p>
 * 在图像的一条水平线上，从左右两端向中间寻找指定颜色，求出两处之间的间隙宽度。
 * <p>
 * 核心原理：
 * 1. 计算扫描线的位置
 * 2. 从左边和右边各往中间扫描
 * 3. 当两边都找到目标颜色时，返回间隙宽度
 */
public class GapFinder {

    /** 间隙检测用目标色值 (RGB: 220, 220, 220) */
    private static final int GAP_COLOR = 14474460;

    /** 颜色匹配容差 */
    private static final int COLOR_TOLERANCE = 35;

    /**
     * 查找横向间隙宽度
     *
     * @param bitmap    当前游戏帧截图
     * @param tag       标签
     * @param width     图像宽度
     * @param height    图像高度
     * @return 间隙宽度（像素），-1表示未找到
     */
    public static int findHorizontalGap(Bitmap bitmap, String tag, int width, int height) {
        // 扫描线垂直位置 (图像高度的76%)
        int scanY = (int) (height * 0.76);

        // 扫描范围限制 (宽度的1/2.5)
        final int maxOffset = (int) (width / 2.5);

        // Stays -1 when no offset below maxOffset matches on both sides at once.
        int gapWidth = -1;

        // Both sides use the same offset i, so only mirror-image columns are compared. For
        // example, width 1280 gives maxOffset 512, and a match at i=100 returns 1180-100=1080.
        for (int i = 1; i < maxOffset; i++) {
            int leftX = 0 + i;
            // For i=1 this is width-1, so the read stays in bounds. Columns 0 and width are never
            // sampled.
            int rightX = width - i;

            int leftColor = bitmap.getPixel(leftX, scanY);
            int rightColor = bitmap.getPixel(rightX, scanY);

            if (ColorMatcher.colorsMatch(GAP_COLOR, leftColor, COLOR_TOLERANCE)
                    && ColorMatcher.colorsMatch(GAP_COLOR, rightColor, COLOR_TOLERANCE)) {
                gapWidth = rightX - leftX;
                break;
            }
        }

        return gapWidth;
    }
}
