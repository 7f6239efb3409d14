/*
 * Runs a landscape-only capture service. Its screenshot thread sleeps 36 ms per pass, hands each
 * usable frame to onBitmapCaptured, then crops hand and reference regions for the hand tracker,
 * alongside three worker threads. initPanels derives spareFlag with computeMode, builds the
 * workers and layout holders, and sets expectedLength. setRunning starts only threads that are not
 * alive, so onConfigurationChanged can call it on every orientation event.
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
import mm.qmt.com.spring.xjp.b.f.handcard.HandCardTask;
import mm.qmt.com.spring.xjp.card.scan.CardScanThread;
import mm.qmt.com.spring.ocr.worker.CardOcrWorkerV2;

public class P_PdkService extends BaseShotService {

    protected CardScanThread playCards;
    protected CardOcrWorkerV2 occlusion;

    protected HandCardTask handCards;

    protected RoundInfo roundInfo;
    protected PlayerInfo playerInfo;
    protected RegionInfo region;

    /**
     * Kept so setRunning can tell whether each worker's thread is still alive.
     */
    private Thread shotThread;
    private Thread handThread;
    private Thread occlusionThread;
    private Thread playThread;

    // 线程仍在运行时沿用，否则新建并启动
    private Thread startIfStopped(Thread thread, Runnable task) {
        // A null or finished thread is replaced by a new, started one, so the caller must store
        // the return value.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(task);
            thread.start();
        }
        return thread;
    }

    // 按房间名称判断模式：牵手或边锋的跑的快返回 1，其余返回 0
    protected int computeMode(String name, String title) {
        // Returns 1 only when the name matches one of two keywords and the title contains "跑的快".
        // The second keyword is tested only when the first is absent, and the empty else-if leaves
        // mode at 0. A null argument throws.
        int mode = 0;
        if (name.contains("牵手")) {
            if (title.contains("跑的快"))
                mode = 1;
        } else if (!name.contains("边锋跑的快") || !title.contains("跑的快")) {
        } else {
            mode = 1;
        }
        return mode;
    }

    /**
     * Acts only when the scale is positive and frameWidth is unset. The three checks run in order,
     * and the first failure sets code T1, T2 or T3. The workers are configured only if all three
     * pass.
     */
    protected void checkAndStartRecorder() {
        if (MyApp.scale > 0.0F && frameWidth <= 0) {

            // Assigned before the checks so a failure is not retried each frame, as long as
            // roundInfo.timeoutA is positive.
            frameWidth = roundInfo.timeoutA;
            String errorText = "";
            int state;

            if (region.startIfMatched(MyApp.scale)) {
                if (roundInfo.checkMinWidth(MyApp.scale)) {
                    if (playerInfo.tryApply(MyApp.scale)) {
                        state = 2;

                        handCards.configure(roundInfo.timeoutA, roundInfo.timeoutB, roundInfo.workerCount);
                        // outIntsD[1] is passed ahead of outIntsD[0]; keep this order.
                        occlusion.configure(region.phase, region.phaseB, playerInfo.outIntsD[1], playerInfo.outIntsD[0], extraInfo);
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
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errorText + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    /**
     * Must run before initPanels, which reads roomSubtitle for expectedLength. Exceptions,
     * including one from a null name, are only printed.
     */
    public void detectCardCount() {
        try {
            String game = PaltingPrefs.getCurrentGameName(this);
            if (game != "" && (game.contains("十五") || game.contains("15"))) {
                roomSubtitle = "跑的快3人15张";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化工具
    protected void initPanels(String title, String subtitle) {
        // spareFlag is computed before CardScanThread is built, since the constructor takes it.
        spareFlag = computeMode(title, subtitle);
        // computeMode receives title as its name and subtitle as its title, so both of its name
        // keywords are looked for in the room title.
        this.handCards = new HandCardTask("手牌", this, title, subtitle);
        this.playCards = new CardScanThread("出牌", this, title, subtitle, spareFlag);
        this.occlusion = new CardOcrWorkerV2("OCCR", this, this, title, subtitle);

        this.region = new RegionInfo(title, subtitle);

        this.roundInfo = new RoundInfo(title, subtitle);
        this.playerInfo = new PlayerInfo(title, subtitle);

        expectedLength = 48;
        // Uses roomSubtitle, not the subtitle argument. The label from detectCardCount contains
        // "15张", which gives 45 instead of 48.
        if (roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")) {
            expectedLength = 45;
        }
    }

    // 启动或停止线程
    public void setRunning(boolean running) {
        // Flags are set before the threads start. Each true call starts whichever of the four
        // threads is not still running, while false only clears the flags.
        if (running) {
            this.handCards.setRunning(true);
            this.occlusion.setOccluded(true, true);
            this.playCards.setRunning(true);

            // A new ScreenshotLoop is built on each call but runs only if the previous one has
            // ended. Workers whose threads are still alive keep those threads.
            shotThread = startIfStopped(shotThread, new ScreenshotLoop("截图"));
            handThread = startIfStopped(handThread, this.handCards);
            occlusionThread = startIfStopped(occlusionThread, this.occlusion);
            playThread = startIfStopped(playThread, this.playCards);
        } else {
            // Clearing flags interrupts nothing; the screenshot loop ends on landscape instead.
            this.handCards.setRunning(running);
            this.occlusion.setOccluded(running, running);
            this.playCards.setRunning(running);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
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
        // Called on every event. Portrait to landscape starts the threads, any portrait event
        // clears the flags, and a repeated landscape event starts only threads that have ended.
        setRunning(landscape);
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

        private String TestWhat;

        ScreenshotLoop(String what) {
            TestWhat = what;
        }

        @Override
        public void run() {
            while (landscape) {
                long time1 = System.currentTimeMillis(); // 获取当前帧的时间.
                try {
                    // The 36 ms sleep is counted in the elapsed time, so the 46 ms filter needs
                    // touch handling and capture to add over 10 ms. For example, 36 + 14 = 50
                    // passes and 36 + 9 = 45 is dropped; a null bitmap is dropped too.
                    Thread.sleep(36);


                    if (TestWhat.equals("截图")) {
                        onScreenTouched();
                        //截屏
                        Bitmap bitmapXJ = captureBitmap(frameHeight);
                        //  获取截屏的时间。
                        time1 = System.currentTimeMillis() - time1;
                        //  过滤异常
                        if (time1 > 46 && bitmapXJ != null) {
                            // Called before the startup check, so it sees frames even while setup
                            // is still pending.
                            onBitmapCaptured(bitmapXJ);

                            // 设置识别原区域图片
                            if (frameWidth <= 0) {
                                // Until setup sets frameWidth, each usable frame only retries
                                // setup and skips the cropping and checkCardOverflow.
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
                                // After the hand starts, crops wait for bottomCardTaken.
                                // recycleSecond also needs manualResetMode 0, while recycleSixth
                                // runs on each such frame.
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
                    // An interrupt is printed, and the loop runs on while landscape holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + TestWhat + " over ");
        }
    }
}
