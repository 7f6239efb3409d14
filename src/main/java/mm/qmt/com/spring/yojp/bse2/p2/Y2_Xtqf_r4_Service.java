/*
 * Runs the capture pipeline for the 仙桃千分 game with the Ruleset4 configs, SpLoopWorkerB,
 * RecognitionWorkerE and ColourSpWorker. It has no model-readiness gate, so the loop captures on
 * every landscape pass. initWorkers must run before anything else. setRunning(true) creates four
 * new threads on every call, so onConfigurationChanged calls it only when landscape actually
 * flips. The first usable frame runs initFrameParams, and later frames go to the inherited hand
 * tracker, where checkGuessEndDeckTwo decides when spWorker.start is called.
 */
package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.c.e.b.b.ruleset4.Ruleset4Bot;
import bxt.dvptu.com.c.e.b.b.ruleset4.Ruleset4Seat;
import bxt.dvptu.com.c.e.b.b.ruleset4.Ruleset4Table;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.SpLoopWorkerB;
import com.spring.cardrecog.worker.RecognitionWorkerE;
import com.spring.facework.ColourSpWorker;

public class Y2_Xtqf_r4_Service extends BaseShotService {
    protected Ruleset4Table tableConfig;
    protected Ruleset4Bot botConfig;
    protected Ruleset4Seat seatConfig;


    protected ColourSpWorker spWorker;
    protected SpLoopWorkerB handWorker;
    protected RecognitionWorkerE playWorker;

