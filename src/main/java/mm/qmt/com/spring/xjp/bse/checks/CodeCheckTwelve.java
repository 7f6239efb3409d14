/*
 * Decides whether two strings, joined in order, contain exactly twelve each of 1 to 9 and A to D
 * and exactly six E's. It counts each of those fourteen characters with OccurrenceCounter and
 * requires every equality to hold.
 */
package mm.qmt.com.spring.xjp.bse.checks;

import app.model.text.OccurrenceCounter;

/**
 * Checks the concatenated code for exact per-character occurrence counts.
 */
public class CodeCheckTwelve {

	/**
	 * Passing text has 13 × 12 + 6 = 162 counted characters, and one 9 too many or too few makes
	 * it false. Characters outside the fourteen counted are not checked, so they may appear
	 * freely.
	 */
	public static boolean matchesCode(String first, String second) {
		String code = first + second;
		int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		int aCount = OccurrenceCounter.countOccurrences(code, "A");
		int bCount = OccurrenceCounter.countOccurrences(code, "B");
		int cCount = OccurrenceCounter.countOccurrences(code, "C");
		int dCount = OccurrenceCounter.countOccurrences(code, "D");
		int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean valid1 = threeCount == 12 && fourCount == 12 && fiveCount == 12 && sixCount == 12 && sevenCount == 12
				&& eightCount == 12 && nineCount == 12;
		boolean valid2 = aCount == 12 && bCount == 12 && cCount == 12 && dCount == 12 && oneCount == 12
				&& twoCount == 12;
		boolean valid3 = eCount == 6;
		boolean valid = valid1 == true && valid2 == true && valid3 == true ? true : false;

		return valid;
	}

}
