package app.mahjong.rules.basic;

import app.bomb.baseb.RegionOutput;

/**
 * Score region parameters for the basic variant.
 * Only applies when the rule text names four players (4人 or 四人).
 */
public class BasicScoreRuleSet extends RegionOutput {

    public String name         = "";
    public String handText     = "";

    public BasicScoreRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    /**
     * The four-player test is inside setScoreRules, so applyOutput runs only for 4人 or 四人 text.
     * Other text assigns and applies nothing.
     */
    public boolean checkMatch(float w) {
        boolean result;
        result = this.setScoreRules(w);
        if (result) {
            this.applyOutput();
        }
        return result;
    }

    /**
     * Sets the score region values; returns false when the rule text
     * is not a four-player game.
     */
    public boolean setScoreRules(float w) {
        // This stays false for any other player count, and every crop and margin field is left
        // untouched.
        boolean result = false;

        if (this.handText.contains("4人") || this.handText.contains("四人")) {
            result = true;

            cropX  = 60;
            cropY  = 75;
            cropW  = 110;
            cropH = 48;
            thickness = 240;
            margin  = 130;
            lineStart = 40;
            lineEnd  = 51;
            padding  = 59;

            stepX      = 1;
            limitX     = 100;
            limitY     = 2000;

            rowA0 = 1f;
            rowA1 = 0f;
            rowA2 = 0f;
            rowA3 = 2f;
            rowA4 = 0f;

            rowB0 = 1f;
            rowB1 = 2f;
            rowB2 = 0f;
            rowB3 = 1f;
            rowB4 = 0f;
            stride     = 1;
        }
        return result;
    }
}
