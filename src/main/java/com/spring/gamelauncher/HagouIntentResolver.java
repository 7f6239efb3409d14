package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appmb.ahggame.C_Hggame_DdzErService;
import mm.qmt.com.spring.xjp.fw.appmb.ahggame.C_Hggame_DdzService;
import mm.qmt.com.spring.xjp.fw.appmb.ahggame.C_Hggame_GpErService;
import mm.qmt.com.spring.xjp.fw.appmb.ahggame.C_Hggame_Lb27Service;
import mm.qmt.com.spring.xjp.fw.appmb.ahggame.C_Hggame_Sk27Service;
import mm.qmt.com.spring.xjp.fw.appmb.ahggame.C_Hggame_Skmp27Service;
import mm.qmt.com.spring.xjp.fw.appmb.bhggame.C_Hggameb_DdzService;
import mm.qmt.com.spring.xjp.fw.appmb.bhggame.C_Hggameb_Lb27Service;
import mm.qmt.com.spring.xjp.fw.appmb.bhggame.C_Hggameb_Sk27Service;
import mm.qmt.com.spring.xjp.fw.appmb.bhggame.C_Hggameb_Skmp27Service;
import mm.qmt.com.spring.xjp.fw.appmb.bhggame.C_Hggameb_Skqb27Service;
import mm.qmt.com.spring.xjp.fw.appmb.bhggame.C_Hggameb_Sky25Service;

public class HagouIntentResolver {
    // Picks the service for the given app name and game title; null when nothing matches.
    // An app name with 新 (新竖版, 新版本) takes the bhggame services.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("哈狗")){
                if(app.contains("新")){
                    if(title.contains("斗地主")){
                        targetService = C_Hggameb_DdzService.class;
                    }else if(title.contains("两帮")){
                        targetService = C_Hggameb_Lb27Service.class;
                    }else if(title.contains("三扣一")){
                        targetService = C_Hggameb_Sky25Service.class;
                    }else if(title.contains("双扣")){
                        if(title.contains("千变")){
                            targetService = C_Hggameb_Skqb27Service.class;
                        }else if(title.contains("明牌")){
                            targetService = C_Hggameb_Skmp27Service.class;
                        }else{
                            targetService = C_Hggameb_Sk27Service.class;
                        }
                    }
                }else{
                    if(title.contains("斗地主")){
                        if(title.contains("2人")||title.contains("二人")){
                            targetService = C_Hggame_DdzErService.class;
                        }else{
                            targetService = C_Hggame_DdzService.class;
                        }
                    }else if(title.contains("关牌")){
                        targetService = C_Hggame_GpErService.class;
                    }else if(title.contains("两帮")){
                        targetService = C_Hggame_Lb27Service.class;
                    }else if(title.contains("双扣")){
                        if(title.contains("明牌")){
                            targetService = C_Hggame_Skmp27Service.class;
                        }else{
                            targetService = C_Hggame_Sk27Service.class;
                        }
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
