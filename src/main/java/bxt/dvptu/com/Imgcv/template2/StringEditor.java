package bxt.dvptu.com.Imgcv.template2;

/**
 * 字符串辅助工具：提供按索引替换字符的工具方法。
 */
public class StringEditor {
    /**
     * Returns a copy with index i set to 'E'; for example, (1, "abc") gives "aEc". An i outside
     * 0..length-1 throws, and so does a null s.
     */
    public static String replaceCharAt(int i, String s) {
        StringBuilder sb = new StringBuilder(s);
        sb.setCharAt(i, 'E');//输出目标字符E
        return sb.toString();
    }
}
