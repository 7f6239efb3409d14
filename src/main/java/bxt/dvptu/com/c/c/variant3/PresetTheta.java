package bxt.dvptu.com.c.c.variant3;

import app.bomb.baseb.RegionOutputWide;

/**
 * Output preset for 青岛保皇, built on the wide output layout.
 */
public class PresetTheta extends RegionOutputWide {
    public String appType = "";
    public String gameType = "";

    public PresetTheta(String appType, String gameType) {
        this.appType = appType;
        this.gameType = gameType;
    }

    public boolean shouldLaunch(float sw) {
        if (!applyConfig(sw)) {
            return false;
        }
        applyOutput();
        return true;
    }

    /**
     * Returns false only when appType lacks both 微乐 and 多乐.
     */
    public boolean applyConfig(float sw) {
        String tag = appType;
        if (tag.contains("微乐")) {
            // An unknown game type keeps the current values but still counts as a match
            if (!gameType.contains("青岛保皇")) {
                return true;
            }
            this.intX1 = 78;
            this.intX2 = 110;
            this.intX3 = 130;

            this.intX4 = 240;
            this.intX5 = 155;
            this.intX6 = 71;

            this.rowCount = 38;
            this.colCount = 48;
            this.limitH = 28;
            this.stepXWide = 1;
            this.limitXWide = 100;
            this.limitYWide = 2000;
            this.gridSize = 1;
            // This uses a strict threshold above 2.1, unlike the 2.0-or-more checks in the thread
            // presets. An sw of exactly 2.1 keeps colCount at 48.
            if (sw > 2.1) {
                this.colCount = 50;
            }
        } else {
            if (!tag.contains("多乐")) {
                return false;
            }
            if (!gameType.contains("青岛保皇")) {
                return true;
            }
            this.intX1 = 52;
            this.intX2 = 75;
            this.intX3 = 105;

            this.intX4 = 240;
            this.intX5 = 140;
            this.intX6 = 46;

            this.rowCount = 26;
            this.colCount = 32;
            this.limitH = 28;
            this.stepXWide = 1;
            this.limitXWide = 100;
            this.limitYWide = 2000;
            this.gridSize = 1;
            // The same strict threshold applies here, moving 多乐 colCount from 32 to 33.
            if (sw > 2.1) {
                this.colCount = 33;
            }
        }

        // These row values are shared and are reached only after a branch matched both the app and
        // the game type.
        this.rowA0 = 1;
        this.rowA1 = 0;
        this.rowA2 = (2f);
        this.rowA3 = (2.15f);
        this.rowA4 = 0;
        this.rowB0 = (1.0f);
        this.rowB1 = (1.9f);
        this.rowB2 = (2);
        this.rowB3 = (1.0f);
        this.rowB4 = 0;
        this.rowD0 = 1;
        this.rowD1 = 0;
        this.rowD2 = 0;
        this.rowD3 = (2.15f);
        this.rowD4 = (1.9f);
        this.rowE0 = 1;
        this.rowE1 = (1.9f);
        this.rowE2 = 0;
        this.rowE3 = (1.0f);
        this.rowE4 = 1.9;

        return true;
    }
}
