package com.rules.tertiary;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class LogRule extends ThreadParams {


    public String cat = "";//规则类别（玩法分类）
    public String set = "";//规则样式（玩法样式）

    public LogRule(String cat, String set) {
        this.cat = cat;//玩法类型
        this.set = set;//玩法样式
    }


    public boolean apply(float sw) {
        boolean result = false;
        {
            // There is no style check here, so applyParams runs whenever prepare returns true.
            if (prepare(sw)) {
                applyParams();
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
                // No parameters are written and sw is not checked, yet this returns true and
                // applyParams still runs.
                if (cat.contains("小程序")) {
                    result = true;
                }
                else if (cat.contains("兴动")) {
                    // True is set before the style checks. Other styles in this category apply the
                    // parameters unchanged.
                    result = true;
                    if (set.contains("刨幺4人25张")) {
                        if (set.contains("明牌")) {
                            // burst is not written in this block, so it keeps its earlier value.
                            this.priority = 25;
                            this.workerCount = 1170;
                            this.queueSize = 90;
                            this.timeoutB = 72;
                            this.minWorkers = 1;
                            this.maxWorkers = 100;
                            this.stepWorkers = 20000;
                            this.retryLimit = 5;
                            this.offsetB = 25;
                            this.delayA = 650;
                            this.delayB = 50;
                            this.offsetA = 38;
                            this.delayC = 1;
                            this.delayD = 100;
                            this.delayE = 15000;
                            this.gapSize = 5;
                            this.tickA = 120;
                            this.tickB = 53;
                            {
                                // The bound is inclusive: sw 2.0 raises workerCount from 1170 to
                                // 1200, and anything below 2.0 keeps 1170.
                                if (sw >= 2.0f) {
                                    this.workerCount = 1200;
                                }
                            }

                        }
                    }
                }
            }
        }
        // This logs at error level on every call, whether or not a category or style matched.
        Log.e("刨幺-明=sw=" + sw, "sp_min_w=" + this.workerCount);
        return result;
    }


}
