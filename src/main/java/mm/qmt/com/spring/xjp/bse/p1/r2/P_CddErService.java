package mm.qmt.com.spring.xjp.bse.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.c.c.ruleset.chudadi.ChudadiDealRule;
import bxt.dvptu.com.c.c.ruleset.chudadi.ChudadiSpeedRule;
import bxt.dvptu.com.c.c.ruleset.chudadi.ChudadiTableRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.OptionSpRecognizer;
import mm.qmt.com.spring.ocr.worker.CardOcrWorker;
import mm.qmt.com.spring.xjp.card.scan.PlainTileDetector;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_CddErService extends BaseShotService {

    protected ChudadiDealRule handRegion;
    protected ChudadiSpeedRule cardRegion;
    protected ChudadiTableRule playRegion;
    protected OptionSpRecognizer handPanel;
    protected CardScanThread bottomPanel;
    protected PlainTileDetector outCardPanel;
    protected CardOcrWorker occrDetector;
    private Thread captureThread;
    private Thread handThread;
    private Thread occrThread;
    private Thread bottomThread;
    private Thread outCardThread;

    /**
     * Runs only while scaleFactor is positive and frameWidth is still unset.
     */
    protected void initCardTracking() {
        if (MyApp.scale > 0 && this.frameWidth <= 0) {
            // frameWidth is set before the checks. If baseWidth is positive, later frames skip
            // this method even when a check fails.
            this.frameWidth = this.cardRegion.timeoutA;
            String errorMessage = "";
            int n = 0;
            // Checks run in order, and the first failure decides the T1/T2/T3 message. Later
            // checks are not attempted.
            if (!this.handRegion.tryPlay(MyApp.scale)) {
                errorMessage = "缺少相关信息T1";
                n = 1;
            } else if (!this.cardRegion.tryPlay(MyApp.scale)) {
                errorMessage = "缺少相关信息T2";
                n = 1;
            } else if (!this.playRegion.tryPlay(MyApp.scale)) {
                errorMessage = "缺少相关信息T3";
                n = 1;
            }else {
                n = 2;
                handPanel.setBaseSize(cardRegion.timeoutA,cardRegion.timeoutB,cardRegion.workerCount);
                bottomPanel.setMetrics(cardRegion.idleMs,cardRegion.waitMs,cardRegion.pollMs);

                // tileCounts[1] goes before tileCounts[0]; the argument order matters.
                occrDetector.configure(handRegion.phase,
                        handRegion.phaseB,
                        playRegion.outIntsD[1],
                        playRegion.outIntsD[0],
                        extraInfo);

            }
            // Any failed check stops all services and shows the error together with the room title
            // and subtitle.
            if (n == 1){
                //停止服务
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",errorMessage+"—"+roomTitle+","+roomSubtitle);
            }
        }
        // Logged on every call, including when the guard skips all work.
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void createPanels(String mSecond, String mRoom) {

        // Must run before initCardTracking and setTracking, which dereference these fields.
        this.handPanel = new OptionSpRecognizer("手牌", this,mSecond,mRoom );
        this.bottomPanel = new CardScanThread( "底牌", this ,mSecond,mRoom);
        this.outCardPanel = new PlainTileDetector("出牌", this ,mSecond,mRoom);

        this.occrDetector = new CardOcrWorker("OCCR", this, this ,mSecond,mRoom);

        this.handRegion = new ChudadiDealRule(mSecond,mRoom );
        this.cardRegion = new ChudadiSpeedRule(mSecond,mRoom);
        this.playRegion = new ChudadiTableRule(mSecond,mRoom );

        this.expectedLength = 52;
        
    }

    /**
     * Running flags are set before the threads start, so their loops begin in the running state.
     * A call with true starts a thread only for each worker that is not already alive, while
     * false only clears the flags.
     */
    public void setTracking(boolean enable) {
        if(enable){
            handPanel.setRunning(true);
            occrDetector.setOccluded(true,true);
            outCardPanel.setRunning(true);
            bottomPanel.setRunning(true);

            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handPanel);
            occrThread = startIfIdle(occrThread, occrDetector);
            bottomThread = startIfIdle(bottomThread, bottomPanel);
            outCardThread = startIfIdle(outCardThread, outCardPanel);

        }else {
            handPanel.setRunning(enable);
            occrDetector.setOccluded(enable,enable);
            bottomPanel.setRunning(enable);
            outCardPanel.setRunning(enable);
        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // landscape is assigned before setTracking so
        // CaptureLoop's while condition sees the new value.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setTracking(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setTracking(false);
    }


    class CaptureLoop implements Runnable {
        private String taskName;                 // 任务名称

        CaptureLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // A frame is processed only when sleep plus capture took over 50 ms. For example 40 +
            // 12 = 52 is processed, while 40 + 8 = 48 is skipped.
            long time = 40;//ms
            long t1;
            // landscape is checked once per iteration, so the loop ends at most one pass after it
            // turns false.
            while (landscape) {
                t1 = System.currentTimeMillis();//开始时间
                try {
                    Thread.sleep(time);
                    // Only the "截图" task does work; any other name just sleeps until landscape is
                    // false.
                    if (this.taskName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        if ((System.currentTimeMillis() - t1 > 50) && (bitmap != null)) {
                            if (frameWidth <= 0) {
                                initCardTracking();
                            } else {
                                // Before handStarted only the hand region is read. Afterwards
                                // nothing is read until bottomCardTaken is set.
                                if (!handStarted) {
                                    Bitmap handBitmap = imageProcessor.cropByRatio(bitmap, handRegion.spValues[0],
                                            handRegion.spValues[1],
                                            handRegion.spValues[2],
                                            handRegion.spValues[3]);
                                    handTracker.recycleFirst(handBitmap);
                                } else {
                                    if (bottomCardTaken) {//是否拿底牌
                                        if (manualResetMode == 0) {
                                            Bitmap bm = imageProcessor.cropByRatio(bitmap,
                                                    handRegion.spValues[0],
                                                    handRegion.spValues[1],
                                                    handRegion.spValues[2],
                                                    handRegion.spValues[3]);
                                            handTracker.recycleSecond(bm);
                                        }

                                        Bitmap pbm = imageProcessor.cropByRatioInset(bitmap,
                                                handRegion.refValues[0],
                                                handRegion.refValues[1],
                                                handRegion.refValues[2],
                                                handRegion.refValues[3]);
                                        handTracker.recycleSixth(pbm);
                                        // Once the expected hand matches, occrDetector.stop() is
                                        // called on every later frame.
                                        if (isExpectedHandMatch())
                                            occrDetector.stop();
                                    }
                                }
                                // Runs on every processed frame once frameWidth is set, whichever
                                // branch was taken.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
            DebugLog.logTest( "线程=" + this.taskName+" over ");
        }
    }

}
