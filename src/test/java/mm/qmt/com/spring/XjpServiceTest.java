package mm.qmt.com.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mm.qmt.com.spring.xjp.bse.checks.CountSignature;
import mm.qmt.com.spring.xjp.bse.checks.GameTypeMatcher;
import mm.qmt.com.spring.xjp.bse.checks.Type108Matcher;

import org.junit.Test;

/** xjp capture services: the round rules their end-of-round guess and the draw game's deal rest on. */
public class XjpServiceTest {

    private static String deck(String ranks, int each, int jokers) {
        StringBuilder s = new StringBuilder();
        for (char c : ranks.toCharArray()) for (int i = 0; i < each; i++) s.append(c);
        for (int i = 0; i < jokers; i++) s.append('E');
        return s.toString();
    }

    /** The round ends only when the own hand and all plays hold exactly the deck in play. */
    @Test
    public void endOfRoundGuessNeedsExactlyTheDeckInPlay() {
        String full = deck("3456789ABCD12", 4, 2);
        assertTrue(GameTypeMatcher.matchGame("斗地主3人17张", 54, full.substring(0, 17), full.substring(17)));
        assertFalse(GameTypeMatcher.matchGame("斗地主3人17张", 54, full.substring(0, 17), full.substring(18) + "3"));
        String runFast = deck("3456789ABCD", 4, 0) + "1112";
        assertTrue(GameTypeMatcher.matchGame("跑的快3人16张", 48, runFast.substring(0, 16), runFast.substring(16)));
        assertFalse(GameTypeMatcher.matchGame("跑的快3人16张", 54, runFast.substring(0, 16), runFast.substring(16)));

        String two = deck("3456789ABCD12", 8, 4);
        assertTrue(Type108Matcher.matchType108("双扣4人27张", 108, two.substring(0, 27), two.substring(27)));
        assertFalse(Type108Matcher.matchType108("双扣4人27张", 108, two.substring(1, 27), two.substring(27)));
    }

    /** The draw game keeps only the cards a new reading of the hand adds (or drops). */
    @Test
    public void dealDiffKeepsEachCardAsOftenAsItWasAdded() {
        assertEquals("E5", CountSignature.buildSignature("34", "3E45"));
        assertEquals("3", CountSignature.buildSignature("345", "3345"));
        assertEquals("", CountSignature.buildSignature("3345", "345"));
    }
}
