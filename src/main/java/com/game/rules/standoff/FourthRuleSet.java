/*
 * Applies one channel's region preset, using the same fixed counts and flags as the dealing
 * variant, then calls the inherited applyRegion. tryApply writes the counts and flags
 * unconditionally, then applyConfig checks the channel and, inside it, the play description.
 */
package com.game.rules.standoff;

import app.bomb.basea.RegionParams;

public class FourthRuleSet extends RegionParams {

    public FourthRuleSet(String channelName, String playDesc) {

        this.channelName = channelName;
        this.playDesc = playDesc;


    }

    public String channelName = "";
    public String playDesc = "";


    public boolean tryApply(float sw) {

        boolean success = false;


        this.phaseC = 108;
        this.levelCount = 4;
        this.phase = 27;
        this.phaseB = 0;
        this.hasAux = true;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;


        if (applyConfig(sw)) {
            applyRegion();
            success = true;
        }


        return success;
    }


    public boolean applyConfig(float sw) {


        // Only the channel decides the result. A matching channel whose description lacks either
        // substring returns true with the sp, aux and ref fields unset, and applyRegion still
        // runs.
        if (this.channelName.contains("兴动")) {
            if (playDesc.contains("岫岩板城") && playDesc.contains("明牌")) {


                this.spMinX = 0.f;
                this.spMinY = 1.f;

                this.spMaxX = 1.55f;
                this.spMaxY = 1.2f;

                this.auxMinX = 6.5f;
                this.auxMinY = 1.1f;

                this.auxMaxX = 20;
                this.auxMaxY = 5.0f;

                // With sw = 2 both min reference values become 14.4; the max values do not depend
                // on sw.
                this.refMinX = this.refMinY = sw * 7.2f;
                this.refMaxX = 2.9f;
                this.refMaxY = 1.9f;

            }

        } else {
            return false;
        }

        return true;
    }

}