    /**
     * Per-pass sleep in milliseconds; plus 10 it sets how long a pass must take before its frame
     * is used.
     */
    protected int captureInterval = 60;


    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; a bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    protected void initFrameParams() {
        // Runs only when MyApp.scale is positive and frameWidth is unset. frameWidth is set from
        // botConfig.timeoutA first, so a failed load is not retried when that value is positive.
        // No size log is written here.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = botConfig.timeoutA;
            int errStatus = 0;
            String errMsg = "";
            // Loads table, bot and seat in order. The first failure sets errStatus 1 with suffix
            // Y1, Y2 or Y3 and skips the remaining loads.
            if (tableConfig.load(MyApp.scale)) {
                if (botConfig.load(MyApp.scale)) {
                    if (seatConfig.load(MyApp.scale)) {
                        errStatus = 2;
                        handWorker.setScale(botConfig.timeoutA, botConfig.timeoutB, botConfig.workerCount);
                        spWorker.setLayout(tableConfig.phase, tableConfig.phaseB, seatConfig.outIntsD[1], seatConfig.outIntsD[0], extraInfo);
                    } else {
                        errStatus = 1;
                        errMsg = "缺少相关信息Y3";
                    }
                } else {
                    errStatus = 1;
                    errMsg = "缺少相关信息Y2";
                }
            } else {
                errStatus = 1;
                errMsg = "缺少相关信息Y1";
            }

            // Only status 1 stops all shot services and shows the error page; status 2 means every
            // config loaded.
            if (errStatus == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", errMsg + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }

    // 根据当前游戏名设置房间副标题和总牌数
    public void applyGameName() {
        // Only names containing 仙桃千分 change anything. 28张4赖 is tested before 28张 because a name
        // containing the first also contains the second. Both 28-card variants set expectedLength
        // to 112, while 27张 keeps it at 108. Exceptions are printed and ignored.
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);
            if (gameName != "") {
                if (gameName.contains("仙桃千分")) {
                    if (gameName.contains("27张")) {
                        roomSubtitle = "仙桃千分4人27张";
                        expectedLength = 108;
                    } else if (gameName.contains("28张4赖")) {
                        roomSubtitle = "仙桃千分4人28张4赖";
                        expectedLength = 112;
                    } else if (gameName.contains("28张")) {
                        roomSubtitle = "仙桃千分4人28张";
                        expectedLength = 112;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the workers and configs from one engine and subtitle tag and sets the default total
     * of 108 cards. Unlike the other services, it does not check model readiness or the model
     * file.
     */
    protected void initWorkers(String roomEngine, String subtitleTag) {
        handWorker = new SpLoopWorkerB("手牌", this, roomEngine, subtitleTag);
        playWorker = new RecognitionWorkerE("出牌", this, roomEngine, subtitleTag);
        spWorker = new ColourSpWorker("OCCR", this, this, roomEngine, subtitleTag, extraInfo);
        tableConfig = new Ruleset4Table(roomEngine, subtitleTag);
        botConfig = new Ruleset4Bot(roomEngine, subtitleTag);
        seatConfig = new Ruleset4Seat(roomEngine, subtitleTag);
        expectedLength = 108;//默认4人两副牌
    }


    //====截屏线程
    public void setRunning(boolean pl) {
        // true sets each worker's running flag and starts four brand-new threads without checking
        // for existing ones. false only clears the flags and lets the capture loop end once
        // landscape is false.
        if (pl) {
            handWorker.setRunning(true);
            spWorker.setActive(true, true);
            playWorker.setRunning(true);
            new Thread(new CaptureLoop3("截图")).start();
            new Thread(handWorker).start();
            new Thread(spWorker).start();
            new Thread(playWorker).start();
        } else {
            handWorker.setRunning(pl);
            spWorker.setActive(pl, pl);
            playWorker.setRunning(pl);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The previous orientation is read before the superclass runs. setRunning is called only
        // on a real change, so repeated landscape events do not start duplicate threads.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        String ch = "竖";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            ch = "横";
        } else {
            landscape = false;
        }
        Log.e("屏幕旋转2", ch);
        if (landscape != wasLandscape) {
            setRunning(landscape);
        }
    }

    /**
     * Capture-thread body. Passes do work only when the tag is 截图.
     */
    class CaptureLoop3 implements Runnable {

        private String tag;

        CaptureLoop3(String tagName) {
            tag = tagName;
        }

        @Override
        public void run() {
            // A frame is used only if sleep plus capture exceeded captureInterval + 10 ms, which
            // is 70 ms by default. For example, a 60 ms sleep plus an 8 ms capture gives 68 ms and
            // the frame is dropped.
            int max_timeMillis = captureInterval + 10;
            long cur_timeMillis = 0;
            Bitmap screenBit;
            while (landscape) {
                cur_timeMillis = System.currentTimeMillis();
                try {
                    Thread.sleep(captureInterval);
                    if (tag.equals("截图")) {
                        onScreenTouched();
                        screenBit = captureBitmap(frameHeight);
                        if ((System.currentTimeMillis() - cur_timeMillis) > max_timeMillis) {
                            if (screenBit != null) {
                                if (frameWidth <= 0) {
                                    // The first usable frame only sets up frame params. Unlike the
                                    // other services, its size is not recorded in captureMode or
                                    // captureRound.
                                    initFrameParams();
                                } else {
                                    // Before the hand starts, each frame goes to recycleFirst.
                                    if (!handStarted) {
                                        handTracker.recycleFirst(screenBit);
                                    } else {
                                        // The projection is released only on the frame that
                                        // reports the bottom card, not on every frame after the
                                        // hand starts.
                                        if (!bottomCardTaken) {
                                            releaseProjection();
                                            onBottomCardTaken("", 0);
                                        } else {
                                            // With manualResetMode 0 and more than 70 cards
                                            // counted, a mutable copy goes to recycleSecond,
                                            // keeping the original for the crop.
                                            if (manualResetMode == 0) {
                                                if (cardCount > 70) {
                                                    handTracker.recycleSecond(screenBit.copy(screenBit.getConfig(), true));
                                                }
                                            }
                                            // Crops by the four tableConfig ratios for
                                            // recycleSixth. checkGuessEndDeckTwo, not a
                                            // hand-length match, decides whether spWorker.start is
                                            // called.
                                            screenBit = imageProcessor.cropByRatioInset(screenBit, tableConfig.refValues[0], tableConfig.refValues[1], tableConfig.refValues[2], tableConfig.refValues[3]);
                                            handTracker.recycleSixth(screenBit);
                                            if (checkGuessEndDeckTwo()) {
                                                spWorker.start();
                                            }
                                        }
                                    }
                                    // Runs after each frame once frameWidth is set.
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

    @Override
    public void onDestroy() {
        // Superclass teardown comes first, then the worker flags are cleared and spWorker is
        // released.
        super.onDestroy();
        setRunning(false);
        spWorker.release();
    }
}
