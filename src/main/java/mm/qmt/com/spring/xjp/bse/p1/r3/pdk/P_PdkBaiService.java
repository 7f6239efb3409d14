/*
 * Runs a landscape-only capture service that grabs a frame after each 40 ms sleep and feeds
 * cropped regions to a hand tracker, while three worker threads do hand, played-card and occlusion
 * recognition. initPanels builds the workers and layout objects. setRunning flags the workers and
 * starts the threads, and orientation changes drive setRunning. The first usable frames call
 * checkAndStartRecorder, which validates the layout and configures the workers, or stops every
 * service if a check fails.
 */
package mm.qmt.com.spring.xjp.bse.p1.r3.pdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.core.card.area.layout.PlayerInfo;
import bxt.dvptu.com.core.card.area.layout.RegionInfo;
import bxt.dvptu.com.core.card.area.layout.RoundInfo;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.xjp.recognize2.SelectSpRecognizer;
import mm.qmt.com.spring.ocr.worker.CardOcrWorkerV2;
import mm.qmt.com.spring.xjp.card.scan.CardScanThread;

public class P_PdkBaiService extends BaseShotService {

    protected CardScanThread playCards;
    protected CardOcrWorkerV2 occlusion;

    protected SelectSpRecognizer handCards;

    protected RoundInfo roundInfo;
    protected PlayerInfo playerInfo;
    protected RegionInfo region;

