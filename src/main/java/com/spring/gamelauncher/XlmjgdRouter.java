/*
 * Routes apps whose name contains "闲来" by title. 斗地主 titles split into a two-player service and a
 * default service, and "跑的快" titles go to one service. Anything else, including the "跑得快"
 * spelling, returns null.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appc.xlmjgd.C_Xlmjgd_DdzErService;
import mm.qmt.com.spring.xjp.fw.appc.xlmjgd.C_Xlmjgd_DdzService;
import mm.qmt.com.spring.xjp.fw.appc.xlmjgd.C_Xlmjgd_PdkService;

public class XlmjgdRouter {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("闲来")){
                if(title.contains("斗地主")){
                    // Any 斗地主 title without a two-player keyword, including one with no count,
                    // takes the default service.
                    if(title.contains("二人")||title.contains("2人")){
                        targetService = C_Xlmjgd_DdzErService.class;
                    }else{
                        targetService = C_Xlmjgd_DdzService.class;
                    }
                }else if(title.contains("跑的快")){
                    targetService = C_Xlmjgd_PdkService.class;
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
