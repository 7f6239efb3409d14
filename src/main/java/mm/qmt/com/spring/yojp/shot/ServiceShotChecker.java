package mm.qmt.com.spring.yojp.shot;

import android.app.Service;

import mm.qmt.com.spring.screenlibrary.xov.XaseShotService;

public class ServiceShotChecker {

    /**
     * The service must be an XaseShotService or the cast throws; isRoundStarted's result is
     * returned unchanged.
     */
    public static boolean isShotReady(Service service) {
        boolean isShotReady = ((XaseShotService) service).isRoundStarted();
        return isShotReady;
    }

}
