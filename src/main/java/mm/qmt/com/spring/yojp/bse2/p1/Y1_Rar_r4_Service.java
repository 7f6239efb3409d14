/*
 * Runs a screen-capture service that feeds card-tracking workers while the device is in landscape.
 * init builds the OCR worker, the hand and play trackers and three rule sets for a game type and
 * model. setRunning starts one thread per worker, and onConfigurationChanged calls it on each
 * rotation. On the first usable frame, CaptureTask records the frame size and calls setupParams,
 * which checks the rule sets against MyApp.scale and sets the worker layout. Later frames go to
 * handTracker until the hand starts; after that the cropped hand area goes to it, and the OCR
 * worker starts once the expected hand matches. init must run before the other methods, because
 * each of them dereferences the workers it creates.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.mahjong.rules.meat.MeatRuleSet;
import app.mahjong.rules.meat.MeatScoreRuleSet;
import app.mahjong.rules.meat.MeatSpecialRuleSet;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.cardscan.play.PlayCardAltThread;
import mm.qmt.com.spring.detect.SimpleSpDetector;
import com.spring.facework.MultiFaceWorker;

public class Y1_Rar_r4_Service extends BaseShotService
{
    protected PlayCardAltThread playTracker;
    /**
     * Supplies the four refValues crop values, which are logged as area and used to crop the hand,
     * and the phase values passed to the OCR layout.
     */
    protected MeatRuleSet handConfig;
    /**
     * Supplies timeoutA, which becomes frameWidth and the tracker's screen width, along with
     * timeoutB and workerCount.
     */
    protected MeatSpecialRuleSet tableConfig;
    protected MeatScoreRuleSet seatConfig;

    protected MultiFaceWorker ocrDetector;

    protected SimpleSpDetector handTracker2;

    /**
     * Sleep per capture loop; CaptureTask derives its 70 ms frame limit from this value of 60.
     */
    protected int intervalMs = 60;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    public boolean updateReady()
    {
        // Copies the OCR worker's readiness into projectionReady. init calls this, and so does the
        // capture loop while it waits for the model to load.
        projectionReady = ocrDetector.isReady();
        return projectionReady;
    }

    /**
     * Runs the rule-set checks only while MyApp.scale is positive and frameWidth is not yet set.
     * With a zero scale nothing changes, so the next frame calls this again.
     */
    protected void setupParams()
    {
        // 0 means the checks were skipped, 1 means a rule set failed and 2 means the layout was
        // applied; only 1 triggers the stop and the error page.
        int bTarget = 0;
        if(MyApp.scale > 0 && frameWidth <= 0)
        {
            // frameWidth is assigned before the checks, so a failed check is not retried on later
            // frames. Those frames take the frameWidth > 0 path, provided timeoutA is positive.
            frameWidth = tableConfig.timeoutA;

            String bMemo = "";
            // The checks run in order and the first failure sets the memo. For example, if
            // handConfig fails, the memo is T1 and the other two rule sets are never checked.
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
                // Layout is pushed to both workers only when all three rule sets match the scale.
                // intsD[1] is passed before intsD[0].
                handTracker2.setScreenSize(tableConfig.timeoutA, tableConfig.timeoutB, tableConfig.workerCount);
                ocrDetector.setLayout(handConfig.phase, handConfig.phaseB, seatConfig.intsD[1], seatConfig.intsD[0], extraInfo);
                bTarget = 2;
            }

            if(bTarget == 1)
            {
                ShotServiceStopper.stopAllServices(this);
                // The error text joins the memo with roomTitle and roomSubtitle, so the message
                // shows which room failed.
                Navigation.showError(this, "记牌器启动异常", bMemo + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
        // Logs the frame geometry and crop area once frameWidth is positive, including after a
        // failed check.
        if(frameWidth > 0)
        {
            String bottomCard = ",area=" + handConfig.refValues[0] + "，" + handConfig.refValues[1] + "，" + handConfig.refValues[2] + "，" + handConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + bottomCard);
        }
    }

    public void loadConfig()
    {
        // Any exception from the game-name lookup is printed and swallowed, so the caller carries
        // on.
        try {
            PaltingPrefs.getCurrentGameName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void init(String gameType, String ocrModel)
    {
        // The OCR worker is created first because updateReady, called at the end of init,
        // dereferences it.
        ocrDetector = new MultiFaceWorker("OCCR", this, this, gameType, ocrModel, extraInfo);
        handTracker2 = new SimpleSpDetector("手牌", this, gameType, ocrModel);
        playTracker = new PlayCardAltThread("出牌", this, gameType, ocrModel);

        handConfig = new MeatRuleSet(gameType, ocrModel);
        tableConfig = new MeatSpecialRuleSet(gameType, ocrModel);
        seatConfig = new MeatScoreRuleSet(gameType, ocrModel);

        // Sets the expected hand length to 54 for this service.
        expectedLength = 54;
        updateReady();
        ModelFileChecker.checkLocalModel(extraInfo, this);
    }

    /**
     * A call with true starts a thread only for each worker that is not already alive. False only
     * clears the worker flags; the capture thread ends on its own once landscape is false.
     */
    public void setRunning(boolean running)
    {
        if(running)
        {
            // Flags are set before the threads start, so each worker sees running as true when its
            // thread begins.
            handTracker2.setRunning(running);
            ocrDetector.setActive(running, running);
            playTracker.setRunning(running);

            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handTracker2);
            ocrThread = startIfIdle(ocrThread, ocrDetector);
            playThread = startIfIdle(playThread, playTracker);
        }
        else
        {
            handTracker2.setRunning(running);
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
     * Loops capture and dispatch; only the task name 截图 does any work, and other names only sleep
     * until landscape turns false.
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
            // With intervalMs at 60 the limit is 70 ms. A frame is used only when the sleep plus
            // the capture take longer than that, which means more than about 10 ms after the
            // sleep.
            int maxCaptureMs = intervalMs + 10;
            while(landscape)
            {
                long a0 = System.currentTimeMillis();
                try
                {
                    Thread.sleep(intervalMs);

                    if(task.equals("截图"))
                    {
                        // Until projection is ready, no frame is taken; each pass waits an extra
                        // 200 ms and polls updateReady again.
                        if(ShoetService.projectionReady)
                        {
                            onScreenTouched();
                            Bitmap bitmap = captureBitmap(frameHeight);

                            long a1 = System.currentTimeMillis();
                            if(a1 - a0 > maxCaptureMs && bitmap != null)
                            {
                                if(frameWidth <= 0)
                                {
                                    // Height and width are stored before setupParams runs, so its
                                    // log line can include them.
                                    captureMode = bitmap.getHeight();
                                    captureRound = bitmap.getWidth();
                                    setupParams();
                                }
                                else
                                {
                                    if(!handStarted)
                                    {
                                        // Before the hand starts, whole frames go to recycleFirst.
                                        handTracker.recycleFirst(bitmap);
                                        if(bottomCardTaken) {
                                            Log.e("找手牌", "" + handStarted);
                                        }
                                    }
                                    else
                                    {
                                        // Once the hand has started, releaseProjection runs on
                                        // every processed frame before the frame is dispatched.
                                        releaseProjection();

                                        if(!bottomCardTaken)
                                        {
                                            // The first frame after the hand starts only marks the
                                            // bottom card as taken; hand cropping begins on the
                                            // next frame.
                                            onBottomCardTaken("", 0);
                                        }
                                        else
                                        {
                                            if(manualResetMode == 0 && hasOver30Cards())
                                            {
                                                // recycleSecond gets its own mutable copy, separate
                                                // from the bitmap cropped below. This happens only
                                                // with manualResetMode 0 and more than 30 cards.
                                                handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                            }

                                            Bitmap cBitmapC = imageProcessor.cropByRatioInset(bitmap, handConfig.refValues[0], handConfig.refValues[1], handConfig.refValues[2], handConfig.refValues[3]);
                                            handTracker.recycleSixth(cBitmapC);

                                            if(isExpectedHandMatch())
                                            {
                                                // The OCR worker is started only when the cropped
                                                // hand matches the expected length.
                                                ocrDetector.start();
                                            }
                                        }
                                    }
                                    // Runs on every processed frame once frameWidth is set,
                                    // whatever branch was taken above.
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
                    // An interrupt is printed and the loop keeps going; only landscape turning
                    // false ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + task + " over ");
        }
    }
}
