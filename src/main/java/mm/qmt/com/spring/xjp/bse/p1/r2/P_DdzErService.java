package mm.qmt.com.spring.xjp.bse.p1.r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.rules.com.classic.ClassicRuleSet;
import app.rules.com.classic.LandlordDealRule;
import app.rules.com.classic.LandlordTableRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.recognize2.FixedSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.b.c.c.a.PopScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzErService extends BaseShotService {
    protected LandlordDealRule handRegion;
    protected ClassicRuleSet cardRegion;
    protected LandlordTableRule playRegion;
    protected FixedSpRecognizer handPanel;
    protected CardScanThread bottomPanel;
    protected PopScanThread outCardPanel;
    protected AltScanWorker occrDetector;

    /**
     * Runs only while scaleFactor is positive and frameWidth has not been set.
     */
    protected void initCardTracking() {
        if (MyApp.scale > 0 && this.frameWidth <= 0) {
            // Set ahead of the checks, so with a positive timeoutA a failed check is not
            // attempted again on later frames.
            this.frameWidth = this.cardRegion.timeoutA;
            String errorMessage = "";
            int n = 0;
            // The checks run in order, and the first failure sets the T1/T2/T3 message and skips
            // the rest.
            if (!this.handRegion.tryPlay(MyApp.scale)) {
                errorMessage = "缺少相关信息T1";
                n = 1;
            } else if (!this.cardRegion.tryStartRound(MyApp.scale)) {
                errorMessage = "缺少相关信息T2";
                n = 1;
            } else if (!this.playRegion.tryPlay(MyApp.scale)) {
                errorMessage = "缺少相关信息T3";
                n = 1;
            }else {
                n = 2;
                handPanel.setBaseSize(cardRegion.timeoutA,cardRegion.timeoutB,cardRegion.workerCount);
                bottomPanel.setMetrics(cardRegion.idleMs,cardRegion.waitMs,cardRegion.pollMs);
                // outIntsD[1] comes before outIntsD[0] in this call.
                occrDetector.configure(handRegion.phase,
                                        handRegion.phaseB,
                                        playRegion.outIntsD[1],
                                        playRegion.outIntsD[0],
                                        extraInfo);
            }
            // Any failed check stops all services and shows the error with the room title and
            // subtitle.
            if (n == 1){
                //停止服务
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",errorMessage+"—"+roomTitle+","+roomSubtitle);
            }
        }
        // Logged on every call, including ones the guard skips.
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void createPanels(String mSecond, String mRoom) {
        // These fields must be created before initCardTracking or setTracking use them.
        this.handPanel = new FixedSpRecognizer("手牌", this,mSecond,mRoom );
        this.bottomPanel = new CardScanThread( "底牌", this ,mSecond,mRoom);
        this.outCardPanel = new PopScanThread("出牌", this ,mSecond,mRoom);
        this.occrDetector = new AltScanWorker("OCCR", this, this ,mSecond,mRoom);
        this.handRegion = new LandlordDealRule(mSecond,mRoom );
        this.cardRegion = new ClassicRuleSet(mSecond,mRoom);
        this.playRegion = new LandlordTableRule(mSecond,mRoom );

    }

    /**
     * Running flags go true before the threads start. Each true call starts five new threads,
     * while false only clears the flags and the capture loop ends through landscape.
     */
    public void setTracking(boolean enable) {
        if(enable){
            handPanel.setRunning(true);
            occrDetector.setOccluded(true,true);
            outCardPanel.setRunning(true);
            bottomPanel.setRunning(true);

            new Thread(new CaptureLoop("截图")).start();
            new Thread(handPanel).start();
            new Thread(occrDetector).start();
            new Thread(bottomPanel).start();
            new Thread(outCardPanel).start();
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
    public void onConfigurationChanged(Configuration newConfig) {//旋转监听
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        // landscape must be set before setTracking
        // because CaptureLoop loops on it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        if (landscape != wasLandscape) {
            setTracking(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setTracking(false);
    }

    class CaptureLoop implements Runnable {
        private String taskName;// 任务名称

        CaptureLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // A frame is processed only if sleep plus capture exceeded 60 ms. For example 50 + 11
            // = 61 is processed, while 50 + 9 = 59 is dropped.
            long time = 50;//ms
            long t1;
            // The condition is read once per pass, so the loop exits at most one pass after
            // landscape becomes false.
            while (landscape) {
                t1 = System.currentTimeMillis();//开始时间
                try {
                    Thread.sleep(time);
                    // Only the "截图" task captures; other names just sleep.
                    if (this.taskName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);

                        if ((System.currentTimeMillis() - t1 > 60) && (bitmap != null)) {
                            if (frameWidth <= 0) {
                                initCardTracking();
                            } else {
                                if (!handStarted) {
                                    Bitmap handBitmap = imageProcessor.cropByRatio(bitmap, handRegion.spValues[0],
                                            handRegion.spValues[1],
                                            handRegion.spValues[2],
                                            handRegion.spValues[3]);
                                    handTracker.recycleFirst(handBitmap);
                                } else {
                                    // Before bottomCardTaken, spBackup feeds recycleFourth.
                                    // After it, hand and played regions are read.
                                    if (!bottomCardTaken) {//是否拿底牌
                                        Bitmap bm = imageProcessor.cropByRatio(bitmap,
                                                handRegion.spBackup[0],
                                                handRegion.spBackup[1],
                                                handRegion.spBackup[2],
                                                handRegion.spBackup[3]);
                                        handTracker.recycleFourth(bm);
                                    } else {
                                        // The hand region is skipped while manualResetMode is
                                        // non-zero, but the played region is still read.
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

                                    }
                                }
                                // Runs for every processed frame once frameWidth is set.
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
