/*
 * Compares the red, green and blue channels of two packed colours separately, treating them as a
 * match only when every channel lies strictly inside plus or minus tolerance; alpha is ignored.
 */
package mm.qmt.com.spring.yojp.check.color;

import android.graphics.Color;

/**
 * 颜色匹配工具类
 * <p>
 * 用于判断像素颜色是否与目标颜色在容差范围内匹配。
 * 底牌检测、间隙查找都依赖此类进行颜色比较。
 */
public class ColorMatcher {

    /**
     * 判断两个颜色在指定容差范围内是否匹配
     *
     * @param targetColor  目标颜色值
     * @param sampleColor  采样颜色值
     * @param tolerance    容差范围 (±tolerance 的浮动)
     * @return 是否匹配
     */
    public static boolean colorsMatch(int targetColor, int sampleColor, int tolerance) {
        try {
            int tR = Color.red(targetColor);
            int tG = Color.green(targetColor);
            int tB = Color.blue(targetColor);

            int sR = Color.red(sampleColor);
            int sG = Color.green(sampleColor);
            int sB = Color.blue(sampleColor);

            // Bounds are exclusive: target 225 with tolerance 30 accepts 196 to 254 per channel,
            // so a channel at 195 or 255 fails.
            return sR < tR + tolerance && sR > tR - tolerance
                    && sG < tG + tolerance && sG > tG - tolerance
                    && sB < tB + tolerance && sB > tB - tolerance;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
