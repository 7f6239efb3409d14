package com.rules.primary;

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
        // These fields are written before the style check, so they stay changed even when apply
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
            // Only this style reaches prepare. Any other set skips applyRegion and returns false.
            if (set.contains("打拱4人28张8王")) {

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
                if (cat.contains("斗棋")) {
                    //【基本】
                    spMinX = 0;
                    spMinY = 1;
                    spMaxX = 1.4f;
                    spMaxY = 1.18f;
                    // The refMin values scale with sw: sw 2.0 gives 13.6. The refMax values stay
                    // fixed.
                    refMinX = sw * 6.8f;
                    refMinY = sw * 6.8f;
                    refMaxX = 8;
                    refMaxY = 2.1f;
                    result = true;
                }
            }
        }
        return result;
    }

}
