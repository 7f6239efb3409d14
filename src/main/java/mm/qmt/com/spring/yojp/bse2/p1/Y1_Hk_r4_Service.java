package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.config.card.table.layout.hk.params.HkHandConfig;
import bxt.dvptu.com.config.card.table.layout.hk.params.HkPlayConfig;
import bxt.dvptu.com.config.card.table.layout.hk.params.HkRegionConfig;

import com.spring.app.MyApp;
import com.spring.facework.PrimarySpWorker;
import mm.qmt.com.spring.cardtrack.CardScanThreadB;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.apage.nav.Navigation;

/**
 * Screen-capture service that ties region, hand and play configs to a recognizer and three worker
 * tasks. All of them start together when the device turns landscape.
 */
public class Y1_Hk_r4_Service extends BaseShotService {

    protected HkRegionConfig regionConfig;
    protected HkHandConfig handConfig;
    protected HkPlayConfig playConfig;
    protected PrimarySpWorker recognizer;
    protected FindSpDetector handCardTask;
    protected CardScanThreadB playCardTask;
    private Thread screenshotThread;
    private Thread handThread;
    private Thread multiThread;
    private Thread cardThread;
    protected int captureIntervalMs = 60;


    /**
     * Copies the recognizer's model-loaded state into projectionReady. The capture loop calls this
     * every 200 ms while ShoetService.projectionReady is false.
     */
    public boolean updateReady() {
        projectionReady = recognizer.isReady();
        return projectionReady;
    }

    /**
     * Loads configs only while MyApp.scale is positive and frameWidth is still unset. If
     * scaleValue is zero or less, frameWidth stays unset, so the capture loop calls this again on
     * every usable frame.
     */
    protected void checkConfig() {
        String errorMessage = "";
        int errorCode = 2;
        if (MyApp.scale > 0 && frameWidth <= 0) {

            // Set before loading. Once screenWidth is positive, a failed load is not retried by
            // the capture loop; the failure path stops the services instead.
            frameWidth = handConfig.timeoutA;
            //1. 检查区域是否存在？
            if (regionConfig.load(MyApp.scale)) {
                if (handConfig.load(MyApp.scale)) {
                    if (playConfig.load(MyApp.scale)) {
                        // 4. 条件返回 准备完毕
                        handCardTask.setScreenSize(handConfig.timeoutA, handConfig.timeoutB, handConfig.workerCount);
                        errorCode = 2;
                        // scoreRange is passed with index 1 before index 0.
                        recognizer.setLayout(regionConfig.phase, regionConfig.phaseB, playConfig.outIntsD[1], playConfig.outIntsD[0], extraInfo);
                    } else {
                        errorCode = 1;
                        errorMessage = "缺少相关信息T3";
                    }
                } else {
                    errorCode = 1;
                    errorMessage = "缺少相关信息T2";
                }
            } else {
                errorCode = 1;
                errorMessage = "缺少相关信息T1";
            }
            // Any load failure stops every shot service and shows the error with the room title
            // and subtitle.
            if (errorCode == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMessage + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Frame sizes and the crop area are logged only once frameWidth is set.
        if (frameWidth > 0) {
            String log = ",area=" + regionConfig.refValues[0] + "，" + regionConfig.refValues[1] + "，" + regionConfig.refValues[2] + "，" + regionConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + log);
        }
    }

    /**
     * Only reads the current game name. Any exception is printed and swallowed, so callers never
     * see a failure.
     */
    public void dismissOverlay() {
        try {
            PaltingPrefs.getCurrentGameName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setRunning, checkConfig or updateReady, because those dereference the fields
     * created here.
     */
    protected void initComponents(String module, String account_agent) {
        recognizer = new PrimarySpWorker("OCCR", this, this, module, account_agent,extraInfo);
        handCardTask = new FindSpDetector("手牌", this,  module, account_agent);
        playCardTask = new CardScanThreadB("出牌", this,  module, account_agent);
        regionConfig = new HkRegionConfig(module, account_agent);
        handConfig = new HkHandConfig(module, account_agent);
        playConfig = new HkPlayConfig(module, account_agent);

        expectedLength = 54;
        updateReady();
        ModelFileChecker.checkLocalModel(extraInfo,this);//检查模型文件
    }

    /**
     * true starts a thread only for each worker that is not already alive. false only clears the
     * workers' running flags; the screenshot loop ends by itself once landscape is false.
     */
    public void setRunning(boolean running) {
        if (running) {
            handCardTask.setRunning(true);
            recognizer.setActive(true, true);
            playCardTask.setRunning(true);
            //1. 截图执行
            screenshotThread = startIfIdle(screenshotThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handCardTask);
            multiThread = startIfIdle(multiThread, recognizer);
            cardThread = startIfIdle(cardThread, playCardTask);
        } else {
            handCardTask.setRunning(running);
            recognizer.setActive(running, running);
            playCardTask.setRunning(running);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // landscape is set before setRunning, so a newly started screenshot loop sees true.
        // Leaving landscape ends the loop at its next check.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(landscape);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        recognizer.release();
    }

    class ScreenshotLoop implements Runnable {
        private String action;
        ScreenshotLoop(String action) {
            this.action = action;
        }
        @Override
        public void run() {
            long start, end;
            // A frame is used only when sleep plus capture took longer than interval + 10 ms. With
            // 60: 60 sleep + 15 capture = 75 > 70, so the frame is used; 60 + 8 = 68, so it is
            // dropped.
            final int add = captureIntervalMs + 10;
            while (landscape) {
                start = System.currentTimeMillis();
                try {
                    Thread.sleep(captureIntervalMs);
                    if (action.equals("截图")) {
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            //获取截图
                            Bitmap bitmap = captureBitmap(frameHeight);
                            end = System.currentTimeMillis();
                            //图片有效、间隔足够
                            if ((end - start > add) && bitmap != null) {
                                // The first usable frame records its height in captureMode and its
                                // width in captureRound, then runs checkConfig. That frame itself
                                // is not processed.
                                if (frameWidth <= 0) {
                                    captureMode = bitmap.getHeight();
                                    captureRound = bitmap.getWidth();
                                    checkConfig();
                                    continue;
                                }
                                // Until the hand has started, every frame goes only to searchHand.
                                if (!handStarted) {
                                          handTracker.recycleFirst(bitmap);
                                    if (bottomCardTaken){
                                        Log.e("找手牌",handStarted+"");
                                    }
                                } else {
                                    releaseProjection();
                                    if (bottomCardTaken) {
                                        // Full frames are handed over as copies, and only in mode
                                        // 0 with more than 20 cards.
                                        if (manualResetMode == 0) {
                                            //大于20张的识别生效
                                            if (cardCount > 20) {
                                                handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                            }
                                        }
                                               // After the bottom card is taken, the regionConfig
                                               // crop is passed on every frame. Recognition starts
                                               // only when the expected hand matches.
                                               Bitmap origin = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                                handTracker.recycleSixth(origin);
                                        if(isExpectedHandMatch()){
                                            recognizer.start();
                                        }
                                    }
                                }
                                checkCardOverflow();
                            }
                        } else {
                            Thread.sleep(200);
                            updateReady();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+action+" over ");
        }
    }

}
