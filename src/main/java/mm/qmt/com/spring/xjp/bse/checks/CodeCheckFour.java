/*
 * Offers nine static predicates, isVariantA through isVariantI, that each join two strings in
 * order and test the exact number of times each of the characters 1 to 9, A to D and E appears in
 * the result. Every predicate counts the same fourteen characters with OccurrenceCounter, groups
 * equality tests into booleans and returns true only when every group holds. They differ only in
 * their targets, which are mostly four per character, with E at zero, two or eight, and a few
 * characters set to zero or a lower count. No state is shared, so the predicates can be called
 * independently and in any order. Every pair of variants demands a different exact count for at
 * least one character, so any input satisfies at most one of them.
 */
package mm.qmt.com.spring.xjp.bse.checks;

import app.model.text.OccurrenceCounter;

/**
 * Checks the concatenated code for exact per-character occurrence counts.
 */
public class CodeCheckFour {

	/**
	 * Returns true when the joined text holds exactly four of each of 1 to 9 and A to D and
	 * exactly two E's, at least 54 counted characters in all. A fifth 7 or a missing B makes it
	 * false, while characters outside the fourteen counted, such as 0, F or lowercase letters, are
	 * not checked.
	 */
	public static boolean isVariantA(final String first, final String second) {
		// Java concatenation joins a null argument as the four letters null rather than throwing.
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternAValid1 = threeCount == 4 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		boolean patternAValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4
				&& twoCount == 4;
		// Includes the first two groups again, so the result on the next line comes to all
		// thirteen four-count tests plus eCount == 2.
		boolean patternAValid3 = patternAValid1 == true && patternAValid2 == true && eCount == 2;
		boolean result = patternAValid1 == true && patternAValid2 == true && patternAValid3 == true ? true : false;

		return result;
	}

	/**
	 * Same shape as variant A, except that 2 must appear exactly twice instead of four times,
	 * alongside exactly two E's, giving 52 counted characters. Text meeting variant A fails here
	 * because it has four 2s.
	 */
	public static boolean isVariantB(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternBValid1 = threeCount == 4 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		// Unlike variant A, this group leaves out 2, whose count is tested together with E on the
		// next line.
		boolean patternBValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4;
		boolean patternBValid3 = eCount == 2 && twoCount == 2;
		boolean result = patternBValid1 == true && patternBValid2 == true && patternBValid3 == true ? true : false;

		return result;
	}

	/**
	 * Requires 3, 4 and 5 to be absent, four each of 6 to 9, A to D, 1 and 2, and two E's, which
	 * is 42 counted characters. A single 3 anywhere in either string makes it false.
	 */
	public static boolean isVariantC(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		// Zero targets mean these characters must not occur at all, which is what separates
		// variants C and D from A and B.
		boolean patternCValid1 = threeCount == 0 && fourCount == 0 && fiveCount == 0;
		boolean patternCValid2 = sixCount == 4 && sevenCount == 4 && eightCount == 4 && nineCount == 4;
		boolean patternCValid3 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4 && twoCount == 4;
		// Combines groups one and three with the E test; group two is checked only in the final
		// expression, so all four groups must hold.
		boolean patternCValid4 = patternCValid1 == true && patternCValid3 == true && eCount == 2;
		boolean result = patternCValid1 == true && patternCValid2 == true && patternCValid3 == true
				&& patternCValid4 == true ? true : false;

		return result;
	}

	/**
	 * Combines the constraints of C and B: no 3, 4 or 5, four each of 6 to 9, A to D and 1, and
	 * exactly two each of 2 and E, for 40 counted characters.
	 */
	public static boolean isVariantD(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternDValid1 = threeCount == 0 && fourCount == 0 && fiveCount == 0;
		boolean patternDValid2 = sixCount == 4 && sevenCount == 4 && eightCount == 4 && nineCount == 4;
		boolean patternDValid3 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4;
		// Both 2 and E must occur exactly twice, so the four 2s that variant C wants fail here.
		boolean patternDValid4 = eCount == 2 && twoCount == 2;
		boolean result = patternDValid1 == true && patternDValid2 == true && patternDValid3 == true
				&& patternDValid4 == true ? true : false;

		return result;
	}

