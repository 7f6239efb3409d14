/*
 * Sends stop requests to a fixed list of Android services from the xcx packages, split into three
 * static methods. Each method calls Context.stopService with an explicit Intent per service class.
 * stopAll runs the three lists in order and covers 39 services. No state is kept, and the results
 * of stopService are discarded, so callers learn nothing about which services had been running.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.xcx.a981ddz.X_A981ddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.bfbh.X_BfBh_BhwhService;
import mm.qmt.com.spring.xjp.fw.xcx.bfddz.X_Bfddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.bfddz.X_Bfddz_DdzSr19Service;
import mm.qmt.com.spring.xjp.fw.xcx.bfddz.X_Bfddz_DdzSr25Service;
import mm.qmt.com.spring.xjp.fw.xcx.bfgd.X_Bfgd_Gd27Service;
import mm.qmt.com.spring.xjp.fw.xcx.bfgdy.X_Bfgdy_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.bfgdy.X_Bfgdy_GdypopService;
import mm.qmt.com.spring.xjp.fw.xcx.bfpdk.X_Bfpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.bjd.X_Bjd2_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.bjd.X_Bjd_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.cyddz.X_Cyddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.cyddz.X_Cyddz_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_Cydg27Service;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.douqi.X_Douqi_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.dydg.X_Dydg_dg34Service;
import mm.qmt.com.spring.xjp.fw.xcx.ggyx.X_Gg_Dda21Service;
import mm.qmt.com.spring.xjp.fw.xcx.ggyx.X_Gg_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.ggyx.X_Gg_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.hlttddz.X_Hlttddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.jjddz.X_JJ_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.jjddz.X_JJ_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.jlpdk.X_Jlpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.jsmj.X_Jsmj_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.kxpdk.X_Kxpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.qspdk.X_Qspdk_PdkErService;
import mm.qmt.com.spring.xjp.fw.xcx.qspdk.X_Qspdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.ttzrbddz.X_Ttzrb_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.tuyou.X_Tuyou_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.tuyou.X_Tuyou_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.wkpdk.X_wkpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.wx.X_Wx_Hlddz_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.wx.X_Wx_Hlddz_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.xyddz.X_Xyddz_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.zjpdk.X_Zjpdk_PdkService;
import mm.qmt.com.spring.xjp.fw.xcx.zz.gpq.X_Zz_Gpq_DdzService;
import mm.qmt.com.spring.xjp.fw.xcx.zz.gpq.X_Zz_Gpq_DspService;
import mm.qmt.com.spring.xjp.fw.xcx.zz.gpq.X_Zz_Gpq_PdkService;

/**
 * Stateless holder of static helpers. A service class is reached only if one of the three lists
 * below names it, so a new service must be added to a list by hand.
 */
public class XcxServiceStopper {
    /**
     * Stops 28 services drawn from many xcx subpackages, including two from bjd (X_Bjd and X_Bjd2)
     * and three from zz.gpq. Stopping a service that is not running has no effect, so this can be
     * called at any time. A null Context fails on the first request with a NullPointerException.
     * Services that still have bound clients stay alive until those clients unbind.
     */
    public static void stopMainServices(Context c){
        c.stopService(new Intent(c, X_JJ_DdzService.class));
        c.stopService(new Intent(c, X_Ttzrb_DdzService.class));

        c.stopService(new Intent(c, X_Wx_Hlddz_DdzService.class));
        c.stopService(new Intent(c, X_Wx_Hlddz_PdkService.class));

        c.stopService(new Intent(c, X_Qspdk_PdkService.class));
        c.stopService(new Intent(c, X_Qspdk_PdkErService.class));

        c.stopService(new Intent(c, X_Tuyou_DdzService.class));
        c.stopService(new Intent(c, X_Tuyou_PdkService.class));

        c.stopService(new Intent(c, X_Bjd_PdkService.class));
        c.stopService(new Intent(c, X_Kxpdk_PdkService.class));
        c.stopService(new Intent(c, X_Zz_Gpq_PdkService.class));
        c.stopService(new Intent(c, X_Zz_Gpq_DdzService.class));

        c.stopService(new Intent(c, X_Douqi_DdzService.class));
        c.stopService(new Intent(c, X_Douqi_PdkService.class));
        c.stopService(new Intent(c, X_Douqi_Cydg27Service.class));

        c.stopService(new Intent(c, X_Zjpdk_PdkService.class));
        c.stopService(new Intent(c, X_Jlpdk_PdkService.class));
        c.stopService(new Intent(c, X_Cyddz_DdzService.class));
        c.stopService(new Intent(c, X_Cyddz_PdkService.class));

        c.stopService(new Intent(c, X_Jsmj_DdzService.class));
        c.stopService(new Intent(c, X_JJ_PdkService.class));
        c.stopService(new Intent(c, X_Bjd2_PdkService.class));
        c.stopService(new Intent(c, X_Zz_Gpq_DspService.class));
        c.stopService(new Intent(c, X_Xyddz_PdkService.class));
        c.stopService(new Intent(c, X_A981ddz_DdzService.class));
        c.stopService(new Intent(c, X_wkpdk_PdkService.class));
        c.stopService(new Intent(c, X_Hlttddz_DdzService.class));
        c.stopService(new Intent(c, X_Dydg_dg34Service.class));
    }

    /**
     * Stops the eight services from the bf-prefixed packages: one each from bfbh, bfpdk and bfgd,
     * two from bfgdy and three from bfddz.
     */
    public static void stopBfServices(Context c){
        c.stopService(new Intent(c, X_BfBh_BhwhService.class));

        c.stopService(new Intent(c, X_Bfpdk_PdkService.class));

        c.stopService(new Intent(c, X_Bfgdy_DdzService.class));
        c.stopService(new Intent(c, X_Bfgdy_GdypopService.class));

        c.stopService(new Intent(c, X_Bfgd_Gd27Service.class));

        c.stopService(new Intent(c, X_Bfddz_DdzService.class));
        c.stopService(new Intent(c, X_Bfddz_DdzSr19Service.class));
        c.stopService(new Intent(c, X_Bfddz_DdzSr25Service.class));

    }

    /**
     * Stops the three services from the ggyx package.
     */
    public static void stopGgServices(Context c){
        c.stopService(new Intent(c, X_Gg_DdzService.class));
        c.stopService(new Intent(c, X_Gg_PdkService.class));
        c.stopService(new Intent(c, X_Gg_Dda21Service.class));
    }


    /**
     * Runs the three lists in order, for 28 + 8 + 3 = 39 stop requests. If one stopService call
     * throws, the exception propagates and every request after it is skipped, including those in
     * the later lists.
     */
    public static void stopAll(Context c){
        stopMainServices(c);
        stopBfServices(c);
        stopGgServices(c);
    }


}
