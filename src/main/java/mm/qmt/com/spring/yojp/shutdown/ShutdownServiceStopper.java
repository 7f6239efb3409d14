/*
 * Stops the screen-capture services and the bse2 card-game services, grouped by game family, each
 * through Context.stopService with an explicit Intent naming the class. stopAllServices calls the
 * eight groups in order, overlay services first, so one call covers all 47 imported classes, each
 * stopped once. Calls are fire-and-forget: return values are discarded, and a service that is not
 * running is left unchanged. It does not touch the fw2 services stopped by CatalogServiceStopper.
 */
package mm.qmt.com.spring.yojp.shutdown;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.serv.YoBaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.yojp.bse2.p1.Y1_Gdy_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Y1_Gdy_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Y1_Hk_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r2_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Y1_Rar_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Ye_As_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Ye_Cdd_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Ye_Gz_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Ye_Hs_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Ye_zgz_r5_Service;
import mm.qmt.com.spring.yojp.bse2.p1.Ye_zgz_r6_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r2.Y_Ddz_r2_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r2.Ye_Pdk_r2_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_DdzService;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Ddz_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Ddz_r3_spe_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Y_Wk_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Pdk_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Pdk_r3_spe_Service;
import mm.qmt.com.spring.yojp.bse2.p1.r3.Ye_Sandai_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Dda_r5_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Ddz_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Ddzhl_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Dg_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Dmz2_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Dmz_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Gd_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Gd_r4_shu_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Lb_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Sj_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Ts_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Wsk_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Xtqf_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y2_Zha_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y_Py_r2_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y_Py_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y_Sk_r2_Service;
import mm.qmt.com.spring.yojp.bse2.p2.Y_Sk_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p3.Y3_Dsp_r4_Service;
import mm.qmt.com.spring.yojp.bse2.p3.Y3_Eqw_r3_Service;
import mm.qmt.com.spring.yojp.bse2.p4.Y4_Bh_r5_Service;
import mm.qmt.com.spring.yojp.bse2.p4.Y4_Gj_r6_Service;
import mm.qmt.com.spring.yojp.bse2.p6.Y6_Gj_r6_Service;

/**
 * 服务停止器
 * <p>分组停止截屏服务与 bse2 模块的各牌型服务</p>
 */
public class ShutdownServiceStopper {

    /**
     * Stops the three capture services; each explicit Intent names a single component, so every
     * capture class has to be listed on its own to be stopped.
     */
    public static void stopOverlayServices(Context context) {
        context.stopService(new Intent(context, YoBaseShotService.class));
        context.stopService(new Intent(context, ShoetService.class));
        context.stopService(new Intent(context, BaseShotService.class));
    }

    /**
     * Combines Y_DdzService, which lives in the r3 package, with the two r2 services; Y_DdzService
     * is not part of stopDdzRound3Services, so this call is its only stop.
     */
    public static void stopDdzServices(Context context) {
        context.stopService(new Intent(context, Y_DdzService.class));
        context.stopService(new Intent(context, Y_Ddz_r2_Service.class));
        context.stopService(new Intent(context, Ye_Pdk_r2_Service.class));
    }

    /**
     * Stops six round-3 services, including both spe variants.
     */
    public static void stopDdzRound3Services(Context context) {
        context.stopService(new Intent(context, Y_Ddz_r3_Service.class));
        context.stopService(new Intent(context, Ye_Pdk_r3_Service.class));
        context.stopService(new Intent(context, Ye_Sandai_r3_Service.class));
        context.stopService(new Intent(context, Y_Wk_r3_Service.class));
        context.stopService(new Intent(context, Y_Ddz_r3_spe_Service.class));
        context.stopService(new Intent(context, Ye_Pdk_r3_spe_Service.class));
    }

