package app.color;

import android.graphics.Bitmap;

/**
 * 图像边界颜色匹配工具类
 * 用于检测指定行（如底部）是否存在与目标颜色接近的像素点
 */
public class BoundsChecker {

    /**
     * 查找底部边界中与目标颜色相似的像素位置
     *
     * @param srcBitmap 原始 Bitmap 图像
     * @param color     目标颜色
     * @param colorRgb  未使用的参数（容差固定为 25）
     * @return 找到匹配点返回 x 坐标（x 为 0 时返回 1）；图像宽度为 0 返回 -1；未找到返回 -2
     */
    public static int findBottomRowMatch(Bitmap srcBitmap, int color, int colorRgb) {
        int position = -1; // 宽度为 0 时的返回值

        // A bitmap with width above 0 and height 0 gives row -1, which getPixel rejects with
        // IllegalArgumentException.
        int rowIndex = srcBitmap.getHeight() - 1; // 底部行索引
        int width = srcBitmap.getWidth();

        for (int x = 0; x < width; x++) {
            int currentColor = srcBitmap.getPixel(x, rowIndex);

            // 若颜色接近目标颜色
            if (ColorMatcher.isColorNear(color, currentColor, 25)) {
                // A match at x 0 is reported as 1, so any positive value means found, but columns
                // 0 and 1 both report 1.
                position = (x != 0) ? x : 1;
                return position;
            }

            // Reaching the last column without a match gives -2. Width 0 skips the loop and
            // returns -1.
            if (x >= width - 1) {
                position = -2;
                break;
            }
        }
        return position;
    }

    /**
     * 根据底部行的匹配位置和单位宽度估算数量
     *
     * @param srcBitmap 原始图像
     * @param colorRgb  传给 findBottomRowMatch 的附加参数
     * @param game       游戏名称
     * @param act        操作名称
     * @param scale     缩放比例
     * @return 估算的数量，未匹配时为 0
     */
    public static int estimateFrames(Bitmap srcBitmap, int colorRgb, String game, String act, double scale) {
        int color = lookupColor(game, act); // 根据游戏和操作获取目标颜色
        int width = lookupWidth(game, act); // 获取目标宽度

        int framePos = findBottomRowMatch(srcBitmap, color, colorRgb);
        // Example: width 45 at scale 1.5 truncates to 67. A scaled width below 1 counts no
        // frames, because a match divides by it. lookupWidth gives 0 for every pair but one.
        width = (int) (width * scale);
        int totalFrames = 0;

        if (framePos > 0 && width > 0) {
            // Example: match at 140 with width 67 gives 140 / 67 + 1 = 3.
            totalFrames = framePos / width + 1; // 基于位置和单位宽度计算数量
        }

        return totalFrames;
    }

    /**
     * 根据游戏和操作获取单位宽度（单位像素）
     */
    public static int lookupWidth(String game, String act) {
        int width = 0;

        if (game.contains("微乐")) {
            if (act.contains("干瞪眼")) {
                width = 45;
            }
        }

        return width;
    }

    /**
     * 查找特定颜色是否存在于图像的某一行中
     *
     * @param srcBitmap 原始图像
     * @param y         扫描行
     * @param game      游戏名称
     * @param act       操作名称
     * @return true 表示该行包含目标颜色
     */
    public static boolean containsTarget(Bitmap srcBitmap, int y, String game, String act) {
        int color = lookupColor(game, act); // 获取目标颜色

        int x = findRowMatch(srcBitmap, color, y); // 查找匹配点
        // Both -1 (width 0) and -2 (no match) return false.
        return x > 0;
    }

    /**
     * 在指定行中查找与目标颜色匹配的像素位置
     */
    public static int findRowMatch(Bitmap srcBitmap, int color, int rowIndex) {
        int width = srcBitmap.getWidth();
        int matchX = -1;

        for (int x = 0; x < width; x++) {
            // rowIndex must be within 0 to height - 1, or getPixel throws.
            int currentColor = srcBitmap.getPixel(x, rowIndex);

            if (ColorMatcher.isColorNear(color, currentColor, 25)) {
                matchX = (x == 0) ? 1 : x;
                break;
            }

            if (x >= width - 1) {
                matchX = -2;
                break;
            }
        }

        return matchX;
    }

    /**
     * 根据游戏和操作获取目标颜色
     */
    public static int lookupColor(String game, String act) {
        // An unmatched game or act leaves 0, which matches pixels whose channels are all under 25.
        // The missing alpha byte does not matter, since only RGB is compared.
        int color = 0;

        if (game.contains("微乐")) {
            if (act.contains("干瞪眼")) {
                color = 0xC67518;
            }
        } else if (game.contains("斗棋")) {
            if (act.contains("跑的快")) {
                color = 0xF8E181;
            }
        }

        return color;
    }
}
