/*
 * Selects region parameters for five-player text containing both "5人" and "保皇". matchAndApply
 * first writes default inherited fields. It then picks a phaseC/phase pair from the card count
 * found in text, has configureLayout fill the coordinate bounds, and calls applyRegion.
 * configureLayout ignores its argument and text and always returns true, so any matching text is
 * applied.
 */
package app.layout.five.variant;

import app.bomb.basea.RegionParams;

// 五人变体遮罩调度
public class FiveVariantMatcher extends RegionParams {

    // 标签
    public String label = "";
    // 文本
    public String text = "";

    public FiveVariantMatcher(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public boolean matchAndApply(float screenWidth) {
        // Defaults are written before any text check, so the inherited fields change even when the
        // method returns false; with no recognised card count, phaseC stays 166 and phase 33.
        phaseC = 166;
        phase = 33;
        levelCount = 5;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (text.contains("5人")) {
            if (text.contains("保皇")) {
                // Counts are tested in the order 33, 40, 43, so text holding several takes the
                // first; e.g. "5人保皇40张" yields phaseC 205 and phase 40.
                if (text.contains("33张")) {
                    phaseC = 166;
                    phase = 33;
                } else if (text.contains("40张")) {
                    phaseC = 205;
                    phase = 40;
                } else if (text.contains("43张")) {
                    phaseC = 216;
                    phase = 43;
                }
                if (configureLayout(screenWidth)) {
                    applyRegion();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean configureLayout(float screenWidth) {
        // 阶段最小X值
        double phaseMinX = 0.00;
        // 阶段最小Y值
        double phaseMinY = 1.00;
        // 阶段最大X值
        double phaseMaxX = 1.85f;
        // 阶段最大Y值
        double phaseMaxY = 1.2f;

        // 参考最小X值
        double refMinX = 8.10;
        // 参考最小Y值
        double refMinY = 8.10;

        // 参考最大X值
        double refMaxX = 32.00;
        // 参考最大Y值
        double refMaxY = 1.9f;

        // spMaxX and spMaxY come from float literals widened to double, so 1.85f is stored as
        // about 1.8500000238 rather than exactly 1.85.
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
