/*
 * Resolves an app name and a game-type label to one of many service classes by substring checks,
 * then wraps that class in an explicit Intent for the given context. Only app names containing 通用
 * are routed. The label is narrowed in three steps: first by deck count (1副牌, 2副牌, 3副牌, 4副牌, 6副牌),
 * then by game keyword, then usually by player count. The count may be written either as a digit
 * such as 4人 or as a Chinese numeral such as 四人. Any unmatched combination, or an exception raised
 * while matching, produces null.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.yojp.fw2.p1.Cy1_gdy_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_gdy_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_rar_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_rar_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_rar_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_As_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_spe_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Gz_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Hk_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Hs_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Pdk2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Pdk3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Pdk_r3_spe_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Zlmz_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Zlmz_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_cdd_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_wk_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_zgz_r5_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_zgz_r6_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cye_sd_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dda_r5_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Ddz_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Ddzhl_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dg_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dmz2_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dmz_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Gd_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Gd_r4_shu_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Jlkj_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Lb_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Py_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Py_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Sk_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Sk_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Ts_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Xtqf_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Zha_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_sj_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_wsk_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p3.Cy_Dsp_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p3.Cy_Eqw_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p4.Cy_Gj_r6_Service;
import mm.qmt.com.spring.yojp.fw2.p4.Cy_bh_r5_Service;
import mm.qmt.com.spring.yojp.fw2.p6.Cy_Gj6_r6_Service;

public class GeneralGameRouter {

    // 返回目标Service的Intent，如果gametype不合法返回null
    public static Intent resolveServiceIntent(String appName, String gametype, Context context) {
        // Starts null so that branches assigning nothing, such as the empty four-player 跑的快 case,
        // fall through to the null return.
        Class<?> ourClass = null;

        try {
            // A null appName or gametype throws NullPointerException inside this try, and the
            // catch turns it into a null result.
            if (appName.contains("通用")) {

                // Deck counts are tested in the order 1, 2, 3, 4, 6. A label containing several of
                // them, for example both 1副牌 and 2副牌, takes the first matching branch.
                if (gametype.contains("1副牌")) {

                    // Game keywords are checked top to bottom and the first hit wins. The inner
                    // branch then needs a matching player count, otherwise the result stays null.
                    if (gametype.contains("斗地主")) {
                        if (gametype.contains("3人") || gametype.contains("三人")) {
                            // Any of 哈, 特殊 or 底牌 selects the special three-player class. For
                            // example, 1副牌斗地主3人特殊 gives Cy_Ddz3_spe_Service, while 1副牌斗地主3人 gives
                            // Cy_Ddz3_Service.
                            if (gametype.contains("哈") || gametype.contains("特殊") || gametype.contains("底牌")) {ourClass = Cy_Ddz3_spe_Service.class;}
                            else {ourClass = Cy_Ddz3_Service.class;}
                        }
                        else if (gametype.contains("2人") || gametype.contains("二人")) {ourClass = Cy_Ddz2_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("跑的快") || gametype.contains("跑得快")) {
                        // Both spellings 跑的快 and 跑得快 are accepted. Two players are tested before
                        // three, so a label naming both counts resolves to Cy_Pdk2_Service.
                        if (gametype.contains("2人") || gametype.contains("二人")) {ourClass = Cy_Pdk2_Service.class;}
                        else if (gametype.contains("3人") || gametype.contains("三人")) {
                            // Only the three-player route has a 特殊 variant. A four-player 跑的快
                            // label reaches the empty branch that follows, so it returns null.
                            if (gametype.contains("特殊")) {ourClass = Cy_Pdk_r3_spe_Service.class;}
                            else {ourClass = Cy_Pdk3_Service.class;}
                        }
                        else if (gametype.contains("4人") || gametype.contains("四人")) { }
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("捉麻子") || gametype.contains("老麻子")) {
                        // 捉麻子 and 老麻子 are alternative keywords for the same pair of two- and
                        // three-player classes.
                        if (gametype.contains("2人") || gametype.contains("二人")) {ourClass = Cy_Zlmz_r2_Service.class;}
                        else if (gametype.contains("3人") || gametype.contains("三人")) {ourClass = Cy_Zlmz_r3_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("A3纸牌")) {
                        // 1副牌A3纸牌 and 1副牌立棍 both resolve to Cy_As_r4_Service, and 1副牌红十 and 1副牌三打一
                        // both resolve to Cy_Hs_r4_Service. Each of these accepts only four
                        // players.
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_As_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("挖坑")) {
                        if (gametype.contains("3人") || gametype.contains("三人")) {ourClass = Cy_wk_r3_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("红十")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Hs_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("三打一")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Hs_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("立棍")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_As_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("三代")) {
                        // 三代 is checked after 三打一, so a label containing both takes the 三打一
                        // branch.
                        if (gametype.contains("3人") || gametype.contains("三人")) {ourClass = Cye_sd_r3_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("拱猪")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Gz_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("锄大地")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_cdd_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("红K")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Hk_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("扎股子")) {
                        // 扎股子 is the only single-deck game routed by a five- or six-player count.
                        if (gametype.contains("5人") || gametype.contains("五人")) {ourClass = Cy_zgz_r5_Service.class;}
                        else if (gametype.contains("6人") || gametype.contains("六人")) {ourClass = Cy_zgz_r6_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("干瞪眼")) {
                        // 干瞪眼 routes only three or four players; a two-player label returns null.
                        if (gametype.contains("3人") || gametype.contains("三人")) {ourClass = Cy1_gdy_r3_Service.class;}
                        else if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy1_gdy_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("肉挨肉")) {
                        if (gametype.contains("2人") || gametype.contains("二人")) {ourClass = Cy1_rar_r2_Service.class;}
                        else if (gametype.contains("3人") || gametype.contains("三人")) {ourClass = Cy1_rar_r3_Service.class;}
                        else if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy1_rar_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else {ourClass = null;}
                } // 1副牌
                else if (gametype.contains("2副牌")) {

                    // 刨幺, and 双扣 below, treat a four-player label that also contains 对家明牌 like the
                    // two-player game and map it to the r2 class. For example, 2副牌刨幺4人对家明牌 gives
                    // Cy_Py_r2_Service.
                    if (gametype.contains("刨幺")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {
                            if (gametype.contains("对家明牌")) {ourClass = Cy_Py_r2_Service.class;}
                            else {ourClass = Cy_Py_r4_Service.class;}
                        }
                        else if (gametype.contains("2人") || gametype.contains("二人")) {ourClass = Cy_Py_r2_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("双扣")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {
                            if (gametype.contains("对家明牌")) {ourClass = Cy_Sk_r2_Service.class;}
                            else {ourClass = Cy_Sk_r4_Service.class;}
                        }
                        else if (gametype.contains("2人") || gametype.contains("二人")) {ourClass = Cy_Sk_r2_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("掼蛋")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {
                            // The single character 竖 anywhere in the label selects the shu variant
                            // of 掼蛋.
                            if (gametype.contains("竖")) {ourClass = Cy_Gd_r4_shu_Service.class;}
                            else {ourClass = Cy_Gd_r4_Service.class;}
                        }
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("斗地主")) {
                        // 哈 is checked before the player count. A 哈 label without four players
                        // returns null rather than falling back to Cy_Ddz_r4_Service.
                        if (gametype.contains("哈")) {
                            if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Ddzhl_r4_Service.class;}
                            else {ourClass = null;}
                        }
                        else if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Ddz_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("打滚") || gametype.contains("打拱")) {
                        // This branch is reached for either 打滚 or 打拱, so both keywords share
                        // Cy_Dg_r4_Service.
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Dg_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("五十K")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_wsk_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("打大A")) {
                        // 打大A is the only double-deck game here that requires five players.
                        if (gametype.contains("5人") || gametype.contains("五人")) {ourClass = Cy_Dda_r5_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("升级")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_sj_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("炸弹")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Zha_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("二七王")) {
                        if (gametype.contains("3人") || gametype.contains("三人")) {ourClass = Cy_Eqw_r3_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("仙桃千分")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Xtqf_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("打码子")) {
                        // 打码子 and 打麻子 are separate keywords with separate classes. A label
                        // containing both goes to Cy_Dmz_r4_Service because that keyword is tested
                        // first.
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Dmz_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("打麻子")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Dmz2_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("监利开机")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Jlkj_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("牛鬼")) {
                        // For 牛鬼, and for 对调 below, the player-count test has an empty body and
                        // the next line sets null, so these keywords always return null.
                        if (gametype.contains("4人") || gametype.contains("四人")) { }
                        ourClass = null;
                    }
                    else if (gametype.contains("对调")) {
                        if (gametype.contains("4人") || gametype.contains("四人")) { }
                        ourClass = null;
                    }
                    else if (gametype.contains("讨赏")) {
                        // Once a keyword branch is entered, later keywords are not tried. A label
                        // with both 讨赏 and 两帮 but no four-player count returns null here instead
                        // of reaching the 两帮 test.
                        if (gametype.contains("4人") || gametype.contains("四人")) {ourClass = Cy_Ts_r4_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("两帮") && (gametype.contains("4人") || gametype.contains("四人"))) {ourClass = Cy_Lb_r4_Service.class;}
                    else {ourClass = null;}
                } // 2副牌
                else if (gametype.contains("3副牌")) {

                    // 打三片 is the only 3副牌 route, and the keyword and a four-player count must both
                    // be present in the one condition.
                    if (gametype.contains("打三片") && (gametype.contains("4人") || gametype.contains("四人"))) {ourClass = Cy_Dsp_r4_Service.class;}
                    else {ourClass = null;}
                } // 3副牌
                else if (gametype.contains("4副牌")) {

                    // 保皇 needs five players and 够级 six. Because 够级 is matched in a combined
                    // condition, a label such as 4副牌够级5人 returns null.
                    if (gametype.contains("保皇")) {
                        if (gametype.contains("5人") || gametype.contains("五人")) {ourClass = Cy_bh_r5_Service.class;}
                        else {ourClass = null;}
                    }
                    else if (gametype.contains("够级") && (gametype.contains("6人") || gametype.contains("六人"))) {ourClass = Cy_Gj_r6_Service.class;}
                    else {ourClass = null;}
                } // 4副牌
                else if (gametype.contains("6副牌") && gametype.contains("够级")
                        && (gametype.contains("6人") || gametype.contains("六人"))) {
                    // Reached only when 6副牌, 够级 and a six-player count all appear, since the deck
                    // and game tests are combined in one condition.
                    ourClass = Cy_Gj6_r6_Service.class;
                } // 6副牌
                else {ourClass = null;}
            } // 通用
            else {ourClass = null;}

        } catch (Exception ex) { ex.printStackTrace(); ourClass = null; }

        // The Intent is built outside the try, so an exception from the Intent constructor is not
        // handled by the catch above.
        if (ourClass == null) {return null;}
        return  new Intent(context, ourClass);
    }

}
