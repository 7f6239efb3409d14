package mm.qmt.com.spring.uc.update.model;

/**
 * One [addr_N] section of the config file: a URL key and its value.
 */
public class KeyValue {
	public String key;
	public String value;
}
