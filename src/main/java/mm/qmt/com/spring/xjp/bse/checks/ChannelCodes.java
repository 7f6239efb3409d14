package mm.qmt.com.spring.xjp.bse.checks;

/**
 * Channel checks on a platform title and a room name.
 */
public class ChannelCodes {

	/**
	 * 802 for a WeChat mini-program, else 0.
	 */
	public static int channelCode(String title, String room) {
		return title.contains("微信小程序") || room.contains("微信小程序") ? 802 : 0;
	}

	/**
	 * A coin room ("金币") shows no bottom cards, so their read is skipped.
	 */
	public static boolean hasSpecialTag(String title, String room) {
		return title.contains("金币") || room.contains("金币");
	}
}
