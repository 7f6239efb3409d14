package com.rules.primary;

import app.bomb.baseb.RegionOutput;

public class AltRule extends RegionOutput {


    public String cat = "";//规则类别（玩法分类）
    public String set = "";//规则样式（玩法样式）

    public AltRule(String cat, String set) {
        this.cat = cat;//玩法类型
        this.set = set;//玩法样式
    }


    /**
     * There is no style check here, so prepare alone decides whether applyOutput runs.
     */
    public boolean apply(float sw) {
        boolean result = false;
        {
            if (prepare(sw)) {
                applyOutput();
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
                if (cat.contains("斗棋")) {
                    // True is set before the style check. A matching category with any other style
                    // still returns true, and applyOutput then runs on fields this method did not
                    // write.
                    result = true;
                    if (set.contains("打拱4人28张8王")) {

                        this.cropX = 70;
                        this.cropY = 102;
                        this.cropW = 130;
                        this.thickness = 240;
                        this.margin = 140;
                        this.padding = 46;
                        this.lineStart = 30;
                        this.lineEnd = 42;
                        this.cropH = 28;
                        this.stepX = 1;

                        this.limitX = 100;
                        this.limitY = 2000;
                        this.stride = 1;
                        {
                            // Each of rows A, B and C takes five values, written together as one
                            // block.
                            this.rowA0 = 1.0;
                            this.rowA1 = 0.0;
                            this.rowA2 = 3.0;
                            this.rowA3 = 2.2f;
                            this.rowA4 = 0.0;

                            this.rowB0 = 1.0;
                            this.rowB1 = 1.8f;
                            this.rowB2 = 3.0;
                            this.rowB3 = 1.0;
                            this.rowB4 = 0.0;

                            this.rowC0 = 1.0;
                            this.rowC1 = 4.0;
                            this.rowC2 = 0.0;
                            this.rowC3 = 1.3f;
                            this.rowC4 = 1.6f;


                        }

                    }

                }
            }
        }
        return result;
    }

}
