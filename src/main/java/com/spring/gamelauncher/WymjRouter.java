/*
 * Routes titles from apps whose name contains "微友" to one of two services and returns an Intent
 * for it, or null. Only 斗地主 and the "跑的快" spelling are recognized, so a "跑得快" title returns null.
 */
package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appts.wymj.C_Wymj_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.wymj.C_Wymj_PdkService;

public class WymjRouter {
    // Picks the service for the given app name and game title; null when nothing matches.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            if(app.contains("微友")){
                if(title.contains("斗地主")){
                    targetService = C_Wymj_DdzService.class;

                }else if(title.contains("跑的快")){
                    targetService = C_Wymj_PdkService.class;
                }
            }

        } catch (Exception e) {
            // A null app or title lands here through contains and yields a null result.
            e.printStackTrace();
        }
        if(targetService==null){
            return null;
        }
        return new Intent(context,targetService);
    }









}
