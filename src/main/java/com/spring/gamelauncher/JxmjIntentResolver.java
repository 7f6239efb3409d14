package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_DdzErService;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_Pymp27Service;

public class JxmjIntentResolver {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("吉祥麻将")){
                if(title.contains("斗地主")){
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_Jxmj_DdzErService.class;
                    }else{
                        targetService = C_Jxmj_DdzService.class;
                    }
                }else if(title.contains("跑的快")||title.contains("跑得快")){
                    targetService = C_Jxmj_PdkService.class;
                }else if(title.contains("刨幺")){
                    if(title.contains("明牌")||title.contains("明幺")||title.contains("2人")||title.contains("二人")){
                        targetService = C_Jxmj_Pymp27Service.class;
                    }else {
                        targetService = C_Jxmj_Py27Service.class;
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
