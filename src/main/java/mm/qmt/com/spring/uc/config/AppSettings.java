package mm.qmt.com.spring.uc.config;

import com.spring.app.MyApp;

public class AppSettings {
    // Channel key from the product config, or the default when it is not available.
    public static String getChannelKey() {
        String restored = "ck13800000000";
        try {
            // A null productConfig throws and leaves the default in place; a null channelKey field
            // is returned as null.
            restored = MyApp.productConfig.ethField2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restored;
    }

    // Channel id from the product config, or the default when it is not available.
    public static String getChannelId() {
        String restored = "1765815473";
        try {
            // Same fallback rule as getChannelKey.
            restored = MyApp.productConfig.ethField1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restored;
    }

}
