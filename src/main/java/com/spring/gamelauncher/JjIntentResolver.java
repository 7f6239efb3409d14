package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_DdzErService;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_DdzJsService;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_DdzService;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_DdzSr25Service;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_PdkJsErService;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_PdkService;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_Sj25Service;
import mm.qmt.com.spring.xjp.fw.app.jj.C_JJ_Sk21Service;

public class JjIntentResolver {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("JJ")||app.contains("jj")){
                if(title.contains("斗地主")){
                    if(title.contains("4人")||title.contains("四人")){
                        targetService = C_JJ_DdzSr25Service.class;
                    }else if(title.contains("2人")||title.contains("二人")){
                        targetService = C_JJ_DdzErService.class;
                    }else if(title.contains("13张")){
                        targetService = C_JJ_DdzJsService.class;
                    }else{
                        targetService = C_JJ_DdzService.class;
                    }
                }else if(title.contains("跑的快")||title.contains("跑得快")){
                    if(title.contains("2人")||title.contains("二人")){
                        targetService = C_JJ_PdkJsErService.class;
                    }else{
                        targetService = C_JJ_PdkService.class;
                    }
                }else if(title.contains("升级")){
                    targetService = C_JJ_Sj25Service.class;
                }else if(title.contains("双扣")){
                    targetService = C_JJ_Sk21Service.class;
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
