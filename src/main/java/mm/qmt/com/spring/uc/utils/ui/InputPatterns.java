package mm.qmt.com.spring.uc.utils.ui;

import java.util.regex.Pattern;

/**
 * Input checks the forms use.
 */
public class InputPatterns {

    public static boolean isDigits(String text) {
        return text != null && Pattern.matches("[0-9]+", text);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && Pattern.matches("1[3-9][0-9]{9}", text);
    }

    /** Letters and digits only. */
    public static boolean isValidPassword(String text) {
        return text != null && Pattern.matches("[A-Za-z0-9]+", text);
    }
}
