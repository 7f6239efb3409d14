package mm.qmt.com.spring.uc.update.model.file;

/**
 * One [fadN] section of the config file.
 */
public class FileEntryLite {
	public String fullAdField1;
	public String fullAdField2;
	public String fullAdField3;
	public String fullAdField4;
}
