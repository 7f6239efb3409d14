/*
 * Counts how many times one string appears in another.
 */
package app.model.text;

/**
 * 统计指定字符串在源字符串中出现的次数
 */
public class OccurrenceCounter {

	/**
	 * 统计指定字符串在源字符串中出现的次数
	 * 
	 * @param statSrc
	 *            统计源
	 * @param part
	 *            指定固定的字符或字符串
	 */
	public static int countOccurrences(String statSrc, String part) {
		int count = 0;
		int start = 0;
		while (true) {
			if ((start = statSrc.indexOf(part, start)) != -1) {
				// Scanning resumes after the whole match, so only non-overlapping matches count:
				// "aaaa" with "aa" gives 2.
				start += part.length();
				count++;
			} else {
				break;
			}
		}
		return count;
	}

}
