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
import mm.qmt.com.spring.xjp.recog.panel.bottom.BottomCardScanner;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.recog.panel.play.ddz.DdzBaiPlayScanner;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzBaiService extends BaseShotService {
    protected BottomCardScanner bottomPanel;
    protected ScoringRule cardConfig;

    protected AltScanWorker cardRecognizer;
    protected BaiRegionLayout regionConfig;
    protected DdzBaiPlayScanner playPanel;
    protected TableLayoutConfig screenConfig;
    protected DualSpRecognizer handPanel;

    protected void checkAndReport() {
        if (MyApp.scale > 0.0f && this.handAreaWidth <= 0) {
            this.handAreaWidth = this.screenConfig.width;//初始化一个宽度
            int checkFlag = 1;
            String errorMsg = "";//错误信息

            if (this.regionConfig.scoreHand(MyApp.scale)) {
                if (this.screenConfig.applyIfMatch(MyApp.scale)) {
                    if (this.cardConfig.applyIfMatched(MyApp.scale)) {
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
        this.playPanel = new DdzBaiPlayScanner("出牌", this, appKey, appSecret);
        this.cardRecognizer = new AltScanWorker("OCCR", this, this, appKey, appSecret);

        this.regionConfig = new BaiRegionLayout(appKey, appSecret);

        this.screenConfig = new TableLayoutConfig(appKey, appSecret);
        this.cardConfig = new ScoringRule(appKey, appSecret);

        this.gameType = 54;
        ModelFileChecker.checkLocalModel(this.recognitionModel, this);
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
            while (P_DdzBaiService.this.isLandscape) {

                long i = System.currentTimeMillis();
                try {
                    int interval = 50;//采集的间距
                    Thread.sleep((long) interval);//50毫秒之后，继续执行
                    if (this.taskName.equals("截图")) {
                        P_DdzBaiService.this.onScreenTouched();
                        Bitmap screenshot = P_DdzBaiService.this.captureBitmap(P_DdzBaiService.this.screenSize);

                        if (System.currentTimeMillis() - i <= 60 ||  screenshot == null) {
                            continue;
                        } else if (P_DdzBaiService.this.handAreaWidth <= 0) {
                            P_DdzBaiService.this.checkAndReport();
                        } else {
                            //说明区域已经显示
                            Bitmap croppedFrame;
                            if (!P_DdzBaiService.this.cardScanning) {
                                croppedFrame = P_DdzBaiService.this.frameCropper.captureRegion(screenshot, P_DdzBaiService.this.regionConfig.regionA[0], P_DdzBaiService.this.regionConfig.regionA[1], P_DdzBaiService.this.regionConfig.regionA[2], P_DdzBaiService.this.regionConfig.regionA[3]);


                                P_DdzBaiService.this.handTracker.trackFrame(croppedFrame);
                            } else if (!P_DdzBaiService.this.bottomCardTaken) {
                                croppedFrame = P_DdzBaiService.this.frameCropper.captureRegion(screenshot, P_DdzBaiService.this.regionConfig.regionB[0], P_DdzBaiService.this.regionConfig.regionB[1], P_DdzBaiService.this.regionConfig.regionB[2], P_DdzBaiService.this.regionConfig.regionB[3]);
                                P_DdzBaiService.this.handTracker.trackDiscard(croppedFrame);
                            } else {
                                if (P_DdzBaiService.this.prepareStage == 0) {
                                    croppedFrame = P_DdzBaiService.this.frameCropper.captureRegion(screenshot, P_DdzBaiService.this.regionConfig.regionA[0], P_DdzBaiService.this.regionConfig.regionA[1], P_DdzBaiService.this.regionConfig.regionA[2], P_DdzBaiService.this.regionConfig.regionA[3]);
                                    P_DdzBaiService.this.handTracker.trackBottom(croppedFrame);

                                }

                                croppedFrame = P_DdzBaiService.this.frameCropper.captureRegionAlt(screenshot, P_DdzBaiService.this.regionConfig.regionC[0], P_DdzBaiService.this.regionConfig.regionC[1], P_DdzBaiService.this.regionConfig.regionC[2], P_DdzBaiService.this.regionConfig.regionC[3]);
                                P_DdzBaiService.this.handTracker.trackFlush(croppedFrame);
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
