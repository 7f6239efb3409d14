package mm.qmt.com.spring.uc.update.model;

/**
 * One [plat_i] section of the product file. The display mode that the launch reads is not in the
 * file and stays empty.
 */
public class PlatInfo {
	public String id = "";
	public String name = "";
	public String cover = "";
	public String url = "";
	public String packageName = "";
	public String serverCode = "";
	public String version = "";
	public String installed = "";
	public int type = 0;
	public String displayMode = "";
}
