package bxt.dvptu.com.c.c.profile.secondary;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/** 6/六 模式细调组 */
public class LoggedPresetVariant extends ThreadParams {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    public LoggedPresetVariant(String keyword, String mode) {
        this.keyword = keyword;
        this.mode = mode;
    }

    public boolean applyPreset(float swin_ratio) {
        if (computePreset(swin_ratio)) {
            applyParams();
            return true;
        } else {
            return false;
        }
    }

    /**
     * matched is false only for an unknown keyword. A known keyword with a mode lacking 6/六 leaves
     * every pool field as it was and still returns true.
     */
    public boolean computePreset(float swin_ratio) {
        boolean matched = true;
        if (keyword.contains("微乐")) {
            if (mode.contains("6") || mode.contains("六")) {
                // POOL_MIN is 51 in every 6/六 branch, against 33 in the 开点发 presets.
                POOL_MIN = 51;
                POOL_MAX = 800;
                PARALLEL_LIMIT = 130;

                OVERFLOW_CUT = 60;
                POOL_BACKOFF = 1;
                POOL_BONUS_WHITE = 100;
                POOL_BACKUP = 20000;
                POOL_TIMEOUT = 10;
                BACKUP_SORT = 81;

                if (swin_ratio >= 2.0f) {
                    POOL_MAX = 850;
                }
            }
        } else if (keyword.contains("多乐")) {
            if (mode.contains("6") || mode.contains("六")) {
                if (mode.contains("小程序")) {
                    POOL_MIN = 51;
                    POOL_MAX = 800;
                    PARALLEL_LIMIT = 130;

                    OVERFLOW_CUT = 60;
                    POOL_BACKOFF = 1;
                    POOL_BONUS_WHITE = 100;
                    POOL_BACKUP = 20000;
                    POOL_TIMEOUT = 10;
                    BACKUP_SORT = 81;

                    if (swin_ratio >= 2.0f) {
                        POOL_MAX = 830;
                    }
                    // The negated test sends a NaN ratio into this branch too.
                    if (!(swin_ratio >= 2.0f)) {
                        BACKUP_SORT = 80;
                        OVERFLOW_CUT = 53;
                    } else {
                        OVERFLOW_CUT = 57;
                    }
                } else {
                    POOL_MIN = 51;
                    POOL_MAX = 800;
                    PARALLEL_LIMIT = 130;

                    OVERFLOW_CUT = 60;
                    POOL_BACKOFF = 1;
                    POOL_BONUS_WHITE = 100;
                    POOL_BACKUP = 20000;
                    POOL_TIMEOUT = 10;
                    BACKUP_SORT = 81;

                    if (swin_ratio >= 2.0f) {
                        POOL_MAX = 830;
                    }
                    if (!(swin_ratio >= 2.0f)) {
                        // Reassigns the same 81 set above; only OVERFLOW_CUT changes, to 45, for
                        // ratios below 2.0f.
                        BACKUP_SORT = 81;
                        OVERFLOW_CUT = 45;
                    } else {
                        BACKUP_SORT = 74;
                        OVERFLOW_CUT = 57;
                    }
                }
            }
        } else {
            matched = false;
        }
        // Runs on every call, matched or not. It prints POOL_MAX under the label sp_min_w and
        // BACKUP_SORT as sp_two_top.
        Log.e("6够级=sw=" + swin_ratio, "sp_min_w=" + POOL_MAX + ",sp_two_top=" + BACKUP_SORT + ",game=" + mode);
        return matched;
    }

}
