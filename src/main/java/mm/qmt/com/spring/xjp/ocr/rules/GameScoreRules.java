package mm.qmt.com.spring.xjp.ocr.rules;

/**
 * Crop widths (before scaling) for the OCR readers of a game and room: 150 for the table, game and
 * special widths and 140 for the room width, the readers' own starting values.
 */
public class GameScoreRules {

    public static int getGameScore(String game, String room) {
        return 150;
    }

    public static int getTableScore(String game, String room) {
        return 150;
    }

    public static int getRoomScore(String game, String room) {
        return 140;
    }

    public static int getSpecialScore(String game, String room) {
        return 150;
    }
}
