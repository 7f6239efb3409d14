/*
 * Writes fixed phase, level and flag values, then fills the inherited region bounds for 微乐 with
 * 斗地主3人16张. The reference minimums are scaled by sw. applyRegion is called only when the platform
 * matched.
 */
package app.rule.wechat;

import app.bomb.basea.RegionParams;

public class WeChatPlatformRule extends RegionParams
{
    public String platform="";//平台
    public String variant="";//玩法

    public WeChatPlatformRule(String p, String mode) {
        this.platform =p;
        this.variant =mode;

    }

    public boolean startIfMatched(float sw) {
        // These values are written before matching, so they change the object even when
        // applyVariant returns false and applyRegion is skipped.
        this.phaseC = 52;
        this.phase = 16;
        this.phaseB =4;
        this.levelCount = 3;
        this.hasBackup =true;
        this.isLocked =true;
        this.isReady =true;//根据变体规则匹配配置并应用变体规则
        boolean isApply = applyVariant(sw);
        if (isApply){
            applyRegion();
        }

        return isApply;
    }

    public boolean applyVariant(float sw) {
        if (this.platform.contains("微乐")){
            if (this.variant.contains("斗地主3人16张")) {
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.7f;
                this.spMaxY =1.2f;
                this.backupMinX =3;
                this.backupMinY =1.5;
                this.backupMaxX =0;
                this.backupMaxY =8;
                // Both reference minimums become 8 times sw, so an sw of 1.5 gives 12.0, while
                // refMaxX evaluates to 6.5.
                this.refMinX = this.refMinY =(8*sw);
                this.refMaxX =8-1.5;
                this.refMaxY =2;
            }

            // Any 微乐 platform returns true, so applyRegion runs even when the variant did not
            // match and the bounds keep their earlier values.
            return true;
        }
        return false;
    }
}
