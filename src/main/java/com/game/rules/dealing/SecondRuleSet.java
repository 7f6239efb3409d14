/*
 * Copies per-channel crop, line and spacing values into inherited output fields, then calls the
 * inherited applyOutput. tryApply leaves every check to applyConfig. Each known channel first
 * verifies the play description, then sets its own values and falls through to a shared block of
 * sizes, limits and row coefficients. No branch here reads the sw argument.
 */
package com.game.rules.dealing;

import app.bomb.baseb.RegionOutput;

public class SecondRuleSet extends RegionOutput {

    public SecondRuleSet(String channelName, String playDesc) {

        this.channelName = channelName;
        this.playDesc = playDesc;

    }

    public String channelName = "";
    public String playDesc = "";


    public boolean tryApply(float sw) {

        boolean success = false;

        // applyOutput runs only when applyConfig returns true; on a false result no field has been
        // written in this call.
        if (applyConfig(sw)) {
            applyOutput();
            success = true;
        }

        return success;
    }


    /**
     * Returns false for an unknown channel. A known channel whose play description lacks
     * either substring returns false early without setting any field. tryApply then does not
     * call applyOutput.
     */
    public boolean applyConfig(float sw) {


        // Branch order matters: contains matches anywhere in the name, so the first listed
        // substring found wins.
        if (channelName.contains("微乐")) {

            if (!playDesc.contains("双扣4人27张") || !playDesc.contains("明牌")) {
                return false;
            }

            cropX = 80;
            cropY = 110;
            cropW = 130;

            thickness = 240;

            margin = 155;
            padding = 71;

            lineStart = 38;
            lineEnd = 52;

        } else if (channelName.contains("浙江游戏大厅")) {
            if (!playDesc.contains("双扣4人27张") || !playDesc.contains("明牌")) {
                return false;
            }

            cropX = 65;
            cropY = 90;
            cropW = 132;

            thickness = 240;

            margin = 140;
            padding = 32;

            lineStart = 28;
            lineEnd = 37;

        } else if (channelName.contains("哈狗游戏")) {

            if (!playDesc.contains("双扣4人27张") || !playDesc.contains("明牌")) {
                return false;
            }

            cropX = 70;
            cropY = 109;
            cropW = 130;

            thickness = 240;

            margin = 140;
            padding = 46;

            lineStart = 25;
            lineEnd = 35;

        } else if (channelName.contains("宁波游戏大厅")) {

            if (!playDesc.contains("双扣4人27张") || !playDesc.contains("明牌")) {
                return false;
            }

            cropX = 54;
            cropY = 76;
            cropW = 100;

            thickness = 240;

            margin = 105;
            padding = 40;

            lineStart = 22;
            lineEnd = 27;

        } else if (channelName.contains("玉海楼")) {

            if (!playDesc.contains("双扣4人27张") || !playDesc.contains("明牌")) {
                return false;
            }

            cropX = 70;
            cropY = 100;
            cropW = 116;

            thickness = 240;

            margin = 120;
            padding = 31;

            lineStart = 30;
            lineEnd = 34;

        } else {
            return false;
        }



        // Reached only from a matched branch, so these shared values are written after the channel
        // values and are the same for every known channel.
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


        // 微乐 and 浙江游戏大厅 share one scale, the other channels another
        if (this.channelName.contains("微乐") || this.channelName.contains("浙江游戏大厅")) {
            // The test is repeated here rather than remembered from the branch above; any known
            // channel outside the first pair gets the second scale.
            this.rowA3 = 2.2f;
            this.rowB1 = 1.8f;
        } else {
            this.rowA3 = 3.0;
            this.rowB1 = 1.5;
        }


        return true;
    }

}
