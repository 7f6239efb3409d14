package bxt.dvptu.com.core.card.area.layout;

import app.bomb.basea.RegionParams;

public class RegionInfo extends RegionParams
{
    public String platform="";//麻将平台
    public String variant="";

    public RegionInfo(String platformName, String mode) {
        this.platform =platformName;
        this.variant =mode;
    }

    /**
     * Fills the base fields from the card count, then applies platform values only for the
     * 3-player 跑的快 variants with 16 or 15 cards. Any other variant returns false without calling
     * applyVariant.
     */
    public boolean startIfMatched(float sw) {
        int totalNum=16;
        // A variant naming 15张 gives 15; anything else, including an empty variant, counts as 16.
        if (variant.contains("15张")){
            totalNum=15;
        }
        // Three hands of cards: 16 gives 48, 15 gives 45.
        this.phaseC = totalNum*3;
        this.phase = totalNum;
        this.phaseB =0;
        this.levelCount =3;
        this.hasBackup =false;
        this.isLocked =true;
        this.isReady =true;//根据变体规则匹配配置并应用变体规则
        // The base fields above stay set even when this ends up false.
        boolean isApply = false;
        if (this.variant.contains("跑的快3人16张") || this.variant.contains("跑的快3人15张")) {
            isApply = applyVariant(sw);
        }
        if (isApply){
            applyRegion();
        }
        return isApply;
    }

