package mm.qmt.com.spring.xjp.bse.checks;

/**
 * End-of-round guess for one deck: the own hand and all plays together must hold exactly the
 * cards of the deck in play, chosen by its size.
 */
public class GameTypeMatcher {

	public static boolean matchGame(String room, int total, String hand, String played) {
		switch (total) {
			case 54:
				return CodeCheckFour.isVariantA(hand, played);
			case 52:
				return CodeCheckFour.isVariantB(hand, played) || CodeCheckFour.isVariantG(hand, played);
			case 51:
				return CodeCheckFour.isVariantH(hand, played);
			case 48:
				return CodeCheckFour.isVariantE(hand, played);
			case 45:
				return CodeCheckFour.isVariantF(hand, played);
			case 42:
				return CodeCheckFour.isVariantC(hand, played);
			case 40:
				return CodeCheckFour.isVariantD(hand, played);
			case 60:
				return CodeCheckFour.isVariantI(hand, played);
			default:
				return false;
		}
	}
}
