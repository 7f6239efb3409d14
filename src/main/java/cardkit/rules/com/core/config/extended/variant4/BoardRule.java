package cardkit.rules.com.core.config.extended.variant4;

import app.bomb.baseb.RegionOutput;

// Written from its callers (P1_ZgzService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class BoardRule extends RegionOutput {
    public String platform = "";
    public String room = "";

    public BoardRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("扎股子5人10张")) {
            if (platform.contains("大同棋牌") || platform.contains("网易棋牌") || platform.contains("大唐麻将")) {
                cropX = 80;
                cropY = 115;
                cropW = 145;
                thickness = 240;
                margin = 160;
                padding = 46;
                lineStart = 40;
                lineEnd = 52;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 4;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1;
                rowB1 = 1.9f;
                rowB2 = 4;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1;
                rowC1 = 4;
                rowC2 = 0;
                rowC3 = 1.3f;
                rowC4 = 1.6f;
                applyOutput();
                return true;
            }
        }
        return false;
    }
}
