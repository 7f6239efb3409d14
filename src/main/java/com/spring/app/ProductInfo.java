package com.spring.app;

import android.content.Context;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.launch.model.ExtendedConfig;
import mm.qmt.com.spring.uc.utils.device.AppInfo;

/**
 * The downloaded config file (productConfig) and product file (productDetail), and the switches
 * the config file's [ost] section carries: ostField3 wallet, ostField4 help screen, ostField5
 * support page, ostField6 root check ("1" on), ostField7 the release notes.
 */
public class ProductInfo {

    public static ResourceConfig getProductDetail() {
        return MyApp.productDetail;
    }

    public static ExtendedConfig getProductConfig() {
        return MyApp.productConfig;
    }

    public static boolean isPushEnabled() {
        return MyApp.productConfig != null && "1".equals(MyApp.productConfig.ostField3);
    }

    public static boolean isAutoEnabled() {
        return MyApp.productConfig != null && "1".equals(MyApp.productConfig.ostField4);
    }

    public static boolean isTrackingEnabled() {
        return MyApp.productConfig != null && "1".equals(MyApp.productConfig.ostField5);
    }

    public static boolean isNotClosed(Context context) {
        return MyApp.productConfig != null && "1".equals(MyApp.productConfig.ostField6);
    }

    public static String getTitle() {
        return MyApp.productConfig == null ? "" : MyApp.productConfig.ostField7;
    }

    /** The app name and installed version. */
    public static String getProductLabel(Context context) {
        return context.getString(R.string.app_name) + "_" + AppInfo.getVersionName(context);
    }

    /** The latest version in the same "app_models" form as the installed one. */
    public static String getVersionLabel(Context context) {
        String app = MyApp.productConfig == null ? "" : MyApp.productConfig.appVersion;
        String models = MyApp.productDetail == null ? "" : MyApp.productDetail.appVersion;
        return app + "_" + models;
    }
}
