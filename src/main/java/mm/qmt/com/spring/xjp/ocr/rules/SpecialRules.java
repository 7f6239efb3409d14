package mm.qmt.com.spring.xjp.ocr.rules;

/**
 * Read mode of the played-card and bonus readers; mode 1, the readers' own starting value.
 */
public class SpecialRules {

    public static int getPlayScore(String game, String room) {
        return 1;
    }

    public static int getBonusScore(String game, String room) {
        return 1;
    }
}
