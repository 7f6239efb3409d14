package mm.qmt.com.spring.xjp.bse.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.com.fast.FastRoundCheck;
import app.rules.com.fast.FastRuleSet;
import app.rules.com.fast.TurboRuleSet;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.recognize2.SelectSpRecognizer;
import mm.qmt.com.spring.ocr.worker.CardOcrWorker;
import mm.qmt.com.spring.xjp.b.c.c.popscan.PopCropThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 跑的快-扑克记牌器-2人
 */
public class P_PdkErService extends BaseShotService {

    protected SelectSpRecognizer handTask;
    protected FastRoundCheck sizeInfo;
    protected PopCropThread playTask;
    protected CardOcrWorker occrWorker;
    protected FastRuleSet region;
    protected TurboRuleSet captureParams;
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /*
     * 读取识别参数并配置识别线程，缺少信息时停止服务并提示
     */
    protected void checkCardCounter() {
        if (MyApp.scale > 0 && frameWidth <= 0) {//获取参数
            boolean noError = true;
            String errorMsg = "";

            frameWidth = captureParams.timeoutA;
            if (!region.tryStartRound(MyApp.scale)) {
                noError = false;
                errorMsg = "缺少相关信息T1";
            }
            if (noError) {
                if (!captureParams.tryStartRound(MyApp.scale)) {
                    noError = false;
                    errorMsg = "缺少相关信息T2";
                }
                if (noError) {
                    if (!sizeInfo.tryStartRound(MyApp.scale)) {
                        noError = false;
                        errorMsg = "缺少相关信息T3";
                    } else {
                        handTask.setBaseSize(captureParams.timeoutA, captureParams.timeoutB, captureParams.workerCount);
                        occrWorker.configure(region.phase, region.phaseB, sizeInfo.outIntsD[1], sizeInfo.outIntsD[0], extraInfo);
                    }
                }
            }

            if (!noError) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }


    public void detectGameMode() {
        try {
            String gameName = PaltingPrefs.getCurrentGameName(P_PdkErService.this);
            if (gameName != "")
                if (gameName.contains("十五") || gameName.contains("15")) {
                    roomSubtitle = "跑的快2人15张";
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void initWorkers(String name, String mode) {
        handTask = new SelectSpRecognizer("手牌", this, name, mode);
        playTask = new PopCropThread("出牌", this, name, mode);
        occrWorker = new CardOcrWorker("OCCR", this, this, name, mode);
        region = new FastRuleSet(name, mode);
        captureParams = new TurboRuleSet(name, mode);
        sizeInfo = new FastRoundCheck(name, mode);

        expectedLength = 54;
    }

    public void setActive(boolean active) {
        if (active) {
            handTask.setRunning(true);
            occrWorker.setOccluded(true, true);
            playTask.setRunning(true);

            captureThread = startIfIdle(captureThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrWorker);
            playThread = startIfIdle(playThread, playTask);
        } else {
            handTask.setRunning(active);
            occrWorker.setOccluded(active, active);
            playTask.setRunning(active);
        }
    }


    /**
     * 截屏服务接口
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugLog.logTest("aaa");
            landscape = true;
        } else {
            DebugLog.logTest("bbbbb");
            landscape = false;
        }
        setActive(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActive(false);
    }


    /*
     * 定义截屏线程为内部类
     *
     * */
    class ScreenshotLoop implements Runnable {
        private String tag;

        ScreenshotLoop(String name) {
            this.tag = name;
        }

        @Override
        public void run() {
            while (landscape) {
                long ssTime = System.currentTimeMillis();

                try {
                    Thread.sleep(30);
                    if (tag.equals("截图")) {
                        onScreenTouched();

                        Bitmap screenshot = captureBitmap(frameHeight);

                        if (System.currentTimeMillis() - ssTime > 40) {
                            if (screenshot != null) {
                                if (frameWidth <= 0) {
                                    checkCardCounter();//设置参数
                                } else {
                                    if (!handStarted) {
                                        Bitmap screen = imageProcessor.cropByRatio(screenshot, region.spValues[0], region.spValues[1], region.spValues[2], region.spValues[3]);
                                        handTracker.recycleFirst(screen);
                                    } else if (bottomCardTaken) {
                                        if (manualResetMode == 0) {
                                            Bitmap screen = imageProcessor.cropByRatio(screenshot, region.spValues[0], region.spValues[1], region.spValues[2], region.spValues[3]);
                                            handTracker.recycleSecond(screen);
                                        }

                                        Bitmap screen = imageProcessor.cropByRatioInset(screenshot, region.refValues[0], region.refValues[1], region.refValues[2], region.refValues[3]);
                                        handTracker.recycleSixth(screen);

                                        if (isExpectedHandMatch()) occrWorker.stop();
                                    }

                                    checkCardOverflow();
                                }

                            }
                        }

                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + tag + " over ");
        }

    }


}
