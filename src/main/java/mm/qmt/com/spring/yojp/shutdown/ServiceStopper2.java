/*
 * Stops the app's capture and tracking services as one action. stopAll asks Android to stop the
 * screen services first, then the portrait and landscape tracking services, then the second group.
 * It finally prints a fixed marker to standard output. stopService on a service that is not
 * running has no effect, so each group can be called on its own.
 */
package mm.qmt.com.spring.yojp.shutdown;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.screenlibrary.xov.Hp_Service;
import mm.qmt.com.spring.screenlibrary.xov.ShupService;
import mm.qmt.com.spring.screenlibrary.xov.Vp_Service;
import mm.qmt.com.spring.screenlibrary.xov.XaseShotService;
import mm.qmt.com.spring.screenlibrary.xov.XbaseService;
import mm.qmt.com.spring.yojp.bse2.P_ty2_Service;
import mm.qmt.com.spring.yojp.bse2.P_ty2_mp_Service;
import mm.qmt.com.spring.yojp.bse2.P_ty_Service;
import mm.qmt.com.spring.yojp.bse2.P_ty_shu_Service;
import mm.qmt.com.spring.yojp.bse2.P_ty_shu_mp_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_Shu_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_Shu_mp_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_mp_Service;

public class ServiceStopper2 {

    /**
     * The order matters only as request order: screen-capture services are asked to stop before
     * the trackers that read from them.
     */
    public static void stopAll(Context context){
        stopScreenServices(context);
        stopBseServices(context);
        stopFwServices(context);
        System.out.println("_XFC_SPE_CLOSE_");
    }
    /**
     * Stops the capture base services, including Hp_Service, which both tracking services in this
     * package extend.
     */
    public static void stopScreenServices(Context context){
        context.stopService(new Intent(context, ShupService.class));
        context.stopService(new Intent(context, XbaseService.class));
        context.stopService(new Intent(context,  XaseShotService.class));
        context.stopService(new Intent(context, Vp_Service.class));
        context.stopService(new Intent(context, Hp_Service.class));
    }
    /**
     * Includes both P_ty2 variants, so either landscape tracker is stopped whichever one was
     * running.
     */
    public static void stopBseServices(Context context){
        context.stopService(new Intent(context, P_ty_shu_Service.class));
        context.stopService(new Intent(context,  P_ty_Service.class));
        context.stopService(new Intent(context, P_ty2_Service.class));
        context.stopService(new Intent(context, P_ty2_mp_Service.class));
        context.stopService(new Intent(context, P_ty_shu_mp_Service.class));
    }
    /**
     * Each call sends a separate stop request; a service that was never started just gets an
     * ignored request.
     */
    public static void stopFwServices(Context context){
        context.stopService(new Intent(context,  C_ty_Service.class));
        context.stopService(new Intent(context, C_ty_Shu_Service.class));
        context.stopService(new Intent(context, C_ty_mp_Service.class));
        context.stopService(new Intent(context, C_ty_Shu_mp_Service.class));

    }
}
