/*
 * Maps an app name and a game-type label to one service class by substring checks on both strings,
 * then wraps that class in an explicit Intent for the given context. Only app names containing 斗棋,
 * 斗其 or 斗七 are routed. Within them the 决战血流麻将 and 小程序 markers select their own tables, and every
 * other such app name uses the default table at the end. Any unmatched combination, or an
 * exception while matching, yields null instead of an Intent.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_Cbdg27Service;
import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_Cbdg28Service;
import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_DdzService;
import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_PdkService;
import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_Tsdg28Service;
import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_Tsdg28w8Service;
import mm.qmt.com.spring.xjp.fw.app.douqi.C_Douqi_Xtqf28Service;
import mm.qmt.com.spring.xjp.fw.app.dqjzxlmj.C_Dq_jzxlmj_Cbdg27Service;
import mm.qmt.com.spring.xjp.fw.app.dqjzxlmj.C_Dq_jzxlmj_PdkService;
import mm.qmt.com.spring.xjp.fw.app.dqjzxlmj.C_Dq_jzxlmj_Tsdg28Service;
import mm.qmt.com.spring.xjp.fw.app.dqjzxlmj.C_Dq_jzxlmj_Xtqf28Service;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_PdkService;

public class DouqiGameRouter {

    // 返回目标Service的Intent，如果appname或gametype不合法返回null
    public static Intent resolveServiceIntent(String appName, String gametype, Context context) {
        // Starts null so that every path assigning nothing, including the catch, ends in the null
        // return below.
        Class<?> ourClass = null;

        try {
            // Matching uses String.contains, so keywords may appear anywhere in the name. A null
            // appName throws here, and the catch turns that into a null result.
            if (appName.contains("斗棋") || appName.contains("斗其") || appName.contains("斗七")) {

                // This test comes before the 小程序 test, so an app name containing both markers uses
                // this table.
                if (appName.contains("决战血流麻将")) {
                    // With 金币, only three game keywords resolve, all to C_Dq_jzxlmj classes.
                    // Without it the branch below mostly reuses C_Douqi classes, and the non-8王 打拱
                    // case is the only one mapped to a C_Dq_jzxlmj class.
                    if (gametype.contains("金币")) {
                        if (gametype.contains("赤壁打滚")) {ourClass = C_Dq_jzxlmj_Cbdg27Service.class;}
                        else if (gametype.contains("千分")) {ourClass = C_Dq_jzxlmj_Xtqf28Service.class;}
                        else if (gametype.contains("跑的快")) {ourClass = C_Dq_jzxlmj_PdkService.class;}
                        else {ourClass = null;}
                    } else {
                        if (gametype.contains("赤壁打滚")) {ourClass = C_Douqi_Cbdg27Service.class;}
                        else if (gametype.contains("千分")) {ourClass = C_Douqi_Xtqf28Service.class;}
                        else if (gametype.contains("打拱")) {
                            // An 8王 variant has no route under this app, so a label like 打拱8王
                            // returns null here, while the default table below maps it to
                            // C_Douqi_Tsdg28w8Service.
                            if (gametype.contains("8王")) {ourClass = null;}
                            else {ourClass = C_Dq_jzxlmj_Tsdg28Service.class;}
                        }
                        else if (gametype.contains("跑的快")) {ourClass = C_Douqi_PdkService.class;}
                        else if (gametype.contains("斗地主")) {ourClass = C_Douqi_DdzService.class;}
                        else {ourClass = null;}
                    }
                }
                else if (appName.contains("小程序")) {
                    // The mini-program table routes only 斗地主 and 跑的快, and uses X_Douqi classes
                    // rather than C_Douqi ones.
                    if (gametype.contains("斗地主")) {ourClass = X_Douqi_DdzService.class;}
                    else if (gametype.contains("跑的快")) {ourClass = X_Douqi_PdkService.class;}
                    else {ourClass = null;}
                }
                else {
                    // 斗地主 is tested first, so a label naming both 斗地主 and 跑的快 resolves to
                    // C_Douqi_DdzService.
                    if (! gametype.contains("斗地主")) {
                        if (gametype.contains("跑的快")) {ourClass = C_Douqi_PdkService.class;}
                        else if (gametype.contains("赤壁打滚")) {
                            if (gametype.contains("花牌")) {ourClass = C_Douqi_Cbdg28Service.class;}
                            else {ourClass = C_Douqi_Cbdg27Service.class;}
                        }
                        else if (gametype.contains("打拱")) {
                            if (gametype.contains("8王")) {ourClass = C_Douqi_Tsdg28w8Service.class;}
                            else {ourClass = C_Douqi_Tsdg28Service.class;}
                        }
                        else if (gametype.contains("千分")) {ourClass = C_Douqi_Xtqf28Service.class;}
                        else {ourClass = null;}
                    } else {ourClass = C_Douqi_DdzService.class;}
                }

            } else {ourClass = null;}

        } catch (Exception ex) { ex.printStackTrace(); ourClass = null; }

        if (ourClass == null) {return null;}
        return  new Intent(context, ourClass);
    } // DouqiGameRouter.resolveServiceIntent


}