    /**
     * Stops ten p1 services mixing r2, r3 and r4 variants; any exception from stopService aborts
     * the rest of this list and of stopAllServices.
     */
    public static void stopAsServices(Context context) {
        context.stopService(new Intent(context, Ye_As_r4_Service.class));
        context.stopService(new Intent(context, Ye_Hs_r4_Service.class));
        context.stopService(new Intent(context, Ye_Gz_r4_Service.class));
        context.stopService(new Intent(context, Y1_Gdy_r3_Service.class));
        context.stopService(new Intent(context, Y1_Gdy_r4_Service.class));
        context.stopService(new Intent(context, Ye_Cdd_r4_Service.class));
        context.stopService(new Intent(context, Y1_Hk_r4_Service.class));
        context.stopService(new Intent(context, Y1_Rar_r2_Service.class));
        context.stopService(new Intent(context, Y1_Rar_r3_Service.class));
        context.stopService(new Intent(context, Y1_Rar_r4_Service.class));
    }

    /**
     * Stops the r5 and r6 zgz services.
     */
    public static void stopZgzServices(Context context) {
        context.stopService(new Intent(context, Ye_zgz_r5_Service.class));
        context.stopService(new Intent(context, Ye_zgz_r6_Service.class));
    }

    /**
     * Stops eighteen p2 services: both Py variants plus the r4 group, and also Y2_Dda_r5_Service
     * and Y_Sk_r2_Service, so this is the only place those are stopped.
     */
    public static void stopPyServices(Context context) {
        context.stopService(new Intent(context, Y_Py_r2_Service.class));
        context.stopService(new Intent(context, Y_Py_r4_Service.class));
        context.stopService(new Intent(context, Y2_Ddz_r4_Service.class));
        context.stopService(new Intent(context, Y2_Dg_r4_Service.class));
        context.stopService(new Intent(context, Y2_Wsk_r4_Service.class));
        context.stopService(new Intent(context, Y2_Dda_r5_Service.class));
        context.stopService(new Intent(context, Y2_Sj_r4_Service.class));
        context.stopService(new Intent(context, Y_Sk_r2_Service.class));
        context.stopService(new Intent(context, Y_Sk_r4_Service.class));
        context.stopService(new Intent(context, Y2_Zha_r4_Service.class));
        context.stopService(new Intent(context, Y2_Xtqf_r4_Service.class));
        context.stopService(new Intent(context, Y2_Ddzhl_r4_Service.class));
        context.stopService(new Intent(context, Y2_Dmz_r4_Service.class));
        context.stopService(new Intent(context, Y2_Dmz2_r4_Service.class));
        context.stopService(new Intent(context, Y2_Ts_r4_Service.class));
        context.stopService(new Intent(context, Y2_Lb_r4_Service.class));
        context.stopService(new Intent(context, Y2_Gd_r4_Service.class));
        context.stopService(new Intent(context, Y2_Gd_r4_shu_Service.class));
    }

    /**
     * Stops the p3 Dsp r4 and Eqw r3 services.
     */
    public static void stopDspServices(Context context) {
        context.stopService(new Intent(context, Y3_Dsp_r4_Service.class));
        context.stopService(new Intent(context, Y3_Eqw_r3_Service.class));
    }

    /**
     * Stops three services: the p4 Bh and Gj classes plus Y6_Gj_r6_Service from p6, so the Gj r6
     * service is stopped under both packages.
     */
    public static void stopBhServices(Context context) {
        context.stopService(new Intent(context, Y4_Bh_r5_Service.class));
        context.stopService(new Intent(context, Y4_Gj_r6_Service.class));
        context.stopService(new Intent(context, Y6_Gj_r6_Service.class));
    }

    /**
     * Stops everything this class lists; CatalogServiceStopper.stopAllCatalogServices must be
     * called as well to cover the fw2 services.
     */
    public static void stopAllServices(Context context) {
        // Capture services go first; the game groups after them follow the same order as the group
        // methods above.
        stopOverlayServices(context);
        stopDdzServices(context);
        stopDdzRound3Services(context);
        stopAsServices(context);
        stopZgzServices(context);
        stopPyServices(context);
        stopDspServices(context);
        stopBhServices(context);
    }
}
