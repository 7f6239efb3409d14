/*
 * Lets the app start only after device checks and two server calls pass. onCreate first requires a
 * network, then runs the emulator, hardware, virtual-environment and root probes in that order.
 * The root probe is skipped when ProductInfo.isNotClosed returns false. The first probe that fails
 * shows a device-error screen and stops the chain. If all probes pass, verifyDevice sends a token
 * request and then a user request on a worker thread. Both must succeed before launchMain fetches
 * config; otherwise the login screen opens.
 */
package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.app.config.ServerUrls;
import mm.qmt.com.spring.uc.data.net.UserRequestSender;
import mm.qmt.com.spring.uc.config2.ConfigFetcher;
import mm.qmt.com.spring.uc.safety.env.EmulatorProbe;
import mm.qmt.com.spring.uc.safety.env.HardwareCheck;
import mm.qmt.com.spring.uc.safety.env.RootCheck;
import mm.qmt.com.spring.uc.safety.env.hook.VirtualEnvDetector;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.network.NetworkUtils;

public class CheckCfgActivity extends AppCompatActivity {

    /**
     * Runs the two requests on a new thread, so onCreate returns without waiting. The plain user
     * request is sent only after the token request succeeds. Navigation and launchMain are then
     * called from that worker thread.
     */
    protected void verifyDevice()
    {
        try {
            Thread mLogoutThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = UserRequestSender.sendUserRequestWithToken(getApplicationContext(), CheckCfgActivity.this);
                    if (isSuccess) {
                        isSuccess = UserRequestSender.sendUserRequest(getApplicationContext(), CheckCfgActivity.this);
                        if (isSuccess) {
                            launchMain();
                        } else
                        {
                            Navigation.openLogin(CheckCfgActivity.this);
                        }
                    } else {
                        Navigation.openLogin(CheckCfgActivity.this);

                    }
                }
            });
            mLogoutThread.start();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    /**
     * Passes this activity to ConfigFetcher as both constructor arguments, then fetches from
     * ServerUrls.encryUrl.
     */
    protected void  launchMain()
    {
        ConfigFetcher cf = new ConfigFetcher(this,this);
        cf.fetchConfig(ServerUrls.encryUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cfg);
        // f holds the result of the latest probe, and any value above zero marks a failure. That
        // value is passed on as the last argument, so a hardware result of 2 reaches
        // showDeviceError(..., 2).
        int f = 0;

        try {
            // 检测是否有网络，以及网络连接状态
            if (NetworkUtils.isNetworkAvailable(this)) {
                String msg="";
                f = EmulatorProbe.detectEmulatorType(this);
                if (f > 0) {//不能用模拟器
                    msg="请在手机上使用，暂不支持模拟器C";
                } else
                { //初步判定是手机
                    f = HardwareCheck.classifyHardware(this);
                    if (f > 0) {//不能用模拟器
                        msg="请在手机上使用，暂不支持模拟器B";
                    } else { //判定是手机上
                        // This branch shows its own error with a fixed 30 because f is still 0
                        // here. The check at the end would not fire for it.
                        if (VirtualEnvDetector.getInstance().isVirtualEnv(this, null)) {
                              msg="请在手机上使用，暂不支持模拟器A";
                            Navigation.showDeviceError(this,  "设备异常",msg,30);
                        } else {
                            // When isNotClosed returns false, the root probe is skipped and a log
                            // line records that verification started without it.
                            if (!ProductInfo.isNotClosed(this)) {
                                FileLogger.writeInfoLog("bresk_root");
                                verifyDevice();
                            } else {
                                f = RootCheck.detectRoot(this);
                                if (f > 0) {//不能用root
                                    msg="请在手机上使用，暂不支持root设备";
                                } else {//判定是手机上
                                    verifyDevice();
                                }
                            }
                        }
                    }
                }
                // True only after a probe set f above zero; in every passing path verifyDevice has
                // already been started.
                if (f > 0) {
                    Navigation.showDeviceError(this,  "设备异常",msg,f);
                }
            } else {
                Navigation.showError(this,  "网络异常","请检查网络连接");
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            // An exception from any probe lands here, and its text is appended so the user can
            // screenshot it.
            Navigation.showError(this,  "初始化异常","请截图联系客服="+ee);
        }
    }
}
