/*
 * Sets crop, line and row-coefficient fields for a single channel and play mode, then lets the
 * inherited applyOutput use them. Unlike the dealing variant, every value is written inside one
 * nested branch, and sw is never read.
 */
package com.game.rules.standoff;

import app.bomb.baseb.RegionOutput;

public class FifthRuleSet extends RegionOutput {

    public FifthRuleSet(String channelName, String playDesc) {

        this.channelName = channelName;
        this.playDesc = playDesc;


    }


    public String channelName = "";
    public String playDesc = "";


    public boolean tryApply(float sw) {

        boolean success = false;

        if (applyConfig(sw)) {
            applyOutput();
            success = true;
        }

        return success;
    }


    /**
     * Returns false only when the channel is not 兴动. A 兴动 channel with any other mode returns true
     * with no field set, so tryApply still calls applyOutput.
     */
    public boolean applyConfig(float sw) {


        if (this.channelName.contains("兴动")) {


            // Both substrings are required, and this block is the only place in the class that
            // writes any field.
            if (playDesc.contains("岫岩板城") && playDesc.contains("明牌")) {

                cropX = 60;
                cropY = 88;
                cropW = 120;

                thickness = 240;

                margin = 155;
                padding = 71;

                lineStart = 25;
                lineEnd = 34;

                // cropH and the stride, limit and row values equal the shared block of the dealing
                // variant, and the row scale is the one that variant gives its first channel pair.
                this.cropH = 28;

                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.stride = 1;

                this.rowA0 = 1.0;
                this.rowA1 = 0.0;
                this.rowA2 = 0.0;
                this.rowA4 = 0.0;

                this.rowB0 = 1.0;
                this.rowB2 = 0.0;
                this.rowB3 = 1.0;
                this.rowB4 = 0.0;

                this.rowA3 = 2.2f;
                this.rowB1 = 1.8f;

            }


        } else {
            return false;
        }

        return true;
    }

}
