/*
 * Routes any app whose name contains the single character "兴" to one of several services. It does
 * this through substring tests on the title, in an order where earlier tests win. The chosen class
 * is wrapped in an Intent, or null is returned when no branch assigns one.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzErService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzJbService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzJsService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Pymp25Service;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Pymp27Service;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Xybc27Service;

public class XdqpRouter {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("兴")){
                if(title.contains("跑得快")||title.contains("跑的快")){
                    if(title.contains("2人")||title.contains("二人")){
                        // Two-player 跑得快 is explicitly left unrouted, so such titles return null
                        // even though the 跑得快 test matched.
                        targetService = null;
                    }else {
                        targetService = C_Xd_PdkService.class;
                    }
                }else  if(title.contains("斗地主")){
                    // Coin and bean titles are tested before the fast variants, so "金币极速斗地主" goes
                    // to the Jb service.
                    if(title.contains("金币")||title.contains("金豆")){
                        targetService = C_Xd_DdzJbService.class;
                    }else  if(title.contains("闪电斗地主")||title.contains("极速斗地主")||title.contains("去345")){
                        targetService = C_Xd_DdzJsService.class;
                    }else{
                        // Only titles without coin or fast-variant keywords reach the player-count
                        // split, and any title without a two-player keyword takes the default 斗地主
                        // service.
                        if(title.contains("2人")||title.contains("二人")){
                            targetService = C_Xd_DdzErService.class;
                        }else{
                            targetService =  C_Xd_DdzService.class;
                        }
                    }
                }else  if(title.contains("刨幺")){
                    if(title.contains("明牌")||title.contains("明幺")){
                        // "3" matches any digit 3 in the title: "明牌刨幺3人" picks Pymp25, while
                        // "明牌刨幺" with no 3 or 25 picks Pymp27.
                        if(title.contains("3")||title.contains("25")){
                            targetService =  C_Xd_Pymp25Service.class;
                        }else{
                            targetService =  C_Xd_Pymp27Service.class;
                        }
                    }else{
                        // Non-open two-player titles reuse the Pymp27 service; together with the
                        // else branches, every 刨幺 title gets a service.
                        if(title.contains("2人")||title.contains("二人")){
                            targetService =  C_Xd_Pymp27Service.class;
                        }else{
                            targetService =  C_Xd_Py27Service.class;
                        }
                    }
                }else if(title.contains("岫岩板城")){
                    targetService =  C_Xd_Xybc27Service.class;
                }
            }

        } catch (Exception e) {
            // A null app or title throws from contains and ends here, leaving the result null.
            e.printStackTrace();
        }
        if(targetService==null){
            return null;
        }
        return new Intent(context,targetService);
    }








}
