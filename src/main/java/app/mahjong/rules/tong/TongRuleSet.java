/*
 * Configures region parameters for texts containing 4人 (四人 is not tested here) that name an 8, 10,
 * 12 or 13 card hand. checkMatch writes the 54/12/6 phase defaults and detection flags, lets 红十
 * pick phase values by card count, then runs setDefaults and applyRegion. A state string records
 * which check stopped the match, and it is logged on every path.
 */
package app.mahjong.rules.tong;

import android.util.Log;
import app.bomb.basea.RegionParams;

/**
 * Region parameters for the Tong (通) variant.
 *
 * Matches four-player games (4人) whose rule text names an 8, 10, 12 or
 * 13 card hand. The 红十 and 三打一 rules select the phase values.
 * The match state is logged: "1" matched, "2" defaults rejected,
 * "3" no supported card count, "4" not a four-player game.
 */
public class TongRuleSet extends RegionParams {

    public String name     = "";
    public String handText = "";

    public TongRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        String state = "1";
        boolean is4Player = this.handText.contains("4人");
        boolean result = false;

        if (!is4Player)
            state = "4";
        else {
            // detection params
            this.levelCount = 4;
            this.phaseC = 54;
            this.phase = 12;
            this.phaseB = 6;
            this.hasBackup = true;

            this.isLocked = true;
            this.isReady = true;

            // A text naming several counts passes if any one of them appears. For 红十, the branches
            // below test 8, 10 and 13 in that order, and the first hit decides.
            boolean handCount8_10_12_13 = this.handText.contains("8张")
                    || this.handText.contains("10张")
                    || this.handText.contains("12张")
                    || this.handText.contains("13张");

            if (!handCount8_10_12_13)
                state = "3";
            else {
                boolean diamondTen = this.handText.contains("红十");

                // Example: "4人 红十 10张" gives 42/10/1. A 红十 text whose only count is 12张 keeps the
                // 54/12/6 written above.
                if (diamondTen) {
                    if (this.handText.contains("8张")) {
                        this.phaseC = 34;
                        this.phase = 8;
                        this.phaseB = 1;
                    }
                    else if (this.handText.contains("10张")) {
                        this.phaseC = 42;
                        this.phase = 10;
                        this.phaseB = 1;
                    }
                    else if (this.handText.contains("13张")) {
                        this.phaseC = 5;
                        this.phase = 13;
                        this.phaseB = 1;
                    }
                }
                else if ((!this.handText.contains("三打一"))
                        || this.handText.contains("12张")) {
                    this.phaseC = 54;
                    this.phase = 12;
                    this.phaseB = 6;
                }
                boolean preSet = this.setDefaults(w);
                if (preSet) {
                    this.applyRegion();
                    result = true;
                }
                else {
                    state = "2";
                }
            }
        }

        Log.e("HS-TONG", this.handText + ",stt=" + state);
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

        // As in the Dig-Pit set, refMinX and refMinY scale with w (w = 2 gives 20.0), but refMaxX
        // is 8 rather than 7.5.
        this.refMinX = 10.0 * w;
        this.refMinY = 10.0 * w;
        this.refMaxX = 8f;
        this.refMaxY = 2f;
        return true;
    }


}
