/*
 * Sets the region fields inherited from RegionParams for the 25-card four-player tag, following
 * the same order as the other scorers: fixed counts and flags, then the tag check, then one title
 * branch, then applyRegion.
 */
package app.tuning.first;

import app.bomb.basea.RegionParams;

public class FirstScorer extends RegionParams {
    public String title = "";
    public String tag = "";
    public FirstScorer(String title, String tag){
        this.title = title;
        this.tag = tag;
    }
    public boolean apply(float adjustScore) {
        // phaseB is 8 here, so phaseC = 4 × 25 + 8 = 108, the same total as the 27-card scorer.
        this.phaseC = 108;
        this.levelCount = 4;
        this.phase = 25;
        this.phaseB = 8;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;

        if(tag.contains("升级4人25张")){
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
        // Unlike the 27- and 21-card scorers, this first branch needs no second marker. It returns
        // true with no fields set.
        if(title.contains("小程序")){
            ;
        }else if(title.contains("微乐")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;
            // The lower ref bounds grow with sw: sw = 1.2 gives 7.1 × 1.2 = 8.52.
            refMinX = 7.1f * sw;
            refMinY = 7.1f * sw;
            refMaxX = 11;
            refMaxY = 2.5f;

        }else if(title.contains("欢乐升级")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.2f;
            refMinX = 6.2f * sw;
            refMinY = 6.2f * sw;
            refMaxX = 16;
            refMaxY = 2;


        }else if(title.contains("JJ")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.6f;
            spMaxY = 1.18f;
            refMinX = 5.7f * sw;
            refMinY = 5.7f * sw;
            refMaxX = 18;
            refMaxY = 2;
        }else {
            return false;
        }
        return true;
    }
}