    //按平台名称设置区域参数，未识别的平台返回false
    public boolean applyVariant(float sw){
        // Branches use contains() and the first match wins. Names containing 小程序 are decided only
        // inside this block: an unknown one returns false here and never reaches the keys below,
        // even if it also contains one of them.
        if (this.platform.contains("小程序")){//小程序
            if (this.platform.contains("哥哥")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.6f;
                this.spMaxY =1.2f;
                // Example: sw=1.2 gives refMinX=refMinY=8.4.
                this.refMinX = this.refMinY =(7*sw);
                this.refMaxX = 4.0;
                this.refMaxY =2.1f;
            }else if (this.platform.contains("微信欢乐斗地主")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.68f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(7.1f*sw);
                this.refMaxX = 4.5;
                this.refMaxY =2;
            }else if (this.platform.contains("牵手跑的快")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.7f;
                this.spMaxY =1.2f;
                // Fixed values, not scaled by sw like most branches.
                this.refMinX = this.refMinY =7.5;
                this.refMaxX = 7.7f;
                this.refMaxY =2.1f;
            }else if (this.platform.contains("途游斗地主")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.7f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(6.1f*sw);
                this.refMaxX = 6.5;
                this.refMaxY =2.3f;
            }else if (this.platform.contains("白金岛")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.65f;
                this.spMaxY =1.2f;
                // 白金岛2 also contains 白金岛, so it has to be split off inside this branch.
                if (this.platform.contains("白金岛2")){
                    this.refMinX = this.refMinY =(8.6f*sw);
                    this.refMaxX = 7.0;
                }else {
                    this.refMinX = this.refMinY =(8.5f*sw);
                    this.refMaxX = 6.6f;
                }
                this.refMaxY =2.3f;
            }else if (this.platform.contains("吉祥麻将")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.7f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(8*sw);
                this.refMaxX = 6.8f;
                this.refMaxY =2;
            }else if (this.platform.contains("开心跑的快")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.7f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(9.2f*sw);
                this.refMaxX = 7.2f;
                this.refMaxY =2.2f;
            }else if (this.platform.contains("中至赣牌圈")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.65f;
                this.spMaxY =1.18f;
                this.refMinX = this.refMinY =(6f*sw);
                this.refMaxX = 4.8f;
                this.refMaxY =2.2f;
            }else if (this.platform.contains("斗棋")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.5;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(6.5f*sw);
                this.refMaxX = 4.2f;
                this.refMaxY =2.15f;
            }else if (this.platform.contains("指尖")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.6f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(5.5f*sw);
                this.refMaxX = 4.8f;
                this.refMaxY =2.1f;
            }else if (this.platform.contains("久乐")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.7f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(5.5f*sw);
                this.refMaxX = 4.8f;
                this.refMaxY =2.1f;
            }else if (this.platform.contains("禅游")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.68f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(6f*sw);
                this.refMaxX = 4.2f;
                this.refMaxY =2.25;
            }else if (this.platform.contains("JJ") || this.platform.contains("jj")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.43f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =(6.1f*sw);
                this.refMaxX = 6.6f;
                this.refMaxY =2;
            }else if (this.platform.contains("边锋跑的快")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.73f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =7.6;
                this.refMaxX = 5.5;
                this.refMaxY =2.4f;
            }else if (this.platform.contains("闲逸斗地主")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.6f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =6;
                this.refMaxX = 5.1f;
                this.refMaxY =2.4f;
            }else if (this.platform.contains("微壳跑的快")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.6f;
                this.spMaxY =1.2f;
                this.refMinX = this.refMinY =6;
                this.refMaxX = 5.0;
                this.refMaxY =2.4f;
            }else {
                return false;
            }
        }else if (this.platform.contains("微乐") || this.platform.contains("微友")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.7f;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY =(8*sw);
            this.refMaxX = 6.5;
            this.refMaxY =2;
        }else if (this.platform.contains("JJ") || this.platform.contains("jj")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.43f;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY =(6.1f*sw);
            this.refMaxX = 6.6f;
            this.refMaxY =2;
        }else if (this.platform.contains("多乐")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.18f;
            this.refMinX = this.refMinY =5.5;
            this.refMaxX = 4.8f;
            this.refMaxY =1.92f;
        }else if (this.platform.contains("兴动")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.7f;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(8.5f*sw);
            this.refMaxX = 3.8f;
            this.refMaxY =2;
        }else if (this.platform.contains("心悦")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.7f;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(8*sw);
            this.refMaxX = 6.5;
            this.refMaxY =2;
        }else if (this.platform.contains("大唐麻将") || this.platform.contains("东游麻将")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.15f;
            this.refMinY = this.refMinX =(8*sw);
            this.refMaxX = 6.5;
            this.refMaxY =2.1f;
        }else if (this.platform.contains("小闲川南麻将") || this.platform.contains("珙县跑的快")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.45f;
            this.spMaxY =1.17f;
            this.refMinX = this.refMinY =11.5;
            this.refMaxX = 3.5;
            this.refMaxY =1.7f;
        }else if (this.platform.contains("牵手跑的快")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(8.6f*sw);
            this.refMaxX = 5.2f;
            this.refMaxY =2.2f;
        }else if (this.platform.contains("白金岛麻将圈")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.44f;
            this.spMaxY =1.18f;
            this.refMinY = this.refMinX =(8.6f*sw);
            this.refMaxX = 4.2f;
            this.refMaxY =1.9f;
        }else if (this.platform.contains("白金岛")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.65f;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(10f*sw);
            this.refMaxX = 6.35f;
            this.refMaxY =2.1f;
        }else if (this.platform.contains("宝宝浙江")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(8.5f*sw);
            this.refMaxX = 3.2f;
            this.refMaxY =2;
        }else if (this.platform.contains("网易棋牌")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.6f;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX = 6;
            this.refMaxX = 3.44f;
            this.refMaxY =2;
        }else if (this.platform.contains("QQ游戏")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.64f;
            this.spMaxY =1.2f;
            // Divides by sw where the other branches multiply: sw=1.25 gives 4.0, and a larger sw
            // gives a smaller value.
            this.refMinY = this.refMinX = 5.0/sw;
            this.refMaxX = 5.8f;
            this.refMaxY =2.2f;
        }else if (this.platform.contains("哈灵麻将")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.64f;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY = 5.5;
            this.refMaxX = 4.1f;
            this.refMaxY =2.2f;
        }else if (this.platform.contains("中至麻将")){
            if (this.variant.contains("扇形")){
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.48f;
                this.spMaxY =1.18f;
                this.refMinY = this.refMinX = 8.0*sw;
                this.refMaxX = 5.5;
                this.refMaxY =2.1f;
            }else {
                this.spMinX =0;
                this.spMinY =1;
                this.spMaxX =1.48f;
                this.spMaxY =1.2f;
                this.refMinY = this.refMinX = 8.0*sw;
                this.refMaxX = 4.1f;
                this.refMaxY =1.9f;
            }
            // Both layouts widen spMaxX to 1.6 when sw is 1.125 or more; sw=1.124 keeps 1.48.
            if (sw>=1.125){
                this.spMaxX =1.6f;
            }

        }else if (this.platform.contains("米多多麻将")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.44f;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY =7.3;
            this.refMaxX = 4.6f;
            this.refMaxY =1.75;
        }else if (this.platform.contains("吉祥麻将")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.7f;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY =(8*sw);
            this.refMaxX = 6.5;
            this.refMaxY =2;
        }else if (this.platform.contains("秦皇岛麻将")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.4f;
            this.spMaxY =1.16f;
            this.refMinX = 6;
            this.refMinY = 6;
            this.refMaxX = 3.5;
            this.refMaxY =1.8f;
            // When sw is 1.23 or more, both minimums drop from 6 to 4.7.
            if (sw>=1.23){
                this.refMinX = this.refMinY = 4.7f;
            }
        }else if (this.platform.contains("边锋老友棋牌")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(8*sw);
            this.refMaxX = 8.0;
            this.refMaxY =2.7f;
        }else if (this.platform.contains("闲来麻将") && this.platform.contains("广东")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.17f;
            this.refMinY = this.refMinX =6.4f;
            this.refMaxX = 6.5;
            this.refMaxY =2.3f;
        }else if (this.platform.contains("斗棋")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.5;
            this.spMaxY =1.2f;
            this.refMinY = this.refMinX =(6.5f*sw);
            this.refMaxX = 4.2f;
            this.refMaxY =2.15f;
        }else if (this.platform.contains("四方河南麻将") || this.platform.contains("闲逸")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.6f;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY =8.5;
            this.refMaxX = 5.2f;
            this.refMaxY =2;
        }else if (this.platform.contains("皮皮跑的快")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.75;
            this.spMaxY =1.2f;
            this.refMinX = this.refMinY =(12f);
            this.refMaxX = 8.5;
            this.refMaxY =2.4f;
        }else if (this.platform.contains("决战血流麻将")){
            this.spMinX =0;
            this.spMinY =1;
            this.spMaxX =1.65f;
            this.spMaxY =1.2f;
            // The only branch where the two minimums differ: refMinX is fixed at 8 while refMinY
            // scales, so sw=1.2 gives 7.8.
            this.refMinX = 8;
            this.refMinY =(6.5f*sw);
            this.refMaxX = 4.2f;
            this.refMaxY =2.15f;
        }else {
            return false;
        }
        return true;
    }
}
