/*
 * Holds static checks that decide whether a recognised card string is long enough to accept,
 * measured against an expected length divided by a per-card factor. lastRecognized and repeatCount
 * are static, so every caller shares them. They let checkRepeatRecognition accept a too-short
 * reading once the identical string keeps coming back.
 */
package mm.qmt.com.spring.xjp.cardlogic;

import android.util.Log;

import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/**
 * 识别数据有效性验证类
 */
public class ShotValidator {

	protected static String lastRecognized = "";

	protected static int repeatCount = 0;

	/**
	 * 原始图片中识别结果有效性验证
	 * 
	 * @param totalLength int 满牌长度
	 * @param xFactor int 单牌为公因数
	 * @param recogString String 识别原始数据
	 */
	public static boolean checkRecognitionLength(int totalLength, int xFactor, String recogString) {
		boolean isValid = true;
		// Checks only above three factors. For totalLength 520 and xFactor 20, the integer
		// division gives 26 and 26 / 2.6 gives 10, so keepCardChars must leave at least 10
		// characters.
		if (totalLength > xFactor * 3) {
			int temp = (int) (totalLength / xFactor / 2.6);
			int length = CardStrings.keepCardChars(recogString).length();
			isValid = (length >= temp);
			if (!isValid) {
				DebugLog.logTest("oct-out：识别异常" + length + "," + temp);
			}
		}
		return isValid;
	}

	/**
	 * 长出牌验证-修正上次未识别成功的情形
	 * 
	 * @param pureLen int
	 * @param xFactor int
	 * @param recogString String
	 */
	public static boolean checkRepeatRecognition(int pureLen, int xFactor, String recogString) {
		boolean isValid = true;
		// For pureLen 300 and xFactor 20 the ratio is 15, so fewer than 11 characters is suspect.
		// A suspect string of 9 or 10 characters counts toward repeats, and equal readings in a
		// row push repeatCount past 5 to accept it. An empty string skips this block.
		if (pureLen / xFactor > 5) {
			int id = recogString.length();
			if (id > 0) {
				isValid = recogString.length() >= pureLen / xFactor - 4;
				if (!isValid) {
					if (recogString.length() > 32 - 24) {
						if (recogString.equals(lastRecognized)) {
							repeatCount++;
							if (repeatCount > 5) {
								isValid = true;
								FileLogger.writeInfoLog("oct-out：长出牌-识别异常矫正-" + recogString + "," + id);
							}
						} else {
							repeatCount = 0;
						}
					}

					Log.e("bool=" + isValid, repeatCount + "");
				}
				// Updated for every non-empty string in this branch, valid or not, so any
				// different reading breaks a repeat run.
				lastRecognized = recogString;
			}
		}
		// Strings accepted here, including by the repeat override, must still pass
		// checkRecognitionLength.
		if (isValid) {
			// 是否通过初始输出长度的验证
			isValid = checkRecognitionLength(pureLen, xFactor, recogString);
		}
		return isValid;
	}
}
