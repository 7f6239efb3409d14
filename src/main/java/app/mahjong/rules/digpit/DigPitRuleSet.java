/*
 * Configures region parameters for three-player (3人) rule texts with a 16张 or 14张 hand. For any 3人
 * text, checkMatch first writes 54/17/3 phase values and the detection flags, then calls
 * setDefaults for the bounds. When 挖坑 is named, it replaces the phase values by card count, and
 * then calls applyRegion. A 3人 text with no supported count keeps the detection values but returns
 * false and never reaches applyRegion.
 */
package app.mahjong.rules.digpit;

import app.bomb.basea.RegionParams;

/**
 * Region parameters for the Dig-Pit (挖坑) variant.
 *
 * Matches three-player games (3人) with a 16 or 14 card hand; the 挖坑
 * rule selects the phase values for the card count.
 */
public class DigPitRuleSet extends RegionParams {

    public String name         = "";
    public String handText     = "";

    public DigPitRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        boolean is3Player  = this.handText.contains("3人");
        boolean result = false;

        if (is3Player) {
            // detection params
            this.levelCount = 3;
            this.phaseC = 54;
            this.phase = 17;
            this.phaseB = 3;
            this.hasBackup = true;
            this.isLocked = true;
            this.isReady = true;

            // Only the 16张/14张 test decides here, since 3人 is already known to be present.
            boolean cardCountMatch = this.handText.contains("3人")
                                                    && (this.handText.contains("16张")
                                                        || this.handText.contains("14张"));
            if (cardCountMatch) {
                boolean preSet = this.setDefaults(w);
                if (preSet) {
                    boolean isDigPit = this.handText.contains("挖坑");
                    // Example: "3人 16张 挖坑" gives 52/16/4 and "3人 14张 挖坑" gives 46/14/4. Without
                    // 挖坑, the 54/17/3 values written above are written again.
                    if (isDigPit) {
                        boolean sixteenCards = this.handText.contains("16张");
                        if (sixteenCards) {
                            this.phaseC = 52;
                            this.phase = 16;
                            this.phaseB = 4;
                        } else if (this.handText.contains("14张")) {
                            this.phaseC = 46;
                            this.phase = 14;
                            this.phaseB = 4;
                        }
                    } else {
                        this.phaseC = 54;
                        this.phase = 17;
                        this.phaseB = 3;
                    }
                    this.applyRegion();
                    result = true;
                }
            }
        }

        return result;
    }

    public boolean setDefaults(float w) {
        this.spMinX = 0.0f;
        this.spMinY = 1.0f;
        this.spMaxX = 1.8F;
        this.spMaxY = 1.17f;

        this.backupMinX = 3.2f;
        this.backupMinY = 1.5f;
        this.backupMaxX = 0;
        this.backupMaxY = 8f;

        // refMinX and refMinY scale with w, so w = 1.5 gives 15.0; the other bounds are fixed.
        this.refMinX = 10.0 * w;
        this.refMinY = 10.0 * w;
        this.refMaxX = 7.5f;
        this.refMaxY = 2f;
        return true;
    }


}
