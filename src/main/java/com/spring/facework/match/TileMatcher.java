package com.spring.facework.match;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.d.b.match.CharOverlap;

public class TileMatcher {

    /**
     * Every character other than an ASCII letter, digit or hyphen is removed, spaces included, so
     * trim has nothing left to strip. For example, "3-4 5!" becomes "3-45".
     */
    public static String stripNonAlnum(String str) {
        return str.replaceAll("[^A-Za-z0-9-]+", "").trim();
    }

    /**
     * Two hands count as the same round only when they hold the same normalized tiles, in any
     * order. For example, "2A9" and "92A" both sort to "29A". Two hands with no tiles left after
     * normalizing also count as the same.
     */
    public static boolean isSameRound(String cur, String bak) {
        String spcur = sortTiles(cur);
        String spbaks = sortTiles(bak);
        boolean same = spcur.equals(spbaks);
        if (same) {
            FileLogger.writeInfoLog("同一局=" + spcur + "," + spbaks);
        } else {
            Log.e("通用手牌", "新一局，a=" + spcur + ",bak=" + spbaks);
        }
        return same;
    }

    /**
     * A previous hand of 4 tiles or fewer always matches. Otherwise the summed overlap sc must
     * exceed 5 and also count / 2, using integer division. With count 17, sc 9 passes and sc 8
     * fails. When sc equals count, the current hand must also be longer than the previous one.
     */
    public static boolean matchesByCount(String cur, String bak, int count) {
        String spcur = sortTiles(cur);
        String spbaks = sortTiles(bak);
        System.out.println("spcur=" + spcur + "=" + spcur.length() + ",spbaks=" + spbaks + "=" + spbaks.length());
        // a previous hand of up to 4 tiles counts as a match
        boolean isSame = true;
        if (spbaks.length() > 4) {
            Map<String, Integer> keyvalues = CharOverlap.charOverlap(spcur, spbaks);
            isSame = false;
            if (keyvalues.size() > 0) {
                int sc = 0;
                for (Integer value : keyvalues.values()) {
                    sc += value;
                }
                if (sc > 5) {
                    if (sc > count / 2 && (sc != count || sc == count && spcur.length() > spbaks.length())) {
                        isSame = true;
                    }
                    FileLogger.writeInfoLog("相似个数=" + sc + "," + keyvalues + ",b=" + isSame);
                }
                System.out.println(isSame + "=累加相同数=" + sc + "," + count + "," + spcur.length() + "," + spbaks.length() + "," + keyvalues);
            }
        }
        return isSame;
    }

    /**
     * Codes are only rewritten when a suit marker is present. "01" must be replaced last: applied
     * first, it would turn "1011" into "111" instead of "AB". The final filter keeps only A-E, L
     * and 1-9, so "0" and lowercase letters are dropped.
     */
    public static String normalizeTiles(String cardStr) {
        String pkrecs;
        if (cardStr.contains("fk") || cardStr.contains("ht") || cardStr.contains("mh") || cardStr.contains("rt")) {
            pkrecs = cardStr
                    .replaceAll("02", "2")
                    .replaceAll("03", "3")
                    .replaceAll("04", "4")
                    .replaceAll("05", "5")
                    .replaceAll("06", "6")
                    .replaceAll("07", "7")
                    .replaceAll("08", "8")
                    .replaceAll("09", "9")
                    .replaceAll("10", "A")
                    .replaceAll("11", "B")
                    .replaceAll("12", "C")
                    .replaceAll("13", "D")
                    .replaceAll("pxg", "E")
                    .replaceAll("pdg", "E")
                    .replaceAll("plai", "L")
                    .replaceAll("phua", "H")
                    .replaceAll("01", "1");
        } else {
            pkrecs = cardStr;
        }
        return pkrecs.replaceAll("[^ABCDEL1-9]+", "").trim();
    }

    /**
     * Sorting is by char code, so digits come before letters. For example, "A29" becomes "29A".
     */
    public static String sortTiles(String cardStr) {
        String normalized = normalizeTiles(cardStr);
        char[] chars = normalized.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
