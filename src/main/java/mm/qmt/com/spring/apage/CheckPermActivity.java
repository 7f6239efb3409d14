/*
 * Splash screen that obtains storage permission, then loads startup data while an animated SVG
 * plays. The static progress value is a stage code shared by the permission code and a Timer.
 * checkPermission or the Acp callback sets it to 1.1 once access is granted. The Timer posts a
 * message every 1.5 s to a main-thread Handler that refreshes the button text. When that Handler
 * sees 1.1, it moves progress to 3.1 and calls loadData once. loadData clears the cache and, when
 * a network is present, starts the config fetch from servt66Url.
 */
package mm.qmt.com.spring.apage;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.app.config.ServerUrls;
import mm.qmt.com.spring.uc.launch.model.ConfigFetcher;
import mm.qmt.com.spring.uc.resource.update.CacheCleaner;
import mm.qmt.com.spring.uc.utils.device.DisplayHelper;
import mm.qmt.com.spring.uc.utils.device.SharedPrefChecker;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.network.NetworkUtils;
import mm.qmt.com.spring.uc.utils.storage.StoragePermission;
import mm.qmt.com.spring.uc.utils.svgs.AnimatedSvgView;
import mm.qmt.com.spring.uc.utils.svgs.SvgAsset;

public class CheckPermActivity extends Activity {

    /**
     * Created in startTimer and set to null in onDestroy. The timer task copies it to a local
     * before its null check, so the value it tests is the one it sends on.
     */
    private Handler handler;
    /**
     * The single Timer for the activity's life; onDestroy cancels it, and a cancelled Timer cannot
     * be scheduled again.
     */
    private final Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Stage codes set in this class: 0.12 while the Android 11 check runs, 1.1 granted, 2.1
     * denied, 3.1 and then 4.1 to 4.5 during loadData. Being static, the value outlives any one
     * instance of the activity.
     */
    protected static double progress;
    private Runnable pendingRunnable; // 待执行的
    /**
     * Set in onCreate before the timer starts, so the elapsed seconds count from screen creation.
     */
    private long startTime = 0;// 时间


    protected AnimatedSvgView svgView;
    protected Button openButton;
    protected int stage = -1;

    // 更新进度文本
    private void updateProgressText(double progress) {
        long currentTime = System.currentTimeMillis();

        // Integer division drops the remainder, e.g. startTime 10000 and now 13700 give 3700 /
        // 1000 = 3 seconds.
        long elapsedTimeInSeconds = (currentTime - startTime) / 1000;
        String tt="P"+progress+"，数据加载+"+elapsedTimeInSeconds+"，请耐心等待…";
        openButton.setText(tt);
    }

    // Helper method to setup SVG view
    private void setupSvg(SvgAsset svgAsset) {
        // Exceptions from the view setup are printed and swallowed, so startup goes on without the
        // animation.
        try {
            int numColors = SvgAsset.values().length;
            svgView.setGlyphStrings(svgAsset.glyphStrings);
            svgView.setFillColors(svgAsset.colors);
            svgView.setViewportSize(svgAsset.width, svgAsset.height);
            svgView.setTraceResidueColor(0x32000000);
            svgView.setTraceColors(svgAsset.colors);
            svgView.prepareGlyphs();
            svgView.start();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    private void checkPermission() {

        // Android 11 (API 30) and later check storage access through StoragePermission. Without
        // access, the user is sent to the storage settings screen and this activity finishes.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            progress = 0.12;//android11的需要单独判定
            boolean p = StoragePermission.checkStoragePermission(this);
            if (!p) {
                Navigation.openSetStorges(this,this);
                finish();
                return;
            } else {
                progress = 1.1;
            }
        } else {
            // Below Android 11, read and write access go through the Acp runtime request, whose
            // callbacks set progress.
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        try {
            String[] permissionNeed = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            Acp.getInstance(this)
                    .request(new AcpOptions.Builder()
                            .setPermissions(permissionNeed)
                            .build(), new AcpListener() {
                        @Override
                        public void onGranted() {
                            FileLogger.writeInfoLog("已获取权限！");
                            // 1.1 is the value the Handler waits for before calling loadData.
                            progress = 1.1;
                            // 成功
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // The Handler does not act on 2.1, so loading does not start after a
                            // denial.
                            progress = 2.1;
                            openButton.setText("用户授权失败，软件无法使用！");
                            DebugLog.logTest("申请失败！");
                        }
                    });

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    protected void setupSvgView() {
        try {
            // Starts the animation again 500 ms later, on top of the immediate start inside
            // setupSvg below.
            svgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svgView.start();
                }
            }, 500);

            setupSvg(SvgAsset.values()[0]);
            svgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap restarts the animation only when the view reports state 3.
                    if (svgView.getState() == 3) {
                        svgView.start();
                    }
                }
            });

            svgView.setOnStateChangeListener(new AnimatedSvgView.OnStateChangeListener() {
                @Override
                public void onStateChange(int state) {
                    switch (state) {
                        case 1:
                            DebugLog.logTest("svg1！");
                            break;

                        case 3:
                            DebugLog.logTest("svg3！");
                            break;

                        default:
                            break;
                    }
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Called from the Handler on the main thread. It steps progress from 4.1 to 4.5 as it clears
     * the cache, reads preference status and starts the config fetch. Without a network, it stops
     * at the error screen with progress left at 4.2.
     */
    protected void loadData() {
        progress = 4.1;
        CacheCleaner.cleanAsync();
        progress = 4.2;
        openButton.setText("数据" + progress + "加载中，请您耐心等待…");

        boolean isnet = NetworkUtils.isNetworkAvailable(CheckPermActivity.this);
        if (isnet) {
            SharedPrefChecker.getPrefStatus(this);
            DebugLog.logTest("申请成功！");
            progress = 4.3;
            ConfigFetcher cf = new ConfigFetcher(CheckPermActivity.this, CheckPermActivity.this);
            cf.fetchConfig(ServerUrls.servt66Url);
            progress = 4.5;
            openButton.setText("数据" + progress + "加载完成，请稍候…");
        } else {
            Navigation.showError(this, "网络异常","请检查网络连接");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_m_check_perm);
        MyApp.init(getApplication(), false);
        DisplayHelper.updateScreenSize(this, this);
        openButton = findViewById(R.id.open_app);
        svgView = findViewById(R.id.animated_svg_view);
        // Must be set before startTimer, whose first updateProgressText call reads it.
        startTime = System.currentTimeMillis();
        startTimer();
        // checkPermission may finish the activity on Android 11 and later; setupSvgView still runs
        // afterwards.
        checkPermission();//检查权限
        setupSvgView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        handler.removeCallbacks(pendingRunnable);
        handler = null;
    }

    // 启动定时器，定时刷新进度
    public void startTimer() {
        // Shows the text at once; the first tick comes after 500 ms, then one every 1500 ms.
        updateProgressText(progress);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                updateProgressText(progress);
                if (progress == 1.1) {
                    // Moving off 1.1 before calling loadData keeps the following ticks from
                    // calling it again.
                    progress = 3.1;
                    loadData();
                }
                super.handleMessage(msg);
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only sends a message and the
                // main-thread Handler touches the views.
                Message message = new Message();
                message.what = 1;
                Handler h = handler;
                if (h != null) {
                    h.sendMessage(message);
                }
                Log.e("A\u5d99\u5ccb1", "B=" + progress);
            }
        };
        timer.schedule(timerTask, 500, 1500);
    }

}
