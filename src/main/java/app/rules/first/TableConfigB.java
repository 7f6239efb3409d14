/*
 * Sets the inherited crop, line and row coefficients and then calls applyOutput. Unlike the limit
 * checker, tryStart does not test the room tag itself, because prepare tests it inside each
 * platform branch. A recognised platform with the 27-card tag writes a shared block of values and
 * then reaches the common rowB3 to rowC4 tail. A recognised platform with any other tag returns
 * true early with no writes, so applyOutput still runs on whatever values the object already
 * holds. An unrecognised platform, or a mini-program name without the required marker, returns
 * false and skips applyOutput.
 */
package app.rules.first;

import app.bomb.baseb.RegionOutput;

//===适用: /打滚/4人27张===
public class TableConfigB extends RegionOutput {
    public String platform = "";
    public String roomTag = "";

    public TableConfigB(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * s is passed on, but prepare never reads it, so the values written do not depend on scale.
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
        // Mini-program names are checked first and must also contain the next marker. One without
        // it returns false here, even if it contains a marker that a later branch would accept.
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
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else if (platform.contains("决战血流麻将")) {
            // Apart from rowA2 and rowB2, this block writes the same values as the other three
            // branches.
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
                // Only this platform uses 2.5 for rowA2 and rowB2; the other branches use
                // 4.5. Each branch keeps the two equal.
                rowA2 = 2.5f;
                rowA3 = 2.2f;
                rowA4 = 0;
                rowB0 = 1f;
                rowB1 = 1.8f;
                rowB2 = 2.5f;
            } else {
                return true;
            }
        } else if (platform.contains("斗棋")) {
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
            } else {
                return true;
            }
        } else if (platform.contains("星耀")) {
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
            } else {
                return true;
            }
        } else {
            return false;
        }
        // This tail is reached only from a branch that has just written its block, never after an
        // early return. So rowB3 to rowC4 are always written together with the crop and row values
        // above.
        rowB3 = 1;
        rowB4 = 0;
        rowC0 = 1;
        rowC1 = 4;
        rowC2 = 0;
        rowC3 = 1.3f;
        rowC4 = 1.42f;
        return true;
    }
}
