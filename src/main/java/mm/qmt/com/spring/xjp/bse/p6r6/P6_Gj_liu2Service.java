package mm.qmt.com.spring.xjp.bse.p6r6;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.c.c.profile.secondary.DetailedPresetVariant;
import bxt.dvptu.com.c.c.profile.secondary.LoggedPresetVariant;
import bxt.dvptu.com.c.c.profile.secondary.SimplePresetVariant;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.spfind2.SpFindThread;
import mm.qmt.com.spring.xjp.scan.card.CardRecognizeWorker;
import mm.qmt.com.spring.xjp.scan.text.ShotTextWorker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;

/**
 * 记牌器截图服务
 */
public class P6_Gj_liu2Service extends BaseShotService {
    protected SimplePresetVariant simplePreset;
    protected LoggedPresetVariant loggedPreset;
    protected DetailedPresetVariant detailedPreset;


    protected ShotTextWorker ocrWorker;//OCCR线程
    protected SpFindThread screenScanner; //手牌线程
    protected CardRecognizeWorker cardWorker;//出牌线程


    /**
     * Runs only once the screen scale is known and frameWidth is still unset, so later passes skip
     * the whole block.
     */
    protected void validateConfig() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // frameWidth is set only after every preset loads, so a failed load leaves it unset.
            int npd = 0;
            String ss = "";

            // Loads stop at the first failure, and the T1, T2 or T3 message names that step. Both
            // card presets read the same cardPresetData.
            if (simplePreset.applyPreset(MyApp.scale)) {
                if (loggedPreset.applyPreset(MyApp.scale)) {
                    if (detailedPreset.applyPreset(MyApp.scale)) {
                        npd = 2;
                        frameWidth = loggedPreset.timeoutA;
                        screenScanner.setRegion(loggedPreset.timeoutA, loggedPreset.timeoutB, loggedPreset.workerCount, 130, loggedPreset.maxBytes);
                        // Index 1 of intsD is passed before index 0, so keep this order.
                        ocrWorker.configure(simplePreset.phase, simplePreset.phaseB, detailedPreset.intsD[1], detailedPreset.intsD[0], extraInfo);
                    } else {
                        npd = 1;
                        ss = "缺少相关信息T3";
                    }
                } else {
                    npd = 1;
                    ss = "缺少相关信息T2";
                }
            } else {
                npd = 1;
                ss = "缺少相关信息T1";
            }

            //配置缺失时停止服务并提示
            if (npd == 1) {
                // Only a failed load (npd 1) stops the services. Success (npd 2) just falls
                // through to the log.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", ss + "—" + roomTitle + "," + roomSubtitle);
            }
        }


        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Must run before validateConfig or setRunning, which use every field created here.
     */
    protected void initDetectors(String title, String subTitle) {
        //配置3个工作线程
        screenScanner = new SpFindThread("手牌", this, title, subTitle);
        cardWorker = new CardRecognizeWorker("出牌", this, title, subTitle);
        ocrWorker = new ShotTextWorker("OCCR", this, this, title, subTitle);
        simplePreset = new SimplePresetVariant(title, subTitle);
        loggedPreset = new LoggedPresetVariant(title, subTitle);
        detailedPreset = new DetailedPresetVariant(title, subTitle);

        expectedLength = 216;
    }

    class CaptureLoop implements Runnable {
        private String task;

        CaptureLoop(String str) {
            task = str;
        }

        @Override
        public void run() {
            // landscape is read only at the top of each pass, so a pass already running finishes
            // after rotation. The thread is a daemon of nothing else: only landscape ends it.
            while (landscape) {//做一个循环--识别画面+并且作出相关反馈
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (task.equals("截图")) {
                        onScreenTouched();
                        Bitmap hnBitmap = captureBitmap(frameHeight);

                        //耗时超过60ms且截到图时才处理
                        if (System.currentTimeMillis() - startTime > 60 && hnBitmap != null) {
                            //参数未初始化时先加载配置
                            if (frameWidth <= 0) {
                                validateConfig();
                                // This frame is dropped. The next pass uses the loaded regions.
                                continue;
                            }
                            // Order of stages: wait for hand start, then the bottom card, then
                            // track hand and indicator.
                            if (!handStarted) {
                                Bitmap thBitmap = imageProcessor.cropByRatio(hnBitmap, simplePreset.spValues[0], simplePreset.spValues[1], simplePreset.spValues[2], simplePreset.spValues[3]);
                                handTracker.recycleFirst(thBitmap);
                            } else if (!bottomCardTaken) {
                                onBottomCardTaken("", 0);
                            } else {
                                if (manualResetMode == 0 && hasOver150Cards()) {
                                    Bitmap thBitmap = imageProcessor.cropByRatio(hnBitmap, simplePreset.spValues[0], simplePreset.spValues[1], simplePreset.spValues[2], simplePreset.spValues[3]);
                                    handTracker.recycleSecond(thBitmap);
                                }
                                Bitmap  bestBitmap = imageProcessor.cropByRatioInset(hnBitmap, simplePreset.refValues[0], simplePreset.refValues[1], simplePreset.refValues[2], simplePreset.refValues[3]);
                                handTracker.recycleSixth(bestBitmap);
                                if (checkGuessEndDeckTwo()) {
                                    ocrWorker.flushResults();
                                }
                            }
                            checkCardOverflow();
                        }

                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop. It only logs and starts the next pass.
                    e.printStackTrace();
                }
            }

            DebugLog.logTest("线程=" + task + " over ");
        }
    }

    /**
     * Flags are set before Thread.start, so each new thread sees them. Every call with true starts
     * a fresh set of threads.
     */
    public void setRunning(boolean running) {

        if (running) {
            screenScanner.setRunning(true);
            ocrWorker.setRunning(true, true);
            cardWorker.setRunning(true);

            new Thread(new CaptureLoop("截图")).start();
            new Thread(screenScanner).start();
            new Thread(ocrWorker).start();
            new Thread(cardWorker).start();
        } else {
            screenScanner.setRunning(running);
            ocrWorker.setRunning(running, running);
            cardWorker.setRunning(running);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    //横屏时启动各线程,否则停止
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);

        String debStr = "bbbbb";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            debStr = "aaa";
        } else {
            landscape = false;
        }

        DebugLog.logTest(debStr);
        // landscape is assigned first so the new CaptureLoop sees true, and in portrait its loop
        // ends.
        if (landscape != wasLandscape) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }
}
