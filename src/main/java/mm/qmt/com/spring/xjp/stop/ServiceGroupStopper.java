/*
 * Stops the app's services in named groups, each method calling Context.stopService with an
 * explicit Intent for one class after another. The groups share no state and need no order among
 * themselves, and stopEveryService runs all of them. A stop request for a class that is not
 * running has no effect, and a service still bound by a client keeps running until it is unbound.
 * No method here catches exceptions, so a failure in one call skips every later call in the same
 * run unless the caller handles it.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.bse.p1.r2.P_CddErService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErMbSpeService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_DdzErService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_GpErMbSpeService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErKuaiService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErQuService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkErService;
import mm.qmt.com.spring.xjp.bse.p1.r2.P_PdkJsErService;
import mm.qmt.com.spring.xjp.bse.p1.r3.P_SandaiService;
import mm.qmt.com.spring.xjp.bse.p1.r3.P_WakenService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_Ddz8eService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzBaiService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzBg1Service;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzCutService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzJsService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzLfService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzMbSpeService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpe2Service;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzSpeService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_DdzTxqhdService;
import mm.qmt.com.spring.xjp.bse.p1.r3.ddz.P_Ddz_1_Service;
import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkBaiService;
import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkQuService;
import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkService;
import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeService;
import mm.qmt.com.spring.xjp.bse.p1.r3.pdk.P_PdkSpeTxService;
import mm.qmt.com.spring.xjp.bse.p1.r4.P_A3Service;
import mm.qmt.com.spring.xjp.bse.p1.r4.P_Cdd4Service;
import mm.qmt.com.spring.xjp.bse.p1.r4.P_Hs_w34567Service;
import mm.qmt.com.spring.xjp.bse.p1.r4.P_Hs_w345Service;
import mm.qmt.com.spring.xjp.bse.p1.r4.P_Pdk4Service;
import mm.qmt.com.spring.xjp.bse.p1.r4.P_SandayiService;
import mm.qmt.com.spring.xjp.bse.p1.r5.P1_ZgzService;
import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdy_w2Service;
import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdy_w3Service;
import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdy_w4Service;
import mm.qmt.com.spring.xjp.bse.p1gay.P1_Gdypop_w4Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Cbdg27Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Cbdg28Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_CbdgSrg27Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Cydg27Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz19Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz25Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Ddz25SpeService;
import mm.qmt.com.spring.xjp.bse.p2.P2_Ddzs25Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Dzd27Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Lb27SpeService;
import mm.qmt.com.spring.xjp.bse.p2.P2_Py27Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Sj25Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Sk21Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27SpeCutService;
import mm.qmt.com.spring.xjp.bse.p2.P2_Sk27speService;
import mm.qmt.com.spring.xjp.bse.p2.P2_Tsdg28Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Tsdg28w8Service;
import mm.qmt.com.spring.xjp.bse.p2.P2_Wsk_Service;
import mm.qmt.com.spring.xjp.bse.p2mb.P2_Sk27MbSpeService;
import mm.qmt.com.spring.xjp.bse.p2mb.P2_Skmp27Mb_Spe2Service;
import mm.qmt.com.spring.xjp.bse.p2mb.P2_Skqb27MbSpeService;
import mm.qmt.com.spring.xjp.bse.p2mb.P2_Sky25MbSpeService;
import mm.qmt.com.spring.xjp.bse.p2mb.P2_Xtqf28MbService;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp25Service;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp27Service;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_Pymp27aService;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_SkEr27Service;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_Skmp27Service;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_Skmp27speService;
import mm.qmt.com.spring.xjp.bse.p2r2.P2_XybcMp27Service;
import mm.qmt.com.spring.xjp.bse.p2r3.P2_Dg34Service;
import mm.qmt.com.spring.xjp.bse.p2r3.P2_Eqw28Service;
import mm.qmt.com.spring.xjp.bse.p2r5.P2_Dda21Service;
import mm.qmt.com.spring.xjp.bse.p3.P3_DspService;
import mm.qmt.com.spring.xjp.bse.p3.P3_TszService;
import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_qdbhService;
import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_wfbhService;
import mm.qmt.com.spring.xjp.bse.p4.P4_Bh_whbhService;
import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_dwesyService;
import mm.qmt.com.spring.xjp.bse.p4r6.P4_Gj_kdf4Service;
import mm.qmt.com.spring.xjp.bse.p6r6.P6_Gj_liu2Service;
import mm.qmt.com.spring.xjp.bse.p6r6.P6_Gj_liuService;

/**
 * Holds only static methods and no fields. Every method uses the given Context both to build each
 * Intent and to send the stop request, so a null Context fails on the first call.
 */
public class ServiceGroupStopper {

