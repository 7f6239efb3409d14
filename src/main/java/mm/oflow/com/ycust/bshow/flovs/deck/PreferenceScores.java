/*
 * Builds the per-rank card count map from fourteen integer settings read through SettingsStore, or
 * falls back to a fixed default map. loadScores reads each setting, sums them and passes the
 * values and the sum to ScoreMapBuilder.buildScoreMap. defaultScores passes fixed counts to the
 * same builder, so both paths give maps with the same keys. An exception while reading also sends
 * control to the defaults.
 */
package mm.oflow.com.ycust.bshow.flovs.deck;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.oflow.com.ycust.bshow.flovs.deck.builder.ScoreMapBuilder;
import mm.oflow.com.ycust.use.prefs.SettingsStore;

public class PreferenceScores {
    public static Map<String, Integer> loadScores(String noUse1, String noUse2, Context context) {
        Map<String, Integer> scores = new HashMap<>();
        try {
            int p3 = SettingsStore.readIntSetting(context, "p_3");
            int p4 = SettingsStore.readIntSetting(context, "p_4");
            int p5 = SettingsStore.readIntSetting(context, "p_5");
            int p6 = SettingsStore.readIntSetting(context, "p_6");
            int p7 = SettingsStore.readIntSetting(context, "p_7");
            int p8 = SettingsStore.readIntSetting(context, "p_8");
            int p9 = SettingsStore.readIntSetting(context, "p_9");
            int p10 = SettingsStore.readIntSetting(context, "p_10");
            int pj = SettingsStore.readIntSetting(context, "p_j");
            int pq = SettingsStore.readIntSetting(context, "p_q");
            int pk = SettingsStore.readIntSetting(context, "p_k");
            int pA = SettingsStore.readIntSetting(context, "p_a");
            int p2 = SettingsStore.readIntSetting(context, "p_2");
            int pE = SettingsStore.readIntSetting(context, "p_e");
            // The sum becomes the "csum" entry and also decides whether the stored values are used
            // at all.
            int total = p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + pj + pq + pk + pA + p2 + pE;

            // A total of 10 or less, including all settings at zero, is treated as unset and
            // replaced by the defaults; a total of 11 is accepted as stored.
            if (total > 10) {
                return ScoreMapBuilder.buildScoreMap(total, p3, p4, p5, p6, p7, p8, p9, p10, pj, pq, pk, pA, p2, pE);
            }
            return defaultScores("", "", context);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultScores("", "", context);
        }
    }

    public static Map<String, Integer> defaultScores(String noUse1, String noUse2, Context context) {
        Map<String, Integer> scores = new HashMap<>();
        // Four of each of the thirteen ranks plus 2 for "E" gives 13 × 4 + 2 = 54, which matches
        // the csum passed in; the builder then splits the 2 into E1 = 1 and E2 = 1.
        return ScoreMapBuilder.buildScoreMap(54, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 2);
    }
}
