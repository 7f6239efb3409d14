/*
 * Runs the landscape card-tracking pipeline. initTrackers must run first: it builds the OCR
 * worker, the hand, bottom and play trackers and three layout configs, and later calls use all of
 * them. setTracking, driven by orientation, turns the workers on or off and starts their threads.
 * The capture task grabs one frame per pass. The first usable frame records the frame size and
 * runs recognizeCards, which applies the configs and passes their values to the trackers. Later
 * frames go into cardStore slots according to the inherited roundStarted and bottomDealt state.
 */
package mm.qmt.com.spring.yojp.bse2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.landlord.customplan.CustomPlanA;
import bxt.dvptu.com.landlord.customplan.CustomPlanB;
import bxt.dvptu.com.landlord.customplan.CustomPlanC;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.xov.Hp_Service;
import mm.qmt.com.spring.screenlibrary.xov.ShupService;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.vision.detect.BottomCardThread;
import com.spring.vision.detect.HandCardThread;
import com.spring.vision.detect.OutTileDetector;
import mm.qmt.com.spring.yojp.worker.FixedCountWorker;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

import static mm.qmt.com.spring.screenlibrary.shots.ShoetService.startIfIdle;

public class P_ty2_Service extends Hp_Service {

    //手牌线程
    protected HandCardThread handCardTracker;
    //底牌线程
    protected BottomCardThread bottomCardTracker;
    //出牌线程
    protected OutTileDetector playCardTracker;
    //控件参数配置
    protected CustomPlanA areaConfig;
    protected CustomPlanC regionConfig;
    protected CustomPlanB pointConfig;

    protected FixedCountWorker ocrRecognizer;
    private int idleFrames = 0;
    /**
     * Thread handles are kept so that repeated setTracking(true) calls can reuse live threads
     * instead of starting duplicates.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread bottomThread;
    private Thread playThread;

    /**
     * 创建各识别线程与区域配置
     */
    protected void initTrackers(String title, String subtitle) {
        //开启显示
        startNormalDisplay();
        //初始化OCR
        ocrRecognizer = new FixedCountWorker("OCCR", this, this, title, subtitle, extraInfo);
        handCardTracker = new HandCardThread("手牌", this, this, title, subtitle);
        bottomCardTracker = new BottomCardThread("底牌", this, title, subtitle);
        playCardTracker = new OutTileDetector("出牌", this, title, subtitle);
        areaConfig = new CustomPlanA(title, subtitle, sp, ren);
        regionConfig = new CustomPlanC(title, subtitle, sp, ren);
        pointConfig = new CustomPlanB(title, subtitle);
        // Must come after ocrRecognizer is built, because it stores the worker's runInference
        // result in projectionReady.
        reportImageState();
        // The status broadcast goes out only when inference reported ready; otherwise the capture
        // loop keeps retrying reportImageState.
        if (projectionReady) {// 模型已就绪时广播状态
            Intent intent = new Intent("md_status_change");
            intent.putExtra("md_status", 1);
            sendBroadcast(intent);
        }
        ModelFileChecker.checkLocalModel(extraInfo, this);
        Log.e("牌张数", "=" + num);
    }

    /**
     * true starts a thread only for each worker that is not already alive. false only clears the
     * running flags.
     * The capture loop checks landscape, not channel, so calling this with true while landscape is
     * false starts a capture thread that exits at once.
     */
    public void setTracking(boolean channel) {
        // Each running flag is set before its thread is started, so a newly started worker does
        // not begin with a cleared flag.
        if (channel) {
            handCardTracker.setRunning(true);
            ocrRecognizer.setEnabled(true, true);
            playCardTracker.setRunning(true);
            bottomCardTracker.setRunning(true);

            // A new capture task is built on every call, but it is only used when captureThread is
            // not alive.
            captureThread = startIfIdle(captureThread, new CardTrackScreenshotTask("截图"));

            handThread = startIfIdle(handThread, handCardTracker);
            ocrThread = startIfIdle(ocrThread, ocrRecognizer);
            bottomThread = startIfIdle(bottomThread, bottomCardTracker);
            playThread = startIfIdle(playThread, playCardTracker);
        } else {
            // channel is false in this branch, so these calls clear every flag; no thread is
            // interrupted or joined here.
            handCardTracker.setRunning(channel);
            ocrRecognizer.setEnabled(channel, channel);
            bottomCardTracker.setRunning(channel);
            playCardTracker.setRunning(channel);
        }
    }

