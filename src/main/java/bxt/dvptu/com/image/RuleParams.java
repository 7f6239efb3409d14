package bxt.dvptu.com.image;

public class RuleParams {
    /**
     * Returns {mGS, step, index, org, yOrg}. org has no default, so every path that returns it
     * sets it first.
     */
    public static int[] loadRuleValues(String fileName, String detectStr) {
        int mGS = 23;
        int step = 24;
        int index = 13;
        int org;
        int yOrg = 90;

        // The file name tests are exclusive. Once one matches, a failing detectStr test falls
        // through to the all-zero result, and later branches are not tried.
        if (fileName.contains("JJ") || fileName.contains("jj")) {
            if (detectStr.contains("斗地主") && (detectStr.contains("四人") || detectStr.contains("4人"))) {
                mGS = 15;
                step = 6;
                index = 12;
                org = 50;
                yOrg = 65;
                return new int[]{mGS, step, index, org, yOrg};
            }
        } else if (fileName.contains("哥哥")) {
            if (detectStr.contains("斗地主")) {
                mGS = 21;
                step = 22;
                org = 75;
                return new int[]{mGS, step, index, org, yOrg};
            }
        } else if (fileName.contains("微乐")) {
            if (detectStr.contains("三打一")) {
                org = 60;
                return new int[]{mGS, step, index, org, yOrg};
            }
            if (detectStr.contains("升级")) {
                index = 10;
                org = 72;
                return new int[]{mGS, step, index, org, yOrg};
            }
        }

        // no matching rule: all values are zero
        return new int[]{0, 0, 0, 0, 0};
    }
}
