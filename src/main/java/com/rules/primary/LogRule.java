package com.rules.primary;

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
            // The style gates prepare, so other styles skip both the parameters and the log line.
            if (set.contains("打拱4人28张8王")) {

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
                if (cat.contains("斗棋")) {

                    this.priority = 27;
                    this.burst = 1;
                    // This is overridden below when sw is 2.0 or more: 1.9 keeps 1230, and 2.0
                    // gets 1200.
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
        // This logs at error level on every prepare call, even when the category did not match and
        // workerCount holds its earlier value.
        Log.e("双扣=sw=" + sw, "sp_min_w=" + this.workerCount);
        return result;
    }

}
