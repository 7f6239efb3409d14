package com.spring.app;

import android.app.Activity;
import android.content.Context;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.prefs.SharePrefs;
import mm.qmt.com.spring.uc.utils.prefs.SptPrefs;

/**
 * The logged-in user as the screens read it, over the "share_cmm" and "spt_ps" preferences that
 * the login and balance replies fill.
 */
public class UserSession {

    /** The user id (e_id). */
    public static String getUserId() {
        return SharePrefs.getEId();
    }

    /** The coin balance (sp_c). */
    public static String getCoinBalance() {
        return SptPrefs.getSpC();
    }

    /** The points balance (sp_f). */
    public static String getPointsBalance() {
        return SptPrefs.getSpF();
    }

    /** The usage time left, as the time reply gives it (sp_in). */
    public static String getTimeLeft() {
        return SptPrefs.getSpIn();
    }

    /** Keeps the user id the screen works with. */
    public static void storeLogin(Context context, String userId) {
        SharePrefs.setEId(userId);
    }

    /** The login name (phone) shown as the user. */
    public static String getDisplayUser() {
        return SharePrefs.getUseUp1();
    }

    /** The nick name. */
    public static String getNickName() {
        return SharePrefs.getNickName();
    }

    public static String getLoginName() {
        return SharePrefs.getUseUp1();
    }

    /** A promoter account (use_tgy "1"). */
    public static boolean isVip() {
        return "1".equals(SharePrefs.getUseTgy());
    }

    public static String getUserToken() {
        return SharePrefs.getUseToke();
    }

    /** The channel a custom counter is started for: the user id. */
    public static String getChannel() {
        return SharePrefs.getEId();
    }

    /** Whether a user is logged in, so the balances may be fetched. */
    public static boolean isLoggedIn(Context context) {
        return SharePrefs.isLoggedIn(context);
    }

    /** Opens the login screen when no user is logged in. */
    public static void checkLogin(Context context, Activity activity) {
        if (!SharePrefs.isLoggedIn(context)) {
            Navigation.openLogin(activity);
        }
    }
}
