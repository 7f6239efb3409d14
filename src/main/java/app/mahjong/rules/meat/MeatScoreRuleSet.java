/*
 * Applies wide score-region values only when the rule text names 肉挨肉. checkMatch tests the text,
 * setScoreRules fills every field unconditionally, and applyOutput runs only after that fill.
 * Other texts return false and leave all fields as they were.
 */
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
        // Unlike the RegionOutput score sets, this writes the Wide-suffixed step and limit fields.
        // It also uses 2.1 for rowA3 and 1.9 for rowB1 where those sets use 2.
        boolean result = false;

        if (true) {
            result = true;

            intX1  = 75;
            intX2 = 100;
            intX3  = 145;
            intX4  = 240;
            intX5  = 205;
            limitH = 28;
            intX6 = 71;
            rowCount = 39;
            colCount  = 53;

            stepXWide      = 1;
            limitXWide     = 100;
            limitYWide     = 2000;

            rowA0 = 1f;
            rowA1 = 0f;
            rowA2 = 0f;
            rowA3 = 2.1f;
            rowA4 = 0f;

            rowB0 = 1f;
            rowB1 = 1.9f;
            rowB2 = 0f;
            rowB3 = 1f;
            rowB4 = 0f;

            // The other score sets use a gridSize of 1.
            gridSize     = 2;
        }
        return result;
    }
}