    /**
     * Group membership does not follow the package layout: besides the p1.r2 services, this group
     * stops P1_Gdy_w3Service and P1_Gdy_w2Service from p1gay and P_DdzTxqhdService from p1.r3.ddz.
     * A new service has to be added to a group explicitly, because its package alone does not
     * place it in one.
     */
    public static void stopErServices(Context mContext) {
        // The Intent names the class directly, so the request targets that component in this app
        // without any intent resolution.
        mContext.stopService(new Intent(mContext, P_DdzErService.class));
        mContext.stopService(new Intent(mContext, P_PdkErService.class));
        mContext.stopService(new Intent(mContext, P_PdkJsErService.class));
        mContext.stopService(new Intent(mContext, P_PdkErKuaiService.class));
        mContext.stopService(new Intent(mContext, P_DdzErMbSpeService.class));
        mContext.stopService(new Intent(mContext, P_DdzErMbSpeService.class));
        mContext.stopService(new Intent(mContext, P_GpErMbSpeService.class));
        mContext.stopService(new Intent(mContext, P1_Gdy_w3Service.class));
        mContext.stopService(new Intent(mContext, P1_Gdy_w2Service.class));
        mContext.stopService(new Intent(mContext, P_PdkErQuService.class));
        mContext.stopService(new Intent(mContext, P_DdzTxqhdService.class));
    }

    /**
     * Stops the p1.r4 services together with P1_Gdypop_w4Service and P1_Gdy_w4Service from p1gay
     * and P_CddErService from p1.r2. The calls are independent, so their order only decides which
     * service is asked to stop first.
     */
    public static void stopHsServices(Context mContext) {
        mContext.stopService(new Intent(mContext, P_Hs_w345Service.class));
        mContext.stopService(new Intent(mContext, P_Hs_w34567Service.class));
        mContext.stopService(new Intent(mContext, P_SandayiService.class));
        mContext.stopService(new Intent(mContext, P1_Gdypop_w4Service.class));
        mContext.stopService(new Intent(mContext, P1_Gdy_w4Service.class));
        mContext.stopService(new Intent(mContext, P_Pdk4Service.class));
        mContext.stopService(new Intent(mContext, P_Cdd4Service.class));
        mContext.stopService(new Intent(mContext, P_CddErService.class));
        mContext.stopService(new Intent(mContext, P_A3Service.class));
    }

    /**
     * A one-call group for the p1.r5 service. stopEveryService runs it after the Ddz group, not in
     * declaration order.
     */
    public static void stopZgzServices(Context mContext) {
        mContext.stopService(new Intent(mContext, P1_ZgzService.class));
    }

    /**
     * Stops the p1.r3 group: the ddz and pdk subpackage services plus P_WakenService and
     * P_SandaiService from p1.r3 itself. The pdk services have no group of their own, so they stop
     * only through this method.
     */
    public static void stopDdzServices(Context mContext) {
        mContext.stopService(new Intent(mContext, P_DdzService.class));
        mContext.stopService(new Intent(mContext, P_DdzJsService.class));
        mContext.stopService(new Intent(mContext, P_DdzLfService.class));
        // P_PdkService comes from the pdk subpackage but is stopped here among the ddz services,
        // so moving it means editing this list.
        mContext.stopService(new Intent(mContext, P_PdkService.class));
        mContext.stopService(new Intent(mContext, P_DdzCutService.class));
        mContext.stopService(new Intent(mContext, P_DdzSpeService.class));
        mContext.stopService(new Intent(mContext, P_DdzMbSpeService.class));
        mContext.stopService(new Intent(mContext, P_WakenService.class));
        mContext.stopService(new Intent(mContext, P_SandaiService.class));
        mContext.stopService(new Intent(mContext, P_DdzSpe2Service.class));
        mContext.stopService(new Intent(mContext, P_PdkSpeService.class));
        mContext.stopService(new Intent(mContext, P_DdzBaiService.class));
        mContext.stopService(new Intent(mContext, P_PdkBaiService.class));
        mContext.stopService(new Intent(mContext, P_PdkQuService.class));
        mContext.stopService(new Intent(mContext, P_PdkSpeTxService.class));
        mContext.stopService(new Intent(mContext, P_DdzBg1Service.class));
        mContext.stopService(new Intent(mContext, P_Ddz8eService.class));
        mContext.stopService(new Intent(mContext, P_Ddz_1_Service.class));
    }

