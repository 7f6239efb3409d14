package mm.qmt.com.spring.yojp.check;

import android.app.Service;

import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;

/**
 * 截屏服务状态检测
 */
public class ShotServiceChecker {

    /**
     * 将服务视为截屏服务，调用其 setupCapture 并返回结果
     * @param service 截屏服务实例
     * @return setupCapture 的返回值
     */
    public static boolean isShotServiceRunning(Service service) {
        // The service must be a BaseShotService or the cast throws; calling this runs setupCapture
        // itself.
        return ((BaseShotService) service).setupCapture();
    }
}
