/*
 * Stores a platform string and a variant string. For any platform containing 微乐, it calls
 * applyOutput on the inherited output fields. When the variant also contains 斗地主3人16张, those
 * fields are first filled with a fixed crop box, margins, line range, steps, limits and row
 * coefficients.
 */
package app.rule.wechat;

import app.bomb.baseb.RegionOutput;

public class WeChatLandlordRule extends RegionOutput
{
    public String platform="";//平台
    public String variant="";//玩法

    public WeChatLandlordRule(String p, String mode) {
        this.platform =p;
        this.variant =mode;
    }

    public boolean startIfMatched(float sw) {
        //根据变体规则匹配配置并应用变体规则
        boolean specialPlatform = applyVariant(sw);
        // A platform without 微乐 leaves every field unchanged, skips applyOutput and returns false.
        if (specialPlatform){
            applyOutput();
        }
        return specialPlatform;

    }

    public boolean applyVariant(float sw) {
        if (platform.contains("微乐")){//微乐
            if (variant.contains("斗地主3人16张")){//斗地主3人16张
                cropX =100;
                cropY =140;
                cropW =160;
                cropH =240;
                margin=170;
                padding=71;
                lineStart=35;
                lineEnd=53;
                stepX=48;
                stepY=1;
                limitX=100;
                limitY =2000;
                stride=1;
                rowA0 =1;
                rowA1 =0;
                rowA2 =0;
                rowA3 =2;
                rowA4 =0.0;
                rowB0 =1;
                rowB1 =2;
                rowB2 =0.0;
                rowB3 =1;
                rowB4 =0.0;
            }
            // This returns true for any 微乐 platform, even when the variant does not match, so
            // applyOutput then runs with whatever values the fields already held.
            return true;
        }
        return false;
    }
}
