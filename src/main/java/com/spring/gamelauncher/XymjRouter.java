/*
 * Routes apps whose name contains the character "心" to one service through a chain of title
 * substring tests, in which earlier tests win. It returns an Intent for that service, or null when
 * no branch assigns a class or a contains call throws.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_DdzErService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_DdzJsService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Hs_q34567Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Hs_q345Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_PdkErService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Pymp27Service;

public class XymjRouter {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("心")){
                // Both spellings are accepted here; a two-player keyword selects its own service
                // and every other 跑得快 title takes the default one.
                if(title.contains("跑得快")||title.contains("跑的快")){
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_Xymj_PdkErService.class;
                    }else {
                        targetService = C_Xymj_PdkService.class;
                    }
                }else  if(title.contains("斗地主")){
                    // "去345" is checked before the two-player split, so "二人斗地主去345" goes to the
                    // fast-variant service.
                    if(title.contains("闪电斗地主")||title.contains("极速斗地主")||title.contains("去345")){
                        targetService = C_Xymj_DdzJsService.class;
                    }else{
                        if(title.contains("二人")||title.contains("2人")){
                            targetService = C_Xymj_DdzErService.class;
                        }else{
                            targetService =  C_Xymj_DdzService.class;
                        }
                    }
                }else  if(title.contains("刨幺")){
                    // Open-card and two-player titles share one service, and the else catches the
                    // rest, so every 刨幺 title gets a service.
                    if(title.contains("明牌")||title.contains("明幺")||title.contains("2人")||title.contains("二人")){
                        targetService =  C_Xymj_Pymp27Service.class;
                    }else{
                        targetService =  C_Xymj_Py27Service.class;
                    }
                }else  if(title.contains("红十")){
                    // "去34567" contains "去345", so it must be tested first; reversed, every 去34567
                    // title would route to the q345 service. A 红十 title with neither keyword stays
                    // null.
                    if(title.contains("去34567")){
                        targetService =  C_Xymj_Hs_q34567Service.class;
                    }else if(title.contains("去345")){
                        targetService =  C_Xymj_Hs_q345Service.class;
                    }
                }
            }

        } catch (Exception e) {
            // Printing and continuing means a null app or title produces a null result instead of
            // a thrown exception.
            e.printStackTrace();
        }
        if(targetService==null){
            return null;
        }
        return new Intent(context,targetService);
    }








}
