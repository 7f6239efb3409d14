package mm.qmt.com.spring.uc.update.model;

import java.util.ArrayList;

/**
 * One [menuN] section of the config file: a name and its prices per days.
 */
public class ResourceList {
	public String name;
	public ArrayList<Percentage> entries = new ArrayList<Percentage>();
}
