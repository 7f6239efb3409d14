/*
 * Maps a game name and a play-mode string to one of many service classes, then wraps the chosen
 * class in an explicit Intent for the caller to start. The single static method createIntent first
 * walks an ordered if/else chain of substring tests on the game name, then a nested chain on the
 * play mode, and leaves the class unset when no branch fits. No state is kept between calls, so
 * each result depends only on the two strings and the context passed in. A null result means
 * either no service is defined for that pair or the lookup threw an exception.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.app.ahlmj.C_Hlmj_DdzJbService;
import mm.qmt.com.spring.xjp.fw.app.ahlmj.C_Hlmj_DdzService;
import mm.qmt.com.spring.xjp.fw.app.ahlmj.C_Hlmj_DdzSr25Service;
import mm.qmt.com.spring.xjp.fw.app.ahlmj.C_Hlmj_PdkService;
import mm.qmt.com.spring.xjp.fw.app.ahlmj.C_Hlmj_Sk27Service;
import mm.qmt.com.spring.xjp.fw.app.dtmj.C_Dtmj_DdzErService;
import mm.qmt.com.spring.xjp.fw.app.dtmj.C_Dtmj_DdzService;
import mm.qmt.com.spring.xjp.fw.app.dtmj.C_Dtmj_PdkService;
import mm.qmt.com.spring.xjp.fw.app.dtmj.C_Dtmj_ZgzService;
import mm.qmt.com.spring.xjp.fw.app.dymj.C_Dymj_DdzService;
import mm.qmt.com.spring.xjp.fw.app.dymj.C_Dymj_PdkService;
import mm.qmt.com.spring.xjp.fw.app.hulemj.C_Hulemj_DdzService;
import mm.qmt.com.spring.xjp.fw.app.qmnmgmj.C_Qmnmgmj_Dda21Service;
import mm.qmt.com.spring.xjp.fw.app.qmnmgmj.C_Qmnmgmj_DdzService;
import mm.qmt.com.spring.xjp.fw.app.wyqp.C_Wyqp_DdzJbService;
import mm.qmt.com.spring.xjp.fw.app.wyqp.C_Wyqp_DdzService;
import mm.qmt.com.spring.xjp.fw.app.wyqp.C_Wyqp_PdkService;
import mm.qmt.com.spring.xjp.fw.app.wyqp.C_Wyqp_ZgzService;
import mm.qmt.com.spring.xjp.fw.app.xianyiddz.C_Xianyiddz_Ddz25Service;
import mm.qmt.com.spring.xjp.fw.app.xianyiddz.C_Xianyiddz_DdzService;
import mm.qmt.com.spring.xjp.fw.app.xianyiddz.C_Xianyiddz_Dzd27Service;
import mm.qmt.com.spring.xjp.fw.app.xianyiddz.C_Xianyiddz_PdkService;
import mm.qmt.com.spring.xjp.fw.app.xyyx.C_Xyyx_Cbdg27Service;
import mm.qmt.com.spring.xjp.fw.app.zjyxdt.C_Zjyxdt_Sk27Service;
import mm.qmt.com.spring.xjp.fw.app.zjyxdt.C_Zjyxdt_Skmp27Service;
import mm.qmt.com.spring.xjp.fw.appc.bbmj.C_Bbmj_Sk27Service;
import mm.qmt.com.spring.xjp.fw.appc.bbzj.C_Bbzj_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.bbzj.C_Bbzj_Sk27Service;
import mm.qmt.com.spring.xjp.fw.appc.bfgd.C_Bf_Gd27Service;
import mm.qmt.com.spring.xjp.fw.appc.bjd.C_Bjd_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.bjdmjq.C_Bjdmjq_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.clddz.C_ClDdz_DdzR4Service;
import mm.qmt.com.spring.xjp.fw.appc.dtqp.C_Dtqp_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.dtqp.C_Dtqp_ZgzService;
import mm.qmt.com.spring.xjp.fw.appc.gxpdk.C_Gxpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.hlsj.C_Hlmj_SjService;
import mm.qmt.com.spring.xjp.fw.appc.laijiju.C_Laijiju_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.nbyxdt.C_Nbyxdt_Sk27Service;
import mm.qmt.com.spring.xjp.fw.appc.nbyxdt.C_Nbyxdt_Skmp27Service;
import mm.qmt.com.spring.xjp.fw.appc.pppdk.C_Pppdk_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.qhmj.C_Qhmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.qhqp.C_Qhqp_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.qqhlddz.C_Qqhlddz_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.qqhlddz.C_Qqhlddz_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.qspdk.C_Qspdk_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.sxkdd.C_Sxkdd_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.xxcnmj.C_Xxcnmj_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.zxmjq.C_Zxmjq_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_DdzErService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_DspService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_PdkErService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_PdkService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_QuPdkErService;
import mm.qmt.com.spring.xjp.fw.appc.zz.C_Zhongzhi_QuPdkService;
import mm.qmt.com.spring.xjp.fw.appd.a17mj.C_17mj_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.bflyqp.C_Bflyqp_DdzErService;
import mm.qmt.com.spring.xjp.fw.appd.bflyqp.C_Bflyqp_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.bflyqp.C_Bflyqp_PdkErService;
import mm.qmt.com.spring.xjp.fw.appd.bflyqp.C_Bflyqp_PdkService;
import mm.qmt.com.spring.xjp.fw.appd.cty.C_Cty_CbdgService;
import mm.qmt.com.spring.xjp.fw.appd.dumihd.C_Dumihd_TszService;
import mm.qmt.com.spring.xjp.fw.appd.hhddz.C_Hhddz_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.lddlmj.C_Lddlmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.lhdzd.C_Lhdzd_DzdService;
import mm.qmt.com.spring.xjp.fw.appd.mddmj.C_Mddmj_PdkService;
import mm.qmt.com.spring.xjp.fw.appd.rrytmj.C_Rrytmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.sfhnmj.C_Sfhnmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.sfhnmj.C_Sfhnmj_PdkService;
import mm.qmt.com.spring.xjp.fw.appd.sjzmj.C_Sjzmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appd.yhl.C_Yhl_Sk27Service;
import mm.qmt.com.spring.xjp.fw.appd.yhl.C_Yhl_SkEr27Service;
import mm.qmt.com.spring.xjp.fw.appd.yhl.C_Yhl_Skmp27Service;
import mm.qmt.com.spring.xjp.fw.appe.qhdmj.C_Qhdmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appe.qhdmj.C_Qhdmj_PdkService;

/**
 * 游戏对应Service的默认设定.
 */
