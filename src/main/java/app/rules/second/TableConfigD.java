/*
 * Sets the inherited crop, line and row coefficients for the 28-card room and then calls
 * applyOutput. tryStart leaves the room tag test to prepare, which tests it inside each platform
 * branch. An accepted platform with the 28-card tag writes a fixed block and then the shared rowB3
 * to rowC4 tail. An accepted platform with another tag returns true early without writing, so
 * applyOutput runs on the values the object already holds. Any other platform returns false, and
 * applyOutput is skipped.
 */
package app.rules.second;

import app.bomb.baseb.RegionOutput;

//===适用: /打滚/4人28张===
public class TableConfigD extends RegionOutput {
    public String platform = "";
    public String roomTag = "";

    public TableConfigD(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * s is forwarded but never read by prepare, so the result does not depend on scale.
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
        // A mini-program name must also contain the next marker, otherwise it is rejected before
        // the non-mini-program branch is tried.
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
                if (roomTag.contains("打滚4人28张")) {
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
        } else if (platform.contains("斗棋")) {
            if (roomTag.contains("打滚4人28张")) {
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
        // This tail runs only after one of the two branches above has written its block. The early
        // returns skip it, so a tag mismatch leaves these fields untouched as well.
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
