package mm.qmt.com.spring.uc.launch.config.update.model;

/**
 * The [eth], [ost] and [base] sections of the config file.
 */
public class UpdateModel {
	public String ethField1;
	public String ethField2;
	public String ethField3;
	public String ethField4;
	public String ethField5;
	public String ethField6;
	public String ethField7;
	public String ethField8;
	public String ethField9;
	public String ethField10;
	public String ethField11;
	public String ethField12;

	public String appVersion;
	public String configVersion;
	public String ostField3;
	public String ostField4;
	public String ostField5;
	public String ostField6;
	public String ostField7;
	public String ostField8;

	public int comFileCount;
	public int baseField2;
	public int baseField3;
	public int menuCount;
	public int extCount;
	public int baseField6;
	public int addrCount;
	public int adCount;
	public int fadCount;
	public int baseField10;
	public int comMdsCount;
	public int buyTimesCount;
	public int jfCount;
}
