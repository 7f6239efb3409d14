package com.spring.app;

import mm.qmt.com.spring.uc.utils.date.DateUtils;
import mm.qmt.com.spring.uc.utils.prefs.SharePrefs;
import mm.qmt.com.spring.uc.utils.prefs.SptPrefs;

/**
 * Days of usage time left per tier (A: one deck, B: two decks, C: more), from the expiry dates the
 * time reply stores (sp_in, sp_in_2, sp_in_3).
 */
public class FeatureFlags {

    public static boolean isAllowed() {
        return SharePrefs.isLoggedIn(MyApp.getAppContext());
    }

    public static double getScoreA() {
        return daysLeft(SptPrefs.getSpIn());
    }

    public static double getScoreB() {
        return daysLeft(SptPrefs.getSpIn2());
    }

    public static double getScoreC() {
        return daysLeft(SptPrefs.getSpIn3());
    }

    private static double daysLeft(String expiry) {
        if (expiry == null || expiry.length() < 19) {
            return 0;
        }
        return DateUtils.daysBetween(DateUtils.getNow(), expiry);
    }
}
