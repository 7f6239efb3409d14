package bxt.dvptu.com.c.c.profile.primary;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/** 开点发细调组 */
public class LoggedPresetProfile extends ThreadParams {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    public LoggedPresetProfile(String keyword, String mode) {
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
     * Returns false only for an unknown keyword. A known keyword with another mode returns true
     * without setting any pool field.
     */
    public boolean computePreset(float swin_ratio) {
        boolean matched = true;
        if (keyword.contains("微乐")) {
            if (mode.contains("开点发")) {
                POOL_MIN = 33;
                POOL_MAX = 800;
                PARALLEL_LIMIT = 130;

                OVERFLOW_CUT = 60;
                POOL_BACKOFF = 1;
                POOL_BONUS_WHITE = 100;
                POOL_BACKUP = 20000;
                POOL_TIMEOUT = 10;
                BACKUP_SORT = 81;

                // The threshold here is >= 2.0f, unlike the > 2.1 used for STEP_X in the output
                // presets.
                if (swin_ratio >= 2.0f) {
                    POOL_MAX = 850;
                }
            }
        } else if (keyword.contains("多乐")) {
            if (mode.contains("开点发")) {
                if (mode.contains("小程序")) {
                    POOL_MIN = 33;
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
                    // Written as a negation, so a NaN ratio also falls into this narrower-screen
                    // branch while POOL_MAX stays 800.
                    if (!(swin_ratio >= 2.0f)) {
                        BACKUP_SORT = 80;
                        OVERFLOW_CUT = 56;
                    } else {
                        // BACKUP_SORT stays 81 here, unlike the 74 in the plain 多乐 branch.
                        OVERFLOW_CUT = 57;
                    }
                } else {
                    POOL_MIN = 33;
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
                        BACKUP_SORT = 77;
                        OVERFLOW_CUT = 55;
                    } else {
                        BACKUP_SORT = 74;
                        OVERFLOW_CUT = 57;
                    }
                }
            }
        } else {
            matched = false;
        }
        // Logs on every call, matched or not; the value printed as sp_min_w is POOL_MAX.
        Log.e("够级=sw=" + swin_ratio, "sp_min_w=" + POOL_MAX);
        return matched;
    }

}
