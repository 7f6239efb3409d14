package com.rules.secondary;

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
            // The style gates prepare, so no parameters are written and no log line is emitted for
            // other styles.
            if (set.contains("千分4人28张")) {
                if (prepare(sw)) {
                    applyParams();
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
                // Both branches write identical values, so the order only decides which branch
                // runs, not the result.
                if (cat.contains("决战血流麻将")) {
                    this.priority = 27;
                    this.burst = 1;
                    this.workerCount = 1230;
                    this.queueSize = 90;
                    this.timeoutB = 75;
                    this.minWorkers = 1;
                    this.maxWorkers = 100;
                    this.stepWorkers = 20000;
                    this.retryLimit = 10;
                    {
                        // The bound is inclusive: sw 2.0 gives 1200, and 1.99 keeps 1230.
                        if (sw >= 2.0f) {
                            this.workerCount = 1200;
                        }
                    }
                    result = true;
                } else if (cat.contains("斗棋")) {
                    this.priority = 27;
                    this.burst = 1;
                    this.workerCount = 1230;
                    this.queueSize = 90;
                    this.timeoutB = 75;
                    this.minWorkers = 1;
                    this.maxWorkers = 100;
                    this.stepWorkers = 20000;
                    this.retryLimit = 10;
                    {
                        if (sw >= 2.0f) {
                            this.workerCount = 1200;
                        }
                    }
                    result = true;
                }
            }
        }
        // This runs even when no category matched, and then logs whatever workerCount held before.
        Log.e("双扣=sw=" + sw, "sp_min_w=" + this.workerCount);
        return result;
    }

}
