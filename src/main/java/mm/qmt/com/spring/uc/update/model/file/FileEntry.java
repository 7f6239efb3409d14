package mm.qmt.com.spring.uc.update.model.file;

/**
 * One [badN] section of the config file.
 */
public class FileEntry {
	public String adField1;
	public String adField2;
	public String adField3;
	public String adField4;
	public String adField5;
}