    /**
     * The largest group, covering the p2, p2mb, p2r2, p2r3 and p2r5 packages. The calls run top to
     * bottom, so if one throws, every service listed after it stays running for that run.
     */
    public static void stopP2Services(Context mContext) {
        mContext.stopService(new Intent(mContext, P2_Sk27Service.class));
        mContext.stopService(new Intent(mContext, P2_Skmp27Service.class));
        mContext.stopService(new Intent(mContext, P2_Py27Service.class));
        mContext.stopService(new Intent(mContext, P2_Pymp27Service.class));
        mContext.stopService(new Intent(mContext, P2_Ddz25Service.class));
        mContext.stopService(new Intent(mContext, P2_Ddz19Service.class));
        mContext.stopService(new Intent(mContext, P2_XybcMp27Service.class));
        mContext.stopService(new Intent(mContext, P2_Pymp25Service.class));
        mContext.stopService(new Intent(mContext, P2_Pymp27aService.class));
        mContext.stopService(new Intent(mContext, P2_Skmp27speService.class));
        mContext.stopService(new Intent(mContext, P2_Sk27speService.class));
        mContext.stopService(new Intent(mContext, P2_Sk27MbSpeService.class));
        mContext.stopService(new Intent(mContext, P2_Cbdg27Service.class));
        mContext.stopService(new Intent(mContext, P2_Tsdg28Service.class));
        mContext.stopService(new Intent(mContext, P2_Xtqf28MbService.class));
        mContext.stopService(new Intent(mContext, P2_Lb27SpeService.class));
        mContext.stopService(new Intent(mContext, P2_Cydg27Service.class));
        mContext.stopService(new Intent(mContext, P2_Dzd27Service.class));
        mContext.stopService(new Intent(mContext, P2_Tsdg28w8Service.class));
        mContext.stopService(new Intent(mContext, P2_Ddzs25Service.class));
        mContext.stopService(new Intent(mContext, P2_Eqw28Service.class));
        // P2_Dda21Service is the only p2r5 service and P2_Dg34Service below is from p2r3. Both are
        // stopped as part of this group, so no other method handles those packages.
        mContext.stopService(new Intent(mContext, P2_Dda21Service.class));
        mContext.stopService(new Intent(mContext, P2_Sj25Service.class));
        mContext.stopService(new Intent(mContext, P2_SkEr27Service.class));
        mContext.stopService(new Intent(mContext, P2_Cbdg28Service.class));
        mContext.stopService(new Intent(mContext, P2_CbdgSrg27Service.class));
        mContext.stopService(new Intent(mContext, P2_Ddz25SpeService.class));
        mContext.stopService(new Intent(mContext, P2_Skqb27MbSpeService.class));
        mContext.stopService(new Intent(mContext, P2_Sky25MbSpeService.class));
        mContext.stopService(new Intent(mContext, P2_Sk21Service.class));
        mContext.stopService(new Intent(mContext, P2_Sk27SpeCutService.class));
        mContext.stopService(new Intent(mContext, P2_Skmp27Mb_Spe2Service.class));
        mContext.stopService(new Intent(mContext, P2_Wsk_Service.class));
        mContext.stopService(new Intent(mContext, P2_Dg34Service.class));
    }

    /**
     * Stops both p3 services.
     */
    public static void stopP3Services(Context mContext) {
        mContext.stopService(new Intent(mContext, P3_TszService.class));
        mContext.stopService(new Intent(mContext, P3_DspService.class));
    }

    /**
     * Stops the three p4 services and the two p4r6 services as one group.
     */
    public static void stopP4Services(Context mContext) {
        mContext.stopService(new Intent(mContext, P4_Bh_whbhService.class));
        mContext.stopService(new Intent(mContext, P4_Bh_wfbhService.class));
        mContext.stopService(new Intent(mContext, P4_Bh_qdbhService.class));
        mContext.stopService(new Intent(mContext, P4_Gj_kdf4Service.class));
        mContext.stopService(new Intent(mContext, P4_Gj_dwesyService.class));
    }

    /**
     * Stops both p6r6 services.
     */
    public static void stopP6Services(Context mContext) {
        mContext.stopService(new Intent(mContext, P6_Gj_liuService.class));
        mContext.stopService(new Intent(mContext, P6_Gj_liu2Service.class));
    }

    /**
     * Runs every group once, in the order Er, Hs, Ddz, Zgz, P2, P3, P4, P6. This order differs
     * from the declaration order only in placing Ddz before Zgz. Because no step catches
     * exceptions, an error partway leaves the remaining groups running.
     * ShotServiceStopper.stopAllServices calls this method first inside its try block, which is
     * where such an error is caught and logged.
     */
    public static void stopEveryService(Context mContext) {
        stopErServices(mContext);
        stopHsServices(mContext);
        stopDdzServices(mContext);
        stopZgzServices(mContext);
        stopP2Services(mContext);
        stopP3Services(mContext);
        stopP4Services(mContext);
        stopP6Services(mContext);
    }
}
