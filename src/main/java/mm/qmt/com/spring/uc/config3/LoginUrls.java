/*
 * Holds login, registration, statistics and logging endpoints as static strings, each resolved by
 * ConfigReader.readConfig when the class is first initialised. Initialisers run in declaration
 * order, so the first one triggers config loading if ProductInfo has none yet. A key missing at
 * that moment leaves an empty string.
 */
package mm.qmt.com.spring.uc.config3;

public class LoginUrls {
    /**
     * Non-final fields like this one can be reassigned by other code later, unlike the three final
     * fields below.
     */
    public static String loginUrl = ConfigReader.readConfig("login_url");

    public static String regUrl = ConfigReader.readConfig("reg_url");

    public static String pwdUrl = ConfigReader.readConfig("pwd_url");

    public static String sendUrl = ConfigReader.readConfig("send_url");

    public static String palletUrl = ConfigReader.readConfig("pallet_url");

    public static String timeUrl = ConfigReader.readConfig("time_url");

    public static String dhUrl = ConfigReader.readConfig("dh_url");

    public static String dhJfUrl = ConfigReader.readConfig("dh_jf_url");

    public static String loginCheckUrl = ConfigReader.readConfig("logincheck");

    public static String deviceUrl = ConfigReader.readConfig("device_url");

    public static String cnzzStatKey = ConfigReader.readConfig("tongji_cnzz");

    public static String searchStatKey = ConfigReader.readConfig("tongji_seach");

    public static final String madLogUrl = ConfigReader.readConfig("mad_jl");

    public static final String appDownloadWebUrl = ConfigReader.readConfig("app_dw_web");

    public static final String appLogUrl = ConfigReader.readConfig("app_log");

}
