/*
 * Sets the crop, line, stride and row coefficient fields inherited from RegionOutput for the
 * 25-card four-player tag, then calls applyOutput. The tag is tested inside each title branch
 * rather than in apply. A known title with another tag still returns true with nothing written,
 * and an unknown title returns false.
 */
package app.tuning.first;

import app.bomb.baseb.RegionOutput;

public class FirstTuner extends RegionOutput {
    public String title = "";
    public String tag = "";
    public FirstTuner(String title, String tag){
        this.title = title;
        this.tag = tag;
    }

    public boolean apply(float adjustScore) {
        // applyOutput runs even when compute wrote nothing, so it then sees earlier or inherited
        // values.
        if(compute(adjustScore)){
            applyOutput();
            return true;
        }else{
            return false;
        }
    }

    public boolean compute(float sw){
        // An empty branch: such titles fall through to return true, and apply calls applyOutput on
        // unchanged fields.
        if(title.contains("小程序")){
        }else if(title.contains("微乐")){
            // All three writing branches share thickness 240, margin 160, padding 46, cropH 28 and
            // stride 2. They differ in the crop box, the line range and a few row values.
            if(tag.contains("升级4人25张")){
                cropX = 80;
                cropY = 115;
                cropW = 145;
                thickness = 240;
                margin = 160;
                padding = 46;
                lineStart = 40;
                lineEnd = 52;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                rowA0 = 1;
                rowA1 = 0;
                // rowA2 and rowB2 are 4 here, against 2 in the other two branches.
                rowA2 = 4;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 4;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 4;
                rowC2 = 0;
                rowC3 = 1.3f;
                rowC4 = 1.6f;
            }else{
                return true;
            }

        }else if(title.contains("欢乐升级")){
            if(tag.contains("升级4人25张")){
                cropX = 60;
                cropY = 80;
                cropW = 115;
                thickness = 240;
                margin = 160;
                padding = 46;
                lineStart = 30;
                lineEnd = 42;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 2;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 2;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 4;
                rowC2 = 0;
                rowC3 = 1.3f;
                rowC4 = 2.1f;
            }else{
                return true;
            }
        }else if(title.contains("JJ")){

            // This branch alone lowers rowC1 to 3 and rowC3 to 1.2, and it uses the shortest line
            // range, 33 to 40.
            if(tag.contains("升级4人25张")){
                cropX = 60;
                cropY = 90;
                cropW = 125;
                thickness = 240;
                margin = 160;
                padding = 46;
                lineStart = 33;
                lineEnd = 40;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 2;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 2;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1.0;
                rowB1 = 1.9f;
                rowB2 = 2;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1.0;
                rowC1 = 3;
                rowC2 = 0;
                rowC3 = 1.2f;
                rowC4 = 2.1f;
            }else{
                return true;
            }
        }else {
            // Titles matching none of the branches are the only path that returns false.
            return false;
        }
        return true;
    }
}
