package mm.qmt.com.spring.uc.update.model;

/**
 * One [buyxt_N] section of the config file (a buy-time package).
 */
public class ResourceInfo {
	public int buyField1;
	public int buyField2;
	public int buyField3;
	public int buyField4;
	public int buyField5;
	public int buyField6;
	public String buyField7;
}
