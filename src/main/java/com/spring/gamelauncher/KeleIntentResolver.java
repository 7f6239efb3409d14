package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appts.kele.C_Kele_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.kele.C_Kele_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.kele.C_Kele_Pymp27Service;
import mm.qmt.com.spring.xjp.fw.appts.kelexin.C_Kelexin_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.kelexin.C_Kelexin_PyErService;

public class KeleIntentResolver {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("新科乐")){
                if(title.contains("斗地主")){
                    targetService = C_Kelexin_DdzService.class;
                }else if(title.contains("刨幺")){
                    targetService = C_Kelexin_PyErService.class;
                }
            }else if(app.contains("科乐")){
                if(title.contains("斗地主")){
                    targetService = C_Kele_DdzService.class;
                }else if(title.contains("刨幺")){
                    if(title.contains("明牌")||title.contains("明幺")||title.contains("2人")||title.contains("二人")){
                        targetService = C_Kele_Pymp27Service.class;
                    }else {
                        targetService = C_Kele_Py27Service.class;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(targetService==null){
            return null;
        }
        return new Intent(context,targetService);
    }
}
