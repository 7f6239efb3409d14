/*
 * Checks whether the three card strings, taken together, contain at least the minimum count of
 * each rank symbol, with each minimum read from its own setting key. Each symbol is counted in the
 * concatenated string and compared with its own minimum, and the check passes only if every
 * comparison holds. A failure is logged with the group results, the counts and the minimums.
 */
package mm.qmt.com.spring.yojp.bse2.status;

import android.content.Context;
import android.util.Log;

import mm.oflow.com.ycust.use.prefs.SettingsStore;
import app.model.text.OccurrenceCounter;

/** 统计各牌在牌面串中的出现次数，判断是否都不低于设置中的下限 */
public class ConditionChecker {

    /**
     * Single-character symbols; the variable that stores each count shows which setting it is
     * checked against, e.g. "A" against p_10 and "1" against p_a.
     */
    private static final String NUM_4 = "4", NUM_5 = "5", NUM_6 = "6", NUM_7 = "7";
    private static final String NUM_8 = "8", NUM_9 = "9", NUMA = "A", NUMB = "B";
    private static final String NUMC = "C", NUMD = "D", NUM_3 = "3", NUM_2 = "2";
    private static final String NUME = "E", NUMF = "F", NUM_1 = "1";

    public static boolean verify(String handNums, int cardCount, String cards2, String cards3, String cards5, Context ctx) {
        final boolean passed;
        // Counts cover the three strings together, e.g. "33", "1" and "E" give two 3s, one 1 and
        // one E.
        String pcC = cards2 + cards3 + cards5;
        int num_3 = OccurrenceCounter.countOccurrences(pcC, NUM_3);
        int num_4 = OccurrenceCounter.countOccurrences(pcC, NUM_4);
        int num_5 = OccurrenceCounter.countOccurrences(pcC, NUM_5);
        int num_6 = OccurrenceCounter.countOccurrences(pcC, NUM_6);

        int num7 = OccurrenceCounter.countOccurrences(pcC, NUM_7);
        int num8 = OccurrenceCounter.countOccurrences(pcC, NUM_8);
        int num9 = OccurrenceCounter.countOccurrences(pcC, NUM_9);
        int num10 = OccurrenceCounter.countOccurrences(pcC, NUMA);
        int numJ = OccurrenceCounter.countOccurrences(pcC, NUMB);

        int numQ = OccurrenceCounter.countOccurrences(pcC, NUMC);
        int numK = OccurrenceCounter.countOccurrences(pcC, NUMD);
        int num_A = OccurrenceCounter.countOccurrences(pcC, NUM_1);
        int num_2 = OccurrenceCounter.countOccurrences(pcC, NUM_2);
        // E and F are summed into one count checked against the single p_e minimum, e.g. one E and
        // one F give 2.
        int num_E = OccurrenceCounter.countOccurrences(pcC,NUME) + OccurrenceCounter.countOccurrences(pcC, NUMF);


        int min3= SettingsStore.readIntSetting(ctx,"p_3");
        int min4= SettingsStore.readIntSetting(ctx,"p_4");
        int min5= SettingsStore.readIntSetting(ctx,"p_5");
        int min6= SettingsStore.readIntSetting(ctx,"p_6");
        int min7= SettingsStore.readIntSetting(ctx,"p_7");

        int min8= SettingsStore.readIntSetting(ctx,"p_8");
        int min9= SettingsStore.readIntSetting(ctx,"p_9");
        int min10= SettingsStore.readIntSetting(ctx,"p_10");
        int minJ= SettingsStore.readIntSetting(ctx,"p_j");
        int minQ= SettingsStore.readIntSetting(ctx,"p_q");

        int minK= SettingsStore.readIntSetting(ctx,"p_k");
        int minAce= SettingsStore.readIntSetting(ctx,"p_a");
        int min2= SettingsStore.readIntSetting(ctx,"p_2");
        int minJoker= SettingsStore.readIntSetting(ctx,"p_e");


        // Groups exist only for the failure log; all four groups and the E/F check must hold, e.g.
        // two 3s against a p_3 of 3 fails lowOk and therefore the whole check.
        final boolean lowOk = num_3 >=min3&& num_4>=min4&& num_5>=min5&& num_6>=min6;
        final boolean midOk = num7 >= min7&& num8>=min8&& num9>=min9&& num10>=min10;
        final boolean faceOk = numJ >=minJ&& numQ>=minQ&& numK>=minK;
        final boolean topOk = num_A>=minAce && num_2>=min2;
        passed =  lowOk  && faceOk && midOk && topOk && num_E>=minJoker;

        if (!passed) {
            // The count line and the minimum line list values in the same order, 2 first and then
            // 3 through the E/F total, so they can be read side by side.
            Log.e("判断定=" + pcC, "c1=" + lowOk + ",c2=" + midOk + ",c3=" + faceOk + ",c4=" + topOk);
            Log.e("判断定1",
                  "num_2="+num_2+","+num_3+","+num_4+","+num_5+","+num_6+","+
                          num7+","+num8+","+num9+","+num10+","+
                          numJ+","+numQ+","+numK+","+num_A+","+num_E);
            Log.e("判断定2",
                  "n_2="+min2+","+min3+","+min4+","+min5+","+min6+","+
                          min7+","+min8+","+min9+","+min10+","+
                          minJ+","+minQ+","+minK+","+minAce+","+minJoker);
        }
        return passed;
    }
}
