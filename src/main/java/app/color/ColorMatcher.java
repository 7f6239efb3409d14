package app.color;

import android.graphics.Color;

/**
 * 颜色近似判断工具类
 */
public class ColorMatcher {

    /**
     * 判断两个颜色是否接近（基于 RGB 三通道差值）
     *
     * @param color1   目标颜色
     * @param color2   当前颜色
     * @param threshold 容差阈值
     * @return 若所有通道差值均小于阈值，则返回 true
     */
    public static boolean isColorNear(int color1, int color2, int threshold) {
        boolean result = false;
        try {
            // 提取目标颜色的 R/G/B 分量
            int rt = Color.red(color1);
            int gt = Color.green(color1);
            int bt = Color.blue(color1);

            // 提取当前颜色的 R/G/B 分量
            int ru = Color.red(color2);
            int gu = Color.green(color2);
            int bu = Color.blue(color2);

            // 判断各通道差值是否小于阈值
            boolean checkR = (ru < rt + threshold) && (ru > rt - threshold);
            boolean checkG = (gu < gt + threshold) && (gu > gt - threshold);
            boolean checkB = (bu < bt + threshold) && (bu > bt - threshold);

            // 三个通道均满足阈值才返回 true
            result = checkR && checkG && checkB;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
