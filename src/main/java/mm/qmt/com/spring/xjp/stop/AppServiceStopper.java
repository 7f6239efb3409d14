/*
 * Sends stop requests to a fixed set of Android services, grouped by package into five static
 * methods. Each method takes a Context and calls Context.stopService once per service, with an
 * explicit Intent that names the service class. stopAll chains the five groups and covers 30
 * services in total. No state is kept between calls. The boolean that stopService returns is
 * ignored, so a caller cannot tell which services were actually running.
 */
package mm.qmt.com.spring.xjp.stop;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_DdzErService;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.jxmj.C_Jxmj_Pymp27Service;
import mm.qmt.com.spring.xjp.fw.appts.kele.C_Kele_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.kele.C_Kele_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.kele.C_Kele_Pymp27Service;
import mm.qmt.com.spring.xjp.fw.appts.kelexin.C_Kelexin_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.kelexin.C_Kelexin_PyErService;
import mm.qmt.com.spring.xjp.fw.appts.wymj.C_Wymj_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.wymj.C_Wymj_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzErService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzJbService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzJsService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Pymp25Service;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Pymp27Service;
import mm.qmt.com.spring.xjp.fw.appts.xdqp.C_Xd_Xybc27Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_DdzErService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_DdzJsService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_DdzService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Hs_q34567Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Hs_q345Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_PdkErService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_PdkService;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Py27Service;
import mm.qmt.com.spring.xjp.fw.appts.xymj.C_Xymj_Pymp27Service;

/**
 * Stateless holder of static helpers; nothing has to be created or set up before calling them, and
 * any Context of the app can be passed.
 */
public class AppServiceStopper {

    /**
     * Stops the nine xymj services. Asking to stop a service that is not running has no effect, so
     * repeated calls, or calls before anything was started, change nothing. stopService only ends
     * the started state: a service that still has bound clients keeps running until they unbind. A
     * null Context throws a NullPointerException before any service is stopped.
     */
    public static void stopXymjServices(Context c){
        c.stopService(new Intent(c, C_Xymj_DdzService.class));
        c.stopService(new Intent(c, C_Xymj_DdzErService.class));
        c.stopService(new Intent(c, C_Xymj_DdzJsService.class));

        c.stopService(new Intent(c, C_Xymj_PdkService.class));
        c.stopService(new Intent(c, C_Xymj_PdkErService.class));

        c.stopService(new Intent(c, C_Xymj_Py27Service.class));
        c.stopService(new Intent(c, C_Xymj_Pymp27Service.class));

        c.stopService(new Intent(c, C_Xymj_Hs_q345Service.class));
        c.stopService(new Intent(c, C_Xymj_Hs_q34567Service.class));
    }

    /**
     * Stops the nine xdqp services. The group shares no state with the others, so it can be called
     * alone as well as through stopAll.
     */
    public static void stopXdServices(Context c){
        c.stopService(new Intent(c, C_Xd_DdzService.class));
        c.stopService(new Intent(c, C_Xd_DdzErService.class));
        c.stopService(new Intent(c, C_Xd_DdzJsService.class));

        c.stopService(new Intent(c, C_Xd_PdkService.class));

        c.stopService(new Intent(c, C_Xd_Py27Service.class));
        c.stopService(new Intent(c, C_Xd_Pymp27Service.class));
        c.stopService(new Intent(c, C_Xd_Xybc27Service.class));
        c.stopService(new Intent(c, C_Xd_Pymp25Service.class));

        c.stopService(new Intent(c, C_Xd_DdzJbService.class));
    }

    /**
     * Covers two packages: three kele services, then two kelexin services. Both sets are stopped
     * together whenever this group runs.
     */
    public static void stopKeleServices(Context c){
        c.stopService(new Intent(c, C_Kele_DdzService.class));
        c.stopService(new Intent(c, C_Kele_Py27Service.class));
        c.stopService(new Intent(c, C_Kele_Pymp27Service.class));

        c.stopService(new Intent(c, C_Kelexin_DdzService.class));
        c.stopService(new Intent(c, C_Kelexin_PyErService.class));
    }

    /**
     * Stops the five jxmj services.
     */
    public static void stopJxmjServices(Context c){
        c.stopService(new Intent(c, C_Jxmj_DdzService.class));
        c.stopService(new Intent(c, C_Jxmj_DdzErService.class));

        c.stopService(new Intent(c, C_Jxmj_PdkService.class));

        c.stopService(new Intent(c, C_Jxmj_Py27Service.class));
        c.stopService(new Intent(c, C_Jxmj_Pymp27Service.class));
    }


    /**
     * Stops the two wymj services, the smallest group.
     */
    public static void stopWymjServices(Context c){
        c.stopService(new Intent(c, C_Wymj_DdzService.class));
        c.stopService(new Intent(c, C_Wymj_PdkService.class));
    }

    /**
     * Runs the five groups in sequence, for 9 + 9 + 5 + 5 + 2 = 30 stop requests. An exception
     * thrown by any single stopService call propagates out of this method. That skips every later
     * request, including all the groups after the one that failed.
     */
    public static void stopAll(Context c){
        stopXymjServices(c);
        stopXdServices(c);
        stopKeleServices(c);
        stopJxmjServices(c);
        stopWymjServices(c);
    }


}
