package mm.qmt.com.spring.uc.update.model.group;

import java.util.ArrayList;

/**
 * One [com_file_i] or [com_mds_i] section of the config file.
 */
public class ResourceBundle {
	public String name;
	public String id;
	public String type;
	public int priority;
	public String version;
	public String desc;
	public ArrayList<ResourceFile> resources = new ArrayList<ResourceFile>();
}
