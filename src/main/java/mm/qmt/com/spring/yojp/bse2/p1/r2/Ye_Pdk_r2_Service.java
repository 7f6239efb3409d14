/*
 * Tracks cards for a two-player running-cards room by reading the screen. setRunning starts a
 * capture loop plus hand, OCR and played-card workers, and the capture loop passes each frame to
 * the shared handTracker according to the round phase. initModules builds the workers and sets
 * expectedLength from roomSubtitle, which readPlayerCount can rewrite from saved preferences. So
 * readPlayerCount, when used, comes first, and initModules must run before setRunning. The first
 * usable frame calls startRecognition, which sizes the workers from the rule tables or stops all
 * services with an error. Landscape turns the pipeline on, and portrait lets it wind down.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.beta.BetaPrimaryRule;
import app.rules.beta.BetaSecondaryRule;
import app.rules.beta.BetaTertiaryRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.detect.TabletSpDetector;
import mm.qmt.com.spring.cardtrack.PlayCardSecondThread;
import com.spring.facework.SingleFaceWorker;

public class Ye_Pdk_r2_Service extends BaseShotService {
    /**
     * Rule tables built from the room title and subtitle in initModules. startRecognition asks
     * each one to apply the current screen metrics before any crop reads their values.
     */
    protected BetaPrimaryRule regions;
    protected BetaTertiaryRule playerInfo;
    protected BetaSecondaryRule handLayout;

    /**
     * Worker runnables. setRunning starts each one on its own thread and pauses it through its
     * running flag.
     */
    protected SingleFaceWorker ocrRecognizer;
    protected PlayCardSecondThread outCardCounter;
    protected TabletSpDetector handCounter;
    /**
     * These hold the threads returned by startIfIdle, so the next setRunning(true) can pass them
     * back.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread outCardThread;

    /**
     * Sleep per capture pass, in milliseconds. The capture loop also derives its minimum frame
     * time from it: 40 + 10 = 50.
     */
    protected int frameDelay = 40;

    /**
     * Returns 1 or 0. A title containing "牵手" needs only a room name containing "跑的快". Any other
     * title must contain the second, longer marker checked here and also have that room name.
     * Example: title "X牵手" with room "跑的快2人" gives 1, while the same room under a title with
     * neither marker gives 0.
     */
    protected int countMatches(String gameTitle, String roomName) {
        return gameTitle.contains("牵手") ?
                (roomName.contains("跑的快") ? 1 : 0)
                : (gameTitle.contains("边锋跑的快") && roomName.contains("跑的快")) ? 1 : 0;
    }

    // 线程在这里start
    public void setRunning(boolean running) {
        // Flags are raised before the threads start, so each worker sees itself active on its
        // first pass. Stopping only clears the flags and nothing is interrupted or joined. The
        // capture loop ends by itself once landscape is false.
        if (running) {
            handCounter.setRunning(true);
            ocrRecognizer.setActive(true, true);
            outCardCounter.setRunning(true);

            // The capture loop gets a fresh runnable on each call. The three workers are the same
            // objects built in initModules, so their state carries across a pause.
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handCounter);
            ocrThread = startIfIdle(ocrThread, ocrRecognizer);
            outCardThread = startIfIdle(outCardThread, outCardCounter);
        } else {
            handCounter.setRunning(running);
            ocrRecognizer.setActive(running, running);
            outCardCounter.setRunning(running);
        }
    }

    // 初始化各个参数
    protected void initModules(String title, String subtitle) {
        // spareFlag becomes 1 only for the title and room pairs that countMatches accepts.
        spareFlag = countMatches(title, subtitle);
        handCounter = new TabletSpDetector("手牌", this, this, title, subtitle);
        outCardCounter = new PlayCardSecondThread("出牌", this, title, subtitle);
        ocrRecognizer = new SingleFaceWorker("OCCR", this, this, title, subtitle, extraInfo);
        regions = new BetaPrimaryRule(title, subtitle);
        playerInfo = new BetaTertiaryRule(title, subtitle);
        handLayout = new BetaSecondaryRule(title, subtitle);

        // This reads the roomSubtitle field, not the subtitle argument, so a rewrite by
        // readPlayerCount counts here. The value is three times the hand size: 16 cards gives 48
        // by default, 15 gives 45 and 13 gives 39. Example: "跑的快2人15张" matches "15张" and sets 45.
        expectedLength = 48;
        if (roomSubtitle.contains("15张") || roomSubtitle.contains("十五张")) {
            expectedLength = 45;
        } else if (roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 39;
        }
    }

    /**
     * Polls the screen while the service is in landscape. Only the task name "截图" does any work;
     * any other name just sleeps until the loop ends.
     */
    class CaptureLoop implements Runnable {
        private  String m_taskName;
        /*
         *  任务名称
         * */
        CaptureLoop(String name) {
            m_taskName = name;
        }

        @Override
        public void run() {
            // A frame is used only if the sleep plus the capture took longer than frameDelay + 10
            // ms. With 40 the bar is 50: a 12 ms capture gives 52 and is used, while a 5 ms
            // capture gives 45 and is dropped.
            int screenThreshold = Ye_Pdk_r2_Service.this.frameDelay + 10;

            // landscape is read again on each pass, so a switch to portrait ends this thread after
            // its current iteration.
            while (Ye_Pdk_r2_Service.this.landscape) {
                long lastTime = System.currentTimeMillis();
                try {
                    Thread.sleep(Ye_Pdk_r2_Service.this.frameDelay);

                    if (this.m_taskName.equals("截图")) {
                        Ye_Pdk_r2_Service.this.onScreenTouched();
                        Bitmap middleBitmap = Ye_Pdk_r2_Service.this.captureBitmap(Ye_Pdk_r2_Service.this.frameHeight);

                        if (System.currentTimeMillis() - lastTime > screenThreshold && middleBitmap != null) {
                            // 屏幕合适裁剪
                            if (Ye_Pdk_r2_Service.this.frameWidth <= 0) {
                                // This branch repeats until startRecognition sets frameWidth,
                                // which needs MyApp.scale above zero. The continue skips
                                // checkCardOverflow until then.
                                Ye_Pdk_r2_Service.this.startRecognition();// 开始设置参数区域
                                continue;
                            } else {
                                // The phase is checked in order. Before the deal, the whole frame
                                // goes to recycleFirst. After the deal but before the bottom cards
                                // are taken, onBottomCardTaken("", 0) is called on every frame.
                                // Only after that does full tracking run.
                                if (!Ye_Pdk_r2_Service.this.handStarted) {// 没有发牌
                                    Ye_Pdk_r2_Service.this.handTracker.recycleFirst(middleBitmap);
                                } else if (!Ye_Pdk_r2_Service.this.bottomCardTaken) {// 没有底牌
                                    Ye_Pdk_r2_Service.this.onBottomCardTaken("", 0);
                                } else {
                                    // With manual reset off and cardCount above 23, a mutable copy
                                    // goes to recycleSecond. recycleSecond then works on its own
                                    // bitmap while middleBitmap is still cropped below.
                                    if (Ye_Pdk_r2_Service.this.manualResetMode == 0 && Ye_Pdk_r2_Service.this.cardCount > 23) {
                                        // 剩23张牌后检测
                                        Bitmap bCropBitmap = middleBitmap.copy(middleBitmap.getConfig(), true);
                                        Ye_Pdk_r2_Service.this.handTracker.recycleSecond(bCropBitmap);
                                    }
                                    // The four refValues ratios cut the played-card area out of
                                    // the frame. They are only valid once startRecognition has
                                    // applied regions.
                                    Bitmap playSecondGlimpse = Ye_Pdk_r2_Service.this.imageProcessor
                                            .cropByRatioInset(middleBitmap, Ye_Pdk_r2_Service.this.regions.refValues[0],
                                                    Ye_Pdk_r2_Service.this.regions.refValues[1],
                                                    Ye_Pdk_r2_Service.this.regions.refValues[2],
                                                    Ye_Pdk_r2_Service.this.regions.refValues[3]);
                                    Ye_Pdk_r2_Service.this.handTracker.recycleSixth(playSecondGlimpse);
                                    // OCR is started only on frames where isExpectedHandMatch
                                    // holds.
                                    if (isExpectedHandMatch())
                                        Ye_Pdk_r2_Service.this.ocrRecognizer.start();
                                }
                            }
                            // Runs on every accepted frame once setup is done, whatever the phase.
                            checkCardOverflow();

                        }
                    }
                } catch (InterruptedException iex) {
                    // An interrupted sleep is only printed, and the loop goes on while landscape
                    // stays true.
                    iex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + this.m_taskName + " over ");
        }
    }

    /**
     * Runs only when the screen scale is known and no frame width is set. frameWidth is assigned
     * before the checks, so a failed check does not trigger another attempt. The tables are tried
     * in the order regions, playerInfo, handLayout, and the first one that rejects picks T1, T2 or
     * T3 for the message. i stays 0 when the guard skips, becomes 1 on failure, and becomes 2 once
     * every worker is sized.
     */
    protected void startRecognition() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = playerInfo.timeoutA;
            int i = 0;
            String localObject = "";
            if (regions.tryApply(MyApp.scale))
                if (playerInfo.tryApply(MyApp.whRatio))
                    if (handLayout.tryApply(MyApp.whRatio)) {
                        handCounter.setScreenSize(playerInfo.timeoutA, playerInfo.timeoutB, playerInfo.workerCount);
                        ocrRecognizer.setLayout(regions.phase, regions.phaseB, handLayout.outIntsD[1],
                                handLayout.outIntsD[0], extraInfo);
                        i = 2;
                    } else {
                        localObject = "缺少相关信息T3";
                        i = 1;
                    }
                else {
                    localObject = "缺少相关信息T2";
                    i = 1;
                }
            else {
                localObject = "缺少相关信息T1";
                i = 1;
            }
            // On failure every shot service is stopped, and the error shows which table was
            // missing plus the room title and subtitle.
            if (i == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", localObject + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        // Logged on every call, including when the guard skipped setup.
        DebugLog.logTest("线程初始——设置参数");// 描述每个线程在做什么
    }

    /**
     * Binding is not supported and any bind attempt throws, so callers must start this service
     * rather than bind it.
     */
    @Override
    public IBinder onBind(Intent paramIntent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        String str;
        // The log text only marks which branch ran. setRunning runs on every configuration change,
        // so a change that keeps landscape calls it again with true.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            str = "aaa";
            this.landscape = true;
        } else {
            str = "bbbbb";
            this.landscape = false;
        }
        DebugLog.logTest(str);
        setRunning(this.landscape);
    }

    @Override
    public void onDestroy() {
        // Worker flags are cleared before the OCR worker is released.
        super.onDestroy();
        setRunning(false);
        this.ocrRecognizer.release();
    }

    /**
     * Rewrites roomSubtitle from the saved game name so initModules can size the deck. Checks run
     * for 16, then 15, then 13, each as a Chinese numeral or as digits. A name matching none of
     * them returns and leaves roomSubtitle unchanged. Example: "经典十五张" becomes "跑的快2人15张".
     * Exceptions are printed and ignored.
     */
    public void readPlayerCount() {
        try {
            String roomName = PaltingPrefs.getCurrentGameName(this);

            if (roomName != "") {
                String tableName = "";

                if (roomName.contains("十六") || roomName.contains("16")) {
                    tableName = "跑的快2人16张";
                } else {
                    if (roomName.contains("十五") || roomName.contains("15")) {
                        tableName = "跑的快2人15张";
                    } else {
                        if (roomName.contains("十三") || roomName.contains("13")) {
                            tableName = "跑的快2人13张";
                        } else {
                            return;
                        }
                    }
                }

                roomSubtitle = tableName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
