package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.game.rules.miniProgram.MiniProgramChannel;
import app.game.rules.miniProgram.ThirdScorer;
import app.game.rules.miniProgram.ThirdTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.capture.worker.OcclusionTask;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.xjp.cardscan2.CardScanThreadB;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Card-tracking capture service for one platform and room. A capture thread feeds three worker
 * threads, all running only in landscape.
 */
public class P2_Sk27Service extends BaseShotService {


    protected ThirdScorer regionConfig;
    protected MiniProgramChannel cardInfo;
    protected ThirdTuner handInfo;

    /**
     * Runs its setup once, on the first usable frame, after initTasks. It does nothing until
     * MyApp.scale is positive and frameWidth is not yet positive.
     */
    protected void reportStartError() {
        if (MyApp.scale > 0.0F) {
            if (frameWidth <= 0) {
                // frameWidth is filled before the loads run, so this block is not retried after a
                // failed load as long as timeoutA is positive.
                frameWidth = cardInfo.timeoutA;
                String errRoom = "";
                int errRoomJuy = 1;
                // Region, card and hand data load in that order. The first failure picks T1, T2 or
                // T3 and leaves the workers unconfigured.
                if (!regionConfig.apply(MyApp.scale)) {
                    errRoom = "缺少相关信息T1";
                } else if (!cardInfo.checkAndStart(MyApp.scale)) {
                    errRoom = "缺少相关信息T2";
                } else if (!handInfo.apply(MyApp.scale)) {
                    errRoom = "缺少相关信息T3";
                } else {
                    errRoomJuy = 2;
                    handTask.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                    // outIntsD[1] is passed ahead of outIntsD[0].
                    occrTask.configure(regionConfig.phase, regionConfig.phaseB, handInfo.outIntsD[1], handInfo.outIntsD[0], extraInfo);
                }
                // errRoomJuy of 1 means a load failed. Every capture service stops and the error
                // shows the room title and subtitle.
                if (errRoomJuy == 1) {
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常", errRoom + "—" + roomTitle + "," + roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    protected OcclusionTask occrTask;
    protected HandFinderC handTask;
    protected CardScanThreadB playTask;
    private Thread shotThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread playThread;

    /**
     * Call before setRunning or reportStartError; both use these fields without null checks.
     */
    protected void initTasks(String title, String subtitle) {
        handTask = new HandFinderC("手牌", this, title, subtitle);
        playTask = new CardScanThreadB("出牌", this, title, subtitle);
        //此处另起一线程，专门抓取并识别底牌
        occrTask = new OcclusionTask("OCCR", this, this, title, subtitle);
        regionConfig = new ThirdScorer(title, subtitle);
        cardInfo = new MiniProgramChannel(title, subtitle);
        handInfo = new ThirdTuner(title, subtitle);
        expectedLength = 108;
    }


    /**
     * A true call starts each of the four threads that is not already alive. false only
     * deactivates workers, and the capture loop stops on its own since landscape is false by then.
     */
    public void setRunning(boolean ru) {
        if (ru) {
            handTask.setRunning(true);
            occrTask.setOccluded(true, true);
            playTask.setRunning(true);
            //线程1 截图，检测手牌，摸底牌
            shotThread = startIfIdle(shotThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handTask);//线程2 检测手牌
            occrThread = startIfIdle(occrThread, occrTask);//线程3 检测底牌
            playThread = startIfIdle(playThread, playTask);//线程4 出牌
        } else {
            handTask.setRunning(ru);
            occrTask.setOccluded(ru, ru);
            playTask.setRunning(ru);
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
        String test = "";
        // Order matters: landscape is updated first because the capture loop checks it to keep
        // running.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            test = "aaa";
        } else {
            landscape = false;
            test = "bbbbb";
        }
        DebugLog.logTest(test);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }

    /**
     * Only a loop named "截图" captures and dispatches. Any other name sleeps until landscape is
     * false.
     */
    class ScreenshotLoop implements Runnable {
        private String taskName;

        ScreenshotLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {

            Bitmap tempBmp;
            long btime = 50; //定义截图等待时间
            while (landscape) {
                long sTime = System.currentTimeMillis();
                try {
                    Thread.sleep(btime);
                    if (taskName.equals("截图")) {
                        onScreenTouched();
                        tempBmp = captureBitmap(captureMode);
                        // A frame is accepted only when sleep plus capture took over btime + 10
                        // ms, here 60 ms. Faster or null captures are ignored.
                        if (System.currentTimeMillis() - sTime > btime + 10 && tempBmp != null) {
                            if (frameWidth <= 0) {
                                reportStartError();//首次启动应用
                                // Returns to the loop without running checkCardOverflow.
                                continue;
                            } else {
                                // Stages go in order: hand cards until handStarted, bottom cards
                                // until bottomCardTaken, then played cards.
                                if (!handStarted) {
                                    //检测手牌
                                    Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                            regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                    handTracker.recycleFirst(r1);
                                } else if (!bottomCardTaken) {
                                    //检测底牌
                                    onBottomCardTaken("", 0);
                                } else {
                                    // Hand recheck happens only during played-card detection, with
                                    // manualResetMode 0 and hasOver50Cards() true.
                                    if (manualResetMode==0&&hasOver50Cards()) {
                                        Bitmap r1 = imageProcessor.cropByRatio(tempBmp,
                                                regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(r1);

                                    }
                                    //检测打出的牌
                                    Bitmap r2 = imageProcessor.cropByRatioInset(tempBmp,
                                            regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                    handTracker.recycleSixth(r2);

                                    // Checked each frame, so stop() runs again on every frame
                                    // while this stays true.
                                    if (checkGuessEndDeckTwo()  ){
                                        occrTask.stop();
                                    }
                                }
                            }
                            checkCardOverflow();//检测牌的完整性

                        }
                    }
                } catch (InterruptedException e) {
                    // Interruption is logged only, and looping continues while landscape holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }


}