    /**
     * Called from initTrackers and, while ShupService.projectionReady is false, once per capture
     * pass after an extra 200 ms wait.
     */
    public boolean reportImageState() {
        projectionReady = ocrRecognizer.runInference();
        return projectionReady;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String msg = "bbbbb";
        // Landscape sets landFlag and starts tracking. Portrait clears landFlag, which ends the
        // capture loop after its current pass, and clears the worker flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置成一些只有横屏的操作
            msg = "aaa";
            landFlag = true;
        } else {// 设置成一些只有竖屏的操作
            landFlag = false;
        }
        DebugLog.logTest(msg);
        setTracking(landFlag);
    }

    @Override
    public void onDestroy() {
        // Tracking is disabled before releaseModel, so the OCR worker is switched off before its
        // model is released.
        super.onDestroy();
        setTracking(false);
        ocrRecognizer.releaseModel();
    }

    /**
     * 线程初始的时候，需要进行一些参数设置
     */
    protected void recognizeCards() {

        // cardCount is copied from regionConfig before any config is applied. If that value is
        // positive, this setup is not repeated on later frames, even when a step below fails.
        if (MyApp.scale > 0 && cardCount <= 0) {
            cardCount = regionConfig.cardCount;
            boolean cardStage = true;
            String extError = "";
            // The configs are applied in the order A, C, B, and the first failure picks the error
            // code. For example, if A succeeds and C fails, extError becomes T2 and pointConfig is
            // never applied.
            if (areaConfig.applyWithRatio(MyApp.scale, MyApp.whRatio)) {
                if (regionConfig.apply(MyApp.whRatio)) {
                    if (pointConfig.apply(MyApp.whRatio)) {
                        // The hand tracker gets timeoutA, timeoutB and workerCount; the bottom
                        // tracker gets idleMs, waitMs and pollMs.
                        handCardTracker.initScale(regionConfig.timeoutA, regionConfig.timeoutB, regionConfig.workerCount);
                        bottomCardTracker.initScale(regionConfig.idleMs, regionConfig.waitMs, regionConfig.pollMs);
                        // pointConfig.outIntsD[1] is passed before outIntsD[0].
                        ocrRecognizer.setCardLayout(areaConfig.phase, areaConfig.phaseB, pointConfig.outIntsD[1], pointConfig.outIntsD[0], extraInfo);
                    } else {
                        cardStage = false;
                        extError = "缺少相关信息T3";
                    }
                } else {
                    cardStage = false;
                    extError = "缺少相关信息T2";
                }
            } else {
                cardStage = false;
                extError = "缺少相关信息T1";
            }

            // Any failed step stops every capture service and shows an error built from the code,
            // roomSubtitle and extraInfo.
            if (!cardStage) {
                // 停止取图
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", extError + "—" + roomSubtitle + "," + extraInfo);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
        if (cardCount > 0) {
            String p = ",area=" + areaConfig.refValues[0] + "，" + areaConfig.refValues[1] + "，" + areaConfig.refValues[2] + "，" + areaConfig.refValues[3];
            // Logs cardHeight, cardCount, the frame width (cardHand), the frame height (cardUser)
            // and the four refValues crop ratios.
            FileLogger.writeInfoLog("out-h=" + cardHeight + "," + cardCount + "," + cardHand + "," + cardUser + p);
        }
    }

    /**
     * 截屏线程
     */
    class CardTrackScreenshotTask implements Runnable {
        /**
         * The loop body does work only when this equals "截图"; with any other name each pass just
         * sleeps.
         */
        private String taskName;

        CardTrackScreenshotTask(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // A frame is processed only if the pass took more than minScore + 10 ms. For example,
            // with minScore = 100, the sleep plus triggers, scaling and grab must exceed 110 ms,
            // otherwise the frame is dropped.
            int timeOut = minScore + 10;
            // landFlag is read once per pass, so clearing it stops the thread only after the
            // current pass.
            while (landFlag) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(minScore);
                    if (taskName.equals("截图")) {
                        if (ShupService.projectionReady) {//已经同意
                            handleTriggers();
                            ocrRecognizer.applyScale();
                            Bitmap bm = getBitmap(cardHeight, 0);
                            if ((System.currentTimeMillis() - startTime) > timeOut && bm != null) {
                                saveShotIfNeeded(bm);
                                //首次启动，先设置参数
                                if (cardCount <= 0) {
                                    cardUser = bm.getHeight();
                                    cardHand = bm.getWidth();
                                    recognizeCards();
                                } else {
                                    // Before the round starts, the whole frame goes to the first
                                    // slot and the counters are reset.
                                    if (!roundStarted) {//非开局
                                        cardStore.recycleFirst(bm);
                                        if (bottomDealt) {
                                            Log.e("T找手牌", "" + roundStarted);
                                        }
                                        idleFrames = 0;
                                        onOff = 1;
                                    } else {
                                        // Once a round is running, the buffer is cleared first;
                                        // the frame is then routed by whether the bottom cards are
                                        // already shown.
                                        clearCardBuffer();
                                        if (!bottomDealt) {//底牌未亮起
                                            if (dp > 0) {//还有需识别的底牌
                                                // The bottom-card region is cut out using the four
                                                // spBackup ratios and fed to the fourth slot, as
                                                // long as dp is above zero.
                                                Bitmap bottom = shot_bm.cropByRatio(bm, areaConfig.spBackup[0], areaConfig.spBackup[1],
                                                        areaConfig.spBackup[2], areaConfig.spBackup[3]);
                                                cardStore.recycleFourth(bottom);
                                            } else {//--------------底牌识别完毕
                                                // When dp reaches zero, the bottom cards count as
                                                // dealt and further frames take the branch below.
                                                onBottomCardDealt("", 0);
                                            }
                                        } else {//底牌已亮起
                                            // In mode 0, a count above num sends a mutable copy to
                                            // the second slot, so bm stays separate for the crop
                                            // below. Otherwise the frame gets one stability check.
                                            if (autoReset == 0) {//0模式
                                                if (cardsSeen > num) {//张数已足够
                                                    cardStore.recycleSecond(bm.copy(bm.getConfig(), true));
                                                } else {                                                           //张数不足时判断一次稳定性
                                                    isStableScreen(bm);
                                                }
                                            }

                                            // Each frame after the bottom cards are shown is
                                            // inset-cropped by the refValues ratios and fed to the
                                            // sixth slot.
                                            Bitmap masks = shot_bm.cropByRatioInset(bm, areaConfig.refValues[0], areaConfig.refValues[1], areaConfig.refValues[2], areaConfig.refValues[3]);
                                            cardStore.recycleSixth(masks);
                                            // A detected round result restarts the OCR worker's
                                            // round.
                                            if (checkRoundResult()) {
                                                ocrRecognizer.restartRound();
                                            }
                                        }
                                    }
                                    // Runs on every processed frame after setup, whether or not a
                                    // round has started.
                                    checkCardLimits();
                                }
                            }
                        } else {
                            Thread.sleep(200L);
                            reportImageState();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed and the loop goes on; only landFlag ends the
                    // thread.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
