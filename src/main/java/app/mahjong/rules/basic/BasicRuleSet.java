package app.mahjong.rules.basic;

import app.bomb.basea.RegionParams;

/**
 * Region parameters for the basic variant.
 *
 * Matches only when the rule text names four players (4人 or 四人).
 * A 10-card or 8-card hand adjusts the phase values before the
 * region defaults are applied.
 */
public class BasicRuleSet extends RegionParams {

    public String name         = "";    // variant name string
    public String handText     = "";    // rule text used for matching

    public BasicRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    /**
     * The flags and levelCount are set before the player check, so a false return still leaves
     * them changed on this object.
     */
    public boolean checkMatch(float w) {
        boolean result = true;

        // Detection params
        this.hasBackup      = false;
        this.isLocked       = true;
        this.isReady        = true;
        this.levelCount   = 4;

        if (!this.handText.contains("4人") && !this.handText.contains("四人")) {
            result = false;
        } else if (this.handText.contains("10张")) {
            this.phaseC = 40;
            this.phase = 10;
            this.phaseB = 0;
        } else if (this.handText.contains("8张")) {
            this.phaseC = 32;
            this.phase = 8;
            this.phaseB = 0;
        }

        // The phase values are already final here, and applyRegion runs only after setDefaults
        // returns true.
        if (result) {
            // validation params
            result = this.setDefaults(w);
            if (result)
                this.applyRegion();
        }
        return result;
    }

    /**
     * Sets the fixed region bounds for this variant.
     */
    public boolean setDefaults(float w) {
        this.spMinX = 0.0;
        this.spMinY = 1.0;
        this.spMaxX = 1.7f;
        this.spMaxY = 1.17f;

        this.refMinX = 7.2f;
        this.refMinY = 7.2f;
        this.refMaxX = 7.2f;
        this.refMaxY = 2f;
        return true;
    }


}
