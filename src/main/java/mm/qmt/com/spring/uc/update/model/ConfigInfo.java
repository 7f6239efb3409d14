package mm.qmt.com.spring.uc.update.model;

/**
 * One [jfdh_N] section of the config file (a points package): days, cost, value, extra, two more
 * numbers and the name.
 */
public class ConfigInfo {
	public int jfField1;
	public int jfField2;
	public int jfField3;
	public int jfField4;
	public int jfField5;
	public int jfField6;
	public String jfField7;
}
