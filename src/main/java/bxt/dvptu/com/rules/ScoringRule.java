package bxt.dvptu.com.rules;

import app.bomb.baseb.RegionOutput;

// Written from its callers (DiscardDetectorOne, DiscardDetectorThree, DiscardDetectorTwo, LeftRightScanThread, P_DdzBaiService, P_DdzBg1Service, P_DdzCutService, P_DdzHighService, P_DdzMbSpeService, P_DdzService, P_DdzSpe2Service, P_DdzSpeService, P_DdzTxqhdService, P_Ddz_1_Service, PlayTaskNormal, ScanThread): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class ScoringRule extends RegionOutput {
    public String platform = "";
    public String room = "";

    public ScoringRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean applyIfMatched(float scale) {
        if (room.contains("斗地主3人17张") || room.contains("金币斗地主3人17张") || room.contains("好友斗地主3人17张")) {
            if (platform.contains("17麻将") || platform.contains("981斗地主_微信小程序") || platform.contains("JJ") || platform.contains("JJ-微信小程序") || platform.contains("QQ游戏欢乐斗地主腾讯") || platform.contains("东游麻将") || platform.contains("中至赣牌圈-微信小程序") || platform.contains("中至麻将") || platform.contains("乐达大连麻将") || platform.contains("人人烟台麻将") || platform.contains("兴动棋牌") || platform.contains("决胜麻将-微信小程序") || platform.contains("吉祥麻将") || platform.contains("吉祥麻将-微信小程序") || platform.contains("和和斗地主") || platform.contains("哈狗游戏") || platform.contains("哈狗游戏-新竖版") || platform.contains("哥哥斗地主-微信小程序") || platform.contains("四方河南麻将") || platform.contains("大同棋牌") || platform.contains("天天斗地主真人版-微信小程序") || platform.contains("山西扣点点") || platform.contains("微信欢乐斗地主-微信小程序") || platform.contains("微友麻将") || platform.contains("心悦麻将") || platform.contains("情怀棋牌") || platform.contains("情怀麻将") || platform.contains("掌心麻将圈") || platform.contains("斗棋-微信小程序") || platform.contains("新科乐棋牌") || platform.contains("来几局") || platform.contains("欢乐天天斗地主_微信小程序") || platform.contains("石家庄麻将") || platform.contains("禅游斗地主-微信小程序") || platform.contains("科乐麻将") || platform.contains("秦皇岛麻将") || platform.contains("网易棋牌") || platform.contains("胡乐麻将") || platform.contains("边锋干瞪眼-微信小程序") || platform.contains("边锋斗地主_微信小程序") || platform.contains("边锋老友棋牌") || platform.contains("途游斗地主-微信小程序") || platform.contains("闲来麻将广东地区") || platform.contains("闲逸") || platform.contains("微乐") || platform.contains("全民内蒙古麻将") || platform.contains("哈灵麻将") || platform.contains("大唐麻将")) {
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
                stride = 1;
                rowA0 = 1;
                rowA1 = 0;
                rowA2 = 4;
                rowA3 = 2.1f;
                rowA4 = 0;
                rowB0 = 1;
                rowB1 = 1.9f;
                rowB2 = 4;
                rowB3 = 1;
                rowB4 = 0;
                rowC0 = 1;
                rowC1 = 4;
                rowC2 = 0;
                rowC3 = 1.3f;
                rowC4 = 1.6f;
                applyOutput();
                return true;
            }
        }
        return false;
    }
}
