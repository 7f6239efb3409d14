/*
 * Builds a fresh map from the 13 rank keys and the keys E, L and csum to integer values, chosen by
 * substring tests on the game string a. A base table is filled first. An if-chain on a's 赖 and 花牌
 * markers follows, then a second if-chain on game-name markers that usually overwrites E and csum
 * again, so the last matching put decides each key. Every call returns a new HashMap, so changes a
 * caller makes never reach later calls.
 */
package mm.oflow.com.dflow.scoring.classic;

import java.util.HashMap;
import java.util.Map;

public class ClassicDefaultTable {

    public static Map<String, Integer> buildScores(String a) {
        Map<String, Integer> map = new HashMap<>();

            // Base table: the 13 rank keys at 4 plus E at 2 make 54, the csum put below; L stays 0
            // unless a later branch sets it.
            map.put("3", 4);
            map.put("4", 4);
            map.put("5", 4);
            map.put("6", 4);
            map.put("7", 4);
            map.put("8", 4);
            map.put("9", 4);
            map.put("10", 4);
            map.put("J", 4);
            map.put("Q", 4);
            map.put("K", 4);
            map.put("A", 4);
            map.put("2", 4);
            map.put("E", 2);
            map.put("L", 0);
        map.put("csum", 54);

            // Only the first matching marker applies, so a string with both 4赖 and 2赖 takes the 4赖
            // values. The game chain below usually replaces E and csum set here. They survive only
            // for a 跑得快 string that matches none of its 13, 15 or 16 tests: "跑得快2赖" ends with E 4
            // and csum 52.
            if (a.contains("4赖")) {
                map.put("L", 4);
                map.put("E", 4);
                map.put("csum", 54);
            }
            else if (a.contains("2赖") || a.contains("2花牌")) {
                map.put("E", 4);
                map.put("csum", 52);
            }
            else {
                map.put("E", 2);
                 map.put("csum", 54);
            }

            // Game markers are tested in this order and the first match wins; a string matching
            // none of them gets E 4 and csum 54 from the final else.
            if (a.contains("斗地主")) {

                map.put("E", 0);
                map.put("csum", 52);

                if (a.contains("闪电") || a.contains("极速")) {
                    map.put("3", 0);
                    map.put("4", 0);
                    map.put("5", 0);
                    map.put("csum", 42);
                }
                else if (a.contains("临汾")) {
                    map.put("2", 2);
                    map.put("csum", 52);
                }
                else if (a.contains("8王")) {
                    map.put("E", 8);
                    map.put("csum", 60);
                }
            }

            else if (a.contains("跑得快") || a.contains("跑的快") ) {

                // 13 is tested before 15 and 16, so a string holding both 13 and 16 gets the 13
                // values.
                if (a.contains("13") || a.contains("十三")) {
                    map.put("3", 0);
                    map.put("4", 0);
                    map.put("5", 0);
                    map.put("K", 3);
                    map.put("A", 1);
                    map.put("2", 1);
                    map.put("E", 0);
                    map.put("csum", 39);
                }
                else if (a.contains("15") || a.contains("十五")) {
                    map.put("K", 3);
                    map.put("A", 1);
                    map.put("2", 1);
                    map.put("E", 0);
                    map.put("csum", 45);
                }
                else if (a.contains("16") || a.contains("十六")) {
                    map.put("A", 3);
                    map.put("2", 1);
                    map.put("E", 0);
                    map.put("csum", 48);
                }
            }

            else if (a.contains("三代")) {
                map.put("3", 3);
                map.put("E", 0);
                map.put("csum", 51);
            }

            else if (a.contains("挖坑")) {
                if (a.contains("宝鸡")) {
                    map.put("E", 0);
                    map.put("A", 0);
                    map.put("2", 3);
                    map.put("3", 3);
                    map.put("csum", 46);
                }
                else {
                    map.put("E", 0);
                    map.put("csum", 52);
                }
            }

            else if (a.contains("锄大地")) {
                map.put("E", 0);
                    map.put("csum", 52);

            }
            else if (a.contains("干瞪眼")) {
                    map.put("L", 4);
                    map.put("E", 4);
                    map.put("csum", 54);

            }
            else {
                map.put("E", 4);
                map.put("csum", 54);
            }
        return map;
    }

}
