package bxt.dvptu.com.image;

public class SpecialRule {
    public static int[] loadSpecialValues(String fileName, String detectStr) {
        int huoX = 0;
        int orgY = 0;

        if (fileName.contains("哈灵")) {
            if (detectStr.contains("四人") || detectStr.contains("4人")) {
                huoX = 34;
                orgY = 50;
            }
        }

        // This is {0, 0} unless both the file name and detectStr tests match.
        return new int[]{huoX, orgY};
    }
}
