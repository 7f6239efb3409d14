/*
 * Holds a game configuration as public string fields, each seeded with a default by the
 * constructor. buildValues copies those fields into the ordered cardValues array. Subclasses set
 * the fields they derive and then call buildValues to refresh the array.
 */
package mm.oflow.com.ycust.use.config;

public class ConfigBase {
    /**
     * Empty until buildValues runs. It then holds the field values taken at that moment, so later
     * field assignments are not reflected until buildValues is called again.
     */
    public String[] cardValues;
    public String baseScore;
    public String deputyRule;
    public String extraOne;
    public String extraTwo;
    public String gameName;
    public String maxPlayers;
    public String playerCount;
    public String rotation;
    public String screenMode;

    public ConfigBase() {
        this.playerCount = "3";
        this.baseScore = "17";
        this.deputyRule = "1\u526f\u724c";
        this.maxPlayers = "3";
        this.screenMode = "0";
        this.rotation = "0";
        this.gameName = "\u6597\u5730\u4e3b";
        this.extraOne = "0";
        this.extraTwo = "0";
        this.cardValues = new String[0];
    }

    protected void buildValues() {
        // Fixed order of ten slots: deputyRule, gameName, playerCount, baseScore, maxPlayers twice
        // (slots 4 and 5), screenMode, rotation, extraOne, extraTwo. Anything reading the array by
        // index depends on this order.
        this.cardValues = new String[]{this.deputyRule, this.gameName, this.playerCount, this.baseScore, this.maxPlayers, this.maxPlayers, this.screenMode, this.rotation, this.extraOne, this.extraTwo};
    }
}
