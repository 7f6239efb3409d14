/*
 * Region parameters for text containing "二七王3人28张". matchAndApply writes three-level defaults
 * (phaseC 92, phase 28) unconditionally. On a match it lets configureLayout set the phase and
 * reference bounds and calls applyRegion. The bounds equal the four-player variant matcher's
 * except spMaxX.
 */
package app.layout.three.variant;

import app.bomb.basea.RegionParams;

// 三人变体顺序遮罩调度器
public class ThreeVariantMatcher extends RegionParams {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public ThreeVariantMatcher(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean matchAndApply(float screenWidth) {
        // These defaults persist even when the text does not match and false is returned.
        phaseC = 92;
        levelCount = 3;
        phase = 28;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (text.contains("二七王3人28张")) {
            if (configureLayout(screenWidth)) {
                applyRegion();
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores screenWidth and text and always returns true, so matchAndApply applies whenever the
     * phrase matches.
     */
    public boolean configureLayout(float screenWidth) {
        // 阶段最小X值
        double phaseMinX = 0.00;
        // 阶段最小Y值
        double phaseMinY = 1.00;
        // 阶段最大X值
        double phaseMaxX = 1.6f;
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

        // spMaxX widens from 1.6f to about 1.6000000238.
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
