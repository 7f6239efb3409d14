package app.mahjong.rules.meat;

import app.bomb.baseb.RegionOutputWide;

/**
 * Score region parameters for the 肉挨肉 variant.
 */
public class MeatScoreRuleSet extends RegionOutputWide {

    public String name         = "";
    public String handText     = "";

    public MeatScoreRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    /**
     * Unlike the Tong and Dig-Pit score sets, this is gated on 肉挨肉. Other text assigns and applies
     * nothing.
     */
    public boolean checkMatch(float w) {
        boolean handContainsMatch = this.handText.contains("肉挨肉");
        boolean result = false;

        if (handContainsMatch) {
            result = this.setScoreRules(w);
            if (result) {
                this.applyOutput();
            }
        }
        return result;
    }

    /**
     * Sets the score region values; always succeeds.
     */
    public boolean setScoreRules(float w) {
        boolean result = false;

        if (true) {
            result = true;

            intsD  = 75;
            intsC = 100;
            cropX  = 145;
            cropY  = 240;
            cropW  = 205;
            cropH = 28;
            ww = 71;
            lineStart = 39;
            lineEnd  = 53;

            stepX      = 1;
            limitX     = 100;
            limitY     = 2000;

            cricketOnA1 = 1f;
            cricketOnA0 = 0f;
            cricketOnA2 = 0f;
            cricketOnA3 = 2.1f;
            cricketOnA4 = 0f;

            cricketOffBg1A = 1f;
            cricketOffBg1B = 1.9f;
            cricketOffBg1C = 0f;
            cricketOffBg1D = 1f;
            cricketOffBg1E = 0f;

            // The other score sets use a stride of 1.
            stride     = 2;
        }
        return result;
    }
}
