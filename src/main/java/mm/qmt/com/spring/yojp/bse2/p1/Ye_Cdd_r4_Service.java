/*
 * Runs a landscape-only capture service for a four-player variant, built from the variant-B deal,
 * log and score rules. init builds the OCR worker, the hand and play trackers and the rule sets,
 * sets expectedLength to 54, then polls readiness and checks the local model. CaptureTask waits
 * for projection to be ready, then uses the first accepted frame to record its size and call
 * setupParams. Later frames go to recycleFirst until the hand starts. After the hand starts and
 * the bottom card is taken, the cropped hand area is sent and the OCR worker starts on a match.
 * detectName sets the room subtitle when the stored game name matches.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantb.VariantBDealRule;
import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantb.VariantBLogRule;
import bxt.dvptu.com.core.games.cards.fourplayer.rules.variantb.VariantBScoreRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.cardtrack.CardScanThreadA;
import mm.qmt.com.spring.detect.FindSpDetector;
import com.spring.facework.PrimarySpWorker;

public class Ye_Cdd_r4_Service extends BaseShotService
{
    protected CardScanThreadA playTracker;

    protected FindSpDetector handTracker4;
    protected VariantBDealRule handConfig;
    /**
     * Supplies timeoutA, which becomes frameWidth and the tracker's screen width, along with
     * timeoutB and workerCount.
     */
    protected VariantBLogRule tableConfig;
    /**
     * Its outIntsD entries 1 and 0, in that order, go into the OCR layout.
     */
    protected VariantBScoreRule seatConfig;

    protected PrimarySpWorker ocrDetector;

    /**
     * Sleep per capture loop; CaptureTask allows 70 ms per frame based on this value.
     */
    protected int intervalMs = 60;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    public boolean updateReady()
    {
        // Copies the OCR worker's readiness into projectionReady. init calls this, and so does the
        // capture loop while it waits.
        projectionReady = ocrDetector.isReady();
        return projectionReady;
    }

    /**
     * Runs the rule-set checks once, while MyApp.scale is positive and frameWidth is unset; with a
     * zero scale the next frame tries again.
     */
    protected void setupParams()
    {
        // 0 means skipped, 1 means a rule set failed and 2 means the layout was set; only 1 stops
        // the services.
        int bTarget = 0;
        if(MyApp.scale > 0 && frameWidth <= 0)
        {
            // frameWidth is set before the checks, so later frames do not repeat them even when
            // one failed.
            frameWidth = tableConfig.timeoutA;

            String bMemo = "";
            // The checks stop at the first mismatch. For example, a seatConfig mismatch alone
            // gives memo T3.
            if(!handConfig.checkMatch(MyApp.scale))
            {
                bMemo = "缺少相关信息T1";
                bTarget = 1;
            }
            else if(!tableConfig.checkMatch(MyApp.scale))
            {
                bMemo = "缺少相关信息T2";
                bTarget = 1;
            }
            else if(!seatConfig.checkMatch(MyApp.scale))
            {
                bMemo = "缺少相关信息T3";
                bTarget = 1;
            }
            else
            {
                // Both workers get the layout only after all three rule sets match the scale.
                handTracker4.setScreenSize(tableConfig.timeoutA, tableConfig.timeoutB, tableConfig.workerCount);
                ocrDetector.setLayout(handConfig.phase, handConfig.phaseB, seatConfig.outIntsD[1], seatConfig.outIntsD[0], extraInfo);
                bTarget = 2;
            }

            if(bTarget == 1)
            {
                ShotServiceStopper.stopAllServices(this);
                // The error text shows the memo with roomTitle and roomSubtitle.
                Navigation.showError(this, "记牌器启动异常", bMemo + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
        // Logs the frame size, capture width and height, and crop area once frameWidth is
        // positive.
        if(frameWidth > 0)
        {
            String bottomCard = ",area=" + handConfig.refValues[0] + "，" + handConfig.refValues[1] + "，" + handConfig.refValues[2] + "，" + handConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + bottomCard);
        }
    }

    public void detectName()
    {
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);

            // The branch runs only when the stored name is a different reference from the literal
            // empty string.
            if(gameName != "")
            {
                if(gameName.contains("锄大地"))
                {
                    // A name containing 锄大地 sets the subtitle; any other name leaves it unchanged,
                    // and expectedLength is not touched here.
                    roomSubtitle = "锄大地4人13张";
                }
            }
        } catch (Exception e) {
            // A failed lookup is printed and swallowed.
            e.printStackTrace();
        }
    }

    protected void init(String gameType, String ocrModel)
    {
        // The OCR worker is created first because updateReady at the end of init reads it.
        ocrDetector = new PrimarySpWorker("OCCR", this, this, gameType, ocrModel, extraInfo);
        handTracker4 = new FindSpDetector("手牌", this, gameType, ocrModel);
        playTracker = new CardScanThreadA("出牌", this, gameType, ocrModel);

        handConfig = new VariantBDealRule(gameType, ocrModel);
        tableConfig = new VariantBLogRule(gameType, ocrModel);
        seatConfig = new VariantBScoreRule(gameType, ocrModel);

        // expectedLength is 54 for this service unless something else changes it later.
        expectedLength = 54;
        updateReady();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    /**
     * A call with true starts a thread only for each worker that is not already alive. False only
     * clears the worker flags.
     */
    public void setRunning(boolean running)
    {
        if(running)
        {
            // Flags are set before the threads start, so each worker starts in the running state.
            handTracker4.setRunning(running);
            ocrDetector.setActive(running, running);
            playTracker.setRunning(running);

            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handTracker4);
            ocrThread = startIfIdle(ocrThread, ocrDetector);
            playThread = startIfIdle(playThread, playTracker);
        }
        else
        {
            handTracker4.setRunning(running);
            ocrDetector.setActive(running, running);
            playTracker.setRunning(running);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service only supports being started and rejects binding.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        String bbb = "";
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // landscape both keeps CaptureTask looping and, through setRunning below, turns the
            // workers on or off.
            landscape = true;
            bbb = "aaa";
        }
        else
        {
            landscape = false;
            bbb = "bbbbb";
        }
        DebugLog.logTest(bbb);
        setRunning(landscape);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Workers are flagged to stop before the OCR worker is released.
        setRunning(false);
        ocrDetector.release();
    }

    /**
     * Captures and dispatches frames while landscape is true; only the task name 截图 does any work.
     */
    class CaptureTask implements Runnable
    {
        private String task;


        CaptureTask(String task)
        {
            this.task = task;
        }

        @Override
        public void run()
        {
            // 60 + 10 gives 70 ms; a frame is used only if the sleep plus the capture exceed that.
            int maxCaptureMs = intervalMs + 10;
            while(landscape)
            {
                long a0 = System.currentTimeMillis();
                try
                {
                    Thread.sleep(intervalMs);

                    if(task.equals("截图"))
                    {
                        // Until projection is ready, each pass waits another 200 ms and polls
                        // updateReady.
                        if(ShoetService.projectionReady)
                        {
                            onScreenTouched();
                            Bitmap bitmap = captureBitmap(frameHeight);

                            long a1 = System.currentTimeMillis();
                            if(a1 - a0 > maxCaptureMs && bitmap != null)
                            {
                                if(frameWidth <= 0)
                                {
                                    // Height and width are recorded first so the log line in
                                    // setupParams can show them.
                                    captureMode = bitmap.getHeight();
                                    captureRound = bitmap.getWidth();
                                    setupParams();
                                }
                                else
                                {
                                    if(!handStarted)
                                    {
                                        handTracker.recycleFirst(bitmap);
                                        if(bottomCardTaken) {
                                            Log.e("找手牌", "" + handStarted);
                                        }
                                    }
                                    else
                                    {
                                        // Once the hand has started, releaseProjection runs on
                                        // every processed frame.
                                        releaseProjection();

                                        // Unlike the similar service above, nothing here marks the
                                        // bottom card taken; frames wait until it is set
                                        // elsewhere.
                                        if(bottomCardTaken)
                                        {
                                            // The mutable copy goes to recycleSecond only with
                                            // manualResetMode 0 and more than 50 cards.
                                            if(manualResetMode == 0 && cardCount > 50)
                                            {
                                                handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                            }

                                            // Crops the hand area with the four handConfig
                                            // refValues, the same values logged as area.
                                            Bitmap cBitmapC = imageProcessor.cropByRatioInset(bitmap, handConfig.refValues[0], handConfig.refValues[1], handConfig.refValues[2], handConfig.refValues[3]);
                                            handTracker.recycleSixth(cBitmapC);

                                            if(isExpectedHandMatch())
                                            {
                                                // The OCR worker starts once the hand matches
                                                // expectedLength.
                                                ocrDetector.start();
                                            }
                                        }
                                    }
                                    // Runs for every processed frame once frameWidth is set.
                                    checkCardOverflow();
                                }
                            }
                        }
                        else
                        {
                            Thread.sleep(200);

                            //等待模型加载
                            updateReady();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                }
                catch(InterruptedException e)
                {
                    // An interrupt is printed and the loop continues until landscape is false.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + task + " over ");
        }
    }
}
