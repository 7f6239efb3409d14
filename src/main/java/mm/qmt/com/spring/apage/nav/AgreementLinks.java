/*
 * Static helpers that each hand the caller activity and a target class, XieyiYinsiActivity or
 * XieyiActivity, to IntentHelper.launchActivity; no state is kept.
 */
package mm.qmt.com.spring.apage.nav;

import android.app.Activity;

import mm.qmt.com.spring.apage.pweb.XieyiActivity;
import mm.qmt.com.spring.apage.pweb.XieyiYinsiActivity;
import mm.qmt.com.spring.uc.utils.IntentHelper;

public class AgreementLinks {


    public static void openXieyiYinsi(Activity from) {
        IntentHelper.launchActivity(from, XieyiYinsiActivity.class);
    }

    public static void openXieyi(Activity from) {
        IntentHelper.launchActivity(from, XieyiActivity.class);
    }

}
