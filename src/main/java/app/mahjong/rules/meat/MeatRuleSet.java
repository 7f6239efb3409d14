package app.mahjong.rules.meat;

import app.bomb.basea.RegionParams;

/**
 * Region parameters for the 肉挨肉 variant.
 *
 * Detection params are always set; the region is applied only when the
 * rule text names 肉挨肉. Four-player games (4人 or 四人) use a wider
 * reference bound.
 */
public class MeatRuleSet extends RegionParams {

    public String name         = "";
    public String handText     = "";

    public MeatRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    /**
     * The detection params, including isRunning, are written before the 肉挨肉 check, so they remain
     * set even when this returns false.
     */
    public boolean checkMatch(float w) {
        // detection params
        this.phaseC = 54;
        this.levelCount = 4;
        this.phase = 5;
        this.phaseB = 1;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;

        boolean isMeatVariant = this.handText.contains("肉挨肉");
        boolean result = false;
        if (isMeatVariant) {
            // validation params
            boolean preSet = this.setDefaults(w);
            if (preSet) {
                this.applyRegion();
                result = true;
            }
        }
        return result;
    }

    public boolean setDefaults(float w) {
        this.spMinX = 0.0f;
        this.spMinY = 1.0f;
        this.spMaxX = 1.7F;
        this.spMaxY = 1.18f;

        // Four-player text (4人 or 四人) gets refMaxX 10, and any other text gets 8.
        boolean notFourPlayer = !handText.contains("4人") && !handText.contains("四人");

        this.refMinX = 7.5f;
        this.refMinY = 7.5f;
        this.refMaxX = notFourPlayer ? 8f : 10f;
        this.refMaxY = 1.8f;
        return true;
    }


}
