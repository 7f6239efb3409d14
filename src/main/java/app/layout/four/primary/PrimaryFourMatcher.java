/*
 * Configures region parameters for four-player text. matchAndApply writes the level and phase
 * fields as soon as "4人" is present, but calls configureLayout and applyRegion only when "27张"
 * also appears. Unlike the other matchers, configureLayout also fills the backup bounds, and
 * isRunning is never assigned here.
 */
package app.layout.four.primary;

import app.bomb.basea.RegionParams;

// 四人主版本分相遮罩
public class PrimaryFourMatcher extends RegionParams {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public PrimaryFourMatcher(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean matchAndApply(float screenWidth) {
        if (text.contains("4人")) {
            // These fields change whenever "4人" matches, even if a missing "27张" makes the method
            // return false without applying.
            levelCount = 4;
            phaseC = 108;
            phase = 27;
            phaseB = 1;
            hasBackup = true;
            isLocked = true;
            isReady = true;
            if (text.contains("27张")) {
                if (configureLayout(screenWidth)) {
                    applyRegion();
                    return true;
                }
            }
        }
        return false;
    }

    // 配置区域
    public boolean configureLayout(float screenWidth) {
        // 阶段最小X值
        double phaseMinX = 0.00;
        // 阶段最小Y值
        double phaseMinY = 1.00;
        // 阶段最大X值
        double phaseMaxX = 1.8f;
        // 阶段最大Y值
        double phaseMaxY = 1.17f;

        // 备用最小X值
        double backupMinX = 3.2f;
        // 备用最小Y值
        double backupMinY = 1.50;

        // 备用最大X值
        double backupMaxX = 0.00;
        // 备用最大Y值
        double backupMaxY = 8.00;

        // 参考最小X值
        double refMinX = 8.00;
        // 参考最小Y值
        double refMinY = 8.00;

        // 参考最大X值
        double refMaxX = 24.00;
        // 参考最大Y值
        double refMaxY = 2.00;

        // Float literals widen inexactly: 1.17f is stored as about 1.1699999571 and 1.8f as about
        // 1.7999999523.
        this.spMinX = phaseMinX;
        this.spMinY = phaseMinY;
        this.spMaxX = phaseMaxX;
        this.spMaxY = phaseMaxY;

        // backupMinX comes from 3.2f, so it holds about 3.2000000477.
        this.backupMinX = backupMinX;
        this.backupMinY = backupMinY;

        this.backupMaxX = backupMaxX;
        this.backupMaxY = backupMaxY;

        this.refMinX = refMinX;
        this.refMinY = refMinY;

        this.refMaxX = refMaxX;
        this.refMaxY = refMaxY;

        return true;
    }

}
