package recognition.config.com.game.layout.params.cbdg;

import app.bomb.baseb.RegionOutput;

//===适用: /打滚/4人27张===
public class CbdgOcrParams extends RegionOutput {
    public String platform = "";
    public String roomTag = "";

    public CbdgOcrParams(String platformName, String room) {
        platform = platformName;
        roomTag = room;
    }

    /**
     * There is no room check here; prepare returns true for a known platform in another room, and
     * applyOutput then runs on the existing field values.
     */
    public boolean tryStart(float s) {
        if (prepare(s)) {
            applyOutput();
            return true;
        } else {
            return false;
        }
    }

    // A known platform with another room type succeeds without changing the values.
    public boolean prepare(float s) {
        // Unlike the other output configs, each branch sets the tail values itself, so there is no
        // shared block after the branches.
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
                if (roomTag.contains("打滚4人27张")) {
                    cropX = 70;
                    cropY = 102;
                    cropW = 130;
                    thickness = 240;
                    margin = 140;
                    padding = 46;
                    lineStart = 30;
                    lineEnd = 42;
                    cropH = 28;
                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 1;
                    rowA0 = 1;
                    rowA1 = 0;
                    rowA2 = 4.5f;
                    rowA3 = 2.2f;
                    rowA4 = 0;
                    rowB0 = 1f;
                    rowB1 = 1.8f;
                    rowB2 = 4.5f;
                    rowB3 = 1;
                    rowB4 = 0;
                    rowC0 = 1;
                    rowC1 = 4;
                    rowC2 = 0;
                    rowC3 = 1.3f;
                    rowC4 = 1.42f;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (platform.contains("楚天游")) {
            if (roomTag.contains("打滚4人27张")) {
                cropX = 70;
                cropY = 102;
                cropW = 130;
                thickness = 240;
                margin = 140;
                padding = 46;
                lineStart = 30;
                lineEnd = 42;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                rowA0 = 1;
                rowA1 = 0;
                // 楚天游 differs from the mini-program values in rowA2 and rowB2 (2), rowA3
                // (2.5), rowB1 (1.7) and rowC4 (2).
                rowA2 = 2f;
                rowA3 = 2.5f;
                rowA4 = 0;
                rowB0 = 1f;
                rowB1 = 1.7f;
                rowB2 = 2f;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1;
                rowC1 = 4;
                rowC2 = 0;
                rowC3 = 1.3f;
                rowC4 = 2f;
            } else {
                return true;
            }
        } else {
            return false;
        }
        // This is reached only after a branch set every value for the 打滚4人27张 tag.
        return true;
    }
}
