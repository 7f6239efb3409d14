/*
 * Sets the region fields inherited from RegionParams for the 27-card four-player tag and then
 * calls applyRegion. apply first writes fixed counts and flags. Only when the tag matches does it
 * let compute pick one title branch, which sets the sp and ref bounds from the float argument and,
 * in one branch, the backup bounds. When compute finds no usable title it returns false, and apply
 * passes that on without calling applyRegion.
 */
package app.game.rules.miniProgram;

import app.bomb.basea.RegionParams;

public class ThirdScorer extends RegionParams {
    public String title = "";
    public String tag = "";
    public ThirdScorer(String title, String tag){
        this.title = title;
        this.tag = tag;
    }
    /**
     * The eight assignments below run before the tag test, so they stay on the object even when
     * apply returns false. The values satisfy phaseC = levelCount × phase + phaseB, here 4 × 27 +
     * 0 = 108.
     */
    public boolean apply(float adjustScore) {
        this.phaseC = 108;
        this.levelCount = 4;
        this.phase = 27;
        this.phaseB = 0;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;

        if(tag.contains("双扣4人27张")){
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
    /**
     * Branches are tested in order and the first title match wins, so a title holding the markers
     * of two branches gets the earlier one. The first branch returns true without writing any
     * field, so applyRegion then runs on whatever the fields already hold. For the product bounds,
     * sw = 1.5 in the second branch gives refMinX = 7.2 × 1.5 = 10.8.
     */
    public boolean compute(float sw){
        if(title.contains("小程序")){
            if(title.contains("指尖")){
                ;
            }else{
                return false;
            }
        }else if(title.contains("微乐")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.55f;
            spMaxY = 1.2f;
            refMinX = 7.2f * sw;
            refMinY = 7.2f * sw;
            refMaxX = 12;
            refMaxY = 2.3f;
        }else if(title.contains("JJ")||title.contains("jj")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.55f;
            spMaxY = 1.2f;
            refMinX = 6 * sw;
            refMinY = 6 * sw;
            refMaxX = 5;
            refMaxY = 2;
        }else if(title.contains("浙江游戏大厅")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.45f;
            spMaxY = 1.2f;
            refMinX = 7.2f * sw;
            refMinY = 7.2f * sw;
            refMaxX = 6;
            refMaxY = 2;
        }else if(title.contains("哈狗游戏")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.5f;
            spMaxY = 1.18f;
            refMinX = 6.9f * sw;
            refMinY = 6.9f * sw;
            refMaxX = 4.8f;
            refMaxY = 1.85f;
            // Above the threshold the scaled bounds are replaced by a constant. sw = 1.2 gives 6.9
            // × 1.2 = 8.28, while sw = 1.3 gives 9.4 rather than 8.97.
            if(sw > 1.23){
                refMinX = 9.4;
                refMinY = 9.4;
                refMaxY = 1.88f;
            }
        }else if(title.contains("宝宝浙江")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.5f;
            spMaxY = 1.2f;
            refMinX = 4.9;
            refMinY = 4.9;
            refMaxX = 7;
            refMaxY = 2.0f;
        }else if(title.contains("宝宝麻将")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.52f;
            spMaxY = 1.2f;
            // This branch divides by sw instead of multiplying, so a larger sw shrinks the bound:
            // sw = 1.6 gives 4.0. The division is done in double, so sw = 0 yields infinity
            // instead of throwing.
            refMinX = 6.4 / sw;
            refMinY = 6.4 / sw;
            refMaxX = 6.4f;
            refMaxY = 2.2f;
            if(sw > 1.24){
                refMaxX = 14f;
            }
        }else if(title.contains("宁波游戏大厅")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.48f;
            spMaxY = 1.18f;
            refMinX = 9.0 * sw;
            refMinY = 9.0 * sw;
            refMaxX = 7.16f;
            refMaxY = 2.2f;
            // sw = 1.2 passes the check and gives refMaxX = 7.1 × 1.2 = 8.52 instead of 7.16.
            if(sw > 1.12){
                refMaxX = 7.1 * sw;
            }
        }else if(title.contains("玉海楼")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.46f;
            spMaxY = 1.2f;
            refMinX = 8.3 * sw;
            refMinY = 8.3 * sw;
            refMaxX = 8;
            refMaxY = 2.0f;
        }else if(title.contains("哈灵")){
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.5f;
            spMaxY = 1.18f;

            // Only this branch writes the backup bounds; every other branch leaves them as they
            // were.
            backupMinX = 3.2f;
            backupMinY = 1.5f;
            backupMaxX = 0;
            backupMaxY = 9;

            refMinX = 0 + 5.13f * sw;
            refMinY = 0 + 5.13f * sw;
            refMaxX = 4.5f;
            refMaxY = 1.74f;
        }else{
            return false;
        }

        return true;
    }
}
