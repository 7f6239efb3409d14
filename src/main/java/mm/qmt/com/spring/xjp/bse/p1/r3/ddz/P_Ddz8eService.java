package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.c.c.a.presetb.LandlordLayoutA;
import bxt.dvptu.com.c.c.a.presetb.LandlordLayoutB;
import bxt.dvptu.com.c.c.a.presetb.LandlordLayoutC;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.PlayTaskAlternate;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_Ddz8eService extends BaseShotService {
    /**
     * 手牌
     */
    protected DualSpRecognizer handPanel;
    /**
     * 底牌
     */
    protected CardScanThread bottomPanel;
    protected PlayTaskAlternate playPanel;



    protected LandlordLayoutC screenConfig;
    protected LandlordLayoutA regionConfig;
    protected LandlordLayoutB cardConfig;

    protected AltScanWorker cardRecognizer;

    private volatile CaptureLoop captureLoop;

    protected void checkAndReport() {
        if (MyApp.scale > 0.0f && this.frameWidth <= 0) {
            this.frameWidth = this.screenConfig.timeoutA;
            int checkFlag = 1;
            String errorMsg = "";
            if (this.regionConfig.apply(MyApp.scale)) {
                if (this.screenConfig.apply(MyApp.scale)) {
                    if (this.cardConfig.apply(MyApp.scale)) {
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
        this.playPanel = new PlayTaskAlternate("出牌", this, appKey, appSecret);

        this.cardRecognizer = new AltScanWorker("OCCR", this, this, appKey, appSecret);

        this.regionConfig = new LandlordLayoutA(appKey, appSecret);//这个区域部分
        this.screenConfig = new LandlordLayoutC(appKey, appSecret);
        this.cardConfig = new LandlordLayoutB(appKey, appSecret);

        this.expectedLength = 60;
        this.debugEnabled = ChannelCodes.hasSpecialTag(this.roomTitle, this.roomSubtitle);
    }

    public void setRunning(boolean running) {
        if (running) {
            this.handPanel.setRunning(true);// 设置线程运行都是true
            this.cardRecognizer.setOccluded(true, true);
            this.playPanel.setRunning(true);
            this.bottomPanel.setRunning(true);

            CaptureLoop loop = new CaptureLoop("截图");
            this.captureLoop = loop;
            new Thread(loop).start();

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
        if (wasLandscape != this.landscape) {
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
            while (P_Ddz8eService.this.landscape && P_Ddz8eService.this.captureLoop == this) {
                long i = System.currentTimeMillis();
                long sleepTime=50;
                try {
                    Thread.sleep(sleepTime);
                    if (this.taskName.equals("截图")) {

                        P_Ddz8eService.this.onScreenTouched();
                        Bitmap screenshot = P_Ddz8eService.this.captureBitmap(P_Ddz8eService.this.frameHeight);


                        if (System.currentTimeMillis() - i > 60 &&  screenshot != null) {// 如果没有截到图就不往下走



                            if (P_Ddz8eService.this.frameWidth <= 0) {
                                P_Ddz8eService.this.checkAndReport();
                            } else {// 核心流程
                                Bitmap croppedFrame;
                                if (!P_Ddz8eService.this.handStarted) {//如果没有扫描
                                    croppedFrame = P_Ddz8eService.this.imageProcessor.cropByRatio(screenshot, P_Ddz8eService.this.regionConfig.spValues[0], P_Ddz8eService.this.regionConfig.spValues[1], P_Ddz8eService.this.regionConfig.spValues[2], P_Ddz8eService.this.regionConfig.spValues[3]);
                                    P_Ddz8eService.this.handTracker.recycleFirst(croppedFrame);
                                } else if (!P_Ddz8eService.this.bottomCardTaken) {
                                    if(P_Ddz8eService.this.debugEnabled){
                                        P_Ddz8eService.this.onBottomCardTaken("",0);
                                    }else{
                                        croppedFrame = P_Ddz8eService.this.imageProcessor.cropByRatio(screenshot, P_Ddz8eService.this.regionConfig.spBackup[0], P_Ddz8eService.this.regionConfig.spBackup[1], P_Ddz8eService.this.regionConfig.spBackup[2], P_Ddz8eService.this.regionConfig.spBackup[3]);
                                        P_Ddz8eService.this.handTracker.recycleFourth(croppedFrame);
                                    }

                                } else {
                                    if (P_Ddz8eService.this.manualResetMode == 0) {
                                        croppedFrame = P_Ddz8eService.this.imageProcessor.cropByRatio(screenshot, P_Ddz8eService.this.regionConfig.spValues[0], P_Ddz8eService.this.regionConfig.spValues[1], P_Ddz8eService.this.regionConfig.spValues[2], P_Ddz8eService.this.regionConfig.spValues[3]);// 手牌位
                                        P_Ddz8eService.this.handTracker.recycleSecond(croppedFrame);
                                    }

                                    croppedFrame = P_Ddz8eService.this.imageProcessor.cropByRatioInset(screenshot, P_Ddz8eService.this.regionConfig.refValues[0], P_Ddz8eService.this.regionConfig.refValues[1], P_Ddz8eService.this.regionConfig.refValues[2], P_Ddz8eService.this.regionConfig.refValues[3]);

                                    P_Ddz8eService.this.handTracker.recycleSixth(croppedFrame);
                                    if (P_Ddz8eService.this.isExpectedHandMatch()) {
                                        P_Ddz8eService.this.cardRecognizer.release();
                                    }
                                }
                                P_Ddz8eService.this.checkCardOverflow();
                            }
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
