/*
 * Holds recharge, customer-service, help, agreement and download endpoints as static strings, each
 * resolved from the product config by ConfigReader.readConfig at class initialisation. A key
 * absent from the config leaves its field as an empty string, and because no field is final, other
 * code may overwrite any of them afterwards.
 */
package mm.qmt.com.spring.uc.config3;

public class ServiceUrls {

    /**
     * The first initialiser here loads the config through ConfigReader if ProductInfo holds none
     * yet.
     */
    public static String czUrl = ConfigReader.readConfig("cz_url");

    public static String czTimeUrl = ConfigReader.readConfig("cz_time_url");

    public static String czDomain = ConfigReader.readConfig("cz_yuming");

    public static String kfUrl = ConfigReader.readConfig("kf_url");
    public static String wxkfUrl = ConfigReader.readConfig("wxkf_url");

    public static String helpUrl = ConfigReader.readConfig("help_url");

    public static String aboutUrl = ConfigReader.readConfig("about_url");

    public static String customUrl = ConfigReader.readConfig("dingzhi");

    public static String feedbackUrl = ConfigReader.readConfig("feedback_url");

    public static String jfDetailUrl = ConfigReader.readConfig("jf_detail");

    public static String jfExchangeUrl = ConfigReader.readConfig("jfdh_url");

    public static String regAgreementUrl = ConfigReader.readConfig("reg_xixeyi_url");
    public static String privacyAgreementUrl = ConfigReader.readConfig("xieyi_ys_jl");

    public static String apkUrl = ConfigReader.readConfig("apk_url");
    public static String tgUcUrl = ConfigReader.readConfig("tg_uc_url");
    public static String tgUrl = ConfigReader.readConfig("tg_url");
}
