/*
 * Runs a landscape-only capture service with the same worker layout as the other services here,
 * using the basic rule sets and a 65 ms capture interval. init first sets spareFlag from
 * getSpecLimit, which returns 0, and then builds the hand tracker, play tracker, OCR worker and
 * three rule sets. detectSpec maps the stored game name to a room subtitle and sets expectedLength
 * from it. In CaptureTask, the first accepted frame calls applyParams to set up the geometry.
 * Until the hand starts, frames go to recycleFirst; after that, and once the bottom card is taken,
 * the cropped hand area is sent and the OCR worker starts on a match.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.mahjong.rules.basic.BasicRuleSet;
import app.mahjong.rules.basic.BasicSpecialRuleSet;
import app.mahjong.rules.basic.BasicScoreRuleSet;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.cardtrack.CropCardThread;
import mm.qmt.com.spring.detect.FindSpDetector;
import com.spring.facework.PrimarySpWorker;

public class Ye_As_r4_Service extends BaseShotService
{
    protected CropCardThread playTracker;

    protected FindSpDetector handTracker3;
    /**
     * Supplies the refValues crop values and the phase values passed to the OCR layout.
     */
    protected BasicRuleSet handConfig;
    /**
     * Supplies timeoutA, which becomes frameWidth and the tracker's screen width, along with
     * timeoutB and workerCount.
     */
    protected BasicSpecialRuleSet tableConfig;
    protected BasicScoreRuleSet seatConfig;

    protected PrimarySpWorker ocrDetector;

    /**
     * Sleep per capture loop; with 65 the frame limit in CaptureTask becomes 75 ms.
     */
    protected int intervalMs = 65;
    private Thread captureThread;
    private Thread handThread;
    private Thread ocrThread;
    private Thread playThread;

    /**
     * Runs only while MyApp.scale is positive and frameWidth is unset. frameWidth is taken from
     * timeoutA before the checks, so a failed check is not repeated on the next frame.
     */
    protected void applyParams()
    {
        int bTarget = 0;
        if(MyApp.scale > 0 && frameWidth <= 0)
        {
            frameWidth = tableConfig.timeoutA;

            String bMemo = "";
            // The first failing rule set picks the memo. For example, a tableConfig mismatch gives
            // T2 and leaves seatConfig unchecked.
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
                // Here outIntsD[1] comes before outIntsD[0] in the layout call, and the layout is
                // applied only when all three rule sets match.
                bTarget = 2;
                handTracker3.setScreenSize(tableConfig.timeoutA, tableConfig.timeoutB, tableConfig.workerCount);
                ocrDetector.setLayout(handConfig.phase, handConfig.phaseB, seatConfig.outIntsD[1], seatConfig.outIntsD[0], extraInfo);
            }

            if(bTarget == 1)
            {
                ShotServiceStopper.stopAllServices(this);
                // Stops all capture services and shows the memo with the room title and subtitle.
                Navigation.showError(this, "记牌器启动异常", bMemo + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }

    public void detectSpec()
    {
        try {
            String gameName = PaltingPrefs.getCurrentGameName(this);
            // The checks inside run only when the stored name is a different reference from the
            // literal empty string.
            if(gameName!= "") {
                // For example, a name containing A3 and 13 gives the subtitle A3-4人13张. An A3 name
                // without 十三 or 13 leaves the subtitle as it was.
                if(gameName.contains("A3")) {
                    if(gameName.contains("十三") || gameName.contains("13"))
                    {
                        roomSubtitle = "A3-4人13张";
                    }
                }
                else if(gameName.contains("红十"))
                {
                    // 10 is tested before the eight-card forms, so a name holding both gives the
                    // ten-card subtitle.
                    if(gameName.contains("10"))
                    {
                        roomSubtitle = "红十-4人10张";
                    }
                    else if(gameName.contains("八张") || gameName.contains("8张"))
                    {
                        roomSubtitle = "红十-4人8张";
                    }
                }
                else if (gameName.contains("立棍"))
                {
                    if(gameName.contains("十三") || gameName.contains("13"))
                    {
                        roomSubtitle = "立棍-4人13张";
                    }
                }
                // expectedLength is reset to 54 and then narrowed from the subtitle, whatever its
                // source. For example, 红十-4人10张 gives 40 and 立棍-4人13张 gives 52.
                expectedLength = 54;
                if(roomSubtitle.contains("10张") || roomSubtitle.contains("十张"))
                {
                    expectedLength = 40;
                }
                else if(roomSubtitle.contains("13张") || roomSubtitle.contains("十三张"))
                {
                    expectedLength = 52;
                }
            }
        } catch (Exception e) {
            // Exceptions, including a failed name lookup, are printed and leave the fields at
            // their current values.
            e.printStackTrace();
        }
    }

    protected int getSpecLimit(String skuName, String ocrModel)
    {
        // Returns 0 for every game type and model, so init sets spareFlag to 0.
        return 0;
    }


    public void setRunning(boolean running)
    {
        if(running)
        {
            // Flags are set before the threads start, so each worker sees running as true from its
            // first run.
            handTracker3.setRunning(running);
            ocrDetector.setActive(running, running);
            playTracker.setRunning(running);

            // Each call builds a new CaptureTask, but startIfIdle decides whether it runs.
            captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
            handThread = startIfIdle(handThread, handTracker3);
            ocrThread = startIfIdle(ocrThread, ocrDetector);
            playThread = startIfIdle(playThread, playTracker);
        }
        else
        {
            handTracker3.setRunning(running);
            ocrDetector.setActive(running, running);
            playTracker.setRunning(running);
        }
    }

    protected void init(String gameType, String ocrModel)
    {
        // spareFlag is set before any worker is built. Unlike the other services here, init does
        // not set expectedLength or poll readiness.
        spareFlag = getSpecLimit(gameType, ocrModel);

        handTracker3 = new FindSpDetector("手牌", this, gameType, ocrModel);
        playTracker = new CropCardThread("出牌", this, gameType, ocrModel);

        ocrDetector = new PrimarySpWorker("OCCR", this, this, gameType, ocrModel, extraInfo);

        handConfig = new BasicRuleSet(gameType, ocrModel);
        tableConfig = new BasicSpecialRuleSet(gameType, ocrModel);
        seatConfig = new BasicScoreRuleSet(gameType, ocrModel);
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
     * Captures frames in a loop while landscape is true; only the task name 截图 processes frames.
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
            // 65 + 10 gives 75 ms; a frame is used only when the sleep plus the capture take
            // longer than that.
            int maxCaptureMs = intervalMs + 10;
            while(landscape)
            {
                long a0 = System.currentTimeMillis();
                try
                {
                    Thread.sleep(intervalMs);
                    if(task.equals("截图"))
                    {
                        // This service has no projection-ready wait; it captures on every pass.
                        onScreenTouched();

                        Bitmap bitmap = captureBitmap(frameHeight);
                        long a1 = System.currentTimeMillis();
                        if(a1 - a0 > maxCaptureMs && bitmap != null)
                        {
                            if(frameWidth <= 0)
                            {
                                // Called on each accepted frame until frameWidth becomes positive.
                                // captureMode and captureRound are not recorded here.
                                applyParams();
                            }
                            else
                            {
                                if(!handStarted)
                                {
                                    // Before the hand starts, whole frames go to recycleFirst.
                                    handTracker.recycleFirst(bitmap);
                                }
                                else
                                {
                                    // Until the bottom card is taken, frames after the hand starts
                                    // only reach checkCardOverflow.
                                    if(bottomCardTaken)
                                    {
                                        if(manualResetMode == 0 && cardCount > 30)
                                        {
                                            // Sends a separate mutable copy, but only with
                                            // manualResetMode 0 and more than 30 cards.
                                            handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                        }

                                        Bitmap cBitmapC = imageProcessor.cropByRatioInset(bitmap, handConfig.refValues[0], handConfig.refValues[1], handConfig.refValues[2], handConfig.refValues[3]);
                                        // The hand area is cut using the four handConfig
                                        // refValues.
                                        handTracker.recycleSixth(cBitmapC);

                                        if(isExpectedHandMatch())
                                        {
                                            // The OCR worker starts only when the hand matches the
                                            // expected length set in detectSpec.
                                            ocrDetector.start();
                                        }
                                    }
                                }
                                // Runs for every processed frame once frameWidth is set.
                                checkCardOverflow();
                            }
                        }
                    }
                }
                catch(InterruptedException e)
                {
                    // An interrupt is printed; the loop exits only when landscape is false.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + task + " over ");
        }
    }
}
