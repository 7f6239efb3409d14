package mm.qmt.com.spring.app.config;

/**
 * The four bootstrap addresses: the config file and the product file, each with a fallback. Every
 * other address comes from the config file. The host is a setting: the system property
 * "uc.server" (for example http://127.0.0.1:8090), defaulting to this machine.
 */
public class ServerUrls {

    public static final String server = System.getProperty("uc.server", "http://127.0.0.1:8090");

    public static String servt66Url = server + "/set";

    public static String extServt66Url = server + "/set2";

    public static String encryUrl = server + "/palt";

    public static String extEncryUrl = server + "/palt2";
}
