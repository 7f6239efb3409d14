/*
 * Classifies a hand given as numeric card values and reports whether it is a recognised play.
 * checkHand parses a dash-separated string into a sorted list and counts the copies of each value
 * into handMap. It hands the list, total and distinct count to isRecognizedType, which matches
 * fixed shapes by size and falls back first to describeStraight and then to describeCardType. A
 * hand is recognised exactly when the final label lacks 未知, which every fallback's default label
 * contains. isValidHandString adds a step in front, stripping '#' and encoding the text with
 * TileCodec before calling checkHand.
 */
package mm.qmt.com.spring.yojp.cardtype;

import static mm.qmt.com.spring.uc.utils.LogUtil.FileLogger.writeInfoLog;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mm.qmt.com.spring.yojp.c.e.pattern.TileCodec;

/**
 * A 检测手牌属于哪种牌型
 *
 */
public class CardTypeChecker {

    /**
     * Fallback for hands of 3 or more cards: all-distinct values go to the straight test, a single
     * distinct value such as [7,7,7,7,7] is labelled 多张, and anything else keeps the unknown label
     * so the caller reports false.
     */
    public static String describeCardType(int handLength, int diffCount, HashMap<Integer, Integer> handMap, List<Integer> list) {
        String romance = "未知牌型C";
        if (handLength > 2) {
            if (handLength == diffCount) {
                romance = describeStraight(list, handLength);
            } else if (diffCount == 1) {
                romance = "多张";
            }
        }
        return romance;
    }

    /**
     * Needs at least 5 cards and a list sorted ascending. A gap is ignored when either neighbour
     * is 14, or is 1 and the run reaches 13 or 14, so [3,4,5,6,14] and [1,10,11,12,13] count as
     * 5-card straights.
     */
    public static String describeStraight(List<Integer> list, int handLength) {
        String describe = "未知牌型B";
        if (handLength > 4) {
            boolean type = true;
            for (int i = 1; i < list.size(); i++) {
                // A step fails only when it is not +1, neither value is 14, the current value is
                // not 1, and a previous 1 is not excused by a last value of 13 or more; e.g.
                // [3,4,6,7,8] fails at 4→6 and keeps 未知牌型B.
                if (list.get(i) != list.get(i - 1) + 1 && list.get(i) != 14 && list.get(i) != 1 && list.get(i - 1) != 14 && (list.get(i - 1) != 1 || list.get(list.size() - 1) < 13)) {
                    type = false;
                    break;
                }
            }
            if (type) {
                describe = handLength + "张顺子";
            }
        }

        return describe;
    }

    public static boolean isValidHandString(String cardString) {
        // '#' characters are dropped before encoding, so they never reach TileCodec or the numeric
        // parse.
        cardString = cardString.replaceAll("#", "");
        String at = TileCodec.encode(cardString);
        return checkHand(at);
    }

