package mm.qmt.com.spring.xjp.bse.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.card.rule.classic.sandai.SandaiCaptureConfig;
import bxt.dvptu.com.card.rule.classic.sandai.SandaiRegionConfig;
import bxt.dvptu.com.card.rule.classic.sandai.SandaiSizeConfig;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.OptionSpRecognizer;
import mm.qmt.com.spring.ocr.worker.CardOcrWorker;
import mm.qmt.com.spring.xjp.card.scan.ShotDetector;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * 三带一——扑克记牌器
 */
public class P_SandaiService extends BaseShotService {

    protected OptionSpRecognizer handTask;
    protected SandaiSizeConfig sizeInfo;
    protected ShotDetector playTask;
    protected CardOcrWorker occrWorker;
    protected SandaiRegionConfig region;
    protected SandaiCaptureConfig captureParams;
    protected CardScanThread bottomTask;
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread bottomThread;
    private Thread playThread;


    /*
     * 读取识别参数并配置识别线程，缺少信息时停止服务并提示
     */
    protected void checkCardCounter() {
        if (MyApp.scale > 0 && frameWidth <= 0) {//获取参数
            boolean noError = true;
            String errorMsg = "";

            frameWidth = captureParams.timeoutA;
            if (!region.tryPlay(MyApp.scale)) {
                noError = false;
                errorMsg = "缺少相关信息T1";
            }
            if (noError) {
                if (!captureParams.tryPlay(MyApp.scale)) {
                    noError = false;
                    errorMsg = "缺少相关信息T2";
                }
                if (noError) {
                    if (!sizeInfo.tryPlay(MyApp.scale)) {
                        noError = false;
                        errorMsg = "缺少相关信息T3";
                    } else {
                        handTask.setBaseSize(captureParams.timeoutA, captureParams.timeoutB, captureParams.workerCount);
                        bottomTask.setMetrics(captureParams.idleMs, captureParams.waitMs, captureParams.pollMs);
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


    protected void initWorkers(String name, String mode) {
        handTask = new OptionSpRecognizer("手牌", this, name, mode);
        bottomTask = new CardScanThread("底牌", this, name, mode);
        playTask = new ShotDetector("出牌", this, name, mode, spareFlag);
        occrWorker = new CardOcrWorker("OCCR", this, this, name, mode);
        region = new SandaiRegionConfig(name, mode);
        captureParams = new SandaiCaptureConfig(name, mode);
        sizeInfo = new SandaiSizeConfig(name, mode);

        expectedLength = 51;
    }

    public void setActive(boolean active) {
        if (active) {
            handTask.setRunning(true);
            occrWorker.setOccluded(true, true);
            playTask.setRunning(true);
            bottomTask.setRunning(true);//底牌扫描开启

            captureThread = startIfIdle(captureThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handTask);
            occrThread = startIfIdle(occrThread, occrWorker);
            bottomThread = startIfIdle(bottomThread, bottomTask);
            playThread = startIfIdle(playThread, playTask);
        } else {
            handTask.setRunning(active);
            occrWorker.setOccluded(active, active);
            bottomTask.setRunning(active);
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
                    Thread.sleep(40);
                    if (tag.equals("截图")) {
                        onScreenTouched();

                        Bitmap screenshot = captureBitmap(frameHeight);

                        if (System.currentTimeMillis() - ssTime > 50) {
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
