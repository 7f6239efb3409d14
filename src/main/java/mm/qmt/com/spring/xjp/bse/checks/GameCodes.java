package mm.qmt.com.spring.xjp.bse.checks;

/**
 * Maps a platform title and a room name to the colour-mode code that the workers switch on
 * (1, 3, 4, 11, 24, 101, 202, 205, 330, 1002, 4001). 0 picks the workers' default branch.
 */
public class GameCodes {

	public static int threeCardsCode(String title, String room) {
		if (title.contains("JJ")) {
			return 1;
		} else if (room.contains("扇形")) {
			return 330;
		} else if (room.contains("3人")) {
			return 3;
		} else if (room.contains("4人")) {
			return 4;
		}
		return 0;
	}

	public static int dealerCode(String title, String room) {
		if (title.contains("JJ")) {
			return 1;
		} else if (title.contains("多乐")) {
			return 11;
		} else if (title.contains("微乐")) {
			return 24;
		} else if (title.contains("哈狗")) {
			return 202;
		} else if (title.contains("QQ")) {
			return 1002;
		}
		return 0;
	}

	public static int gameNameCode(String title, String room) {
		if (title.contains("JJ")) {
			return 1;
		} else if (title.contains("微乐")) {
			return 24;
		} else if (title.contains("哈狗")) {
			return 205;
		}
		return 0;
	}

	public static int qqOrJjCode(String title, String room) {
		return title.contains("QQ") || title.contains("JJ") ? 1002 : 0;
	}

	public static int qqLandlordCode(String title, String room) {
		return title.contains("QQ") ? 101 : 0;
	}

	public static int jjCode(String title, String room) {
		return title.contains("JJ") ? 1 : 0;
	}

	public static int keLeCode(String title, String room) {
		return title.contains("科乐") ? 1 : 0;
	}

	public static int duoLeCode(String title, String room) {
		return title.contains("多乐") ? 4001 : 0;
	}

	public static int bianGongCode(String title, String room) {
		return title.contains("边锋") || room.contains("拱") ? 1 : 0;
	}

	public static int upgradeCode(String title, String room) {
		if (title.contains("JJ")) {
			return 1;
		}
		return room.contains("升级") || title.contains("升级") ? 1002 : 0;
	}
}
