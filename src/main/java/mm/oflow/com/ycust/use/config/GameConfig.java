/*
 * Turns display texts for mode, card count, deck, players and screen into the ConfigBase fields by
 * stripping known fragments and matching keywords, then snapshots them with buildValues. The
 * constructor reads only modeText, cardCountText, deckText, playerText and screenText. label and
 * index are not used, and gameName, maxPlayers, extraOne and extraTwo keep the ConfigBase
 * defaults. Results are stored as strings with no numeric check, so unexpected text passes through
 * unchanged.
 */
package mm.oflow.com.ycust.use.config;

public class GameConfig extends ConfigBase {
    private static final String SPLIT_2_PLAYERS = "2\u4eba";
    private static final String SPLIT_DEPUTY = "\u526f\u724c";
    private static final String SPLIT_OPEN = "\u5bf9\u5bb6\u660e\u724c";
    private static final String SPLIT_VER = "\u7ad6\u5c4f";
    private static final String SPLIT_ZHANG = "\u5f20";

    public GameConfig(String label, String modeText, String cardCountText, String deckText, String playerText, String screenText, int index) {
        // These assignments and applyOrientation must run before buildValues, since buildValues
        // copies the fields at call time.
        this.playerCount = deriveSeatMode(modeText, playerText);
        this.baseScore = stripZhang(cardCountText);
        this.deputyRule = stripDeputyCards(deckText);
        applyOrientation(screenText);
        buildValues();
        System.out.println(modeText + "=" + modeText + ",g_type=" + this.gameName);
    }

    /**
     * Removes every occurrence of SPLIT_ZHANG, not only a trailing one. Text without it is
     * returned unchanged.
     */
    public String stripZhang(String text) {
        return text.replace(SPLIT_ZHANG, "");
    }

    /**
     * Two-player mode text takes priority over playerText. It gives "4" when it also contains
     * SPLIT_OPEN and "2" otherwise. Any other mode returns playerText with every occurrence of the
     * last character of SPLIT_2_PLAYERS removed.
     */
    public String deriveSeatMode(String modeText, String playerText) {
        if (modeText.contains(SPLIT_2_PLAYERS) || modeText.contains("\u4e8c\u4eba")) {
            return modeText.contains(SPLIT_OPEN) ? "4" : "2";
        }
        return playerText.replace("\u4eba", "");
    }

    /**
     * Removes every occurrence of SPLIT_DEPUTY, so a number followed by that text yields just the
     * number.
     */
    public String stripDeputyCards(String text) {
        return text.replace(SPLIT_DEPUTY, "");
    }

    public void applyOrientation(String text) {
        String mode;
        String angle;
        // Checks run in order and the first match wins, so text containing both the first keyword
        // and SPLIT_VER gets mode "0" and angle "0". Mode/angle results: first keyword 0/0, second
        // 4/0, SPLIT_VER 2/270 with the inner extra keyword or 1/90 without it, anything else 0/0.
        if (text.contains("\u6a2a")) {
            angle = "0";
            mode = angle;
        } else if (text.contains("\u7acb\u5c4f")) {
            mode = "4";
            angle = "0";
        } else if (text.contains(SPLIT_VER)) {
            if (text.contains("\u53cd\u8f6c")) {
                mode = "2";
                angle = "270";
            } else {
                mode = "1";
                angle = "90";
            }
        } else {
            angle = "0";
            mode = angle;
        }
        this.screenMode = mode;
        this.rotation = angle;
    }
}
