/*
 * Classifies a hand of card values as a playable pattern and reports whether one was found.
 * parseAndDetect turns a dash-separated string into a sorted integer list plus a value-to-count
 * map, and detectCardType picks a label from the card count and the number of distinct values. Any
 * label still containing "未知" falls back first to detectStraight and then to detectCountType,
 * which reuses detectStraight and isPairSequence for longer hands. The helpers compare
 * neighbouring values, so they rely on the sorted list that parseAndDetect builds.
 */
package mm.qmt.com.spring.yojp.c.e.pattern;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class CardTypeDetector {
    /**
     * Last-resort guess for hands of three or more cards, chosen by the ratio of card count to
     * distinct values; "未知牌型C" stays when no branch matches. Example: eight cards
     * [3,3,4,4,5,5,6,6] give 8/4 = 2.0 and a passing isPairSequence, so the result is "猜测连对子1".
     */
    public static String detectCountType(final int numOfCards, final int sizeofMap, HashMap<Integer, Integer> countMap, List<Integer> list) {
        String cardtype = "未知牌型C";
        if (numOfCards > 2) {
            // Every value is distinct here, so a straight is the only shape tried.
            if (numOfCards == sizeofMap) {
                cardtype = detectStraight(list, numOfCards);
            } else if (sizeofMap == 1) {
                cardtype = "多张";
            } else if ((double) numOfCards / sizeofMap == 2.0) {
                if (isPairSequence(list)) {
                    cardtype = "猜测连对子1";
                }
            } else if ((double) numOfCards / sizeofMap == 3.0) {
                // Only the ratio is tested; the values themselves are not compared, so any 12
                // cards over 4 values get this label.
                cardtype = "猜测连三带";
            } else if (isPairSequence(list)) {
                cardtype = "猜测连对子2";
            }
        }
        return cardtype;
    }

    /**
     * Sorts the caller's list in place. An odd size returns false and an empty list returns true.
     * Each pair is checked against the value two places ahead, so [3,3,9,9] returns false; a wild
     * card (14) there is not checked.
     */
    public static boolean isPairSequence(List<Integer> values) {
        if(values.size()%2!=0){
            return false;
        }
        Collections.sort(values);
        // Walks the list two at a time, treating positions i and i+1 as one slot and comparing it
        // with the first value of the next slot; the final slot has nothing after it to check.
        // Example [3,3,4,14]: pair 3,3 is followed by 4 (3+1), and slot 4,14 is skipped because it
        // holds 14, so the result is true.
        for (int i = 0; i < values.size(); i+=2) {
            if(values.get(i).equals(values.get(i+1))){
                //对子(ok)
                if(i<values.size()-2 && values.get(i) + 1 != values.get(i + 2) && values.get(i + 2) != 14){
                    return false;
                }
            }else if (values.get(i) == 14||values.get(i+1)==14) {
                //含14时不做连续检测
            }else{
                // Two different values without 14: only the first must be one below the next
                // slot's first value, so [3,4,4,5] passes because 3+1 = 4.
                if(i<values.size()-2){
                    if(values.get(i) + 1 != values.get(i + 2)){
                        //连对检测（ok）
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 单条件排序检测
     */
    public static String detectStraight(List<Integer> values, int numOfCards) {
        String cardtype = "未知牌型B";
        // Fewer than three cards never count as a straight. Nothing here sorts values, so the
        // caller must pass it sorted.
        if (numOfCards >= 3) {
            boolean isStraight = true;
            for (int i = 1; i < values.size(); i++) {
                // A gap is tolerated when the current value is 14 or 1, when the previous is 14,
                // or when the previous is 1 and the last (largest) value is at least 13, since &&
                // binds tighter than ||. Example [1,11,12,13] passes the 1-to-11 gap by that last
                // rule and yields "4张顺子"; a duplicate such as [3,3,4] fails at once.
                if ((values.get(i) != values.get(i - 1) + 1)) {
                    if (values.get(i) == 14
                            ||values.get(i) == 1
                            ||values.get(i - 1) == 14||values.get(i - 1) == 1 && values.get(values.size() - 1) >= 13) {
                        // 14和1视为可连接: the ace joins only a run that reaches the king or the wild card
                    } else {
                        isStraight = false;
                        break;
                    }
                }
            }
            if (isStraight) {
                // The label uses numOfCards, not values.size(); the two are equal when reached
                // through detectCardType.
                cardtype = numOfCards + "张顺子";
            }
        }
        return cardtype;
    }

    /**
     * Returns true when any of the three stages yields a label without "未知", and logs the final
     * label either way.
     */
    public static boolean detectCardType(List<Integer> values, final int numOfCards, final int sizeofMap, HashMap<Integer, Integer> countMap) {
        String cardtype;

        if (numOfCards == 1) {
            cardtype = "单张";
        }else if (numOfCards == 2) {
            if (sizeofMap == 1) {
                cardtype = "对子";
            } else {
                cardtype = "未知牌型A";
            }
        }else if (numOfCards == 3){
            if (sizeofMap == 1) {
                cardtype = "三带";
            }else if (sizeofMap == 3){
                // Three distinct cards are accepted only as the exact value set 13, 10 and 5.
                if (countMap.containsKey(13) && countMap.containsKey(10) && countMap.containsKey(5)) {
                    cardtype = "五十K";
                } else {
                    cardtype = "未知牌型A";
                }
            } else {
                cardtype = "未知牌型A";
            }
        }else if (numOfCards == 4){
            //检查炸弹牌型
            if (sizeofMap == 1) {
                cardtype = "炸弹";
            } else if (sizeofMap == 2) {
                //三带一
                if (countMap.containsValue(3)) {
                    // Four cards over two values split either 3+1 or 2+2, so any count of 3 means
                    // three-plus-one and the only other case is two pairs.
                    cardtype = "三带一";
                //两对
                } else {
                    cardtype = "两对";
                }
            } else {
                cardtype = "未知牌型A";
            }
            //检查5张牌型
        } else if (numOfCards == 5) {
            // countMap.size() equals sizeofMap when called from parseAndDetect. Two values split
            // five cards as 3+2 or 4+1, and only 3+2 is accepted.
            if (countMap.size() == 2) {
                if (countMap.values().contains(3) && countMap.values().contains(2)) {
                    cardtype = "三带对";
                } else {
                    cardtype = "未知牌型A";
                }
            } else if (countMap.size() == 3) {
                //三带二
                if (countMap.values().contains(3) && countMap.values().contains(1)) {
                    // Three values holding a count of 3 and a count of 1 can only split as 3+1+1.
                    cardtype = "三带二";
                } else {
                    cardtype = "未知牌型A";
                }
            } else {
                cardtype = "未知牌型A";
            }
        } else if (numOfCards == 6) {
            // Both six-card branches go through isPairSequence, which re-sorts values before the
            // straight check below reads it.
            if (sizeofMap == 3) {
                //连对变形三对
                if(isPairSequence(values)){
                    cardtype = "三对";
                }else{
                    cardtype = "未知牌型A";
                }
            } else {
                //三对带一对
                if(isPairSequence(values)){
                    cardtype = "3+2对";
                }else{
                    cardtype = "未知牌型A";
                }
            }
        } else if (numOfCards == 9) {
            // The individual counts are not inspected for three values over nine cards.
            if (sizeofMap == 3) {
                //三飞机
                cardtype = "飞机三带";
            } else if (sizeofMap == 4) {
                //检查「飞机带翅膀三带」的牌型规则
                if (countMap.values().contains(3) && countMap.values().contains(2) && countMap.keySet().contains(14)) {
                    // Four values must include a count of 3, a count of 2 and the key 14.
                    cardtype = "飞机带翅膀三带N";
                } else {
                    cardtype = "未知牌型A";
                }
            } else {
                cardtype = "未知牌型A";
            }
            //飞机带翅膀
        } else if(numOfCards == 10) {
            if (sizeofMap == 4) {
                // A count of 2 is tested before a count of 1, so a hand holding both gets
                // "飞机带翅膀三带对"; "未知10" still contains "未知" and falls back like the other unknown
                // labels.
                if(countMap.values().contains(3)&&countMap.values().contains(2)) {
                    cardtype = "飞机带翅膀三带对";
                }else if(countMap.values().contains(3)&&countMap.values().contains(1)) {
                    cardtype = "飞机带翅膀三带二";
                }else {
                    cardtype = "未知10";
                }
            }else{
                cardtype = "未知牌型A";
            }
        }else{
            cardtype = "未知牌型A";
        }
        // Each fallback runs only while the label contains "未知", so a match from the branches
        // above is never replaced.
        if(cardtype.contains("未知")){
            cardtype = detectStraight(values,numOfCards);
        }
        if(cardtype.contains("未知")){
            cardtype = detectCountType(numOfCards,sizeofMap,countMap,values);
        }
        //生成的牌型
        boolean isOk = !cardtype.contains("未知");
        FileLogger.writeInfoLog("A检测牌型="+cardtype);
        System.out.println("牌型="+cardtype);
        return isOk;
    }

    /**
     * 检查编码后的牌是否为有效牌型
     */
    public static boolean checkEncodedCards(String cards) {
        // Every '#' is removed before encoding; the encoded text is then read by parseAndDetect as
        // dash-separated integers.
        String newCards = cards.replaceAll("#","");
        String out = TileCodec.encode(newCards);
        return parseAndDetect(out);
    }

    public static boolean parseAndDetect(String input) {
        boolean result=false;
        //转换成列表
        String[] parts = input.split("-");
        // An empty input yields an empty list, zero cards and a false result once all three stages
        // fail.
        List<Integer> values = new ArrayList<>();
        for (String part : parts) {
            // Empty parts, from a leading dash or doubled dashes, are skipped; any other
            // non-integer part makes Integer.parseInt throw NumberFormatException.
            if(part.length()>0) {
                values.add(Integer.parseInt(part));
            }
        }

        // Sorting here is what lets detectStraight and the pair checks compare neighbouring
        // values.
        Collections.sort(values);
        // 牌数量
        final int numOfCards = values.size();
        HashMap<Integer, Integer> countMap = new HashMap<>();
        // Both branches build the same value-to-count map; getOrDefault is used only where the
        // platform level provides it. For "3-3-5" the map holds 3→2 and 5→1, so numOfCards is 3
        // and sizeofMap is 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for(int val : values){
                int numInMap = countMap.getOrDefault(val, 0);
                countMap.put(val, ++numInMap);
            }
        }else {
            for (int i = 0; i < values.size(); i++) {
                if (countMap.containsKey(values.get(i))) {
                    int count = countMap.get(values.get(i));
                    countMap.put(values.get(i), ++count);
                } else {
                    countMap.put(values.get(i), 1);
                }
            }
        }
        //排序后不重复的数量
        final int sizeofMap = countMap.size();
        result = detectCardType(values, numOfCards, sizeofMap, countMap);
        System.out.println("numOfCards="+numOfCards+"，sizeofMap="+sizeofMap
                +"，countMap="+countMap
                +"，输入="+input+"，");
        return result;
    }
}
