package com.rules.tertiary;

import app.bomb.baseb.RegionOutput;

public class AltRule extends RegionOutput {


    public String cat = "";//规则类别（玩法分类）
    public String set = "";//规则样式（玩法样式）

    public AltRule(String cat, String set) {
        this.cat = cat;//玩法类型
        this.set = set;//玩法样式
    }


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
                // This returns true with nothing written, so applyOutput uses whatever the fields
                // already held.
                if (cat.contains("小程序")) {
                    result = true;
                }
                else if (cat.contains("兴动")) {
                    // True is set before the style checks. A 兴动 category with any other style
                    // still applies output with unchanged fields.
                    result = true;
                    if (set.contains("刨幺4人25张")) {
                        // Both substrings must appear in set before any field is written.
                        if (set.contains("明牌")) {
                            this.cropX = 60;
                            this.cropY = 80;
                            this.cropW = 115;
                            this.thickness = 240;
                            this.margin = 155;
                            this.padding = 71;
                            this.lineStart = 30;
                            this.lineEnd = 35;
                            this.cropH = 28;
                            this.stepX = 1;

                            this.limitX = 100;
                            this.limitY = 2000;
                            this.stride = 1;
                            {
                                // Only rows A and B are written here; the row C fields keep their
                                // earlier values.
                                this.rowA0 = 1.0;
                                this.rowA1 = 0.0;
                                this.rowA2 = 0.0;
                                this.rowA3 = 2.2f;
                                this.rowA4 = 0.0;

                                this.rowB0 = 1.0;
                                this.rowB1 = 1.8f;
                                this.rowB2 = 0.0;
                                this.rowB3 = 1.0;
                                this.rowB4 = 0.0;


                            }

                        }
                    }
                }
            }
        }
        return result;
    }

}
