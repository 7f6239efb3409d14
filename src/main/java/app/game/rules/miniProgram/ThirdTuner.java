/*
 * Sets the crop, line, stride and row coefficient fields inherited from RegionOutput and then
 * calls applyOutput. Unlike the scorer beside it, apply does not test the tag; compute tests it
 * inside each title branch. The first title branch that matches decides the result. A known title
 * with the 27-card tag writes a full set of values, a known title with any other tag returns true
 * and writes nothing, and an unknown title returns false.
 */
package app.game.rules.miniProgram;

import app.bomb.baseb.RegionOutput;

public class ThirdTuner extends RegionOutput {
    public String title = "";
    public String tag = "";
    public ThirdTuner(String title, String tag){
        this.title = title;
        this.tag = tag;
    }

    /**
     * applyOutput runs whenever compute returns true, including the cases where compute wrote
     * nothing. It then works on values left from earlier calls on this instance or on the
     * inherited defaults.
     */
    public boolean apply(float adjustScore) {
        if(compute(adjustScore)){
            applyOutput();
            return true;
        }else{
            return false;
        }
    }
    /**
     * sw is not read in this method; every branch uses fixed numbers. Branch order matters because
     * contains is tested in sequence and the first hit wins.
     */
    public boolean compute(float sw){
        // With both markers present this branch falls through to the final return true with no
        // fields set; with only the first marker it returns false.
        if(title.contains("小程序")){
            if(title.contains("指尖")){
                ;
            }else{
                return false;
            }
        }else if(title.contains("微乐")){
            // In every branch that writes values, rowA0 and rowB3 are 1, rowA1, rowA4 and rowB4
            // are 0, rowB0 is 1.0, and rowA2 always equals rowB2, here both 4.5. lineStart also
            // stays below lineEnd, here 38 to 52.
            if(tag.contains("双扣4人27张")){
                this.cropX = 80;
                this.cropY = 110;
                this.cropW = 130;
                this.thickness = 240;
                this.margin = 155;
                this.padding = 71;
                this.lineStart = 38;
                this.lineEnd = 52;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 1;
                this.rowA0 = 1;
                this.rowA1 = 0;
                this.rowA2 = 4.5f;
                this.rowA3 = 2.2f;
                this.rowA4 = 0;
                this.rowB0 = 1.0;
                this.rowB1 = 1.8f;
                this.rowB2 = 4.5f;
                this.rowB3 = 1;
                this.rowB4 = 0;
                this.rowC0 = 1.0;
                this.rowC1 = 4;
                this.rowC2 = 0;
                this.rowC3 = 1.3f;
                this.rowC4 = 1.42f;
            }else{
                // A recognised title with a different tag counts as success, so apply still calls
                // applyOutput on unchanged fields.
                return true;
            }
        }else if(title.contains("JJ")||title.contains("jj")){
            // This branch sets no rowC fields, so rowC0 to rowC4 keep whatever they held before,
            // for example values written by an earlier compute for another title on the same
            // instance.
            if(tag.contains("双扣4人27张")){
                this.cropX = 80;
                this.cropY = 110;
                this.cropW = 150;
                this.thickness = 240;
                this.margin = 160;
                this.padding = 46;
                this.lineStart = 40;
                this.lineEnd = 51;
                this.cropH = 30;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 1;
                rowA0 = 1;
                rowA1 = 0;
                // rowA2 and rowB2 are both 0 here, still equal to each other as in every branch.
                rowA2 = 0;
                rowA3 = 2.0f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 2.0f;
                rowB2 = 0;
                rowB3 = 1;
                rowB4 = 0;
            }else{
                return true;
            }
        }else if(title.contains("浙江游戏大厅")){
            // The row coefficients match the second branch except rowC4, which is 1.5 against
            // 1.42. The crop box starts further up and left, at 65 and 90.
            if(tag.contains("双扣4人27张")){
                this.cropX = 65;
                this.cropY = 90;
                this.cropW = 130;
                this.thickness = 240;
                this.margin = 145;
                this.padding = 32;
                this.lineStart = 25;
                this.lineEnd = 37;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 1;
                this.rowA0 = 1;
                this.rowA1 = 0;
                this.rowA2 = 4.5f;
                this.rowA3 = 2.2f;
                this.rowA4 = 0;
                this.rowB0 = 1.0;
                this.rowB1 = 1.8f;
                this.rowB2 = 4.5f;
                this.rowB3 = 1;
                this.rowB4 = 0;
                this.rowC0 = 1.0;
                this.rowC1 = 4;
                this.rowC2 = 0;
                this.rowC3 = 1.3f;
                this.rowC4 = 1.5f;
            }else{
                return true;
            }
        }else if(title.contains("哈狗游戏")){
            // rowA3 is 3.0 and rowB1 is 1.5 here. Every other branch keeps rowA3 between 2.0 and
            // 2.2 and rowB1 between 1.8 and 2.0.
            if(tag.contains("双扣4人27张")){
                this.cropX = 70;
                this.cropY = 109;
                this.cropW = 130;
                this.thickness = 240;
                this.margin = 140;
                this.padding = 60;
                this.lineStart = 25;
                this.lineEnd = 35;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 1;
                this.rowA0 = 1;
                this.rowA1 = 0;
                this.rowA2 = 0;
                this.rowA3 = 3.0f;
                this.rowA4 = 0;
                this.rowB0 = 1.0;
                this.rowB1 = 1.5f;
                this.rowB2 = 0;
                this.rowB3 = 1;
                this.rowB4 = 0;
                this.rowC0 = 1.0;
                this.rowC1 = 3.5f;
                this.rowC2 = 0;
                this.rowC3 = 1.3f;
                this.rowC4 = 1.2f;
            }else{
                return true;
            }
        }else if(title.contains("宝宝浙江")){
            // lineStart and lineEnd are only 2 apart here (28 to 30), and stride rises to 3,
            // against 1 in the four branches above.
            if(tag.contains("双扣4人27张")){
                this.cropX = 60;
                this.cropY = 85;
                this.cropW = 105;
                this.thickness = 240;
                this.margin = 146;
                this.padding = 46;
                this.lineStart = 28;
                this.lineEnd = 30;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 3;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 3.0f;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 3.0f;
                rowB3 = 1;
                rowB4 = 0;
                this.rowC0 = 1.0;
                this.rowC1 = 3.5f;
                this.rowC2 = 0;
                this.rowC3 = 1.3f;
                this.rowC4 = 1.8f;
            }else{
                return true;
            }
        }else if(title.contains("宝宝麻将")){
            // Same line range as the previous branch, but stride is 5, the largest in this method,
            // and rowA2 and rowB2 drop to 2.2.
            if(tag.contains("双扣4人27张")){
                this.cropX = 60;
                this.cropY = 85;
                this.cropW = 115;
                this.thickness = 240;
                this.margin = 156;
                this.padding = 70;
                this.lineStart = 28;
                this.lineEnd = 30;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 5;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 2.2f;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 2.2f;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 3.5f;
                rowC2 = 0;
                rowC3 = 1.3f;
                rowC4 = 1.85f;
            }else{
                return true;
            }
        }else if(title.contains("宁波游戏大厅")){
            // lineStart and lineEnd differ by just 1 (27 to 28), the narrowest range here. The row
            // coefficients and stride match the next branch exactly.
            if(tag.contains("双扣4人27张")){
                this.cropX = 50;
                this.cropY = 70;
                this.cropW = 100;
                this.thickness = 240;
                this.margin = 105;
                this.padding = 40;
                this.lineStart = 27;
                this.lineEnd = 28;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 2;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 2.0f;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 2.0f;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 3.4f;
                rowC2 = 0;
                rowC3 = 1.35f;
                rowC4 = 1.9f;
            }else{
                return true;
            }
        }else if(title.contains("玉海楼")){
            if(tag.contains("双扣4人27张")){
                this.cropX = 70;
                this.cropY = 100;
                this.cropW = 116;
                this.thickness = 240;
                this.margin = 120;
                this.padding = 31;
                this.lineStart = 30;
                this.lineEnd = 34;
                this.cropH = 28;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 2;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 2.0f;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 2.0f;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 3.4f;
                rowC2 = 0;
                rowC3 = 1.35f;
                rowC4 = 1.9f;
            }else{
                return true;
            }
        }else if(title.contains("哈灵")){
            // The only branch with thickness 230 instead of 240, cropH 10 instead of 28 or 30, and
            // limitY 1200 instead of 2000.
            if(tag.contains("双扣4人27张")){
                this.cropX = 60;
                this.cropY = 75;
                this.cropW = 115;
                this.thickness = 230;
                this.margin = 102;
                this.padding = 28;
                this.lineStart = 26;
                this.lineEnd = 32;
                this.cropH = 10;
                stepX = 1;
                limitX  = 100;
                limitY = 1200;
                stride = 2;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 2.4f;
                rowA3 = 2.2f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 2.4f;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 3.5f;
                rowC2 = 0;
                rowC3 = 1.4f;
                rowC4 = 1.9f;
            }else{
                return true;
            }
        }else {
            // A title that matches no branch returns false, as does the first branch without its
            // second marker, and apply then skips applyOutput.
            return false;
        }

        return true;
    }
}
