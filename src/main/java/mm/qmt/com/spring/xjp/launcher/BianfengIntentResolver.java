/*
 * Maps a mini-program's title and description text to one of the Bianfeng game service classes and
 * wraps it in an explicit Intent. The title picks the game family and the description picks the
 * variant. The method returns null when nothing matches.
 */
package mm.qmt.com.spring.xjp.launcher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.xcx.bfbh.X_BfBh_BhwhService;
import mm.qmt.com.spring.xjp.fw.xcx.bfddz.X_Bfddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.bfddz.X_Bfddz_DdzSr19Service;
import mm.qmt.com.spring.xjp.fw.xcx.bfddz.X_Bfddz_DdzSr25Service;
import mm.qmt.com.spring.xjp.fw.xcx.bfgd.X_Bfgd_Gd27Service;
import mm.qmt.com.spring.xjp.fw.xcx.bfgdy.X_Bfgdy_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.bfgdy.X_Bfgdy_GdypopService;
import mm.qmt.com.spring.xjp.fw.xcx.bfpdk.X_Bfpdk_PdkService;

/**
 * 边锋游戏意图解析器。
 */
public class BianfengIntentResolver {

    /**
     * Returns null when either string is null, because the resulting NullPointerException is
     * caught below and targetClass is still unset.
     */
    public static Intent resolveIntent(String title, String desc, Context context) {

        Class<?> targetClass = null;
        try {

            // Only titles that also contain 小程序 are considered, so a title of just 边锋斗地主 yields
            // null.
            if (title.contains("小程序")){
                if (title.contains("边锋斗地主")) {
                    if (desc.contains("斗地主")) {
                        // For example, 四人25张斗地主 resolves to Sr25, 4人斗地主 resolves to Sr19, and
                        // 3人斗地主 falls to the else branch.
                        if (desc.contains("4人") || desc.contains("四人")) {
                            if (desc.contains("25张")) {
                                targetClass = X_Bfddz_DdzSr25Service.class;
                            } else {
                                targetClass = X_Bfddz_DdzSr19Service.class;
                            }
                        } else {
                            // 非四人局均按普通斗地主处理
                            targetClass = X_Bfddz_DdzService.class;
                        }
                    }
                }else if (title.contains("边锋掼蛋")) {
                    if (desc.contains("掼蛋")) {
                        targetClass = X_Bfgd_Gd27Service.class;
                    }
                }else if (title.contains("边锋干瞪眼")) {
                    // 斗地主 is tested first, so a description mentioning both games resolves to the
                    // 斗地主 service.
                    if (desc.contains("斗地主")) {
                        targetClass = X_Bfgdy_DdzService.class;
                    }else if (desc.contains("干瞪眼")) {
                        targetClass = X_Bfgdy_GdypopService.class;
                    }
                } else if (title.contains("边锋跑的快")) { // 边锋跑的快
                    if (desc.contains("跑的快")) {
                        targetClass = X_Bfpdk_PdkService.class;     // 边锋跑的快
                    }

                } else if (title.contains("边锋保皇") && desc.contains("威海") ) { // 边锋保皇威海
                    targetClass = X_BfBh_BhwhService.class;    // 边锋保皇威海

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 找到了对应的Class，构造Intent
        if (targetClass == null) {
            // Callers get null for unsupported games and must check for it.
            return null;
        }

        return new Intent(context, targetClass);
    }


}