    /**
     * Does work only once the scale is known and frameWidth is unset. The three checks run in
     * order, and the first to fail sets the error code T1, T2 or T3. The workers are configured
     * only if all three pass.
     */
    protected void checkAndStartRecorder() {
        if (MyApp.scale > 0.0F && frameWidth <= 0) {

            // frameWidth is set before the checks, so a failed start is not retried on the next
            // frame, as long as roundInfo.timeoutA is positive.
            this.frameWidth = this.roundInfo.timeoutA;

            String errorText = "";
            int state;

            if (this.region.startIfMatched(MyApp.scale)) {
                if (this.roundInfo.checkMinWidth(MyApp.scale)) {
                    if (this.playerInfo.tryApply(MyApp.scale)) {
                        state = 2;

                        this.handCards.setBaseSize(this.roundInfo.timeoutA, this.roundInfo.timeoutB, this.roundInfo.workerCount);
                        // outIntsD[1] is passed ahead of outIntsD[0]; keep that argument order.
                        this.occlusion.configure(this.region.phase, this.region.phaseB, this.playerInfo.outIntsD[1], this.playerInfo.outIntsD[0], this.extraInfo);
                    } else {
                        state = 1;
                        errorText = "缺少相关信息T3";
                    }
                } else {
                    state = 1;
                    errorText = "缺少相关信息T2";
                }
            } else {
                state = 1;
                errorText = "缺少相关信息T1";
            }


            // 发现异常
            if (state == 1) {
                // A failure stops every service and shows the code followed by roomTitle and
                // roomSubtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorText + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        // Logged on every call, even when the guard skipped all work.
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * Must run before initPanels to have any effect, since initPanels reads roomSubtitle to pick
     * expectedLength. Any exception, including one from a null name, is only printed and leaves
     * roomSubtitle as it was.
     */
    public void detectCardCount() {
        try {
            String game = PaltingPrefs.getCurrentGameName(this);
            if( game!="" && (game.contains("十五") || game.contains("15"))) {
                roomSubtitle = "跑的快3人15张";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initPanels(String title, String subtitle) {
        this.handCards = new SelectSpRecognizer("手牌", this, title, subtitle);
        this.playCards = new CardScanThread("出牌", this, title, subtitle, spareFlag);
        this.occlusion = new CardOcrWorkerV2("OCCR", this, this, title, subtitle);

        this.region = new RegionInfo(title, subtitle);

        this.roundInfo = new RoundInfo(title, subtitle);
        this.playerInfo = new PlayerInfo(title, subtitle);

        // Checks roomSubtitle, not the subtitle argument. The label set by detectCardCount
        // contains "15张", which gives 45 instead of 48.
        expectedLength = 48;

        if (roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")) {
            expectedLength = 45;
        }
    }

    // 启动或停止线程
    public void setRunning(boolean running) {
        // Flags are raised before the threads start. Each true call starts four new threads, even
        // if earlier ones are still alive.
        if (running) {
            handCards.setRunning(true);
            occlusion.setOccluded(true, true);
            playCards.setRunning(true);

            new Thread(new ScreenshotLoop("截图")).start();
            new Thread(this.handCards).start();
            new Thread(this.occlusion).start();
            new Thread(this.playCards).start();

        } else {
            // Only clears flags and interrupts no thread. The screenshot loop ends on landscape,
            // not on these flags.
            handCards.setRunning(running);
            occlusion.setOccluded(running, running);
            playCards.setRunning(running);
        }
    }


    /**
     * Always throws, so the service cannot be bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            //切换为竖屏
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        // Skips only a landscape-to-landscape event, which would start duplicate threads. Portrait
        // to landscape starts the threads, landscape to portrait stops them, and portrait to
        // portrait calls setRunning(false) again.
        if (!wasLandscape || !landscape) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
    }


    /**
     * 线程截图
     */
    class ScreenshotLoop implements Runnable {

        /**
         * Only "截图" makes a pass do any work; other values just sleep.
         */
        private String TestWhat;

        ScreenshotLoop(String what) {
            TestWhat = what;
        }

        @Override
        public void run() {
            while (landscape) {
                long time1 = System.currentTimeMillis(); // 获取当前帧的时间.

                try {
                    Thread.sleep(40);
                    if (TestWhat.equals("截图")) {
                        // The elapsed time measured below includes the 40 ms sleep. So the 50 ms
                        // filter keeps a frame only when touch handling and capture add over 10
                        // ms: 40 + 15 passes, 40 + 8 is dropped. A null bitmap is also dropped.
                        onScreenTouched();
                        //截屏
                        Bitmap bitmapXJ = captureBitmap(frameHeight);
                        //  获取截屏的时间。
                        time1 = System.currentTimeMillis() - time1;
                        //  过滤异常
                        if (time1 > 50 && bitmapXJ != null) {

                            // 设置识别原区域图片
                            if (frameWidth <= 0) {
                                // Until startup succeeds, each frame only retries setup and skips
                                // the rest, including checkCardOverflow. While MyApp.scale is not
                                // positive, this repeats every frame.
                                checkAndStartRecorder();
                                continue;
                            }
                            // 设置原手牌位置
                            if (!handStarted) {
                                Bitmap bitmapA = imageProcessor.cropByRatio(bitmapXJ, region.spValues[0], region.spValues[1], region.spValues[2], region.spValues[3]);
                                handTracker.recycleFirst(bitmapA);
                            }
                            // 设置出牌信息
                            else {
                                // After the hand starts, no crops are taken until bottomCardTaken
                                // is set. recycleSecond also needs manualResetMode 0, while
                                // recycleSixth runs on each such frame.
                                if (bottomCardTaken) {
                                    if (manualResetMode == 0) {
                                        Bitmap bitmapA = imageProcessor.cropByRatio(bitmapXJ, region.spValues[0], region.spValues[1], region.spValues[2], region.spValues[3]);
                                        handTracker.recycleSecond(bitmapA);
                                    }
                                    Bitmap bitmapC = imageProcessor.cropByRatioInset(bitmapXJ, region.refValues[0], region.refValues[1], region.refValues[2], region.refValues[3]);
                                    handTracker.recycleSixth(bitmapC);
                                    if (isExpectedHandMatch()) {
                                        occlusion.stop();
                                    }
                                }
                            }
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop continues while landscape holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + TestWhat + " over ");
        }
    }
}
