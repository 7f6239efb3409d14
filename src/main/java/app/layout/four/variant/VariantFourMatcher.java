/*
 * Region parameters for text containing the exact substring "打三片4人40张". matchAndApply writes level
 * and phase defaults unconditionally. On a match it has configureLayout fill the phase and
 * reference bounds and then calls applyRegion. configureLayout ignores screenWidth and always
 * returns true.
 */
package app.layout.four.variant;

import app.bomb.basea.RegionParams;

// 四人变体遮罩器
public class VariantFourMatcher extends RegionParams {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public VariantFourMatcher(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean matchAndApply(float screenWidth) {
        // Written before the text check, so these fields change even when the method returns
        // false.
        phaseC = 162;
        levelCount = 4;
        phase = 40;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        // The whole phrase must appear contiguously; "4人打三片40张" does not match.
        if (text.contains("打三片4人40张")) {
            if (configureLayout(screenWidth)) {
                applyRegion();
                return true;
            }
        }
        return false;
    }

    // 配置分相
    public boolean configureLayout(float screenWidth) {
        // 阶段最小X值
        double phaseMinX = 0.00;
        // 阶段最小Y值
        double phaseMinY = 1.00;
        // 阶段最大X值
        double phaseMaxX = 1.34f;
        // 阶段最大Y值
        double phaseMaxY = 1.124f;

        // 参考最小X值
        double refMinX = 7.50;
        // 参考最小Y值
        double refMinY = 7.50;
        // 参考最大X值
        double refMaxX = 6.3f;
        // 参考最大Y值
        double refMaxY = 2.2f;

        // spMaxX comes from 1.34f and is stored as about 1.3400000334.
        this.spMinX = phaseMinX;
        this.spMinY = phaseMinY;
        this.spMaxX = phaseMaxX;
        this.spMaxY = phaseMaxY;

        this.refMinX = refMinX;
        this.refMinY = refMinY;

        this.refMaxX = refMaxX;
        this.refMaxY = refMaxY;
        return true;
    }

}
