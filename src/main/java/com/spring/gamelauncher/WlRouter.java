/*
 * Maps a card-game app name and a game title to the Android service class that handles that game,
 * and returns an Intent aimed at it or null. Only app names containing "微乐" are routed. The title
 * is tested by substring in a fixed if/else order, first for the game and then for a player count
 * or variant, so an earlier test wins when a title contains several keywords. Any exception from
 * those tests is printed and leaves no service chosen. The Intent is built after the try block
 * from whatever class was picked.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_A3Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Cdd2Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Cdd4Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Ddz8eService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_DdzErService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_DdzJsService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_DdzLfService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_DdzService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Gd27Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Gdy_r2Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Gdy_r3Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Gdy_r4Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Hs_q34567Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Hs_q345Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_Pdk4Service;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_PdkErService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_PdkService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_SandaiService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_SandayiService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_WakenService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_ZlmzErService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_ZlmzService;
import mm.qmt.com.spring.xjp.fw.app.wl.C_Wl_ZsyService;
import mm.qmt.com.spring.xjp.fw.app.wlbhgj.C_Wl_BhqdService;
import mm.qmt.com.spring.xjp.fw.app.wlbhgj.C_Wl_BhwfService;
import mm.qmt.com.spring.xjp.fw.app.wlbhgj.C_Wl_BhwhService;
import mm.qmt.com.spring.xjp.fw.app.wlbhgj.C_Wl_Gj_dwesyService;
import mm.qmt.com.spring.xjp.fw.app.wlbhgj.C_Wl_Gj_kdf4Service;
import mm.qmt.com.spring.xjp.fw.app.wlbhgj.C_Wl_Gj_liuService;
import mm.qmt.com.spring.xjp.fw.app.wlp2.C_Wl_Eqw28Service;
import mm.qmt.com.spring.xjp.fw.app.wlp2.C_Wl_Py27Service;
import mm.qmt.com.spring.xjp.fw.app.wlp2.C_Wl_Pymp27Service;
import mm.qmt.com.spring.xjp.fw.app.wlp2.C_Wl_Sj25Service;
import mm.qmt.com.spring.xjp.fw.app.wlp2.C_Wl_Sk27Service;

public class WlRouter {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        // Stays null unless one leaf of the chain below assigns it; each assignment is the last
        // step on its path, so an exception from a contains call always leaves it null.
        Class<?> targetService = null;
        try {
            // A null app or title makes contains throw NullPointerException, which the catch below
            // turns into a null result.
            if(app.contains("微乐")){
                if(title.contains("斗地主")){
                    // Specific 斗地主 variants are tested before the generic one; a 临汾 title without
                    // a three-player keyword resolves to null rather than falling through to the
                    // generic 斗地主 service.
                    if(title.contains("临汾斗地主")){
                        if(title.contains("3人")||title.contains("三人")){
                            targetService = C_Wl_DdzLfService.class;
                        }
                    }else if(title.contains("闪电斗地主")||title.contains("极速斗地主")||title.contains("去345")){
                        if(title.contains("3人")||title.contains("三人")){
                            targetService = C_Wl_DdzJsService.class;
                        }
                    }else if(title.contains("免洗斗地主")&&title.contains("8王")){
                        if(title.contains("3人")||title.contains("三人")){
                            targetService = C_Wl_Ddz8eService.class;
                        }
                    }else if(title.contains("斗地主")){
                        if(title.contains("3人")||title.contains("三人")){
                            targetService = C_Wl_DdzService.class;
                        }else if(title.contains("2人")||title.contains("二人")){
                            targetService = C_Wl_DdzErService.class;
                        }
                    }
                }else if(title.contains("跑得快")||title.contains("跑的快")){
                    // Counts are tested in the order 2, then 4, then 3; a title naming none of
                    // them gets no service.
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_Wl_PdkErService.class;
                    }else if(title.contains("4人")||title.contains("四人")){
                        targetService = C_Wl_Pdk4Service.class;
                    }else if(title.contains("3人")||title.contains("三人")){
                        targetService = C_Wl_PdkService.class;
                    }
                }else if(title.contains("争上游")){
                    if(title.contains("3人")||title.contains("三人")){
                        targetService = C_Wl_ZsyService.class;
                    }
                }else if(title.contains("双扣")){
                    // Any 双扣 title maps to one service without a player-count test.
                    targetService = C_Wl_Sk27Service.class;
                }else if(title.contains("刨幺")){
                    // Open-card and two-player titles share one service, and every other 刨幺 title
                    // falls to the else, so this branch never leaves the target null.
                    if(title.contains("明牌")||title.contains("明幺")||title.contains("2人")||title.contains("二人")){
                        targetService = C_Wl_Pymp27Service.class;
                    }else {
                        targetService = C_Wl_Py27Service.class;
                    }
                }else if(title.contains("保皇")){
                    // Only the three named regional 保皇 variants are routed; any other 保皇 title
                    // stays null.
                    if(title.contains("威海保皇")){
                        targetService = C_Wl_BhwhService.class;
                    }else if(title.contains("潍坊保皇")){
                        targetService = C_Wl_BhwfService.class;
                    }else if(title.contains("青岛保皇")){
                        targetService = C_Wl_BhqdService.class;
                    } 
                }else if(title.contains("够级")){
                    // "大王" is tested before "6", so "大王6人够级" routes to the dwesy service; the "6"
                    // test matches that digit anywhere in the title.
                    if(title.contains("开点发4")){
                        targetService = C_Wl_Gj_kdf4Service.class;
                    }else if(title.contains("大王")){
                        targetService = C_Wl_Gj_dwesyService.class;
                    }else if(title.contains("6")||title.contains("六")){
                        targetService = C_Wl_Gj_liuService.class;
                    }
                }else if(title.contains("红十")){ 
                    // "去34567" must be tested first because it contains "去345": with the order
                    // swapped, "红十去34567" would match "去345" and go to the q345 service. A 红十
                    // title with neither keyword stays null.
                    if(title.contains("去34567")){                        
                        targetService = C_Wl_Hs_q34567Service.class;
                    }else if(title.contains("去345")){
                        targetService = C_Wl_Hs_q345Service.class;
                    }
                }else  if(title.contains("三代")){                    
                    targetService = C_Wl_SandaiService.class;
                }else  if(title.contains("挖坑")){                    
                    targetService = C_Wl_WakenService.class;
                }else if(title.contains("三打一")){
                    targetService = C_Wl_SandayiService.class;
                }else  if(title.contains("掼蛋")){                    
                    targetService = C_Wl_Gd27Service.class;
                }else  if(title.contains("干瞪眼")){                    
                    // Two and three players get their own services; any other 干瞪眼 title, including
                    // one with no count, defaults to the r4 service.
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_Wl_Gdy_r2Service.class;
                    }else if(title.contains("3人")||title.contains("三人")){
                        targetService = C_Wl_Gdy_r3Service.class;
                    }else{
                        targetService = C_Wl_Gdy_r4Service.class;
                    }
                }else  if(title.contains("捉老麻子")){                    
                    // Only two-player titles are split off; every other title gets the default
                    // service.
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_Wl_ZlmzErService.class;
                    }else{
                        targetService = C_Wl_ZlmzService.class;
                    }
                }else if(title.contains("锄大地")){
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_Wl_Cdd2Service.class;
                    }else{
                        targetService = C_Wl_Cdd4Service.class;
                    }
                }else if(title.contains("A3")){
                    targetService = C_Wl_A3Service.class;
                }else if(title.contains("二七王")){
                    targetService = C_Wl_Eqw28Service.class;
                }else if(title.contains("升级")){
                    targetService = C_Wl_Sj25Service.class;
                }
            }

        } catch (Exception e) {
            // The stack trace is printed and execution continues, so a failure reaches callers
            // only as a null return.
            e.printStackTrace();
        }
        // Null here covers both an unmatched app or title and a caught exception; callers must
        // check for it before starting the service.
        if(targetService==null){
            return null;
        }
        return new Intent(context,targetService);
    }









}
