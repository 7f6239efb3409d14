package mm.qmt.com.spring.uc.update.model;

/**
 * One [plat_i] section of the product file, with the display mode that the launch reads.
 */
public class PlatInfo {
	public String id = "";
	public String name = "";
	public String cover = "";
	public String url = "";
	public String packageName = "";
	public String serverCode = "";
	public String version = "";
	public int type = 0;
	public String displayMode = "";
}
