/*
 * Controls the overlay features in two ways. Commands go out as broadcasts: a word in the acts01
 * extra on action_card_value, or player info on action_porkcard_value. Services are stopped
 * directly with stopService, grouped by family. stopAll first broadcasts action_stop_jipai and
 * then stops each group in turn. enableOverlayFlag and resetCardValue also write static flags on
 * GameApp.
 */
package mm.oflow.com.autil.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mm.oflow.com.basv.Bc_ViewService;
import mm.oflow.com.common.GameApp;
import mm.oflow.com.eflow.use.p1.Jpshow_p1Service;
import mm.oflow.com.eflow.use.p2.Jpshow_p2Service;
import mm.oflow.com.eflow.use.p2.lai.Jpshowlai_p2Service;
import mm.oflow.com.euflow.use.gdy.Jpshow_GdyService;
import mm.oflow.com.euflow.use.r4min.Jpshow_r4minService;
import mm.oflow.com.euflow.use.r5.Jpshow_r5Service;
import mm.oflow.com.euflow.use.r6.Jpshow_r6Service;
import mm.oflow.com.euflow.use.rnum.Jpshow_numr5Service;
import mm.oflow.com.euflow.use.ur6.Jpshow_ur6Service;
import mm.oflow.com.vshu.vuse.player.Jvpshow_p1Service;
import mm.oflow.com.vshu.vuse.vp4.Jvpshow_p4Service;
import mm.oflow.com.xtf.serv.cbase.Base_tf_ViewService;
import mm.oflow.com.xtf.serv.p1.Tfshow_p1Service;
import mm.oflow.com.ycust.use.Base_yf_ViewService;
import mm.oflow.com.ycust.use.hors.dispatch.Ytshow_p1Service;
import mm.oflow.com.ycust.use.hors.p2.Ytshow_p2Service;
import mm.oflow.com.ycust.use.hvsp1.p1.Yvshow_p1Service;
import mm.oflow.com.ycust.use.hvsp1.p2.Yvshow_p2Service;

public class ServiceController {

    public static void enableOverlayFlag(Context context) {
        // Only sets the static flag; nothing is broadcast.
        GameApp.overlayFlag = 1;
    }
    public static void sendPorkcardValue(Context context, String uac,String name) {
        // Tags the player info as type "2"; sendPorkcardValue2 sends the same data tagged "1".
        BroadcastHelper.sendPlayerInfoType2(context,uac,name,"action_porkcard_value");
    }
    public static void resetCardValue(Context context) {
        BroadcastHelper.sendWithExtra(context,"reset","action_card_value");
        // The flag is set after the broadcast and logged at error level.
        GameApp.cardResetFlag = 1;
        Log.e("电子V",""+GameApp.cardResetFlag);
    }

    public static void sendPorkcardValue2(Context context, String uac,String name) {
        BroadcastHelper.sendPlayerInfoType1(context,uac,name,"action_porkcard_value");
    }

    public static void startHorInit(Context context) {
        BroadcastHelper.sendWithExtra(context,"hor_init","action_card_value");
    }

    public static void hideVertical(Context context) {
        BroadcastHelper.sendWithExtra(context,"vhide","action_card_value");
    }


    public static void switchMode(Context context) {
        BroadcastHelper.sendWithExtra(context,"qiehuan","action_card_value");
    }

    public static void closeFp(Context context) {
        BroadcastHelper.sendWithExtra(context,"fp_close","action_card_value");
    }

    public static void showVertical(Context context) {
        BroadcastHelper.sendWithExtra(context,"vshow","action_card_value");
    }

    public static void showHorizontalOut(Context context) {
        BroadcastHelper.sendWithExtra(context,"hshow_out","action_card_value");
    }

    public static void hideHorOut(Context context) {
        BroadcastHelper.sendWithExtra(context,"hide_hor_out","action_card_value");
    }

    /**
     关闭所有悬浮窗服务
     */
    public static void stopAll(Context context) {
        // This stop broadcast needs no permission, unlike the command broadcasts above.
        BroadcastHelper.sendAction(context,"action_stop_jipai");
        stopBaseServices(context);
        stopJipaiServices(context);
        stopVjipaiServices(context);
        // Base_tf_ViewService is stopped both in stopBaseServices and here; stopService on a
        // service that is not running just returns false.
        stopTfServices(context);
        stopYtServices(context);
        Log.e("XFC","SendTo_关闭中_");
    }
    /**
     关闭基础悬浮窗
     */
    public static void stopBaseServices(Context context) {
        // Each stop uses an explicit Intent built from the service class, so only that component
        // is targeted.
        context.stopService(new Intent(context, Bc_ViewService.class));
        context.stopService(new Intent(context, Base_tf_ViewService.class));
    }
    /**
     关闭所有记牌服务
     */
    public static void stopJipaiServices(Context context) {
        context.stopService(new Intent(context, Jpshow_p1Service.class));
        context.stopService(new Intent(context, Jpshow_p2Service.class));
        context.stopService(new Intent(context, Jpshow_r5Service.class));
        context.stopService(new Intent(context, Jpshow_numr5Service.class));
        context.stopService(new Intent(context, Jpshow_r6Service.class));
        context.stopService(new Intent(context, Jpshow_ur6Service.class));
        context.stopService(new Intent(context, Jpshow_GdyService.class));
        context.stopService(new Intent(context, Jpshowlai_p2Service.class));
        context.stopService(new Intent(context, Jpshow_r4minService.class));
    }


    /**
     关闭所有垂直记牌服务
     */
    public static void stopVjipaiServices(Context context) {
        context.stopService(new Intent(context, Jvpshow_p1Service.class));
        context.stopService(new Intent(context, Jvpshow_p4Service.class));
    }


    /**
     关闭所有Tf服务
     */
    public static void stopTfServices(Context context) {
        context.stopService(new Intent(context, Base_tf_ViewService.class));
        context.stopService(new Intent(context, Tfshow_p1Service.class));
    }

    /**
     关闭所有Yt、Yv服务
     */
    public static void stopYtServices(Context context) {
        context.stopService(new Intent(context, Base_yf_ViewService.class));
        context.stopService(new Intent(context, Ytshow_p1Service.class));
        context.stopService(new Intent(context, Ytshow_p2Service.class));
        context.stopService(new Intent(context, Yvshow_p1Service.class));
        context.stopService(new Intent(context, Yvshow_p2Service.class));
    }


}
