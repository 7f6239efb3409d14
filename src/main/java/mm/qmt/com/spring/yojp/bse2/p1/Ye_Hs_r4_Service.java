/*
 * Screen-capture service for a four-player card game. While in landscape, a background thread
 * takes frames and passes them through a hand tracker to recognition workers. initRecognizers
 * creates the workers and three rule sets, which must exist before the capture loop or setRunning
 * runs. On the first accepted frame initParams matches the rule sets to MyApp.scale, then
 * configures the hand reader and recognizer, or stops the services with an error. detectCardType
 * maps the stored game name to a room subtitle and an expected length.
 */
package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import app.mahjong.rules.tong.TongRuleSet;
import app.mahjong.rules.tong.TongScoreRuleSet;
import app.mahjong.rules.tong.TongSpecialRuleSet;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.facework.PrimarySpWorker;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.cardtrack.WideCardThread;

public class Ye_Hs_r4_Service extends BaseShotService {
    protected PrimarySpWorker cardRecognizer;//整体识别
    protected FindSpDetector handCardReader;
    protected WideCardThread playCardReader;
    protected TongRuleSet screenArea;
    protected TongSpecialRuleSet handDetector;
    protected TongScoreRuleSet playDetector;
    /**
     * Milliseconds slept per pass. A frame counts only if the pass lasts more than this plus 10.
     */
    protected int intervalMs = 60;
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread playThread;

    /**
     * Background capture loop. It stops once landscape is false, and that flag is shared with
     * onConfigurationChanged.
     */
    class ScreenshotLoop implements Runnable {
        private String taskName;

