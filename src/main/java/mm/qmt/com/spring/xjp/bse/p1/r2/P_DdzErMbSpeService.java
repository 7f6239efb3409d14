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
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.ShotRecognizer;
import mm.qmt.com.spring.xjp.b.c.c.a.PopScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzErMbSpeService extends BaseShotService {
    protected ClassicRuleSet cardRegion;
    protected LandlordDealRule handRegion;

    protected CardScanThread bottomPanel;
    protected PopScanThread outCardPanel;
    protected ShotRecognizer occrDetector;

    protected LandlordTableRule playRegion;
    protected DualSpRecognizer handPanel;

    private Thread captureThread, handThread, occrThread, bottomThread, outCardThread;

    /**
     * Runs only while scaleFactor is positive and frameWidth is unset.
     */
    protected void initCardTracking() {
        if (MyApp.scale > 0 && this.frameWidth <= 0) {
            // Assigned before the checks, so when timeoutA is positive a failed check is not
            // retried on later frames.
            this.frameWidth = this.cardRegion.timeoutA;
            String errorMessage = "";
            int n = 0;
            // The first failing check picks the T1/T2/T3 message, and later checks are skipped.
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
                // outIntsD[1] is passed before outIntsD[0].
                occrDetector.configure(handRegion.phase,
                        handRegion.phaseB,
                        playRegion.outIntsD[1],
                        playRegion.outIntsD[0],
                        extraInfo);
            }
            // On failure every service is stopped and the error is shown with the room title and
            // subtitle.
            if (n == 1){
                //停止服务
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this,"记牌器启动异常",errorMessage+"—"+roomTitle+","+roomSubtitle);
            }
        }
        // Logged on every call, even when the guard skips everything.
        DebugLog.logTest("线程初始——设置参数");
    }

    protected void createPanels(String mSecond, String mRoom) {
        // Fields must exist before initCardTracking or setTracking run.
        this.handPanel = new DualSpRecognizer("手牌", this,mSecond,mRoom );
        this.bottomPanel = new CardScanThread( "底牌", this ,mSecond,mRoom);
        this.outCardPanel = new PopScanThread("出牌", this ,mSecond,mRoom);
        this.occrDetector = new ShotRecognizer("OCCR", this, this ,mSecond,mRoom);
        this.handRegion = new LandlordDealRule(mSecond,mRoom );
        this.cardRegion = new ClassicRuleSet(mSecond,mRoom);
        this.playRegion = new LandlordTableRule(mSecond,mRoom );

    }

    /**
     * Flags are set to true before the threads start so their loops begin running. Each true call
     * starts each of the five threads that is not still alive, and false only clears the flags.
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
    public void onConfigurationChanged(Configuration newConfig) {//旋转监听
        super.onConfigurationChanged(newConfig);
        // landscape is set before setTracking, which the
        // capture loop's condition reads.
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
            // Frames count only when sleep plus capture exceed 60 ms. For example 50 + 15 = 65 is
            // processed, while 50 + 7 = 57 is skipped.
            long time = 50;//ms
            long t1;
            // Checked once per pass, so the loop exits at most one pass after landscape turns
            // false.
            while (landscape) {
                t1 = System.currentTimeMillis();//开始时间
                try {
                    Thread.sleep(time);
                    // Any task name other than "截图" only sleeps.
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
                                    // Until bottomCardTaken, only the spBackup region goes to
                                    // recycleFourth. After it, the hand and played regions are
                                    // read instead.
                                    if (!bottomCardTaken) {//是否拿底牌
                                        Bitmap bm = imageProcessor.cropByRatio(bitmap,
                                                handRegion.spBackup[0],
                                                handRegion.spBackup[1],
                                                handRegion.spBackup[2],
                                                handRegion.spBackup[3]);
                                        handTracker.recycleFourth(bm);
                                    } else {

                                        // The hand region is read only while manualResetMode is 0,
                                        // but the played region is always read.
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
                                // Runs on every processed frame once frameWidth is set.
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
