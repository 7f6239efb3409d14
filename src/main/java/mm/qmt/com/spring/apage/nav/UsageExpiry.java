/*
 * Compares MyApp.expireTime with the current time from DateUtils. If the expiry is null or empty,
 * if DateUtils.isEarlier(now, expiry) is false, or if the check throws, it shows the error screen
 * and writes a file log. Only the isEarlier-false case also stops services through
 * ShotServiceStopper.
 */
package mm.qmt.com.spring.apage.nav;

import android.content.Context;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.date.DateUtils;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class UsageExpiry {
    /**
     * num is prefixed to each tip and log line so callers can be told apart; for example, num 3
     * gives "3时长过期1".
     */
    public static void checkExpiry(Context con, int num) {
        String mTime = "";
        try {
            mTime = MyApp.expireTime;
            if (mTime == null || mTime.isEmpty()) {
                Navigation.showError(con, num + "时长过期2", "记牌器使用期限异常！！\n");
                FileLogger.writeInfoLog(num + "时长过期2—");
                return;
            }
            String nowMTime = DateUtils.getNow();
            boolean mTimeLessNow = DateUtils.isEarlier(nowMTime, mTime);
            if (mTimeLessNow) {
                return;
            }
            // Services are stopped before the error screen opens. The missing-expiry and exception
            // paths skip this step.
            ShotServiceStopper.stopAllServices(con);
            Navigation.showError(con, num + "时长过期1", "记牌器超过使用期限！请先购买使用时长！\n");
            FileLogger.writeInfoLog(num + "时长过期1—");
        } catch (Exception e) {
            e.printStackTrace();
            Navigation.showError(con, num + "获取过期时长异常", e + "");
            FileLogger.writeInfoLog(num + "获取过期时长异常—" + e);
        }
    }
}
