/*
 * Saves a logged-in account's fields into SptPrefs or SharePrefs and stamps the save time with
 * DateFormats. The two platform variants also copy the identifiers and user id into MyApp static
 * fields, then recompute MyApp.isExpired from three FeatureFlags scores. Every setter applies its
 * own separate edit.
 */
package mm.qmt.com.spring.uc.utils.prefs;

import com.spring.app.FeatureFlags;
import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.date.DateFormats;

/**
 * 应用信息保存工具
 *
 * 将用户信息保存到 SharedPreferences
 */
public class AppInfoSaver {

    /** 简单账号保存：SptPrefs */
    public static void saveAccount(String account, String id, String token) {
        SptPrefs.setSpA(account);
        SptPrefs.setSpC(id);
        SptPrefs.setSpF(token);
        SptPrefs.setSpT(DateFormats.formatMillis(System.currentTimeMillis()));
    }

    /** 账号保存：SptPrefs，含平台信息，sp_in_2 / sp_in_3 取固定值 "-2" / "-3" */
    public static void saveAccountWithPlatform(String account, String id, String token, String platform) {
        // 同步内存中的静态字段
        MyApp.sptIn = platform;
        MyApp.sptIn2 = "-2";
        MyApp.sptIn3 = "-3";
        // Integer.valueOf throws NumberFormatException for a non-numeric id before any preference
        // is written. It also normalises the id, so "007" becomes "7" in MyApp.userId while sp_c
        // keeps "007".
        MyApp.userId = "" + Integer.valueOf(id);
        // 持久化
        SptPrefs.setSpA(account);
        SptPrefs.setSpC(id);
        SptPrefs.setSpIn(platform);
        SptPrefs.setSpIn2("-2");
        SptPrefs.setSpIn3("-3");
        SptPrefs.setSpF(token);
        SptPrefs.setSpT(DateFormats.formatMillis(System.currentTimeMillis()));
        // No tier has time left: the platform list then shows the expired dialog.
        MyApp.isExpired = FeatureFlags.getScoreA() <= 0 && FeatureFlags.getScoreB() <= 0 && FeatureFlags.getScoreC() <= 0;
    }

    /** 账号保存（三个平台标识）：SptPrefs */
    public static void saveAccountWithTokens(String account, String id,
            String token, String platform1, String platform2, String platform3) {
        MyApp.sptIn = platform1;
        MyApp.sptIn2 = platform2;
        MyApp.sptIn3 = platform3;
        // The same parse happens here, so a bad id leaves sptIn, sptIn2 and sptIn3 already updated
        // but nothing persisted.
        MyApp.userId = "" + Integer.valueOf(id);
        SptPrefs.setSpA(account);
        SptPrefs.setSpC(id);
        SptPrefs.setSpIn(platform1);
        SptPrefs.setSpIn2(platform2);
        SptPrefs.setSpIn3(platform3);
        SptPrefs.setSpF(token);
        SptPrefs.setSpT(DateFormats.formatMillis(System.currentTimeMillis()));
        // This is true only when all three scores are zero or below; for example, scores 0, -1 and
        // 5 give false.
        MyApp.isExpired = FeatureFlags.getScoreA() <= 0 && FeatureFlags.getScoreB() <= 0 && FeatureFlags.getScoreC() <= 0;
    }

    /** 共享偏好完整账号保存：SharePrefs，并记录保存时间 */
    public static void saveFullAccount(String eId, String nickName, String useUp1,
            String useUpw2, String useToke, String useTgy, String useRos) {
        // Unlike the Spt variants, this touches neither the MyApp fields nor isExpired.
        SharePrefs.setEId(eId);
        SharePrefs.setNickName(nickName);
        SharePrefs.setUseUp1(useUp1);
        SharePrefs.setUseUpw2(useUpw2);
        SharePrefs.setUseToke(useToke);
        SharePrefs.setUseTgy(useTgy);
        SharePrefs.setUseRos(useRos);
        SharePrefs.setNickTimw(DateFormats.formatMillis(System.currentTimeMillis()));
    }
}
