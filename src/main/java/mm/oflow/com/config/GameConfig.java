/*
 * Holds default game settings as strings and packs them into the names array when buildNames runs.
 */
package mm.oflow.com.config;

public class GameConfig{
    /**
     * Stays empty until buildNames fills it.
     */
    public String[]names = new String[]{};

    public String deckLabel = "1副牌";
    public String playerCount = "3";
    public String maxCardsLabel = "17";
    public String teamSize= "3";
    public String gameName = "斗地主";

    protected void buildNames(){
        // Builds a snapshot in a fixed order: deck, game, players, max cards, team size. Later
        // field changes need another call to appear here.
        names = new String[]{deckLabel, gameName, playerCount, maxCardsLabel, teamSize};
    }
}
