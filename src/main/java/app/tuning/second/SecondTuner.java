/*
 * Sets the crop, line, stride and row coefficient fields inherited from RegionOutput for the
 * 21-card four-player tag, then calls applyOutput when compute returns true.
 */
package app.tuning.second;

import app.bomb.baseb.RegionOutput;

public class SecondTuner extends RegionOutput {
    public String title = "";
    public String tag = "";

    public SecondTuner(String title, String tag){
        this.title = title;
        this.tag = tag;
    }

    public boolean apply(float adjustScore) {
        // There is no tag check here, so applyOutput also runs when compute returned true without
        // writing fields.
        if(compute(adjustScore)){
            applyOutput();
            return true;
        }else{
            return false;
        }
    }

    public boolean compute(float sw){
        // With only the first marker the method returns false; with both it returns true and
        // writes nothing.
        if(title.contains("小程序")){
            if(title.contains("指尖")){
                ;
            }else{
                return false;
            }
        }else if(title.contains("JJ")||title.contains("jj")){
            // As in the other tuners, rowA2 equals rowB2 (3 here). sw is not read in this method.
            if(tag.contains("双扣4人21张")){
                this.cropX = 55;
                this.cropY = 80;
                this.cropW = 110;
                this.thickness = 240;
                this.margin = 160;
                this.padding = 46;
                this.lineStart = 23;
                this.lineEnd = 33;
                this.cropH = 30;
                stepX = 1;
                limitX  = 100;
                limitY = 2000;
                stride = 1;
                this.rowA0 = 1;
                this.rowA1 = 0;
                this.rowA2 = 3;
                this.rowA3 = 2.0f;
                this.rowA4 = 0;
                this.rowB0 = 1.0;
                this.rowB1 = 2.0f;
                this.rowB2 = 3;
                this.rowB3 = 1;
                this.rowB4 = 0;
                this.rowC0 = 1.0;
                this.rowC1 = 4;
                this.rowC2 = 0;
                this.rowC3 = 1.3f;
                this.rowC4 = 1.68f;
            }else{
                // A recognised title with another tag still returns true, leaving the earlier
                // field values for applyOutput.
                return true;
            }
        }else {
            return false;
        }

        return true;
    }

}
