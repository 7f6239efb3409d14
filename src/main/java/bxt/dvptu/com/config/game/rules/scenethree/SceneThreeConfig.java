package bxt.dvptu.com.config.game.rules.scenethree;

import app.bomb.baseb.RegionOutputWide;

// Written from its callers (MultiRegionWorkerAlt): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class SceneThreeConfig extends RegionOutputWide {
    public String platform = "";
    public String room = "";

    public SceneThreeConfig(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean trigger(float scale) {
        if (room.contains("干瞪眼")) {
            intX1 = 72;
            intX2 = 107;
            intX3 = 130;
            intX4 = 240;
            intX5 = 155;
            intX6 = 71;
            rowCount = 48;
            colCount = 38;
            limitH = 28;
            stepXWide = 1;
            limitXWide = 100;
            limitYWide = 2000;
            gridSize = 1;
            rowA0 = 1;
            rowA1 = 0;
            rowA2 = 1.8f;
            rowA3 = 2.2f;
            rowA4 = 0;
            rowB0 = 1;
            rowB1 = 1.85f;
            rowB2 = 1.8f;
            rowB3 = 1;
            rowB4 = 0;
            rowC0 = 1;
            rowC1 = 4;
            rowC2 = 0;
            rowC3 = 1.4f;
            rowC4 = 2.3f;
            rowD0 = 1;
            rowD1 = 0;
            rowD2 = 6;
            rowD3 = 2.2f;
            rowD4 = 1.7f;
            rowE0 = 1;
            rowE1 = 1.85f;
            rowE2 = 6;
            rowE3 = 1;
            rowE4 = 1.7f;
            applyOutput();
            return true;
        }
        return false;
    }
}
