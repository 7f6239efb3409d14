/*
 * Decides whether bottom cards are on screen by sampling the top 50 pixel rows of a frame at three
 * x positions. hasBottomCards tries each column scan in turn and returns true as soon as one finds
 * more than 8 consecutive pixels within tolerance 30 of the target grey, using ColorMatcher; each
 * scan logs its outcome. The bitmap must be at least 50 pixels tall and wider than frameSize/2, or
 * getPixel throws.
 */
package mm.qmt.com.spring.yojp.check.color;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 底牌检测器
 * <p>
 * 通过扫描截图顶部 50 行的色值，判断是否存在底牌。
 * <p>
 * 检测逻辑：在 3 个横坐标处沿竖直方向扫描，任一处连续匹配计数超过 8 即视为底牌存在。
 */
public class BottomCardDetector {

    /** 底牌存在的目标色值 (RGB: 225, 225, 225) */
    private static final int BOTTOM_CARD_COLOR = 14803425;

    /** 颜色匹配容差 */
    private static final int COLOR_TOLERANCE = 30;

    /**
     * 检测截图中是否存在底牌
     *
     * @param bitmap    游戏截图
     * @param tag       检测标签
     * @param frameSize 帧宽度（像素）
     * @return 底牌是否存在
     */
    public static boolean hasBottomCards(Bitmap bitmap, String tag, int frameSize) {
        // || short-circuits: with frameSize 1280 the columns are 640, then 603, then 542, and a
        // later column is scanned and logged only if the earlier ones found nothing.
        return scanBottomRowHalf(bitmap, tag, frameSize)
                || scanBottomRowDivC(bitmap, tag, frameSize)
                || scanBottomRowDivD(bitmap, tag, frameSize);
    }

    /**
     * 在屏幕中线(宽度的1/2)的垂直方向扫描底牌色值
     *
     * @param bitmap    游戏截图
     * @param tag       检测标签
     * @param frameSize 帧宽度
     * @return 底牌是否存在
     */
    public static boolean scanBottomRowHalf(Bitmap bitmap, String tag, int frameSize) {
        int scanX = frameSize / 2;
        int consecutiveCount = 0;
        boolean hasBottom = false;

        for (int y = 0; y < 50; y++) {
            int sampleColor = bitmap.getPixel(scanX, y);
            if (ColorMatcher.colorsMatch(BOTTOM_CARD_COLOR, sampleColor, COLOR_TOLERANCE)) {
                consecutiveCount++;
            } else {
                // Resetting to -1 rather than 0 means a run that starts after a miss needs 10
                // matching rows to pass 8, while a run from row 0 needs only 9 (rows 0 to 8).
                consecutiveCount = -1;
            }

            // Breaking here leaves consecutiveCount at 9 in the log; with no hit, the logged value
            // is the count at row 49, which is -1 if that row missed.
            if (consecutiveCount > 8) {
                hasBottom = true;
                break;
            }
        }

        Log.e("色值对比", "底牌=" + hasBottom + ",y=" + consecutiveCount);
        return hasBottom;
    }

    /**
     * 在屏幕宽度1/2.12位置的垂直方向扫描底牌色值
     *
     * @param bitmap    游戏截图
     * @param tag       检测标签
     * @param frameSize 帧宽度
     * @return 底牌是否存在
     */
    public static boolean scanBottomRowDivC(Bitmap bitmap, String tag, int frameSize) {
        // The (int) cast truncates: 1280 / 2.12 = 603.77 gives column 603.
        int scanX = (int) (frameSize / 2.12);
        int consecutiveCount = 0;
        boolean hasBottom = false;

        for (int y = 0; y < 50; y++) {
            int sampleColor = bitmap.getPixel(scanX, y);
            if (ColorMatcher.colorsMatch(BOTTOM_CARD_COLOR, sampleColor, COLOR_TOLERANCE)) {
                consecutiveCount++;
            } else {
                consecutiveCount = -1;
            }

            if (consecutiveCount > 8) {
                hasBottom = true;
                break;
            }
        }

        Log.e("色值对比2", "底牌=" + hasBottom + ",y=" + consecutiveCount);
        return hasBottom;
    }

    /**
     * 在屏幕宽度1/2.36位置的垂直方向扫描底牌色值
     *
     * @param bitmap    游戏截图
     * @param tag       检测标签
     * @param frameSize 帧宽度
     * @return 底牌是否存在
     */
    public static boolean scanBottomRowDivD(Bitmap bitmap, String tag, int frameSize) {
        // 1280 / 2.36 = 542.37 truncates to column 542, left of the other two scan columns.
        int scanX = (int) (frameSize / 2.36);
        int consecutiveCount = 0;
        boolean hasBottom = false;

        for (int y = 0; y < 50; y++) {
            int sampleColor = bitmap.getPixel(scanX, y);
            if (ColorMatcher.colorsMatch(BOTTOM_CARD_COLOR, sampleColor, COLOR_TOLERANCE)) {
                consecutiveCount++;
            } else {
                consecutiveCount = -1;
            }

            if (consecutiveCount > 8) {
                hasBottom = true;
                break;
            }
        }

        Log.e("色值对比2", "底牌=" + hasBottom + ",y=" + consecutiveCount);
        return hasBottom;
    }
}
