package mm.qmt.com.spring.xjp.bse.checks;

/**
 * Difference of two card strings counted per character.
 */
public class CountSignature {

	/**
	 * The cards of second that first does not hold, each character taken as often as second
	 * holds it more than first: ("34", "3E45") gives "E5".
	 */
	public static String buildSignature(String first, String second) {
		StringBuilder rest = new StringBuilder(first);
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < second.length(); i++) {
			int at = rest.indexOf(second.substring(i, i + 1));
			if (at >= 0) {
				rest.deleteCharAt(at);
			} else {
				res.append(second.charAt(i));
			}
		}
		return res.toString();
	}
}
