/*
 * Tracks cards for three-player landlord rooms of 13 to 19 cards. Hand, OCR, bottom-card and
 * played-card workers are started by setRunning and fed by one capture loop. The loop captures
 * nothing until ShoetService.projectionReady is true and calls checkModelLoaded on every waiting
 * pass. After that it gives each usable frame to onBitmapCaptured and hands full frames or cropped
 * regions to handTracker by round phase. readPlayerCount can rewrite roomSubtitle first, and
 * initModules builds the workers, sets expectedLength from it and starts the model check.
 * startRecognition sizes the workers on the first usable frame or stops every service with an
 * error.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.core.config.game.rules.ddz.HandLayoutRule;
import bxt.dvptu.com.core.config.game.rules.ddz.PlayerInfoRule;
import bxt.dvptu.com.core.config.game.rules.ddz.RegionRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.yojp.card.detect.bottom.BottomCardThread;
import mm.qmt.com.spring.detect.FoldDetector;
import mm.qmt.com.spring.cardtrack.WideCardThread;
import com.spring.facework.QuadFaceWorker;

public class Y_Ddz_r3_Service extends BaseShotService {
    /**
     * Rule tables whose accept calls must succeed in startRecognition before their crop ratios are
     * read.
     */
    protected RegionRule regions;// 区域
    protected PlayerInfoRule playerInfo;// 手机分辨率
    protected HandLayoutRule handLayout;

    /**
     * Workers that setRunning starts on separate threads and pauses through their running flags.
     */
    protected QuadFaceWorker ocrRecognizer;
    protected FoldDetector handCounter;
    protected BottomCardThread bottomCardCounter;
    protected WideCardThread outCardCounter;
    /**
     * Threads returned by startIfIdle, kept so the next setRunning(true) can pass each one back.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread bottomCardThread;
    private Thread outCardThread;

    /**
     * Sleep per capture pass, in milliseconds. Accepted frames must take more than 65 ms.
     */
    protected int frameDelay = 55;
    private int idleFrames = 0;

    /**
     * Copies the OCR worker's readiness into projectionReady and returns it. initModules calls it
     * once, and the capture loop calls it on every pass while ShoetService.projectionReady is
     * false.
     */
    public boolean checkModelLoaded() {
        projectionReady = ocrRecognizer.isReady();
        return projectionReady;
    }

    /**
     * Runs only when the scale is known and frameWidth is unset. frameWidth is set before the
     * checks, so a failed setup does not repeat. The first table to reject picks T1, T2 or T3. If
     * all three accept, the hand counter, the bottom-card counter (idleMs, waitMs, pollMs) and the
     * OCR worker receive their sizes.
     */
    protected void startRecognition() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = playerInfo.timeoutA;
            int i = 0;
            String localObject = "";
            if (!regions.acceptWithCards(MyApp.scale, MyApp.whRatio)) {
                localObject = "缺少相关信息T1";
                i = 1;
            } else if (!playerInfo.accept(MyApp.whRatio)) {
                localObject = "缺少相关信息T2";
                i = 1;
            } else if (!handLayout.accept(MyApp.whRatio)) {
                localObject = "缺少相关信息T3";
                i = 1;
            } else {
                handCounter.setScreenSize(playerInfo.timeoutA, playerInfo.timeoutB,
                        playerInfo.workerCount);
                bottomCardCounter.setDpSize(playerInfo.idleMs, playerInfo.waitMs, playerInfo.pollMs);

                ocrRecognizer.setLayout(regions.phase, regions.phaseB, handLayout.outIntsD[1],
                        handLayout.outIntsD[0], extraInfo);
            }
            // On a rejection every shot service stops, and the error names the missing table and
            // the room.
            if (i == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", localObject + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");// 描述每个线程在做什么
        // Once a width exists, each call logs frameHeight, frameWidth, then the bitmap width and
        // height, then the four refValues ratios.
        if (frameWidth > 0) {
            String detail = ",area=" + regions.refValues[0] + "，" + regions.refValues[1] + "，" + regions.refValues[2] + "，" + regions.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + this.captureRound + "," + this.captureMode + detail);
        }
    }

    // 线程在这里start
    public void setRunning(boolean Running) {
        // Flags are raised before the threads start, so each worker sees itself active on its
        // first pass. Stopping only clears the flags.
        if (Running) {
            handCounter.setRunning(true);
            ocrRecognizer.setActive(true, true);
            outCardCounter.setRunning(true);
            bottomCardCounter.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handCounter);
            ocrThread = startIfIdle(ocrThread, ocrRecognizer);
            bottomCardThread = startIfIdle(bottomCardThread, bottomCardCounter);
            outCardThread = startIfIdle(outCardThread, outCardCounter);
        } else {
            handCounter.setRunning(Running);
            ocrRecognizer.setActive(Running, Running);
            bottomCardCounter.setRunning(Running);
            outCardCounter.setRunning(Running);
        }
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        // Binding is not supported, and any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        String str;
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            str = "aaa";
            this.landscape = true;
        } else {
            str = "bbbbb";
            this.landscape = false;
        }
        DebugLog.logTest(str);
        // Runs on every configuration change, so a change that keeps landscape calls
        // setRunning(true) again.
        setRunning(this.landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Worker flags are cleared before the OCR worker is released.
        setRunning(false);
        this.ocrRecognizer.release();
    }

    /**
     * Screen polling runnable. Only the task name "截图" does any work.
     */
    class CaptureLoop implements Runnable {
        private String m_taskName;

        CaptureLoop(String name) {
            m_taskName = name;
        }

        @Override
        public void run() {
            // Example: a 55 ms sleep plus a 7 ms capture totals 62 and is dropped, while a 55 ms
            // sleep plus a 15 ms capture totals 70 and is used.
            int screenThreshold = Y_Ddz_r3_Service.this.frameDelay + 10;

            // landscape is read again on each pass, so portrait ends this thread after its current
            // iteration.
            while (Y_Ddz_r3_Service.this.landscape) {
                long middlePoint = System.currentTimeMillis();
                try {
                    Thread.sleep(Y_Ddz_r3_Service.this.frameDelay);

                    if (this.m_taskName.equals("截图")) {
                        // Frames are taken only once projection is ready. Otherwise the pass
                        // sleeps another 200 ms, refreshes readiness and logs that the model is
                        // loading, so each waiting pass takes about 255 ms.
                        if (ShoetService.projectionReady) {
                            Y_Ddz_r3_Service.this.onScreenTouched();
                            Bitmap middleBitmap = Y_Ddz_r3_Service.this.captureBitmap(Y_Ddz_r3_Service.this.frameHeight);

                            if (System.currentTimeMillis() - middlePoint > screenThreshold && middleBitmap != null) {
                                // 屏幕合适裁剪
                                Y_Ddz_r3_Service.this.onBitmapCaptured(middleBitmap);

                                // onBitmapCaptured has already received this frame, including the
                                // one that triggers setup.
                                if (Y_Ddz_r3_Service.this.frameWidth <= 0) {
                                    // The bitmap height goes to captureMode and the width to
                                    // captureRound before startRecognition logs them.
                                    Y_Ddz_r3_Service.this.captureMode = middleBitmap.getHeight();
                                    Y_Ddz_r3_Service.this.captureRound = middleBitmap.getWidth();

                                    Y_Ddz_r3_Service.this.startRecognition();// 开始设置参数区域
                                    continue;
                                } else {

                                    // Before the deal, the whole frame goes to recycleFirst, and
                                    // idleFrames is reset to 0 on each such frame.
                                    if (!Y_Ddz_r3_Service.this.handStarted) {// 没有发牌
                                        Y_Ddz_r3_Service.this.handTracker.recycleFirst(middleBitmap);

                                        // This log fires only when the bottom cards are marked
                                        // taken while no hand has started.
                                        if (Y_Ddz_r3_Service.this.bottomCardTaken)
                                            Log.e("找手牌", "" + Y_Ddz_r3_Service.this.handStarted);
                                        idleFrames = 0;
                                    } else {
                                        // After the deal, releaseProjection is called on every
                                        // frame in every later phase.
                                        Y_Ddz_r3_Service.this.releaseProjection();

                                        // Until the bottom cards are taken, only the spBackup area
                                        // goes to recycleFourth.
                                        if (!Y_Ddz_r3_Service.this.bottomCardTaken) {// 没有底牌
                                            Bitmap playThirdlyGlimpse = Y_Ddz_r3_Service.this.imageProcessor
                                                    .cropByRatio(middleBitmap, Y_Ddz_r3_Service.this.regions.spBackup[0],
                                                            Y_Ddz_r3_Service.this.regions.spBackup[1], Y_Ddz_r3_Service.this.regions.spBackup[2],
                                                            Y_Ddz_r3_Service.this.regions.spBackup[3]);
                                            Y_Ddz_r3_Service.this.handTracker.recycleFourth(playThirdlyGlimpse);// 底牌检测
                                        } else {
                                            // With manual reset off and more than 30 cards
                                            // counted, a mutable full-frame copy goes to
                                            // recycleSecond. That copy is separate from
                                            // middleBitmap, which is still cropped below.
                                            if (Y_Ddz_r3_Service.this.manualResetMode == 0 && Y_Ddz_r3_Service.this.cardCount > 30) {// 剩30张牌后检测
                                                Y_Ddz_r3_Service.this.handTracker.recycleSecond(middleBitmap.copy(middleBitmap.getConfig(), true));
                                            }

                                            // The played-card area is cut out with the refValues
                                            // ratios for recycleSixth. OCR starts only when
                                            // isExpectedHandMatch holds.
                                            Bitmap playSecondGlimpse = Y_Ddz_r3_Service.this.imageProcessor
                                                    .cropByRatioInset(middleBitmap, Y_Ddz_r3_Service.this.regions.refValues[0],
                                                            Y_Ddz_r3_Service.this.regions.refValues[1], Y_Ddz_r3_Service.this.regions.refValues[2],
                                                            Y_Ddz_r3_Service.this.regions.refValues[3]);
                                            Y_Ddz_r3_Service.this.handTracker.recycleSixth(playSecondGlimpse);

                                            if (isExpectedHandMatch())
                                                Y_Ddz_r3_Service.this.ocrRecognizer.start();
                                        }
                                    }
                                }
                                // Runs on every accepted frame after setup. Passes that are
                                // waiting for the model skip it.
                                Y_Ddz_r3_Service.this.checkCardOverflow();
                            }
                        } else {

                            Thread.sleep(200);
                            checkModelLoaded();

                            FileLogger.writeInfoLog("模型加载中…");
                        }

                    }
                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + this.m_taskName + " over ");
        }
    }

    /**
     * Rewrites roomSubtitle from the saved game name. Checks run in the order 19, 17, 16, 13, each
     * as a Chinese numeral or as digits. Example: "欢乐十九张" becomes "斗地主3人19张8王". A name matching
     * none of them returns with roomSubtitle unchanged, and exceptions are printed and ignored.
     */
    public void readPlayerCount() {

        try {
            String roomName = PaltingPrefs.getCurrentGameName(this);

            if (roomName != "") {
                String tableName = "";

                if (roomName.contains("十九") || roomName.contains("19")) {
                    tableName = "斗地主3人19张8王";
                } else if (roomName.contains("十七") || roomName.contains("17")) {
                    tableName = "斗地主3人17张";
                } else if (roomName.contains("十六") || roomName.contains("16")) {
                    tableName = "斗地主3人16张";
                } else if (roomName.contains("十三") || roomName.contains("13")) {
                    tableName = "斗地主3人13张";
                } else {
                    return;
                }

                roomSubtitle = tableName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Workers and rule tables take the title and subtitle arguments, but expectedLength below
     * reads the roomSubtitle field.
     */
    protected void initModules(String title, String subtitle) {
        this.ocrRecognizer = new QuadFaceWorker("OCCR", this, this, title, subtitle, this.extraInfo);
        this.handCounter = new FoldDetector("手牌", this, this, title, subtitle);
        this.bottomCardCounter = new BottomCardThread("底牌", this, title, subtitle);
        this.outCardCounter = new WideCardThread("出牌", this, title, subtitle);
        this.regions = new RegionRule(title, subtitle);
        this.playerInfo = new PlayerInfoRule(title, subtitle);
        this.handLayout = new HandLayoutRule(title, subtitle);

        // The default is 54. "19张" gives 60, "16张" gives 52 and "13张" gives 42. A 17-card subtitle
        // matches no branch, so "斗地主3人17张" keeps 54.
        expectedLength = 54;
        if (roomSubtitle.contains("19张") || roomSubtitle.contains("十九张")) {
            expectedLength = 60;
        } else if (roomSubtitle.contains("16张") || roomSubtitle.contains("十六张")) {
            expectedLength = 52;
        } else if (roomSubtitle.contains("13张") || roomSubtitle.contains("十三张")) {
            expectedLength = 42;
        }
        // Readiness is read once during setup, before the local model check is given extraInfo and
        // this service.
        checkModelLoaded();

        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

}