        ScreenshotLoop(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // At the default 60 ms the limit is 70 ms. Sleep plus capture of 60 + 5 = 65 ms
            // discards the frame, and 60 + 12 = 72 ms keeps it.
            int threshold = intervalMs + 10;
            while (landscape) {
                long currentTime = System.currentTimeMillis();
                try {
                    Thread.sleep(intervalMs);
                    // Any task name other than "截图" only sleeps on each pass.
                    if (taskName.equals("截图")) {
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            Bitmap bitmap = captureBitmap(frameHeight);
                            if (System.currentTimeMillis() - currentTime > threshold && bitmap != null) {
                                // The first accepted frame supplies only its size: height to
                                // captureMode and width to captureRound. initParams then runs and
                                // the frame is skipped.
                                if (frameWidth <= 0) {
                                    captureMode = bitmap.getHeight();
                                    captureRound = bitmap.getWidth();
                                    initParams();//更新参数
                                    continue;
                                }
                                if (!handStarted) {
                                    // Before handStarted, the full frame goes to recycleFirst.
                                    // Once it is set, the projection is released and frames are
                                    // processed only after bottomCardTaken.
                                    handTracker.recycleFirst(bitmap);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", handStarted + "");
                                    }
                                } else {
                                    releaseProjection();
                                    if (bottomCardTaken) {
                                        if (manualResetMode == 0 && hasOver30Cards()) {
                                            // Passes a mutable copy so that the frame cropped
                                            // below stays separate. This needs manualResetMode 0
                                            // and hasOver30Cards true.
                                            handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(),true));
                                        }
                                        // The crop uses the four ratios in screenArea.refValues.
                                        // The recognizer starts only if isExpectedHandMatch holds.
                                        Bitmap nv = imageProcessor.cropByRatioInset(bitmap, screenArea.refValues[0], screenArea.refValues[1], screenArea.refValues[2], screenArea.refValues[3]);
                                        handTracker.recycleSixth(nv);
                                        if (isExpectedHandMatch()) {
                                            cardRecognizer.start();
                                        }
                                    }
                                }
                                // Called for every frame that passed the timing and null checks.
                                checkCardOverflow();
                            }
                            // Returns to the loop top, so the model wait below runs only while
                            // ShoetService.projectionReady is false.
                            continue;
                        }
                        //截图尚未就绪，稍后重新检查模型
                        Thread.sleep(200);
                        // Polls the recognizer again after a further 200 ms and logs that the
                        // model is loading.
                        checkReady();
                        FileLogger.writeInfoLog("模型加载中…");
                    }
                } catch (InterruptedException e) {
                    // Interrupts are only printed. The loop keeps running while landscape is true.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    /**
     * Copies cardRecognizer.isReady() into projectionReady and returns it. cardRecognizer must
     * already exist, so this runs only after initRecognizers.
     */
    public boolean checkReady() {
        projectionReady = cardRecognizer.isReady();
        return projectionReady;
    }

    protected void initParams() {
        //初始化参数
        if (MyApp.scale > 0) {
            // frameWidth takes handDetector.timeoutA before any check. When that value is
            // positive, a failed match is not tried again on later frames.
            if (frameWidth <= 0) {
                frameWidth = handDetector.timeoutA;
                CharSequence tips = "";
                int state = 0;//0=尚未初始化，1=失败，2=成功
                // The first rule set that fails checkMatch decides the tip. Rule sets after it are
                // not checked.
                if (!screenArea.checkMatch(MyApp.scale)) {//没找到属于当前设备的参数，说明失败
                    state = 1;
                    tips = "缺少相关信息T1";
                } else if (!handDetector.checkMatch(MyApp.scale)) {
                    state = 1;
                    tips = "缺少相关信息T2";
                } else if (!playDetector.checkMatch(MyApp.scale)) {
                    state = 1;
                    tips = "缺少相关信息T3";
                } else {
                    state = 2;
                    //初始化两个线程的参数
                    this.handCardReader.setScreenSize(handDetector.timeoutA, handDetector.timeoutB, handDetector.workerCount);
                    // Note the index order: playDetector.outIntsD[1] is passed before outIntsD[0].
                    this.cardRecognizer.setLayout(this.screenArea.phase, this.screenArea.phaseB, this.playDetector.outIntsD[1], this.playDetector.outIntsD[0], this.extraInfo);
                }
                // A failure stops every shot service and shows an error naming the tip, roomTitle
                // and roomSubtitle.
                if (state == 1) {
                    //要帮助用户停止当前服务
                    ShotServiceStopper.stopAllServices(this);
                    Navigation.showError(this, "记牌器启动异常", tips + "—" + roomTitle + "," + roomSubtitle);
                }
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        if (this.frameWidth > 0) {
            CharSequence area;
            // Runs on every call once frameWidth is positive, logging the sizes and crop ratios.
            area = ",area=" + screenArea.refValues[0] + "，" + screenArea.refValues[1] + "，" + screenArea.refValues[2] + "，" + screenArea.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + area);
        }
    }

    public void detectCardType() {
        try {
            // A null name makes contains throw, and the catch below leaves every field unchanged.
            String str = PaltingPrefs.getCurrentGameName(this);
            if (str == "") {
                return;
            }
            // "10" names win over "13" because they are tested first. For example, a name with
            // "红十" and "10" sets the 10-card subtitle and expectedLength 42. A "红十" name matching
            // none of the three variants changes nothing.
            if (str.contains("红十")) {
                if (str.contains("十张") || str.contains("10")) {
                    roomSubtitle = "快红十4人10张";
                    expectedLength = 42;
                } else if (str.contains("八") || str.contains("8")) {
                    roomSubtitle = "快红十4人8张";
                    expectedLength = 34;
                } else if (str.contains("十三") || str.contains("13")) {
                    roomSubtitle = "慢红十4人13张";
                    expectedLength = 52;
                }
            } else if (str.contains("三打一")) {
                // A "三打一" name sets the subtitle and 54 only if it also contains "十二" or "12".
                if (str.contains("十二") || str.contains("12")) {
                    roomSubtitle = "三打一4人12张";
                    expectedLength = 54;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initRecognizers(String title, String subtitle) {
        //初始化OCR线程
        cardRecognizer = new PrimarySpWorker("OCCR", this, this, title, subtitle, extraInfo);
        this.handCardReader = new FindSpDetector("手牌", this, title, subtitle);
        this.playCardReader = new WideCardThread("出牌", this, title, subtitle);
        this.screenArea = new TongRuleSet(title, subtitle);
        this.handDetector = new TongSpecialRuleSet(title, subtitle);
        this.playDetector = new TongScoreRuleSet(title, subtitle);
        expectedLength = 54;
        checkReady();
        //检查本地模型
        ModelFileChecker.checkLocalModel(this.extraInfo, this);
    }

    /**
     * true starts a thread only for each worker that is not already alive. false only clears the
     * flags.
     */
    public void setRunning(boolean flag) {
        if (flag) {
            handCardReader.setRunning(true);
            cardRecognizer.setActive(true, true);
            playCardReader.setRunning(true);
            // The flags are set before the threads start. Keeping each returned thread lets a
            // later call skip workers that are still alive.
            captureThread = startIfIdle(captureThread, new ScreenshotLoop("截图"));
            handThread = startIfIdle(handThread, handCardReader);
            recognizerThread = startIfIdle(recognizerThread, cardRecognizer);
            playThread = startIfIdle(playThread, playCardReader);
        } else {
            handCardReader.setRunning(flag);
            cardRecognizer.setActive(flag, flag);
            playCardReader.setRunning(flag);
        }
    }
    //---------------------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported and always throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        String action;
        super.onConfigurationChanged(newConfig);
        // Only orientation switches the workers. Landscape sets landscape before setRunning, so a
        // new capture loop enters its while loop.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            action = "aaa";
        } else {
            landscape = false;
            action = "bbbbb";
        }
        DebugLog.logTest(action);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Worker flags are cleared before the recognizer is released.
        setRunning(false);
        this.cardRecognizer.release();
    }
}
