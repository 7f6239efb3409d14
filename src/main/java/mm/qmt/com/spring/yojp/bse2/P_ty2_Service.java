package mm.qmt.com.spring.yojp.bse2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.landlord.custom.plan.layout.AreaConfig;
import bxt.dvptu.com.landlord.custom.plan.layout.PointConfig;
import bxt.dvptu.com.landlord.custom.plan.layout.RegionConfig;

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

/**
 * Landscape-only tracker. Turning to landscape starts the capture loop and four worker threads;
 * turning back to portrait marks them not running, which ends the capture loop.
 */
public class P_ty2_Service extends Hp_Service {

    //手牌线程
    protected HandCardThread handCardTracker;
    //底牌线程
    protected BottomCardThread bottomCardTracker;
    //出牌线程
    protected OutTileDetector playCardTracker;
    //控件参数配置
    protected AreaConfig areaConfig;
    protected RegionConfig regionConfig;
    protected PointConfig pointConfig;

    /**
     * Must exist before reportImageState() runs, because ready is read from it.
     */
    protected FixedCountWorker ocrRecognizer;
    private int idleFrames = 0;

    /**
     * 创建各识别线程与区域配置
     */
    protected void initTrackers(String btn_text_positive, String btn_text_nevigate_) {
        //开启显示
        startNormalDisplay();
        //初始化OCR
        ocrRecognizer = new FixedCountWorker("OCCR", this, this, btn_text_positive, btn_text_nevigate_, secondaryStatus);
        handCardTracker = new HandCardThread("手牌", this, this, btn_text_positive, btn_text_nevigate_);
        bottomCardTracker = new BottomCardThread("底牌", this, btn_text_positive, btn_text_nevigate_);
        playCardTracker = new OutTileDetector("出牌", this, btn_text_positive, btn_text_nevigate_);
        areaConfig = new AreaConfig(btn_text_positive, btn_text_nevigate_, spCount, playerCount);
        regionConfig = new RegionConfig(btn_text_positive, btn_text_nevigate_, spCount, playerCount);
        pointConfig = new PointConfig(btn_text_positive, btn_text_nevigate_);
        // Runs after ocrRecognizer is created. The md_status 1 broadcast is sent only when the
        // model is already loaded at startup.
        reportImageState();
        if (ready) {// 模型已就绪时广播状态
            Intent intent = new Intent("md_status_change");
            intent.putExtra("md_status", 1);
            sendBroadcast(intent);
        }
        ModelFileChecker.checkLocalModel(secondaryStatus, this);
        Log.e("牌张数", "=" + deckSize);
    }

    /**
     * true creates and starts five new threads on every call. false only clears the running flags.
     * The capture loop checks landscape, not channel, so calling this with true while landscape is
     * false starts a capture thread that exits at once.
     */
    public void setTracking(boolean channel) {
        if (channel) {
            // Running flags are set before the threads start.
            handCardTracker.setRunning(true);
            ocrRecognizer.setRunning(true, true);
            playCardTracker.setRunning(true);
            bottomCardTracker.setRunning(true);

            Thread tsk = new Thread(new CardTrackScreenshotTask("截图"));
            tsk.start();

            Thread hcTask = new Thread(handCardTracker);
            hcTask.start();
            Thread motasktask = new Thread(ocrRecognizer);
            motasktask.start();
            Thread bottomcardmotasktask = new Thread(bottomCardTracker);
            bottomcardmotasktask.start();
            Thread bpm = new Thread(playCardTracker);
            bpm.start();
        } else {
            // channel is false here, so every worker is told to stop.
            handCardTracker.setRunning(channel);
            ocrRecognizer.setRunning(channel, channel);
            bottomCardTracker.setRunning(channel);
            playCardTracker.setRunning(channel);
        }
    }

    public boolean reportImageState() {
        ready = ocrRecognizer.isModelLoaded();
        return ready;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String msg = "bbbbb";
        // landscape must be assigned before setTracking(), because the capture loop tests it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//设置成一些只有横屏的操作
            msg = "aaa";
            landscape = true;
        } else {// 设置成一些只有竖屏的操作
            landscape = false;
        }
        DebugLog.logTest(msg);
        setTracking(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy().
        ocrRecognizer.release();
    }

