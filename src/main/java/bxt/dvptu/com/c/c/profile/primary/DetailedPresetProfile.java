/*
 * Fills the inherited grid and row fields with one of three fixed presets, chosen by substring
 * tests on keyword and mode, then passes them on through applyOutput. applyPreset is the entry
 * point: it calls computePreset and calls applyOutput only when that returns true. computePreset
 * tests 微乐 first, then 多乐, and splits 多乐 on 小程序; swin_ratio only decides whether rowCount gets its
 * larger value. The fields are shared state on the instance, so each matching call overwrites what
 * the previous call wrote.
 */
package bxt.dvptu.com.c.c.profile.primary;

import app.bomb.baseb.RegionOutputWide;

/** 开点发细调组 */
public class DetailedPresetProfile extends RegionOutputWide {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    /**
     * Both strings are stored as given. A null keyword makes computePreset throw
     * NullPointerException at its first contains call, and a null mode does the same once a
     * keyword branch is entered.
     */
    public DetailedPresetProfile(String keyword, String mode) {
        this.keyword = keyword;
        this.mode = mode;
    }

    /**
     * Returns computePreset's result, so true also covers a matched keyword whose mode lacks 开点发;
     * applyOutput then runs on whatever values the fields already held.
     */
    public boolean applyPreset(float swin_ratio) {
        if (computePreset(swin_ratio)) {
            applyOutput();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false only when keyword contains neither 微乐 nor 多乐. A keyword holding both takes the
     * 微乐 branch because it is tested first.
     */
    public boolean computePreset(float swin_ratio) {
        if (keyword.contains("微乐")) {
            // A matching keyword whose mode lacks 开点发 returns true without touching any field.
            if (!mode.contains("开点发")) return true;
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
            // swin_ratio is widened to double and compared with 2.1, so a ratio of exactly 2.1f
            // (2.0999999046325684) keeps rowCount at 48.
            if (swin_ratio > 2.1) {
                rowCount = 50;
            }

            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 1.7999999523162842;
            rowA3 = 2.200000047683716;
            rowA4 = 0.0;

            rowB0 = 1.0;
            rowB1 = 1.850000023841858;
            rowB2 = 1.7999999523162842;
            rowB3 = 1.0;
            rowB4 = 0.0;

            rowD0 = 1.0;
            rowD1 = 0.0;
            rowD2 = 6.0;
            rowD3 = 2.200000047683716;
            rowD4 = 1.7000000476837158;

            rowE0 = 1.0;
            rowE1 = 1.850000023841858;
            rowE2 = 6.0;
            rowE3 = 1.0;
            rowE4 = 1.7;

            rowC0 = 1.0;
            rowC1 = 4.0;
            rowC2 = 0.0;
            rowC3 = 1.399999976158142;
            rowC4 = 2.299999952316284;
        } else if (keyword.contains("多乐")) {
            if (!mode.contains("开点发")) return true;
            // The two 多乐 branches differ only in rowCount and colCount; the row values below are
            // shared by both.
            if (mode.contains("小程序")) {
                intX1 = 50;
                intX2 = 70;
                intX3 = 85;
                intX4 = 240;
                intX5 = 140;
                intX6 = 46;
                rowCount = 29;
                colCount = 21;
                limitH = 28;
                stepXWide = 1;
                limitXWide = 100;
                limitYWide = 2000;
                gridSize = 1;
                if (swin_ratio > 2.1) {
                    rowCount = 30;
                }
            } else {
                intX1 = 50;
                intX2 = 70;
                intX3 = 85;
                intX4 = 240;
                intX5 = 140;
                intX6 = 46;
                rowCount = 26;
                colCount = 19;
                limitH = 28;
                stepXWide = 1;
                limitXWide = 100;
                limitYWide = 2000;
                gridSize = 1;
                if (swin_ratio > 2.1) {
                    rowCount = 32;
                }
            }

            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 1.399999976158142;
            rowA3 = 2.200000047683716;
            rowA4 = 0.0;

            rowB0 = 1.0;
            rowB1 = 1.899999976158142;
            rowB2 = 1.399999976158142;
            rowB3 = 1.0;
            rowB4 = 0.0;

            rowD0 = 1.0;
            rowD1 = 0.0;
            rowD2 = 5.0;
            rowD3 = 2.200000047683716;
            rowD4 = 2.0;

            rowE0 = 1.0;
            rowE1 = 1.899999976158142;
            rowE2 = 5.0;
            rowE3 = 1.0;
            rowE4 = 2.0;

            rowC0 = 1.0;
            rowC1 = 2.0;
            rowC2 = 0.0;
            rowC3 = 1.2000000476837158;
            rowC4 = 3.200000047683716;
        } else {
            return false;
        }
        return true;
    }

}