	/**
	 * Demands four each of 3 to 9 and A to D, exactly three 1s, exactly one 2 and no E, which sums
	 * to 48 counted characters.
	 */
	public static boolean isVariantE(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternEValid1 = threeCount == 4 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		// Here 1 and 2 take the lower targets of three and one, while A to D stay at four.
		boolean patternEValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 3
				&& twoCount == 1;
		// Any E in the joined text makes this variant false.
		boolean patternEValid3 = eCount == 0;
		boolean result = patternEValid1 == true && patternEValid1 == true && patternEValid2 == true
				&& patternEValid3 == true ? true : false;

		return result;
	}

	/**
	 * Like variant E, but with exactly three Ds, one 1 and one 2, four each of 3 to 9 and A to C,
	 * and no E, giving 45 counted characters.
	 */
	public static boolean isVariantF(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternFValid1 = threeCount == 4 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		// Here D drops to three and 1 to one, so text passing variant E fails this because it has
		// four Ds.
		boolean patternFValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 3 && oneCount == 1
				&& twoCount == 1;
		boolean patternFValid3 = eCount == 0;
		boolean result = patternFValid1 == true && patternFValid1 == true && patternFValid2 == true
				&& patternFValid3 == true ? true : false;

		return result;
	}

	/**
	 * Requires exactly four of each of 1 to 9 and A to D and no E at all, 52 counted characters.
	 * It differs from variant A only in the E target, which is zero instead of two.
	 */
	public static boolean isVariantG(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternGValid1 = threeCount == 4 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		boolean patternGValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4
				&& twoCount == 4;
		boolean patternGValid3 = eCount == 0;
		boolean result = patternGValid1 == true && patternGValid1 == true && patternGValid2 == true
				&& patternGValid3 == true ? true : false;

		return result;
	}

	/**
	 * Same as variant G except that 3 must occur exactly three times, giving 51 counted
	 * characters. Text with four 3s fails here and may pass G instead.
	 */
	public static boolean isVariantH(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		// Only threeCount has the target three; every other count in this group stays at four.
		boolean patternHValid1 = threeCount == 3 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		boolean patternHValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4
				&& twoCount == 4;
		boolean patternHValid3 = eCount == 0;
		boolean result = patternHValid1 == true && patternHValid1 == true && patternHValid2 == true
				&& patternHValid3 == true ? true : false;

		return result;
	}

	/**
	 * Same four-each targets as variants A and G, but with exactly eight E's, for 60 counted
	 * characters. Any other E count, including the two of A or the zero of G, makes it false.
	 */
	public static boolean isVariantI(final String first, final String second) {
		final String code = first + second;
		final int threeCount = OccurrenceCounter.countOccurrences(code, "3");
		final int fourCount = OccurrenceCounter.countOccurrences(code, "4");
		final int fiveCount = OccurrenceCounter.countOccurrences(code, "5");
		final int sixCount = OccurrenceCounter.countOccurrences(code, "6");
		final int sevenCount = OccurrenceCounter.countOccurrences(code, "7");
		final int eightCount = OccurrenceCounter.countOccurrences(code, "8");
		final int nineCount = OccurrenceCounter.countOccurrences(code, "9");
		final int aCount = OccurrenceCounter.countOccurrences(code, "A");
		final int bCount = OccurrenceCounter.countOccurrences(code, "B");
		final int cCount = OccurrenceCounter.countOccurrences(code, "C");
		final int dCount = OccurrenceCounter.countOccurrences(code, "D");
		final int oneCount = OccurrenceCounter.countOccurrences(code, "1");
		final int twoCount = OccurrenceCounter.countOccurrences(code, "2");
		final int eCount = OccurrenceCounter.countOccurrences(code, "E");
		boolean patternIValid1 = threeCount == 4 && fourCount == 4 && fiveCount == 4 && sixCount == 4 && sevenCount == 4
				&& eightCount == 4 && nineCount == 4;
		boolean patternIValid2 = aCount == 4 && bCount == 4 && cCount == 4 && dCount == 4 && oneCount == 4
				&& twoCount == 4;
		boolean patternIValid3 = eCount == 8;
		boolean result = (patternIValid1 == true) && (patternIValid2 == true) && (patternIValid3 == true) ? true : false;

		return result;
	}

}
