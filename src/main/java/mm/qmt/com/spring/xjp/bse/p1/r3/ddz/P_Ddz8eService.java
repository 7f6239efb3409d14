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
import mm.qmt.com.spring.xjp.recog.panel.bottom.BottomCardScanner;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.recog.panel.play.ddz.Ddz8ePlayScanner;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_Ddz8eService extends BaseShotService {
    /**
     * 手牌
     */
    protected DualSpRecognizer handPanel;
    /**
     * 底牌
     */
    protected BottomCardScanner bottomPanel;
    protected Ddz8ePlayScanner playPanel;



    protected LandlordLayoutC screenConfig;
    protected LandlordLayoutA regionConfig;
    protected LandlordLayoutB cardConfig;

    protected AltScanWorker cardRecognizer;

    protected void checkAndReport() {
        if (MyApp.scale > 0.0f && this.handAreaWidth <= 0) {
            this.handAreaWidth = this.screenConfig.width;
            int checkFlag = 1;
            String errorMsg = "";
            if (this.regionConfig.apply(MyApp.scale)) {
                if (this.screenConfig.apply(MyApp.scale)) {
                    if (this.cardConfig.apply(MyApp.scale)) {
                        checkFlag = 2;
                        this.handPanel.setBaseSize(this.screenConfig.width, this.screenConfig.height, this.screenConfig.depth);
                        this.bottomPanel.setMetrics(this.screenConfig.metricWidth, this.screenConfig.metricHeight, this.screenConfig.metricDensity);
                        this.cardRecognizer.configure(this.regionConfig.originX, this.regionConfig.originY, this.cardConfig.dimensions[1], this.cardConfig.dimensions[0], this.recognitionModel);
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
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + this.channelCode + "," + this.channelExtra);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void initPanels(String appKey, String appSecret) {
        this.handPanel = new DualSpRecognizer("手牌", this, appKey, appSecret);
        this.bottomPanel = new BottomCardScanner("底牌", this, appKey, appSecret);
        this.playPanel = new Ddz8ePlayScanner("出牌", this, appKey, appSecret);

        this.cardRecognizer = new AltScanWorker("OCCR", this, this, appKey, appSecret);

        this.regionConfig = new LandlordLayoutA(appKey, appSecret);//这个区域部分
        this.screenConfig = new LandlordLayoutC(appKey, appSecret);
        this.cardConfig = new LandlordLayoutB(appKey, appSecret);

        this.gameType = 60;
        this.debugEnabled = ChannelCodes.hasSpecialTag(this.channelCode, this.channelExtra);
    }

    public void setRunning(boolean running) {
        if (running) {
            this.handPanel.setRunning(true);// 设置线程运行都是true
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
        super.onConfigurationChanged(newConfig);
        // 2 = 横屏
        if (newConfig.orientation == 2) {
            this.isLandscape = true;
            DebugLog.logTest("aaa");
        } else {
            this.isLandscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(this.isLandscape);
    }

    class CaptureLoop implements Runnable {
        private String taskName;

        CaptureLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            while (P_Ddz8eService.this.isLandscape) {
                long i = System.currentTimeMillis();
                long sleepTime=50;
                try {
                    Thread.sleep(sleepTime);
                    if (this.taskName.equals("截图")) {

                        P_Ddz8eService.this.onScreenTouched();
                        Bitmap screenshot = P_Ddz8eService.this.captureBitmap(P_Ddz8eService.this.screenSize);


                        if (System.currentTimeMillis() - i > 60 &&  screenshot != null) {// 如果没有截到图就不往下走



                            if (P_Ddz8eService.this.handAreaWidth <= 0) {
                                P_Ddz8eService.this.checkAndReport();
                            } else {// 核心流程
                                Bitmap croppedFrame;
                                if (!P_Ddz8eService.this.cardScanning) {//如果没有扫描
                                    croppedFrame = P_Ddz8eService.this.frameCropper.captureRegion(screenshot, P_Ddz8eService.this.regionConfig.regionA[0], P_Ddz8eService.this.regionConfig.regionA[1], P_Ddz8eService.this.regionConfig.regionA[2], P_Ddz8eService.this.regionConfig.regionA[3]);
                                    P_Ddz8eService.this.handTracker.trackFrame(croppedFrame);
                                } else if (!P_Ddz8eService.this.bottomCardTaken) {
                                    if(P_Ddz8eService.this.debugEnabled){
                                        P_Ddz8eService.this.onBottomCardTaken("",0);
                                    }else{
                                        croppedFrame = P_Ddz8eService.this.frameCropper.captureRegion(screenshot, P_Ddz8eService.this.regionConfig.regionB[0], P_Ddz8eService.this.regionConfig.regionB[1], P_Ddz8eService.this.regionConfig.regionB[2], P_Ddz8eService.this.regionConfig.regionB[3]);
                                        P_Ddz8eService.this.handTracker.trackDiscard(croppedFrame);
                                    }

                                } else {
                                    if (P_Ddz8eService.this.prepareStage == 0) {
                                        croppedFrame = P_Ddz8eService.this.frameCropper.captureRegion(screenshot, P_Ddz8eService.this.regionConfig.regionA[0], P_Ddz8eService.this.regionConfig.regionA[1], P_Ddz8eService.this.regionConfig.regionA[2], P_Ddz8eService.this.regionConfig.regionA[3]);// 手牌位
                                        P_Ddz8eService.this.handTracker.trackBottom(croppedFrame);
                                    }

                                    croppedFrame = P_Ddz8eService.this.frameCropper.captureRegionAlt(screenshot, P_Ddz8eService.this.regionConfig.regionC[0], P_Ddz8eService.this.regionConfig.regionC[1], P_Ddz8eService.this.regionConfig.regionC[2], P_Ddz8eService.this.regionConfig.regionC[3]);

                                    P_Ddz8eService.this.handTracker.trackFlush(croppedFrame);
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
