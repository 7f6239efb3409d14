package com.spring.gamelauncher;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.app.duole.C_Duole_PdkErService;
import mm.qmt.com.spring.xjp.fw.app.duole.C_Duole_PdkService;
import mm.qmt.com.spring.xjp.fw.app.duole.bh.C_Duole_BhqdService;
import mm.qmt.com.spring.xjp.fw.app.duole.bh.C_Duole_BhwfService;
import mm.qmt.com.spring.xjp.fw.app.duole.bh.C_Duole_BhwhService;
import mm.qmt.com.spring.xjp.fw.app.duole.gj.C_Duole_Gj_dwedyService;
import mm.qmt.com.spring.xjp.fw.app.duole.gj.C_Duole_Gj_kdfsService;
import mm.qmt.com.spring.xjp.fw.app.duole.gj.C_Duole_Gj_liuService;
import mm.qmt.com.spring.xjp.fw.app.duole.wxbh.C_Duole_wx_BhqdService;
import mm.qmt.com.spring.xjp.fw.app.duole.wxbh.C_Duole_wx_BhwfService;
import mm.qmt.com.spring.xjp.fw.app.duole.wxbh.C_Duole_wx_BhwhService;
import mm.qmt.com.spring.xjp.fw.app.duole.wxgj.C_Duole_wx_Gj_dwedyService;
import mm.qmt.com.spring.xjp.fw.app.duole.wxgj.C_Duole_wx_Gj_kdfsService;
import mm.qmt.com.spring.xjp.fw.app.duole.wxgj.C_Duole_wx_Gj_liuService;

public class DuoleIntentResolver {
    // Picks the service for the given app name and game title; null when nothing matches.
    // An app name with 小程序 takes the 微信小程序 services.
    public static Intent resolveIntent(String app, String title, Context context){
        Class<?> targetService = null;
        try {
            boolean wx = app.contains("小程序");
            if(!app.contains("多乐")&&!app.contains("多多")){
                targetService = null;
            }else if(title.contains("跑的快")||title.contains("跑得快")){
                if(title.contains("2人")||title.contains("二人")){
                    targetService = C_Duole_PdkErService.class;
                }else{
                    targetService = C_Duole_PdkService.class;
                }
            }else if(title.contains("保皇")){
                if(title.contains("威海保皇")){
                    targetService = wx ? C_Duole_wx_BhwhService.class : C_Duole_BhwhService.class;
                }else if(title.contains("潍坊保皇")){
                    targetService = wx ? C_Duole_wx_BhwfService.class : C_Duole_BhwfService.class;
                }else if(title.contains("青岛保皇")){
                    targetService = wx ? C_Duole_wx_BhqdService.class : C_Duole_BhqdService.class;
                }
            }else if(title.contains("够级")){
                if(title.contains("开点发4")){
                    targetService = wx ? C_Duole_wx_Gj_kdfsService.class : C_Duole_Gj_kdfsService.class;
                }else if(title.contains("大王")){
                    targetService = wx ? C_Duole_wx_Gj_dwedyService.class : C_Duole_Gj_dwedyService.class;
                }else if(title.contains("6")||title.contains("六")){
                    targetService = wx ? C_Duole_wx_Gj_liuService.class : C_Duole_Gj_liuService.class;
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
