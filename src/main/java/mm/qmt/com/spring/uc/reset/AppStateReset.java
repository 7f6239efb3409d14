package mm.qmt.com.spring.uc.reset;

import com.spring.app.MyApp;

public class AppStateReset {

    /**
     * Returns login, device, screen, version and channel state and the running game to empty
     * strings, zero or null.
     */
    public static void reset() {
        // 用户状态重置
        MyApp.userName = "";
        MyApp.isLoggedIn = false;
        MyApp.userName = "";
        MyApp.sessionToken = "";

        //赋值，初始化
        MyApp.deviceId = null;
        MyApp.screenWidth = 0;
        MyApp.screenHeight = 0;
        MyApp.userId = "";
        MyApp.appSettings = null;
        MyApp.currentGameId = "";
        MyApp.versionCode = 0;
        MyApp.channelCode = "";
    }

}
