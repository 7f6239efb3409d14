package mm.qmt.com.spring.uc.update.model;

/**
 * One [game_i] section of the product file. The card count, OCR setting, notice and expiry date
 * that the launch reads are not in the file and keep their defaults.
 */
public class AppSettings {
	public String appCode = "";
	public String packageName = "";
	public PlatInfo platform;
	public String platformCode = "";
	public String name = "";
	public int flag = 0;
	public String level = "";
	public String version = "";
	public String cover = "";
	public String url = "";
	public String icon = "";
	public String defaultFeatures = "";
	public String rules = "";
	public String qq = "";
	public String gameCount = "";
	public String ocrConfig = "";
	public String noticeFlag = "0";
	public String noticeText = "";
	public String expireDate = "";
}