public class DefaultGameIntents {

    /**
     * 创建Intent.
     * @param gameName:当前游戏名称
     * @param playMode:玩法
     * @param context:Context
     * @return 创建的intent,失败返回null
     */
    public static Intent createIntent(String gameName, String playMode, Context context) {

        // Stays null unless a branch below picks a service; null is the only "no match" signal and
        // drives the early return at the end.
        Class targetClass = null;
        // The try covers the whole lookup: a null gameName, or a null playMode once a game branch
        // is entered, makes contains throw NullPointerException, which is caught below so the
        // method returns null instead of propagating the exception.
        try {
            // Game names are matched with case-sensitive contains in this fixed order, and only
            // the first matching branch runs. A name holding two keys therefore goes to the
            // earlier one, and a known game whose mode fits none of its inner tests returns null
            // rather than trying later games. Example: 浙江游戏大厅 with 双扣二人 passes 双扣, then the 二人
            // test, and gets Skmp27.
            if (gameName.contains("浙江游戏大厅")) {

                if (playMode.contains("双扣")) {

                    // Any one of the four markers selects the Skmp27 variant; e.g. 双扣明幺 matches 明幺
                    // and takes it, while a plain 双扣 falls to the else branch.
                    if (playMode.contains("明牌") || playMode.contains("明幺") || playMode.contains("2人") || playMode.contains("二人")) {//明牌或二人玩法
                        targetClass = C_Zjyxdt_Skmp27Service.class;
                    } else {
                        targetClass = C_Zjyxdt_Sk27Service.class;//单双不明牌打法
                    }
                }

            } else if (gameName.contains("大唐麻将")) {

                if (playMode.contains("斗地主")) {
                    // 临汾斗地主 is tested first and deliberately leaves targetClass null, so that mode
                    // yields no Intent even though it also contains 斗地主; it wins over a 二人 marker
                    // too.
                    if (playMode.contains("临汾斗地主")) {
                        // 临汾斗地主不支持
                    } else if (playMode.contains("2人") || playMode.contains("二人")) {
                        targetClass = C_Dtmj_DdzErService.class;//二人斗地主
                    } else {
                        targetClass = C_Dtmj_DdzService.class;//斗地主
                    }
                } else if (playMode.contains("跑的快")) {
                    targetClass = C_Dtmj_PdkService.class;//跑的快
                } else if (playMode.contains("扎股子")) {
                    targetClass = C_Dtmj_ZgzService.class;//扎股子
                }

            } else if (gameName.contains("哈灵麻将")) {

                if (playMode.contains("斗地主")) {
                    // The single character 金 is checked before the four-player markers, so 金币四人斗地主
                    // resolves to DdzJb, not DdzSr25; plain 斗地主 reaches the last else.
                    if (playMode.contains("金")) {
                        targetClass = C_Hlmj_DdzJbService.class;//金币斗地主
                    } else if (playMode.contains("4人") || playMode.contains("四人")) {
                        targetClass = C_Hlmj_DdzSr25Service.class;//四人斗地主
                    } else {
                        targetClass = C_Hlmj_DdzService.class;//斗地主
                    }
                } else if (playMode.contains("跑的快")) {
                    targetClass = C_Hlmj_PdkService.class;//跑的快
                } else if (playMode.contains("双扣")) {
                    targetClass = C_Hlmj_Sk27Service.class;//双扣
                }

            } else if (gameName.contains("全民内蒙古麻将")) {

                // Only 斗地主 and 打大A are mapped for this game; any other mode, such as 跑的快, ends
                // with null.
                if (playMode.contains("斗地主")) {
                    targetClass = C_Qmnmgmj_DdzService.class;//斗地主
                } else if (playMode.contains("打大A")) {
                    targetClass = C_Qmnmgmj_Dda21Service.class;//打大A
                }

            } else if (gameName.contains("胡乐麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Hulemj_DdzService.class;
                }
            } else if (gameName.contains("东游麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Dymj_DdzService.class;//斗地主
                } else if (playMode.contains("跑的快")) {
                    targetClass = C_Dymj_PdkService.class;//跑的快
                }

            } else if (gameName.contains("山西扣点点")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Sxkdd_DdzService.class;//斗地主
                }

            } else if (gameName.contains("来几局")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Laijiju_DdzService.class;//斗地主
                }

            } else if (gameName.contains("小闲川南麻将")) {

                if (playMode.contains("跑的快")) {
                    targetClass = C_Xxcnmj_PdkService.class; //跑的快
                }

            } else if (gameName.contains("大同棋牌")) {

                // 大同棋牌 shares no key with 大唐麻将 above, so both can be told apart even though their
                // services cover similar modes.
                if (playMode.contains("斗地主")) {
                    targetClass = C_Dtqp_DdzService.class; // 斗地主
                } else if (playMode.contains("扎股子")) {
                    targetClass = C_Dtqp_ZgzService.class;//扎股子
                }

            } else if (gameName.contains("情怀棋牌")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Qhqp_DdzService.class; // 斗地主
                }
            } else if (gameName.contains("情怀麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Qhmj_DdzService.class; // 斗地主
                }
            } else if (gameName.contains("边锋")) {

                // Inside the 边锋 branch the full sub-name decides; a name holding 边锋 but neither
                // sub-name, e.g. 边锋棋牌, matches no inner test and returns null without trying later
                // games.
                if (gameName.contains("边锋掼蛋")) {
                    if (playMode.contains("掼蛋")) {
                        targetClass = C_Bf_Gd27Service.class; // 边锋掼蛋
                    }
                } else if (gameName.contains("边锋老友棋牌")) {
                    if (playMode.contains("斗地主")) {
                        // Two-player markers are checked only after 斗地主 matched, so 二人跑的快 goes to
                        // the inner 跑的快 test below and gets PdkEr.
                        if (playMode.contains("二人") || playMode.contains("2人")) {//二人玩法
                            targetClass = C_Bflyqp_DdzErService.class;
                        } else {
                            targetClass = C_Bflyqp_DdzService.class;//斗地主
                        }
                    } else if (playMode.contains("跑的快")) {
                        if (playMode.contains("二人") || playMode.contains("2人")) {
                            targetClass = C_Bflyqp_PdkErService.class;
                        } else {
                            targetClass = C_Bflyqp_PdkService.class; // 跑得快
                        }
                    }
                }
            } else if (gameName.contains("QQ游戏")) {

                // QQ游戏 is matched case-sensitively, so a name written with lower-case qq finds no
                // branch and returns null.
                if (playMode.contains("斗地主")) {
                    targetClass = C_Qqhlddz_DdzService.class;
                } else if (playMode.contains("跑的快")) {
                    targetClass = C_Qqhlddz_PdkService.class; // 跑得快
                }
            } else if (gameName.contains("牵手跑的快")) {

                if (playMode.contains("跑的快")) {
                    targetClass = C_Qspdk_PdkService.class; // 跑得快
                }
            } else if (gameName.contains("白金岛") || gameName.contains("白今岛")) {

                // Both spellings of the island name share this branch; names that also contain 麻将圈
                // use the Bjdmjq service, and any other name of the two spellings with 跑的快 gets
                // Bjd.
                if (gameName.contains("麻将圈")) {
                    if (playMode.contains("跑的快")) {
                        targetClass = C_Bjdmjq_PdkService.class; // 麻将圈跑得快
                    }
                } else if (playMode.contains("跑的快")) {
                    targetClass = C_Bjd_PdkService.class; // 跑得快
                }
            } else if (gameName.contains("宝宝浙江")) {

                if (playMode.contains("跑的快")) {
                    targetClass = C_Bbzj_PdkService.class; // 跑得快
                } else if (playMode.contains("双扣")) {
                    targetClass = C_Bbzj_Sk27Service.class;//双扣打法
                }
            } else if (gameName.contains("宝宝麻将")) {

                if (playMode.contains("双扣")) {
                    targetClass = C_Bbmj_Sk27Service.class;//双扣打法
                }
            } else if (gameName.contains("宁波游戏大厅")) {

                if (playMode.contains("双扣")) {
                    // The 扣 test is always met at this point because the enclosing check already
                    // requires 双扣, so only 明牌 chooses between Skmp27 and Sk27.
                    if (playMode.contains("扣") && playMode.contains("明牌")) {//双扣明牌打法
                        targetClass = C_Nbyxdt_Skmp27Service.class;
                    } else {
                        targetClass = C_Nbyxdt_Sk27Service.class;//双扣单双不明牌打法
                    }
                }
            } else if (gameName.contains("网易棋牌")) {

                // 跑的快 is tested before 斗地主, so a mode string holding both maps to the Pdk service.
                if (playMode.contains("跑的快")) {
                    targetClass = C_Wyqp_PdkService.class;
                } else if (playMode.contains("斗地主")) {
                    // Here the full two-character 金币 is required, unlike the single 金 used for
                    // 哈灵麻将, so 金豆斗地主 would go to the plain Ddz service.
                    if (playMode.contains("金币")) {//金币斗地主
                        targetClass = C_Wyqp_DdzJbService.class;
                    } else {
                        targetClass = C_Wyqp_DdzService.class;
                    }
                } else if (playMode.contains("扎股子")) {
                    targetClass = C_Wyqp_ZgzService.class;
                }
            } else if (gameName.contains("长乐斗地主")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_ClDdz_DdzR4Service.class;
                }
            } else if (gameName.contains("中至麻将")) {

                // Two-player 斗地主 is split off by 2人/二人; every other 斗地主 mode, including 4人, uses
                // the default Ddz service.
                if (playMode.contains("斗地主")) {
                    if (playMode.contains("2人") || playMode.contains("二人")) {//二人玩法
                        targetClass = C_Zhongzhi_DdzErService.class;//斗地主二人
                    } else {
                        targetClass = C_Zhongzhi_DdzService.class;//斗地主
                    }
                } else if (playMode.contains("跑的快")) {
                    // 扇形 first splits 跑的快 into the Qu services, and each side is then split by
                    // 二人/2人; e.g. 扇形跑的快2人 gives QuPdkEr, while 跑的快二人 gives PdkEr.
                    if (playMode.contains("扇形")) {
                        if (playMode.contains("二人") || playMode.contains("2人")) {
                            targetClass = C_Zhongzhi_QuPdkErService.class;//趣跑得快二人

                        } else {
                            targetClass = C_Zhongzhi_QuPdkService.class;//趣跑得快
                        }
                    } else {
                        if (playMode.contains("二人") || playMode.contains("2人")) {
                            targetClass = C_Zhongzhi_PdkErService.class;//跑得快二人
                        }
                        else {
                            targetClass = C_Zhongzhi_PdkService.class;//跑得快
                        }
                    }
                } else if (playMode.contains("打三片")) {
                    // 打三片 is tested only after 斗地主 and 跑的快 fail, so a mode that also contains
                    // either of those never reaches Dsp.
                    targetClass = C_Zhongzhi_DspService.class; // 打三片
                }
            } else if (gameName.contains("石家庄麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Sjzmj_DdzService.class;
                }
            } else if (gameName.contains("人人烟台麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Rrytmj_DdzService.class;
                }
            } else if (gameName.contains("玉海")) {

                if (playMode.contains("双扣")) {
                    // 明牌 is checked before the two-player markers, so 二人明牌双扣 yields Skmp27, and
                    // SkEr27 serves only two-player modes without 明牌.
                    if (playMode.contains("明牌")) {
                        targetClass = C_Yhl_Skmp27Service.class;//双扣明牌打法
                    } else {
                        if (playMode.contains("二人") || playMode.contains("2人")) {
                            targetClass = C_Yhl_SkEr27Service.class;//双扣二人
                        } else {
                            targetClass = C_Yhl_Sk27Service.class;//双扣单双不明牌打法
                        }
                    }
                }
            } else if (gameName.contains("莲花打炸弹")) {

                // The mode must contain 打炸弹 itself; the game name alone is not enough, so an empty
                // play mode returns null.
                if (playMode.contains("打炸弹")) {
                    targetClass = C_Lhdzd_DzdService.class; //打炸弹
                }
            } else if (gameName.contains("和和斗地主") ||
                    gameName.contains("平禾斗地主") || gameName.contains("禾禾斗地主")) {

                // Three store names share one service; any of them with 斗地主 selects Hhddz.
                if (playMode.contains("斗地主")) {
                    targetClass = C_Hhddz_DdzService.class; // 斗地主
                }
            } else if (gameName.contains("米多多")) {

                if (playMode.contains("跑的快")) {
                    targetClass = C_Mddmj_PdkService.class; //跑的快
                }
            } else if (gameName.contains("秦皇岛麻将")) {

                if (playMode.contains("跑的快")) {
                    // 跑的快 precedes 斗地主 here as well, so a combined mode resolves to Pdk.
                    targetClass = C_Qhdmj_PdkService.class;
                } else if (playMode.contains("斗地主")) {
                    targetClass = C_Qhdmj_DdzService.class;
                }
            } else if (gameName.contains("17麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_17mj_DdzService.class;//斗地主
                }
            } else if (gameName.contains("乐达大连麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Lddlmj_DdzService.class; // 斗地主
                }
            } else if (gameName.contains("四方河南麻将")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Sfhnmj_DdzService.class; // 斗地主
                } else if (playMode.contains("跑的快")) {
                    targetClass = C_Sfhnmj_PdkService.class; // 跑的快
                }
            } else if (gameName.contains("楚天游")) {

                // The same 赤壁打滚 mode maps to a different service under 星耀 below, so the game name
                // alone picks between Cty and Xyyx.
                if (playMode.contains("赤壁打滚")) {
                    targetClass = C_Cty_CbdgService.class; // 赤壁打滚
                }
            } else if (gameName.contains("掌心麻将圈")) {

                if (playMode.contains("斗地主")) {
                    targetClass = C_Zxmjq_DdzService.class; // 斗地主
                }
            } else if (gameName.contains("欢乐升级")) {

                // Only modes containing 升级 are mapped; the service class comes from the Hlmj
                // package group, as referenced in the imports.
                if (playMode.contains("升级")) {
                    targetClass = C_Hlmj_SjService.class; //升级
                }
            } else if (gameName.contains("珙县跑的快")) {

                if (playMode.contains("跑的快")) {
                    targetClass = C_Gxpdk_PdkService.class; // 跑的快
                }
            } else if (gameName.contains("闲逸")) {

                // 跑的快 is tested before 斗地主, and within 斗地主 the 四人/4人 markers select Ddz25; e.g.
                // 4人斗地主 gives Ddz25, 斗地主 gives Ddz.
                if (playMode.contains("跑的快")) {
                    targetClass = C_Xianyiddz_PdkService.class; // 跑的快
                } else if (playMode.contains("斗地主")) {
                    if (playMode.contains("四人") || playMode.contains("4人")) {
                        targetClass = C_Xianyiddz_Ddz25Service.class;
                    } else {
                        targetClass = C_Xianyiddz_DdzService.class;
                    }
                } else if (playMode.contains("打炸弹")) {
                    // 打炸弹 is reached only when neither 跑的快 nor 斗地主 appears in the mode.
                    targetClass = C_Xianyiddz_Dzd27Service.class;
                }
            } else if (gameName.contains("嘟咪互动")) {

                // 拖三字 is the only mode handled for this game; anything else returns null.
                if (playMode.contains("拖三字")) {
                    targetClass = C_Dumihd_TszService.class; // 拖三字
                }
            } else if (gameName.contains("皮皮跑的快")) {

                // This game name itself contains 跑的快, but the check is on playMode, so the mode
                // must still name 跑的快.
                if (playMode.contains("跑的快")) {
                    targetClass = C_Pppdk_PdkService.class; // 跑的快
                }
            } else if (gameName.contains("星耀")) {

                // The last branch; a name matching none of the keys above leaves targetClass null
                // and the method returns null.
                if (playMode.contains("赤壁打滚")) {
                    targetClass = C_Xyyx_Cbdg27Service.class; // 星耀赤壁打滚
                }
            }
        } catch (Exception e) {
            // Only a stack trace is printed; in every branch the assignment comes after all of its
            // contains tests, so a caught exception always leaves targetClass null.
            e.printStackTrace();
        }


        // No match, an unsupported mode such as 临汾斗地主, or a caught exception all end here with
        // null, which callers must check before using the result.
        if (targetClass == null) return null;

        // Builds an explicit Intent whose component is the chosen class in the package of the
        // given context; the method only creates it and does not start the service.
        return new Intent(context, targetClass);
    }
}
