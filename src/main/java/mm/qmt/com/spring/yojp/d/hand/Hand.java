/*
 * Holds the card names for one game and a working deck copied from them. loadCards fills allCards
 * from ModelNames only when mode is 1 and the game name contains the given text; otherwise
 * allCards stays empty. resetDeck restores deck to a fresh copy of allCards.
 */
package mm.qmt.com.spring.yojp.d.hand;

import app.ocr.data2.ModelNames;

public class Hand {
    public String hint = "";
    public int mode = 1;
    public String[] allCards = new String[0];
    public String[] deck = new String[0]; // Working copy of allCards

    public Hand(String gameName, int smRMode) {
        hint = gameName;
        mode = smRMode;

        loadCards();
    }

    public void loadCards() {
        if(this.mode == 1 && this.hint.contains("跑的快")) {
            this.allCards = ModelNames.getModelNames();
        }
        this.deck = new String[0];
        // clone gives deck its own array, so replacing entries in deck does not touch allCards.
        this.deck = this.allCards.clone();
    }

    public void resetDeck() {
        this.deck = new String[0];
        this.deck = this.allCards.clone();
    }
}
