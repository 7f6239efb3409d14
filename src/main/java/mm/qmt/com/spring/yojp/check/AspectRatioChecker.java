package mm.qmt.com.spring.yojp.check;

/**
 * 屏幕宽高比检测
 * <p>判断宽高比是否低于 1.3</p>
 */
public class AspectRatioChecker {

    /**
     * 判断宽高比是否低于 1.3
     * @param aspectRatio 屏幕宽高比
     * @return true 表示 ratio < 1.3
     */
    public static boolean isBelowRatio(double aspectRatio) {
        // Strict comparison: exactly 1.3 gives false, and 4:3 (about 1.333) also gives false.
        return aspectRatio < 1.3;
    }
}
