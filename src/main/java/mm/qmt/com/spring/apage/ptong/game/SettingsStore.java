package mm.qmt.com.spring.apage.ptong.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;

/**
 * Keeps the custom-rule screen's choices ("ptong" preferences): the position of every spinner and
 * the text it showed.
 */
public class SettingsStore {

    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("ptong", Context.MODE_PRIVATE);
    }

    private void saveIndexes(String[] keys, Spinner[] spinners) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putInt(keys[i], spinners[i].getSelectedItemPosition());
        }
        editor.apply();
    }

    private void saveValues(String[] keys, String[] values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i] + "Value", values[i]);
        }
        editor.apply();
    }

    public void saveRuleSpinners(Spinner s0, Spinner s1, Spinner s2, Spinner s3, Spinner s4, Spinner s5, Spinner s6, Spinner s7) {
        saveIndexes(new String[]{"deckCount", "handCard", "bottomCard", "opponentShow", "gameFx", "ren", "dzw", "hs"}, new Spinner[]{s0, s1, s2, s3, s4, s5, s6, s7});
    }

    public void saveRuleValues(String v0, String v1, String v2, String v3, String v4, String v5, String v6, String v7) {
        saveValues(new String[]{"deckCount", "handCard", "bottomCard", "opponentShow", "gameFx", "ren", "dzw", "hs"}, new String[]{v0, v1, v2, v3, v4, v5, v6, v7});
    }

    public void saveCardSpinners(Spinner s0, Spinner s1, Spinner s2, Spinner s3, Spinner s4, Spinner s5, Spinner s6, Spinner s7, Spinner s8, Spinner s9, Spinner s10, Spinner s11, Spinner s12, Spinner s13) {
        saveIndexes(new String[]{"numaE", "numa2", "numaA", "numaK", "numaQ", "numaJ", "numa10", "numa9", "numa8", "numa7", "numa6", "numa5", "numa4", "numa3"}, new Spinner[]{s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13});
    }

    public void saveCardValues(String v0, String v1, String v2, String v3, String v4, String v5, String v6, String v7, String v8, String v9, String v10, String v11, String v12, String v13) {
        saveValues(new String[]{"numaE", "numa2", "numaA", "numaK", "numaQ", "numaJ", "numa10", "numa9", "numa8", "numa7", "numa6", "numa5", "numa4", "numa3"}, new String[]{v0, v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13});
    }

    /** The saved deck-count position. */
    public int getSelectedIndex() {
        return getDeckCountIndex();
    }

    /** The saved joker position, the extra choice of the E row. */
    public int getExtraIndex() {
        return prefs.getInt("dzw", 0);
    }

    public int getDeckCountIndex() {
        return prefs.getInt("deckCount", 0);
    }

    public int getHandCardIndex() {
        return prefs.getInt("handCard", 0);
    }

    public int getBottomCardIndex() {
        return prefs.getInt("bottomCard", 0);
    }

    public int getOpponentShowIndex() {
        return prefs.getInt("opponentShow", 0);
    }

    public int getGameFxIndex() {
        return prefs.getInt("gameFx", 0);
    }

    public int getRenIndex() {
        return prefs.getInt("ren", 0);
    }

    public int getDzwIndex() {
        return prefs.getInt("dzw", 0);
    }

    public int getHsIndex() {
        return prefs.getInt("hs", 0);
    }

    public int getNumaEIndex() {
        return prefs.getInt("numaE", 0);
    }

    public int getNuma2Index() {
        return prefs.getInt("numa2", 0);
    }

    public int getNumaAIndex() {
        return prefs.getInt("numaA", 0);
    }

    public int getNumaKIndex() {
        return prefs.getInt("numaK", 0);
    }

    public int getNumaQIndex() {
        return prefs.getInt("numaQ", 0);
    }

    public int getNumaJIndex() {
        return prefs.getInt("numaJ", 0);
    }

    public int getNuma10Index() {
        return prefs.getInt("numa10", 0);
    }

    public int getNuma9Index() {
        return prefs.getInt("numa9", 0);
    }

    public int getNuma8Index() {
        return prefs.getInt("numa8", 0);
    }

    public int getNuma7Index() {
        return prefs.getInt("numa7", 0);
    }

    public int getNuma6Index() {
        return prefs.getInt("numa6", 0);
    }

    public int getNuma5Index() {
        return prefs.getInt("numa5", 0);
    }

    public int getNuma4Index() {
        return prefs.getInt("numa4", 0);
    }

    public int getNuma3Index() {
        return prefs.getInt("numa3", 0);
    }

}
