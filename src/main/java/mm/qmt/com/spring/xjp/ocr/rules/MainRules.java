package mm.qmt.com.spring.xjp.ocr.rules;

/**
 * OCR mode of a game and room. The readers start from mode 1 and keep it for every game, as no
 * caller names another.
 */
public class MainRules {

    public static int getMainScore(String game, String room) {
        return 1;
    }

    public static int getBigScore(String game, String room) {
        return 1;
    }
}
