package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.core.config.layout.ddzbai.BaiRegionLayout;
import bxt.dvptu.com.rules.ScoringRule;
import bxt.dvptu.com.rules.TableLayoutConfig;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.ScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzBaiService extends BaseShotService {
    protected CardScanThread bottomPanel;
    protected ScoringRule cardConfig;

    protected AltScanWorker cardRecognizer;
    protected BaiRegionLayout regionConfig;
    protected ScanThread playPanel;
    protected TableLayoutConfig screenConfig;
    protected DualSpRecognizer handPanel;

    protected void checkAndReport() {
        if (MyApp.scale > 0.0f && this.frameWidth <= 0) {
            this.frameWidth = this.screenConfig.timeoutA;//初始化一个宽度
            int checkFlag = 1;
            String errorMsg = "";//错误信息

            if (this.regionConfig.scoreHand(MyApp.scale)) {
                if (this.screenConfig.applyIfMatch(MyApp.scale)) {
                    if (this.cardConfig.applyIfMatched(MyApp.scale)) {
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
        this.bottomPanel = new CardScanThread("底牌", this, appKey, appSecret);
        this.playPanel = new ScanThread("出牌", this, appKey, appSecret);
        this.cardRecognizer = new AltScanWorker("OCCR", this, this, appKey, appSecret);

        this.regionConfig = new BaiRegionLayout(appKey, appSecret);

        this.screenConfig = new TableLayoutConfig(appKey, appSecret);
        this.cardConfig = new ScoringRule(appKey, appSecret);

        this.expectedLength = 54;
        ModelFileChecker.checkLocalModel(this.extraInfo, this);
    }

    public void setRunning(boolean running) {
        if (running) {
            this.handPanel.setRunning(true);
            this.cardRecognizer.setOccluded(true, true);
            this.playPanel.setRunning(true);

            this.bottomPanel.setRunning(true);
            new Thread(new CaptureLoop("截图")).start();
            new Thread(this.handPanel).start();
            new Thread(this.cardRecognizer).start();
            new Thread(this.bottomPanel).start();
            new Thread(this.playPanel).start();
        } else {
            this.handPanel.setRunning(running);
            this.cardRecognizer.setOccluded(running, running);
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
        // 2 = 横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscape = true;
            DebugLog.logTest("aaa");
        } else {
            this.landscape = false;
            DebugLog.logTest("bbbbb");
        }
        if (this.landscape != wasLandscape) {
            setRunning(this.landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    class CaptureLoop implements Runnable {
        private String taskName;

        CaptureLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            while (P_DdzBaiService.this.landscape) {

                long i = System.currentTimeMillis();
                try {
                    int interval = 50;//采集的间距
                    Thread.sleep(interval);//50毫秒之后，继续执行
                    if (this.taskName.equals("截图")) {
                        P_DdzBaiService.this.onScreenTouched();
                        Bitmap screenshot = P_DdzBaiService.this.captureBitmap(P_DdzBaiService.this.frameHeight);

                        if (System.currentTimeMillis() - i <= 60 ||  screenshot == null) {
                            continue;
                        } else if (P_DdzBaiService.this.frameWidth <= 0) {
                            P_DdzBaiService.this.checkAndReport();
                        } else {
                            //说明区域已经显示
                            Bitmap croppedFrame;
                            if (!P_DdzBaiService.this.handStarted) {
                                croppedFrame = P_DdzBaiService.this.imageProcessor.cropByRatio(screenshot, P_DdzBaiService.this.regionConfig.spValues[0], P_DdzBaiService.this.regionConfig.spValues[1], P_DdzBaiService.this.regionConfig.spValues[2], P_DdzBaiService.this.regionConfig.spValues[3]);


                                P_DdzBaiService.this.handTracker.recycleFirst(croppedFrame);
                            } else if (!P_DdzBaiService.this.bottomCardTaken) {
                                croppedFrame = P_DdzBaiService.this.imageProcessor.cropByRatio(screenshot, P_DdzBaiService.this.regionConfig.spBackup[0], P_DdzBaiService.this.regionConfig.spBackup[1], P_DdzBaiService.this.regionConfig.spBackup[2], P_DdzBaiService.this.regionConfig.spBackup[3]);
                                P_DdzBaiService.this.handTracker.recycleFourth(croppedFrame);
                            } else {
                                if (P_DdzBaiService.this.manualResetMode == 0) {
                                    croppedFrame = P_DdzBaiService.this.imageProcessor.cropByRatio(screenshot, P_DdzBaiService.this.regionConfig.spValues[0], P_DdzBaiService.this.regionConfig.spValues[1], P_DdzBaiService.this.regionConfig.spValues[2], P_DdzBaiService.this.regionConfig.spValues[3]);
                                    P_DdzBaiService.this.handTracker.recycleSecond(croppedFrame);

                                }

                                croppedFrame = P_DdzBaiService.this.imageProcessor.cropByRatioInset(screenshot, P_DdzBaiService.this.regionConfig.refValues[0], P_DdzBaiService.this.regionConfig.refValues[1], P_DdzBaiService.this.regionConfig.refValues[2], P_DdzBaiService.this.regionConfig.refValues[3]);
                                P_DdzBaiService.this.handTracker.recycleSixth(croppedFrame);
                                if (P_DdzBaiService.this.isExpectedHandMatch()) {
                                    P_DdzBaiService.this.cardRecognizer.release();
                                }
                            }
                            P_DdzBaiService.this.checkCardOverflow();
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
