/*
 * A screen-capture service that creates four worker tasks, one of them an OcclusionAltTask, plus
 * three config objects, and runs a screenshot loop that crops each frame by recognition phase and
 * hands it to handTracker. initComponents must run first; checkConfig is then driven from the loop
 * while frameWidth is unset and stops all services on failure. Unlike its siblings, setRunning has
 * no guard of its own and starts a new set of threads on every call with true;
 * onConfigurationChanged avoids duplicates by calling it only when landscape differs from
 * workersRunning.
 */
package mm.qmt.com.spring.xjp.bse.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import game.bot.variantThree.PlayConfig;
import game.bot.variantThree.PlayLogger;
import game.bot.variantThree.PlayStrategy;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.b.g.bottomcard.BottomCardTask;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderA;
import mm.qmt.com.spring.capture.worker.OcclusionAltTask;
import com.spring.cardrecog.AltEdgeDetectThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Ddzs25Service extends BaseShotService {

    /**
     * Supplies the crop ratios (spValues, spBackup, refValues) and the phase values passed to
     * cardRecognizer.configure.
     */
    protected PlayStrategy regionConfig;
    /**
     * Supplies the worker timing values; its timeoutA also becomes frameWidth.
     */
    protected PlayLogger handConfig;
    /**
     * Only outIntsD[1] and outIntsD[0] are read, passed in that order.
     */
    protected PlayConfig bottomConfig;

    protected HandFinderA handCards;
    protected BottomCardTask bottomCards;
    protected AltEdgeDetectThread playCards;
    protected OcclusionAltTask cardRecognizer;

    /**
     * Mirrors the last value passed to setRunning and is compared against landscape on each
     * configuration change.
     */
    private boolean workersRunning;


    //对参数检测一下
    protected void checkConfig(){
        // Runs only when the app scale is positive and frameWidth is still unset.
        if(MyApp.scale>0f&&frameWidth<=0) {
            // This is set before the checks, so a failed check is not retried unless timeoutA is
            // itself not positive.
            frameWidth = handConfig.timeoutA;
            // 2 marks success and 1 marks failure; only 1 is acted on below.
            int exitFlag = 0;
            String exitHint = "";
            // The first config whose tryPlay fails decides the hint, T1 to T3, and the later
            // checks are skipped.
            if (regionConfig.tryPlay(MyApp.scale)) {
                if (handConfig.tryPlay(MyApp.scale)) {
                    if (bottomConfig.tryPlay(MyApp.scale)) {
                        exitFlag = 2;
                        // The workers are configured only after all three configs have accepted
                        // the scale.
                        handCards.configure(handConfig.timeoutA, handConfig.timeoutB, handConfig.workerCount);

                        bottomCards.configure(handConfig.idleMs, handConfig.waitMs, handConfig.pollMs);
                        cardRecognizer.configure(regionConfig.phase, regionConfig.phaseB,
                                bottomConfig.outIntsD[1], bottomConfig.outIntsD[0], extraInfo);
                    } else {
                        exitFlag = 1;
                        exitHint = "缺少相关信息T3";
                    }
                } else {
                    exitFlag = 1;
                    exitHint = "缺少相关信息T2";
                }
            } else {
                exitFlag = 1;
                exitHint = "缺少相关信息T1";
            }
            // On failure every shot service is stopped and an error shows the hint with the room
            // title and subtitle.
            if (exitFlag == 1) {
                //终止服务
                ShotServiceStopper.stopAllServices(this);

                //失败提示
                Navigation.showError(this, "记牌器启动异常", exitHint+"—"+roomTitle+","+roomSubtitle);
            }
        }
        // Logged on every call, including those that skip the check.
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * Must run before setRunning and checkConfig, which dereference every field set here.
     */
    protected void initComponents(String roomType, String playMode) {
        handCards = new HandFinderA("手牌", this, roomType, playMode);
        bottomCards = new BottomCardTask("底牌", this);
        playCards = new AltEdgeDetectThread("出牌", this, roomType, playMode);
        cardRecognizer = new OcclusionAltTask("OCCR", this, this, roomType, playMode);

        regionConfig = new PlayStrategy(roomType, playMode);
        handConfig = new PlayLogger(roomType, playMode);
        bottomConfig = new PlayConfig(roomType, playMode);

        // Fixed at 108 whatever roomType and playMode are passed.
        expectedLength = 108;
    }


    /**
     * The flag is recorded before anything else, and each call with true starts five new threads
     * with no check for threads already running.
     */
    public void setRunning(boolean isRunning) {
        workersRunning = isRunning;
        if (isRunning) {
            handCards.setRunning(true);
            cardRecognizer.setOccluded(true, true);

            playCards.setRunning(true);
            bottomCards.setRunning(true);

            new Thread(new ScreenshotLoop("截图")).start();
            new Thread(handCards).start();
            new Thread(cardRecognizer).start();
            new Thread(bottomCards).start();
            new Thread(playCards).start();

        } else {
            // False only signals the workers and does not wait for their threads to end.
            handCards.setRunning(isRunning);
            cardRecognizer.setOccluded(isRunning, isRunning);
            bottomCards.setRunning(isRunning);
            playCards.setRunning(isRunning);
        }
    }


    /**
     * Binding always throws, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    //MARK: 旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The comparison makes a configuration change that keeps the same orientation a no-op, so
        // it does not start a second set of threads.
        super.onConfigurationChanged(newConfig);
        //旋转屏幕时重新设置运行状态
        if (landscape != workersRunning) {
            setRunning(landscape);
        }
    }

    @Override
    public void onDestroy() {
        // Signals all workers to stop after the superclass teardown.
        super.onDestroy();
        setRunning(false);
    }


    /**
     * Polls about every 50 ms while landscape holds; only the task named "截图" captures frames.
     */
    class ScreenshotLoop implements Runnable {
        private String taskName;
        ScreenshotLoop(String name){
            this.taskName = name;
        }

        @Override
        public void run() {
            while (landscape) {
                // Taken before the sleep, so gap covers the 50 ms sleep plus onScreenTouched and
                // the capture.
                long currentTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    //处理截屏识别
                    if(taskName.equals("截图")) {
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        long gap = System.currentTimeMillis() - currentTime;
                        // A frame is used only when the step took over 60 ms; a 50 ms sleep plus a
                        // 9 ms capture gives 59 and the frame is skipped.
                        if (gap > 60&&bitmap!= null) {
                            // Until frameWidth is set the frame only triggers checkConfig and is
                            // then dropped.
                            if(frameWidth<=0) {
                                checkConfig();
                                continue;
                            }

                            //按识别阶段截取对应区域
                            if (!handStarted) {
                                // Before handStarted the spValues hand region goes to
                                // recycleFirst.
                                bitmap = imageProcessor.cropByRatio(bitmap,regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(bitmap);

                            } else if(!bottomCardTaken){
                                // Until bottomCardTaken the spBackup region goes to recycleFourth.
                                bitmap = imageProcessor.cropByRatio(bitmap,regionConfig.spBackup[0], regionConfig.spBackup[1], regionConfig.spBackup[2], regionConfig.spBackup[3]);
                                handTracker.recycleFourth(bitmap);
                            }else {
                                // The hand region is re-read only when manualResetMode is 0.
                                if (manualResetMode == 0) {
                                    Bitmap handBitmap = imageProcessor.cropByRatio(bitmap,regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);

                                    handTracker.recycleSecond(handBitmap);
                                }

                                bitmap = imageProcessor.cropByRatioInset(bitmap,regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);

                                handTracker.recycleSixth(bitmap);
                                // Checked on every frame of this phase, so stop may be called on
                                // each frame after a match.
                                if(isExpectedHandMatch()){
                                    cardRecognizer.stop();
                                }
                            }

                            // Runs after each processed frame in all three phases.
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop continues; only landscape turning false
                    // ends it.
                    e.printStackTrace();
                }

            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }
}
