package mm.qmt.com.spring.uc.update.model;

import java.util.ArrayList;

import mm.qmt.com.spring.uc.update.model.group.ResourceFile;

/**
 * One [mds_i] section of the product file: a model file and its download entries.
 */
public class ResourceGroup {
	public String url = "";
	public String fileName = "";
	public String md5 = "";
	public int size = 0;
	public String extra = "";
	public String version = "";
	public ArrayList<ResourceFile> files = new ArrayList<ResourceFile>();
}
