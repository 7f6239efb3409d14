package mm.qmt.com.spring.xjp.bse.checks;

/**
 * End-of-round guess for two decks (108 cards).
 */
public class Type108Matcher {

	public static boolean matchType108(String room, int total, String hand, String played) {
		return total == 108 && CodeCheckEight.matchesCode(hand, played);
	}
}
