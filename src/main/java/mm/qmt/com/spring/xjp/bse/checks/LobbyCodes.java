package mm.qmt.com.spring.xjp.bse.checks;

/**
 * Maps a lobby (platform title) and a room name to the scan-mode code that the hand and
 * deal finders switch on. 0 picks the finders' default branch.
 */
public class LobbyCodes {

	public static int mainLobbyCode(String lobby, String room) {
		if (lobby.contains("JJ")) {
			return 1;
		} else if (lobby.contains("微乐")) {
			return 2;
		} else if (lobby.contains("多乐")) {
			return 3;
		} else if (lobby.contains("大厅")) {
			return 24;
		}
		return 0;
	}

	public static int changleCode(String lobby, String room) {
		if (lobby.contains("长乐")) {
			return 2;
		} else if (lobby.contains("JJ")) {
			return 33;
		}
		return 1;
	}

	public static int zhejiangCode(String lobby, String room) {
		if (lobby.contains("浙江")) {
			return 24;
		} else if (lobby.contains("宁波")) {
			return 2;
		}
		return 1;
	}

	public static int multiCode(String lobby, String room) {
		if (lobby.contains("JJ")) {
			return 1;
		} else if (room.contains("5人")) {
			return 50;
		} else if (room.contains("6人")) {
			return 60;
		}
		return 0;
	}

	public static int luckyCode(String lobby, String room) {
		return lobby.contains("吉祥") ? 71 : 0;
	}

	public static int niCode(String lobby, String room) {
		if (lobby.contains("宁波")) {
			return room.contains("明牌") ? 305 : 300;
		}
		return 0;
	}
}
