/*
 * Captures the screen in landscape and routes cropped frame regions to a hand tracker, a card
 * recognizer, a hand-finding worker and a play-matching worker. initTasks must run first, because
 * it builds the three rule objects and the workers that every other method reads. Orientation
 * changes and onDestroy call toggleTasks, which sets the workers' running flags and, when
 * starting, hands each worker and a new CaptureLoop to startIfIdle. The capture loop keeps calling
 * validateParams until frameWidth is positive. After that it picks one of three processing stages
 * from the inherited handStarted and bottomCardTaken flags and checks card overflow on every kept
 * frame.
 */
package mm.qmt.com.spring.xjp.bse.p2mb;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.game.rules.fourPlayer25.FourPlayer25Bonus;
import app.game.rules.fourPlayer25.FourPlayer25Channel;
import app.game.rules.fourPlayer25.FourPlayer25Rules;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardscan2.MatchWorkerThree;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.scan.worker.HandTileRecognizer;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Sky25MbSpeService extends BaseShotService {
    /**
     * Source of the spValues and refValues crop ratios, read at indexes 0 to 3, and of the phase
     * and phaseB values given to the recognizer.
     */
    protected FourPlayer25Rules regionConfig;
    /**
     * timeoutA serves both as the setup marker copied into frameWidth and as a hand task setting,
     * alongside timeoutB and workerCount.
     */
    protected FourPlayer25Channel handConfig;
    /**
     * The recognizer reads entries 0 and 1 of its outIntsD.
     */
    protected FourPlayer25Bonus playConfig;
    protected HandTileRecognizer cardRecognizer;
    protected HandFinderB handCardTask;
    protected MatchWorkerThree playCardTask;
    /**
     * Each thread field holds the thread returned by the last startIfIdle call for that task and
     * is passed back in on the next start.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread playThread;

    /**
     * Checks the three rule objects against the app scale and hands their values to the hand task
     * and the recognizer. If any rule fails, it stops all shot services and shows an error naming
     * the room.
     */
    protected void validateParams() {
        int status = 0;         // "1" 表示配置缺失，"2" 表示配置齐全
        String message = "";    // 日志信息
        // With the scale still unknown, or with frameWidth already set, nothing is checked and
        // only the log line runs.
        if (MyApp.scale > 0 && frameWidth <= 0){
            frameWidth = handConfig.timeoutA;
            // frameWidth takes timeoutA before any check passes. With a positive timeoutA, a
            // failed setup is not retried, since the loop only calls this while frameWidth <= 0.
            if (regionConfig.checkAndStart(MyApp.scale)){
                // The hand rule is tried only after the region rule passes, and the play rule only
                // after both, so a T1 failure means neither later rule was checked.
                if (handConfig.checkAndStart(MyApp.scale) ){
                    if (playConfig.checkAndStart(MyApp.scale)){
                        status = 2;
                        // Reached only when all three rules pass. No other path configures the
                        // workers, so after a failure they stay unconfigured.
                        handCardTask.configure(handConfig.timeoutA, handConfig.timeoutB, handConfig.workerCount);
                        // outIntsD[1] is passed before outIntsD[0]. Keep the argument order as it
                        // is.
                        cardRecognizer.configure(regionConfig.phase, regionConfig.phaseB, playConfig.outIntsD[1], playConfig.outIntsD[0], extraInfo);
                    }else{
                        status = 1;
                        message = "缺少相关信息T3";
                    }
                }else{
                    status = 1;
                    message = "缺少相关信息T2";
                }
            }else{
                status = 1;
                message = "缺少相关信息T1";
            }
            // 配置缺失时停止服务并提示
            if (status == 1){
                ShotServiceStopper.stopAllServices(this);//关闭所有服务
                // The error text is the failing T message, a dash, then roomTitle and roomSubtitle
                // separated by a comma.
                Navigation.showError(this, "记牌器启动异常", message+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }
    /***
     * 需求: 创建各个识别任务和配置
     **/
    protected void initTasks(String gameName, String gameTitle) {
        // Replaces every worker and rule object, so calling it again drops references to any
        // earlier instances.
        handCardTask = new HandFinderB("手牌", this, gameName, gameTitle);
        playCardTask = new MatchWorkerThree("出牌", this, gameName, gameTitle);
        cardRecognizer = new HandTileRecognizer("OCCR", this, this, gameName, gameTitle);
        regionConfig = new FourPlayer25Rules(gameName, gameTitle);
        handConfig = new FourPlayer25Channel(gameName, gameTitle);
        playConfig = new FourPlayer25Bonus(gameName, gameTitle);
        expectedLength = 108;
    }
    /***
     * 需求: 开启或停止截图线程、手牌识别线程、底牌识别线程和出牌识别线程
     * @param isRunning
     */
    public void toggleTasks(boolean isRunning) {
        // Flags go on before the threads are handed to startIfIdle, and the capture loop is handed
        // over first.
        if (isRunning){
            handCardTask.setRunning(true);
            cardRecognizer.setOccluded(true, true);
            playCardTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handCardTask);
            recognizerThread = startIfIdle(recognizerThread, cardRecognizer);
            playThread = startIfIdle(playThread, playCardTask);
        }else{
            // The stop path only sets flags to false; it neither interrupts nor joins threads, and
            // the capture loop exits by itself when landscape is false.
            handCardTask.setRunning(isRunning);
            cardRecognizer.setOccluded(isRunning, isRunning);
            playCardTask.setRunning(isRunning);// 出牌识别线程停止
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    /***
     * 需求: 屏幕配置发现改变，比如横屏变成竖屏
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String tag = "bbbbb";
        // Any orientation other than landscape counts as portrait here, so it stops the workers.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            /** 横屏 **********************************************/
            landscape = true;
            tag = "aaa";
        }else{
            /** 竖屏 **********************************************/
            landscape = false;
            tag = "bbbbb";
        }
        DebugLog.logTest(tag);
        // 竖屏状态关闭相应线程
        toggleTasks(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and only clears the worker flags.
        toggleTasks(false);
    }

    /**
     * Body of the capture thread. It loops while landscape is true, and only the capture tag does
     * any work on a pass.
     */
    class CaptureLoop implements Runnable {
        private String tag;

        CaptureLoop(String tag) {
            this.tag = tag;
        }
        @Override
        public void run() {
            while (landscape){
                long firstTime = System.currentTimeMillis();
                try {
                    // The 50 ms sleep at the top of each pass is part of the time measured below.
                    Thread.sleep(50);
                    if (tag.equals("截图")){
                        onScreenTouched();
                        Bitmap mBitmap = captureBitmap(frameHeight);
                        // A pass is kept only when sleep plus capture took over 60 ms. With the 50
                        // ms sleep, a 9 ms capture totals 59 ms and is skipped, while a 12 ms
                        // capture totals 62 ms and is used. A null bitmap is skipped as well.
                        if (System.currentTimeMillis() - firstTime <= 60 || mBitmap == null){
                            continue;
                        }
                        // While frameWidth is unset the frame serves only to run setup and is
                        // dropped.
                        if (frameWidth <= 0){
                            /** 1-配置参数,对参数进行初始化*****************************/
                            validateParams();
                            continue;
                        }else{
                            /** 2-图片处理*************************************************/
                            if (!handStarted){
                                // Stage one: before the hand starts, the spValues region goes to
                                // recycleFirst.
                                Bitmap handBitmap = imageProcessor.cropByRatio(mBitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(handBitmap);
                            }else if (!bottomCardTaken){
                                // Stage two: this frame only reports the bottom cards as taken,
                                // with an empty string and 0, and crops nothing.
                                onBottomCardTaken("", 0);
                            }else{
                                // Stage three: the extra spValues crop for recycleSecond happens
                                // only when manualResetMode is 0 and hasOver50Cards returns true.
                                if (manualResetMode == 0){
                                    boolean overLimit = hasOver50Cards();
                                    if (overLimit){
                                        Bitmap handBitmapTwo = imageProcessor.cropByRatio(mBitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(handBitmapTwo);
                                    }
                                }
                                // The refValues region is inset-cropped for recycleSixth on every
                                // stage-three frame, whatever the result of the check above.
                                Bitmap yourMainFaceBitmap = imageProcessor.cropByRatioInset(mBitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(yourMainFaceBitmap);
                                // A true result from checkGuessEndDeckTwo stops the recognizer,
                                // while this loop keeps running.
                                if (checkGuessEndDeckTwo()) {
                                    cardRecognizer.stop();
                                }
                            }
                            /** 3-检测是否超出了最大牌数 ***************************/
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interruption is printed and the loop carries on, so leaving landscape is
                    // the only way out.
                    e.printStackTrace();
                }
            }
            // Logged once, when the loop ends.
            DebugLog.logTest("线程="+tag+" over ");
        }
    }
}
