package mm.qmt.com.spring.uc.update.model;

/**
 * One [extN] section of the config file (a coin package): days, cost, amount, bonus, two more
 * numbers and the name.
 */
public class ConfigInfoB {
	public int extField1;
	public int extField2;
	public int extField3;
	public int extField4;
	public int extField5;
	public int extField6;
	public String extField7;
}
