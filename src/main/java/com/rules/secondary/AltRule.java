package com.rules.secondary;

import app.bomb.baseb.RegionOutput;

public class AltRule extends RegionOutput {
    public String cat = "";//规则类别（玩法分类）
    public String set = "";//规则样式（玩法样式）

    public AltRule(String cat, String set) {
        this.cat = cat;//玩法类型
        this.set = set;//玩法样式
    }

    /**
     * There is no style check of its own; whether applyOutput runs rests on prepare alone.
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
                // This branch is checked before 斗棋, so a category holding both names gets only
                // these values.
                if (cat.contains("决战血流麻将")) {
                    // True is set before the style check. A matching category with another style
                    // returns true, and applyOutput runs with the fields left as they were.
                    result = true;
                    if (set.contains("千分4人28张")) {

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
                            this.rowA0 = 1.0;
                            this.rowA1 = 0.0;
                            // rowA2 and rowB2 share one value within each branch: 2.5 here, 4.5 in
                            // the 斗棋 branch. rowC4 is 1.7 here and 1.42 there.
                            this.rowA2 = 2.5;
                            this.rowA3 = 2.2f;
                            this.rowA4 = 0.0;

                            this.rowB0 = 1.0;
                            this.rowB1 = 1.8f;
                            this.rowB2 = 2.5;
                            this.rowB3 = 1.0;
                            this.rowB4 = 0.0;

                            this.rowC0 = 1.0;
                            this.rowC1 = 4.0;
                            this.rowC2 = 0.0;
                            this.rowC3 = 1.3f;
                            this.rowC4 = 1.7f;


                        }

                    }

                } else if (cat.contains("斗棋")) {
                    // As in the branch above, this returns true whatever the style. Only the field
                    // writes depend on it.
                    result = true;
                    if (set.contains("千分4人28张")) {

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
                            this.rowA0 = 1.0;
                            this.rowA1 = 0.0;
                            // This is the only place rowA2 and rowB2 reach 4.5; the other geometry
                            // matches the branch above.
                            this.rowA2 = 4.5;
                            this.rowA3 = 2.2f;
                            this.rowA4 = 0.0;

                            this.rowB0 = 1.0;
                            this.rowB1 = 1.8f;
                            this.rowB2 = 4.5;
                            this.rowB3 = 1.0;
                            this.rowB4 = 0.0;

                            this.rowC0 = 1.0;
                            this.rowC1 = 4.0;
                            this.rowC2 = 0.0;
                            this.rowC3 = 1.3f;
                            this.rowC4 = 1.42f;


                        }

                    }

                }
            }
        }
        return result;
    }
}