    /**
     * 线程初始的时候，需要进行一些参数设置
     */
    protected void recognizeCards() {

        // Runs only once the screen scale is known and before cardCount is set. cardCount is
        // assigned before the three configs are applied, so a failed setup is not retried on later
        // frames.
        if (MyApp.scale > 0 && cardCount <= 0) {
            cardCount = regionConfig.levelCount;
            boolean cardStage = true;
            String extError = "";
            // Setup order is area, then region, then points. The first one to fail sets the code
            // T1, T2 or T3 in extError.
            if (areaConfig.applyWithRatio(MyApp.scale, MyApp.scale)) {
                if (regionConfig.apply(MyApp.scale)) {
                    if (pointConfig.apply(MyApp.scale)) {
                        handCardTracker.initScale(regionConfig.levelCount, regionConfig.handScaleX, regionConfig.handScaleY);
                        bottomCardTracker.initScale(regionConfig.bottomCount, regionConfig.bottomScaleX, regionConfig.bottomScaleY);
                        // pointConfig.points[1] is passed before points[0].
                        ocrRecognizer.initArea(areaConfig.ocrX, areaConfig.ocrY, pointConfig.points[1], pointConfig.points[0], secondaryStatus);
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

            // Any failed stage stops capture and shows the error, including the stage code and the
            // current status.
            if (!cardStage) {
                // 停止取图
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", extError + "—" + currentStatus + "," + statusExtra);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
        // Only logs once cardCount is set. The logged values are the reference height, card count,
        // frame width and frame height, followed by the four outArea values.
        if (cardCount > 0) {
            String p = ",area=" + areaConfig.outArea[0] + "，" + areaConfig.outArea[1] + "，" + areaConfig.outArea[2] + "，" + areaConfig.outArea[3];
            FileLogger.writeInfoLog("out-h=" + referenceHeight + "," + cardCount + "," + handCount + "," + sideCount + p);
        }
    }

    /**
     * 截屏线程
     */
    class CardTrackScreenshotTask implements Runnable {
        private String taskName;

        CardTrackScreenshotTask(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // A frame is used only if more than minScore + 10 ms have passed since the iteration
            // began. For example, with minScore 100 the limit is over 110 ms.
            int timeOut = minScore + 10;
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(minScore);
                    if (taskName.equals("截图")) {
                        // Until projection is ready, the loop waits an extra 200 ms per pass and
                        // rechecks the model state.
                        if (ShupService.projectionReady) {//已经同意
                            handleTriggers();
                            ocrRecognizer.prepareFrame();
                            Bitmap bm = acquireBitmap(referenceHeight, 0);
                            if ((System.currentTimeMillis() - startTime) > timeOut && bm != null) {
                                saveShotIfNeeded(bm);
                                //首次启动，先设置参数
                                if (cardCount <= 0) {
                                    // First usable frame: its height goes to sideCount and its
                                    // width to handCount, then the layout is set up.
                                    sideCount = bm.getHeight();
                                    handCount = bm.getWidth();
                                    recognizeCards();
                                } else {
                                    // Before the round starts, every frame goes to hand search and
                                    // the idle/pending state is reset.
                                    if (!roundStarted) {//非开局
                                        cardStore.offerHandFrame(bm);
                                        if (bottomDealt) {
                                            Log.e("T找手牌", "" + roundStarted);
                                        }
                                        idleFrames = 0;
                                        pending = 1;
                                    } else {
                                        // In a round, the card buffer is cleared on every frame
                                        // before the bottom cards and play area are handled.
                                        clearCardBuffer();
                                        if (!bottomDealt) {//底牌未亮起
                                            if (spareCount > 0) {//还有需识别的底牌
                                                // The bottom cards are cropped from bottomArea as x,
                                                // y, width/height values; the cropping stops once
                                                // spareCount reaches 0.
                                                Bitmap bottom = cropper.crop(bm, areaConfig.bottomArea[0], areaConfig.bottomArea[1],
                                                        areaConfig.bottomArea[2], areaConfig.bottomArea[3]);
                                                cardStore.offerBottomArea(bottom);
                                            } else {//--------------底牌识别完毕
                                                onBottomCardDealt("", 0);
                                            }
                                        } else {//底牌已亮起
                                            if (autoResetMode == 0) {//0模式
                                                if (cardsSeen > remainCount) {//张数已足够
                                                    // A mutable copy is offered, so the consumer does
                                                    // not share this frame with the crop below.
                                                    cardStore.offerCountFrame(bm.copy(bm.getConfig(), true));
                                                } else {                                                           //张数不足时判断一次稳定性
                                                    // With too few cards seen, only a stability check
                                                    // runs on this frame.
                                                    isStableScreen(bm);
                                                }
                                            }

                                            // The play area is masked and offered on every frame
                                            // once the bottom cards are shown, whatever
                                            // autoResetMode is.
                                            Bitmap masks = cropper.cropMask(bm, areaConfig.outArea[0], areaConfig.outArea[1], areaConfig.outArea[2], areaConfig.outArea[3]);
                                            cardStore.offerPlayArea(masks);
                                            if (checkRoundResult()) {
                                                ocrRecognizer.onRoundResult();
                                            }
                                        }
                                    }
                                    // Limits are checked after every processed frame once setup
                                    // has run.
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
                    // An interrupt is only printed; the loop keeps running while landscape is
                    // true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
