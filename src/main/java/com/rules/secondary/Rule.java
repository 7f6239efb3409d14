package com.rules.secondary;

import app.bomb.basea.RegionParams;

public class Rule extends RegionParams {
    public String cat = "";//规则类别（玩法分类）
    public String set = "";//规则样式（玩法样式）

    public Rule(String cat, String set) {
        this.cat = cat;//玩法类型
        this.set = set;//玩法样式
    }

    public boolean apply(float sw) {
        boolean result = false;
        // These fields are written before the style check, so they stay set even when apply
        // returns false.
        phaseC = 108;
        levelCount = 4;
        phase = 27;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        {
            if (set.contains("千分4人28张")) {
                if (prepare(sw)) {
                    applyRegion();
                    result = true;
                }
            }
        }
        return result;
    }

    //按玩法类别写入参数，类别不符时返回 false
    public boolean prepare(float sw) {
        boolean result = false;
        {
            {
                // This branch is checked first, so a category containing both names takes it and
                // never reaches the 斗棋 values.
                if (cat.contains("决战血流麻将")) {
                    //【基本】
                    spMinX = 0;
                    spMinY = 1;
                    spMaxX = 1.5f;
                    spMaxY = 1.18f;
                    // With sw 2.0 this gives 13.8, against 13.6 in the branch below. refMaxX also
                    // differs, 8.1 against 6.2.
                    refMinX = sw * 6.9f;
                    refMinY = sw * 6.9f;
                    refMaxX = 8.1f;
                    refMaxY = 2.14f;
                    result = true;
                } else if (cat.contains("斗棋")) {
                    //【基本】
                    spMinX = 0;
                    spMinY = 1;
                    spMaxX = 1.4f;
                    spMaxY = 1.18f;
                    refMinX = sw * 6.8f;
                    refMinY = sw * 6.8f;
                    refMaxX = 6.2f;
                    refMaxY = 2.2f;
                    result = true;
                }
            }
        }
        return result;
    }
}
