package mm.qmt.com.spring.uc.update.model.group;

/**
 * The url=, name= and size= lines of a file section.
 */
public class ResourceFile {
	public String url;
	public String name;
	public int size;
}
