/*
 * Decides whether two strings, joined in order, contain exactly eight each of the characters 1 to
 * 9 and A to D and exactly four E's. It counts each of those fourteen characters with
 * OccurrenceCounter and requires every equality to hold. The single static method keeps no state.
 */
package mm.qmt.com.spring.xjp.bse.checks;

import app.model.text.OccurrenceCounter;

/**
 * Checks the concatenated code for exact per-character occurrence counts.
 */
public class CodeCheckEight {

	/**
	 * Passing text has 13 × 8 + 4 = 108 counted characters. Counts are compared for equality, so
	 * nine 3s fail just as seven do. Characters outside the fourteen counted, such as 0 or F,
	 * never affect the result.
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
		boolean valid1 = threeCount == 8 && fourCount == 8 && fiveCount == 8 && sixCount == 8 && sevenCount == 8
				&& eightCount == 8 && nineCount == 8;
		boolean valid2 = aCount == 8 && bCount == 8 && cCount == 8 && dCount == 8 && oneCount == 8 && twoCount == 8;
		boolean valid3 = eCount == 4;
		boolean valid = valid1 == true && valid2 == true && valid3 == true ? true : false;

		return valid;
	}

}