    /**
     * Sorts the caller's list in place, then walks it two items at a time; an odd size fails at
     * once.
     */
    public static boolean isPairSequence(List<Integer> list) {
        if (list.size() % 2 != 0) {
            return false;
        } else {
            Collections.sort(list);
            for (int i = 0; i < list.size(); i += 2) {
                // An equal pair passes without any neighbour check; an unequal pair with no 14
                // must be followed by a pair starting one higher, e.g. [3,4,4,4] passes because
                // 3+1 equals the 4 at index 2.
                if (!list.get(i).equals(list.get(i+1))) {
                    if (list.get(i) != 14 && list.get(i + 1) != 14) {
                        if (i < list.size() - 2 && list.get(i) + 1 != list.get(i + 2)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Picks a label from totalCards and diffCount, checking copy counts in handMap only for some
     * sizes, so 9 cards with 3 distinct values is 飞机三带 whatever the split; sizes with no branch
     * (7, 8, 11 and up) rely entirely on the two fallbacks.
     */
    public static boolean isRecognizedType(List<Integer> list, int totalCards, int diffCount, HashMap<Integer, Integer> handMap) {
        String describe = "未知牌型A";
        if (totalCards == 2) {
            if (diffCount == 1) {
                describe = "对子";
            }
        } else if (totalCards == 3) {
            if (diffCount == 1) {
                describe = "三带";
            } else if (diffCount == 3 && handMap.containsKey(13) && handMap.containsKey(10) && handMap.containsKey(5)) {
                describe = "五十K";
            }
        } else if (totalCards == 4) {
            if (diffCount == 1) {
                describe = "炸弹";
            } else if (diffCount == 2) {
                // Four cards with two distinct values split either 3+1 or 2+2, so a count of 3
                // decides between the two labels.
                if (handMap.containsValue(3)) {
                    describe = "三带一";
                } else {
                    describe = "两对";
                }
            }
        } else if (totalCards == 5) {
            if (handMap.size() == 2) { // 判断是否有三带二
                if (handMap.values().contains(3) && handMap.values().contains(2)) {
                    describe = "三带对";
                }
            } else if (handMap.size() == 3) { // 判断是否有三带二
                if (handMap.values().contains(3) && handMap.values().contains(1)) {
                    describe = "三带二";
                }
            }
        } else if (totalCards == 6) {
            if (diffCount == 3) {
                if (isPairSequence(list)) {
                    describe = "三对";
                }
            } else {
                if (isPairSequence(list)) {
                    describe = "3+2对";
                }
            }
        } else if (totalCards == 9) {
            if (diffCount == 3) {
                describe = "飞机三带";
            } else if (diffCount == 4) {
                if (handMap.values().contains(3) && handMap.values().contains(2) && handMap.keySet().contains(14)) {
                    describe = "飞机带翅膀三带N";
                }
            }
        } else if (totalCards == 10) {
            if (diffCount == 4) {
                if (handMap.values().contains(3) && handMap.values().contains(2)) {
                    describe = "飞机带翅膀三带对";
                } else if (handMap.values().contains(3) && handMap.values().contains(1)) {
                    describe = "飞机带翅膀三带二";
                } else {
                    // This label still contains 未知, so a 10-card hand with neither mix goes on to
                    // the straight test.
                    describe = "未知10";
                }
            }
        }
        if (describe.contains("未知")) {
            describe = describeStraight(list, totalCards);
        }
        if (describe.contains("未知")) {
            describe = describeCardType(totalCards, diffCount, handMap, list);
        }
        boolean know = !describe.contains("未知");

        writeInfoLog("A检测牌型=" + describe);

        return know;
    }

    /**
     * Parts that are empty after splitting on "-" are skipped, so "3--4-" yields [3,4]; a
     * non-numeric part makes Integer.parseInt throw NumberFormatException. The list is sorted
     * because describeStraight and isPairSequence compare neighbours. An empty string gives zero
     * cards, which neither the size branches nor the fallbacks recognise, so the result is false.
     */
    public static boolean checkHand(String cardString) {
        String[] bits = cardString.split("-");
        List<Integer> list = new ArrayList<>();
        for (String bit : bits) {
            if (bit.length() > 0) {
                list.add(Integer.parseInt(bit));
            }
        }

        // 计算手牌总数
        Collections.sort(list);
        int totalCards = list.size();

        // 使用Map存储每种牌的出现次数
        HashMap<Integer, Integer> handMap = new HashMap<>();
        // Both branches build the same value-to-count map; getOrDefault exists only from API level
        // 24 (N), so older devices take the containsKey path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (int i : list) {
                handMap.put(i, handMap.getOrDefault(i, 0) + 1); // Use Map's getOrDefault method directly
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (handMap.containsKey(list.get(i))) {
                    handMap.put(list.get(i), handMap.get(list.get(i)) + 1);
                } else {
                    handMap.put(list.get(i), 1);
                }
            }
        }

        // 计算每种牌的不同种类数
        int diffCount = handMap.size();

        return isRecognizedType(list, totalCards, diffCount, handMap);
    }
}
