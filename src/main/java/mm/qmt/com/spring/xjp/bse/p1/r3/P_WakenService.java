package mm.qmt.com.spring.xjp.bse.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.core.config.layout.waken.WakenCardLayout;
import bxt.dvptu.com.core.config.layout.waken.WakenRegionLayout;
import bxt.dvptu.com.core.config.layout.waken.WakenScreenLayout;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.OcrTaskRunner;
import mm.qmt.com.spring.xjp.card.scan.CardScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_WakenService extends BaseShotService {
    protected mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread bottomPanel;
    protected WakenCardLayout cardConfig;

    protected OcrTaskRunner cardRecognizer;
    protected WakenRegionLayout regionConfig;
    protected DualSpRecognizer handPanel;


    protected WakenScreenLayout screenConfig;

    protected CardScanThread playPanel;

    private volatile int captureGeneration;



    protected void checkAndReport() {
        if (MyApp.scale > 0.0f && this.frameWidth <= 0) {
            this.frameWidth = this.screenConfig.timeoutA;
            int checkFlag = 1;
            String errorMsg = "";
            if (this.regionConfig.tryPlay(MyApp.scale)) {
                if (this.screenConfig.tryPlay(MyApp.scale)) {
                    if (this.cardConfig.tryPlay(MyApp.scale)) {
                        checkFlag = 2;
                        this.handPanel.setBaseSize(this.screenConfig.timeoutA, this.screenConfig.timeoutB, this.screenConfig.workerCount);
                        this.bottomPanel.setMetrics(this.screenConfig.idleMs, this.screenConfig.waitMs, this.screenConfig.pollMs);
                        this.cardRecognizer.configure(this.regionConfig.phase, this.regionConfig.phaseB, this.cardConfig.outIntsD[1], this.cardConfig.outIntsD[0], this.extraInfo);
                    } else {
                        errorMsg = "缺少相关信息T3";
                    }
                } else {
                    errorMsg = "缺少相关信息T2";
                }
            } else {
                errorMsg = "缺少相关信息T1";
            }
            if (checkFlag == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + this.roomTitle + "," + this.roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void initPanels(String appKey, String appSecret) {
        this.handPanel = new DualSpRecognizer("手牌", this, appKey, appSecret);
        this.bottomPanel = new mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread("底牌", this, appKey, appSecret);
        this.playPanel = new CardScanThread("出牌", this, appKey, appSecret, this.spareFlag);
        this.cardRecognizer = new OcrTaskRunner("OCCR", this, this, appKey, appSecret);
        this.regionConfig = new WakenRegionLayout(appKey, appSecret);// 这个区域部分
        this.screenConfig = new WakenScreenLayout(appKey, appSecret);
        this.cardConfig = new WakenCardLayout(appKey, appSecret);// 初始化参数配置
        this.expectedLength = 52;
        ModelFileChecker.checkLocalModel(this.extraInfo, this);
    }

    public void setRunning(boolean running) {
        if (running) {
            this.handPanel.setRunning(true);
            this.cardRecognizer.setOcclusionState(true, true);
            this.playPanel.setRunning(true);
            this.bottomPanel.setRunning(true);

            new Thread(new CaptureLoop("截图")).start();//开启一个截图

            new Thread(this.handPanel).start();
            new Thread(this.cardRecognizer).start();
            new Thread(this.bottomPanel).start();
            new Thread(this.playPanel).start();
        } else {
            this.handPanel.setRunning(running);
            this.cardRecognizer.setOcclusionState(running, running);
            this.bottomPanel.setRunning(running);
            this.playPanel.setRunning(running);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean wasLandscape = this.landscape;
        super.onConfigurationChanged(newConfig);
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) == wasLandscape) {
            return;
        }
        // 2 = 横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscape = true;
            DebugLog.logTest("aaa");
        } else {
            this.landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(this.landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    class CaptureLoop implements Runnable {
        private String taskName;// 名字
        private final int generation;

        CaptureLoop(String name) {
            this.taskName = name;
            this.generation = ++P_WakenService.this.captureGeneration;
        }

        @Override
        public void run() {
            while (P_WakenService.this.landscape && this.generation == P_WakenService.this.captureGeneration) {
                long i = System.currentTimeMillis();


                try {
                    Thread.sleep(50);// 休息50ms
                    if (this.taskName.equals("截图")) {
                        P_WakenService.this.onScreenTouched();
                        Bitmap screenshot = P_WakenService.this.captureBitmap(P_WakenService.this.frameHeight);
                        if (System.currentTimeMillis() - i <= 60 || screenshot == null) {
                            continue;
                        } else if (P_WakenService.this.frameWidth <= 0) {
                            P_WakenService.this.checkAndReport();// 区域未初始化时重新检测
                        } else {// 核心流程
                            Bitmap croppedFrame;
                            if (!P_WakenService.this.handStarted) {//如果没有扫描
                                croppedFrame = P_WakenService.this.imageProcessor.cropByRatio(screenshot, P_WakenService.this.regionConfig.spValues[0], P_WakenService.this.regionConfig.spValues[1], P_WakenService.this.regionConfig.spValues[2], P_WakenService.this.regionConfig.spValues[3]);
                                P_WakenService.this.handTracker.recycleFirst(croppedFrame);
                            } else if (!P_WakenService.this.bottomCardTaken) {
                                croppedFrame = P_WakenService.this.imageProcessor.cropByRatio(screenshot, P_WakenService.this.regionConfig.spBackup[0], P_WakenService.this.regionConfig.spBackup[1], P_WakenService.this.regionConfig.spBackup[2], P_WakenService.this.regionConfig.spBackup[3]);
                                P_WakenService.this.handTracker.recycleFourth(croppedFrame);
                            } else {
                                if (P_WakenService.this.manualResetMode == 0) {
                                    croppedFrame = P_WakenService.this.imageProcessor.cropByRatio(screenshot, P_WakenService.this.regionConfig.spValues[0], P_WakenService.this.regionConfig.spValues[1], P_WakenService.this.regionConfig.spValues[2], P_WakenService.this.regionConfig.spValues[3]);// 手牌位
                                    P_WakenService.this.handTracker.recycleSecond(croppedFrame);
                                }
                                croppedFrame = P_WakenService.this.imageProcessor.cropByRatioInset(screenshot, P_WakenService.this.regionConfig.refValues[0], P_WakenService.this.regionConfig.refValues[1], P_WakenService.this.regionConfig.refValues[2], P_WakenService.this.regionConfig.refValues[3]);
                                P_WakenService.this.handTracker.recycleSixth(croppedFrame);
                                if (P_WakenService.this.isExpectedHandMatch()) {
                                    P_WakenService.this.cardRecognizer.flushResults();
                                }
                            }
                            P_WakenService.this.checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + this.taskName + " over ");
        }
    }
}
