package com.rules.tertiary;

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
        // These fields are written before prepare runs, so they stay set whatever it returns.
        // hasAux is set here, and phaseB is 0.
        phaseC = 100;
        levelCount = 4;
        phase = 25;
        phaseB = 0;
        hasAux = true;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        {
            // There is no style check in apply; every style that prepare accepts reaches
            // applyRegion.
            if (prepare(sw)) {
                applyRegion();
                result = true;
            }
        }
        return result;
    }


    //按玩法类别与样式写入参数，类别不符时返回 false
    public boolean prepare(float sw) {
        boolean result = false;
        {
            {
                // This category returns true with nothing written, so applyRegion runs on the
                // earlier values.
                if (cat.contains("小程序")) {
                    result = true;
                }
                else if (cat.contains("兴动")) {
                    // True is set before the style checks. Any style in this category applies the
                    // region, even one without 明牌.
                    result = true;
                    if (set.contains("刨幺4人25张")) {
                        // Both substrings must appear in set, in any order.
                        if (set.contains("明牌")) {

                            //【基本】
                            spMinX = 0;
                            spMinY = 1;
                            spMaxX = 1.65f;
                            spMaxY = 1.2f;
                            //【附加】
                            auxMinX = 10;
                            auxMinY = 1.1f;
                            auxMaxX = 0;
                            auxMaxY = 4.5f;
                            // The refMin values scale with sw: sw 2.0 gives 14.4.
                            refMinX = sw * 7.2f;
                            refMinY = sw * 7.2f;
                            refMaxX = 3.6f;
                            refMaxY = 1.9f;
                        }
                    }
                }
            }
        }
        return result;
    }

}
