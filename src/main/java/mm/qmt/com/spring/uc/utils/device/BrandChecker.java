/*
 * Compares the lowercased Build.BRAND against fixed brand names; each check is an exact match, not
 * a substring test.
 */
package mm.qmt.com.spring.uc.utils.device;

import android.os.Build;

public class BrandChecker {

    /**
     * A null brand becomes "", so every brand check then returns false.
     */
    public static String getLowerBrand() {
        if (Build.BRAND == null) {
            return "";
        }
        return Build.BRAND.toLowerCase();
    }
    /**
     * True for either of two brand values, while isHonor accepts only one of them.
     */
    public static boolean isHuaweiOrHonor() {
        boolean b = getLowerBrand().equals("huawei") || getLowerBrand().equals("honor");
        return b;
    }
    public static boolean isHonor() {
        boolean b = getLowerBrand().equals("honor");
        return b;
    }
    public static boolean isXiaomi() {
        boolean b = getLowerBrand().equals("xiaomi");
        return b;
    }
    public static boolean isOppo() {
        boolean b = getLowerBrand().equals("oppo");
        return b;
    }
    public static boolean isVivo() {
        boolean b = getLowerBrand().equals("vivo");
        return b;
    }

}
