/*
 * Decides whether a new play string repeats a previous one, returning true for unique and false
 * for a repeat. checkDuplicate compares the strings directly. checkFuseRepeat counts
 * dash-separated tokens shared with the previous output and sets a positive fuse code for a
 * repeat, depending on smRMode, the lengths of lastCmd and piArr, and the title. Both return true
 * without testing when lastCmd or piArr is empty.
 */
package mm.qmt.com.spring.yojp.d.b.match;

import java.util.Map;

public class RepeatChecker {
    /**
     * The comparison runs only when lastCmd and piArr are non-empty and of equal length. In
     * smRMode 1, containment in either direction also counts as a repeat, so 5-6 against 5-6-7 is
     * a repeat. An empty outbak is contained in any string. In other modes only exact equality
     * counts.
     */
    public static boolean checkDuplicate(String s1, String lastCmd, String outbak, String piArr, String title, int smRMode) {
        boolean isUnique = true;
        int len1 = lastCmd.length();
        int len2 = piArr.length();
        if(len1 > 0 && len2 > 0 && len1 == len2) {
            boolean isReps = s1.equals(outbak);
            boolean hasContainSameL = s1.contains(outbak);
            boolean hasContainSameC = outbak.contains(s1);
            isUnique = smRMode == 1 ? !(isReps || hasContainSameL || hasContainSameC)
                    : !(isReps);
        }
        return isUnique;
    }

    // 根据共有牌的数量判断是否重复，重复时返回 false
    public static boolean checkFuseRepeat(String s1, String lastCmd, String outbak, String piArr, String title, int smRMode, int reach) {
        // -1 means no shared tokens. Negative codes mean unique and positive codes mean repeat.
        int fuse = -1;
        int len1 = lastCmd.length();
        int len2 = piArr.length();
        boolean isUnique = true;
        if(len1 > 0 && len2 > 0) {
            Map<String, Integer> ans = RepeatDetector.commonTokens(s1, outbak);
            int cnt = ans.size();
            if (cnt > 0) {
                fuse = 2;
                if (smRMode == 1) {
                    // In mode 1, when lastCmd has at most 6 characters, fuse stays 2, so any
                    // shared token is a repeat. A longer lastCmd needs more shared tokens than
                    // half its length; for example, length 9 needs at least 5.
                    if (len1 > 6) {
                        if (cnt > len1 / 2) {
                            fuse = 1;
                        } else { // 不重复
                            fuse = -1;
                        }
                    }
                }
                else {
                    // Other modes start from -2, which means unique, and only a matching branch
                    // below marks a repeat.
                    fuse = -2;
                    if (len1 > 1 && len2 > 1) {
                        // Example: lengths 8 and 5 with 4 shared tokens give 21, since 4 >= 8/2.
                        // With 2 shared tokens, 8-2 is not below 3, so fuse stays -2.
                        if (len1 > len2) {
                            if (cnt >= len1 / 2) {
                                fuse = 21;
                            } else if (len1 - cnt < 3) {
                                fuse = 22;
                            }
                        } else if (len2 / len1 < cnt) {
                            // Reached when lastCmd is not longer and len2/len1 in integer division
                            // is below the shared count. For example, lengths 4 and 9 give 2, so 3
                            // shared tokens mark a repeat.
                            fuse = 201;
                        }
                        // When both lengths exceed 10, their sum exceeds reach+10 and the title
                        // contains pop, fuse becomes 901 whatever it was before.
                        if(len1 > 10 && len2 > 10) {
                            if (len1 + len2 > reach + 10 && title.contains("pop")) {
                                fuse = 901;
                            }
                        }
                    }
                }
                isUnique = fuse > 0 ? false : true;
                System.out.println(title + "=" + smRMode + "副-D1出牌重复项="+ isUnique +"，"+ ans +",fuse=" + fuse);
                System.out.println("，res=" + s1 + ",outbak=" + outbak);
            }
        }

        // fuse stays -1 when no tokens are shared or either length is zero, so those cases return
        // true.
        return fuse > 0 ? false : true;
    }
}
