/*
 * Stops the app's fw2 card-game services in named groups by sending Context.stopService with an
 * explicit Intent for each service class. Each group method issues its calls one after another,
 * and stopAllCatalogServices runs the eight groups in a fixed order before delegating to
 * ServiceStopper2.stopAll. All 42 imported service classes are covered exactly once across the
 * groups. Stopping a service that is not running leaves it unchanged, and the boolean results of
 * stopService are ignored here.
 */
package mm.qmt.com.spring.yojp.shutdown;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.yojp.fw2.p1.Cy1_gdy_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_gdy_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_rar_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_rar_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy1_rar_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_As_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_spe_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Gz_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Hk_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Hs_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Pdk2_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Pdk3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_Pdk_r3_spe_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_cdd_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_wk_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_zgz_r5_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cy_zgz_r6_Service;
import mm.qmt.com.spring.yojp.fw2.p1.Cye_sd_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dda_r5_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Ddz_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Ddzhl_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dg_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dmz2_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Dmz_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Gd_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Gd_r4_shu_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Lb_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Py_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Py_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Sk_r2_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Sk_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Ts_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Xtqf_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_Zha_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_sj_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p2.Cy_wsk_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p3.Cy_Dsp_r4_Service;
import mm.qmt.com.spring.yojp.fw2.p3.Cy_Eqw_r3_Service;
import mm.qmt.com.spring.yojp.fw2.p4.Cy_Gj_r6_Service;
import mm.qmt.com.spring.yojp.fw2.p4.Cy_bh_r5_Service;

/**
 * 服务停止器
 * <p>按牌型分类停止 fw2 模块的各服务</p>
 */
public class CatalogServiceStopper {

    /**
     * Stops the Ddz2 and Pdk2 services; the context both builds each explicit Intent and sends the
     * stop request, so it must be non-null.
     */
    public static void stopDdz2Services(Context context) {
        context.stopService(new Intent(context, Cy_Ddz2_Service.class));
        context.stopService(new Intent(context, Cy_Pdk2_Service.class));
    }

    /**
     * Stops six services, including the two spe variants; if any stopService call throws, the
     * remaining ones in this method and in stopAllCatalogServices are skipped.
     */
    public static void stopDdz3Services(Context context) {
        context.stopService(new Intent(context, Cy_Ddz3_Service.class));
        context.stopService(new Intent(context, Cy_Pdk3_Service.class));
        context.stopService(new Intent(context, Cy_wk_r3_Service.class));
        context.stopService(new Intent(context, Cye_sd_r3_Service.class));
        context.stopService(new Intent(context, Cy_Ddz3_spe_Service.class));
        context.stopService(new Intent(context, Cy_Pdk_r3_spe_Service.class));
    }

    /**
     * Stops ten services across the As, Hs, Gz, gdy, cdd, Hk and rar classes, mixing r2, r3 and r4
     * variants despite the group name.
     */
    public static void stopAsCatalogServices(Context context) {
        context.stopService(new Intent(context, Cy_As_r4_Service.class));
        context.stopService(new Intent(context, Cy_Hs_r4_Service.class));
        context.stopService(new Intent(context, Cy_Gz_r4_Service.class));
        context.stopService(new Intent(context, Cy1_gdy_r3_Service.class));
        context.stopService(new Intent(context, Cy1_gdy_r4_Service.class));
        context.stopService(new Intent(context, Cy_cdd_r4_Service.class));
        context.stopService(new Intent(context, Cy_Hk_r4_Service.class));
        context.stopService(new Intent(context, Cy1_rar_r2_Service.class));
        context.stopService(new Intent(context, Cy1_rar_r3_Service.class));
        context.stopService(new Intent(context, Cy1_rar_r4_Service.class));
    }

    /**
     * Stops the r5 and r6 zgz services.
     */
    public static void stopZgzCatalogServices(Context context) {
        context.stopService(new Intent(context, Cy_zgz_r5_Service.class));
        context.stopService(new Intent(context, Cy_zgz_r6_Service.class));
    }

    /**
     * Holds only Cy_Py_r2_Service; Cy_Py_r4_Service is stopped by stopPyRound4Services instead, so
     * both methods are needed to stop every Py service.
     */
    public static void stopPyCatalogServices(Context context) {
        context.stopService(new Intent(context, Cy_Py_r2_Service.class));
    }

    /**
     * Stops seventeen services; besides r4 classes it also covers Cy_Dda_r5_Service and
     * Cy_Sk_r2_Service, so dropping this call would leave those running too.
     */
    public static void stopPyRound4Services(Context context) {
        context.stopService(new Intent(context, Cy_Py_r4_Service.class));
        context.stopService(new Intent(context, Cy_Ddz_r4_Service.class));
        context.stopService(new Intent(context, Cy_Dg_r4_Service.class));
        context.stopService(new Intent(context, Cy_wsk_r4_Service.class));
        context.stopService(new Intent(context, Cy_Dda_r5_Service.class));
        context.stopService(new Intent(context, Cy_sj_r4_Service.class));
        context.stopService(new Intent(context, Cy_Sk_r2_Service.class));
        context.stopService(new Intent(context, Cy_Sk_r4_Service.class));
        context.stopService(new Intent(context, Cy_Zha_r4_Service.class));
        context.stopService(new Intent(context, Cy_Xtqf_r4_Service.class));
        context.stopService(new Intent(context, Cy_Ddzhl_r4_Service.class));
        context.stopService(new Intent(context, Cy_Dmz_r4_Service.class));
        context.stopService(new Intent(context, Cy_Dmz2_r4_Service.class));
        context.stopService(new Intent(context, Cy_Ts_r4_Service.class));
        context.stopService(new Intent(context, Cy_Lb_r4_Service.class));
        context.stopService(new Intent(context, Cy_Gd_r4_Service.class));
        context.stopService(new Intent(context, Cy_Gd_r4_shu_Service.class));
    }

    /**
     * Stops the Dsp r4 and Eqw r3 services.
     */
    public static void stopDspCatalogServices(Context context) {
        context.stopService(new Intent(context, Cy_Dsp_r4_Service.class));
        context.stopService(new Intent(context, Cy_Eqw_r3_Service.class));
    }

    /**
     * Stops the bh r5 and Gj r6 services; unlike the bse2 counterpart in ShutdownServiceStopper,
     * no third Gj service is included here.
     */
    public static void stopBhCatalogServices(Context context) {
        context.stopService(new Intent(context, Cy_bh_r5_Service.class));
        context.stopService(new Intent(context, Cy_Gj_r6_Service.class));
    }

    /**
     * Stops every fw2 group above. It does not call ShutdownServiceStopper.stopAllServices, so the bse2
     * and overlay services stay running unless stopped separately.
     */
    public static void stopAllCatalogServices(Context context) {
        // The eight group calls are independent, so their order only matters if a stop throws and
        // cuts the sequence short.
        stopDdz2Services(context);
        stopDdz3Services(context);
        stopAsCatalogServices(context);
        stopZgzCatalogServices(context);
        stopPyCatalogServices(context);
        stopPyRound4Services(context);
        stopDspCatalogServices(context);
        stopBhCatalogServices(context);
        // Runs last, after every group in this class has been asked to stop.
        ServiceStopper2.stopAll(context);
    }
}
