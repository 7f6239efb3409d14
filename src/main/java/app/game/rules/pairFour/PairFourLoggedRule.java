/*
 * Sets thread parameters inherited from ThreadParams for descriptions containing "4人" and applies
 * them through applyParams. match first picks timeoutB from the card count in the description. It
 * then calls configure, which writes fixed values, raises workerCount on wider screens and logs
 * the result. A description without "4人" leaves every field untouched and returns false.
 */
package app.game.rules.pairFour;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 四人场景参数配置。
 */
public class PairFourLoggedRule extends ThreadParams {
    /**
     * 规则标题。
     */
    public String title = "";
    /**
     * 规则描述（用于配置/匹配）。
     */
    public String description = "";

    /**
     * 绑定规则标题与描述。
     */
    public PairFourLoggedRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用四人场景参数。
     */
    public boolean match(float screenWidth) {
        boolean hasFour = description.contains("4人");
        if (hasFour) {
            // The counts are checked in the order 27, 25, 21. If none is present, timeoutB keeps
            // its previous value, because configure never writes it.
            if (description.contains("27张")) {
                timeoutB = 27;
            } else if (description.contains("25张")) {
                timeoutB = 25;
            } else if (description.contains("21张")) {
                timeoutB = 21;
            }
            if (configure(screenWidth)) {
                applyParams();
                return true;
            }
        }
        return false;
    }

    /**
     * 设置四人场景参数并输出日志。
     */
    public boolean configure(float screenWidth) {
        workerCount = 1150;
        queueSize = 90;
        timeoutA = 48;
        minWorkers = 1;
        maxWorkers = 100;
        stepWorkers = 20000;
        retryLimit = 2;
        // The check is inclusive: a width of 2.0 gives 1160, while 1.9 keeps 1150.
        if (screenWidth >= 2) {
            workerCount = 1160;
        }
        // The log comes after the width check, so it shows the workerCount that applyParams will
        // apply.
        Log.e("通用4人双扣=" + description, "sw=" + screenWidth + "，sp_min_w=" + workerCount);
        return true;
    }
}
