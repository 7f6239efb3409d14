/*
 * Sets the region fields inherited from RegionParams for the 21-card four-player tag, then calls
 * applyRegion when the tag matches and compute recognises the title. Only one title branch writes
 * bounds.
 */
package app.tuning.second;

import app.bomb.basea.RegionParams;

public class SecondScorer extends RegionParams {
    public String title = "";
    public String tag = "";

    public SecondScorer(String title, String tag){
        this.title = title;
        this.tag = tag;
    }

    public boolean apply(float adjustScore) {
        // The fixed values give phaseC = 4 × 21 + 0 = 84, and they are written even when apply
        // later returns false.
        this.phaseC = 84;
        this.levelCount = 4;
        this.phase = 21;
        this.phaseB = 0;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;

        if(tag.contains("双扣4人21张")){
            if(compute(adjustScore)){
                applyRegion();
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }

    public boolean compute(float sw){
        // With both markers present the method returns true without writing any bound.
        if(title.contains("小程序")){
            if(title.contains("指尖")){
                ;
            }else{
                return false;
            }
        }else if(title.contains("JJ")||title.contains("jj")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.44f;
            spMaxY = 1.17f;
            // sw = 1.5 gives refMinX = 6.6 × 1.5 = 9.9.
            refMinX = 6.6f * sw;
            refMinY = 6.6f * sw;
            refMaxX = 5;
            refMaxY = 2.1f;
        }else {
            return false;
        }

       return true;
    }

}
