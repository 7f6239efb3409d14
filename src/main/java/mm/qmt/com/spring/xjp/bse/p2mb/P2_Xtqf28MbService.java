/*
 * Captures the screen in landscape and passes cropped frame regions to a hand tracker, a splice
 * recognizer, a hand-finding worker and a shape-recognition worker. initTasks builds three rule
 * objects and the workers. toggleTasks starts them at most once per run, guarded by tasksStarted,
 * and launches each through startAfter, which waits for that task's previous thread to finish
 * first. The capture loop calls validateParams until frameWidth is positive. validateParams
 * applies the three rules and either configures the hand task and the recognizer or stops all
 * services with an error. After setup, each kept frame is processed in one of three stages chosen
 * by handStarted and bottomCardTaken.
 */
package mm.qmt.com.spring.xjp.bse.p2mb;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.rules.secondary.Rule;
import com.rules.secondary.AltRule;
import com.rules.secondary.LogRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardshot2.AltShapeRecogThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.scan.worker.SpliceWorker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Xtqf28MbService extends BaseShotService {

    /**
     * Provides the spValues and refValues crop ratios, read at indexes 0 to 3, and the phase
     * values given to the recognizer.
     */
    protected Rule regionConfig;
    /**
     * timeoutA is copied into frameWidth to mark setup as done and, with timeoutB and workerCount,
     * configures the hand task.
     */
    protected LogRule handConfig;
    /**
     * Entries 0 and 1 of its outIntsD go to the recognizer.
     */
    protected AltRule playConfig;
    protected SpliceWorker cardRecognizer;
    protected HandFinderB handCardTask;
    protected AltShapeRecogThread playCardTask;
    /**
     * Set by a start and cleared by a stop, so repeated start calls in a row launch nothing new.
     */
    private boolean tasksStarted;
    /**
     * Each field holds the last thread made by startAfter for its task, and the next start waits
     * on it.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread recogThread;
    private Thread playThread;

    /**
     * Starts a new thread that first joins the previous thread for the same task, so a restarted
     * task never runs alongside its earlier run. For example, rotating to portrait and back
     * quickly queues the new capture loop behind the old one until that one exits.
     */
    private Thread startAfter(final Thread previous, final Runnable task) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // On the first start there is no earlier thread, so the task runs at once.
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        // If the wait is interrupted, this run of the task is skipped entirely.
                        return;
                    }
                }
                // The task runs inside the new wrapper thread, not the caller's thread.
                task.run();
            }
        });
        t.start();
        // The returned thread is stored by the caller so the next start can chain after it.
        return t;
    }


    /**
     * Applies the three rule objects at the app scale and hands their values to the hand task and
     * the recognizer, or stops all services and shows an error.
     */
    protected void validateParams() {
        int status = 0;
        String message = "";
        // Nothing is applied until the scale is positive and frameWidth is still unset; in every
        // other case only the log line runs.
        if (MyApp.scale > 0 && frameWidth <= 0){
            frameWidth = handConfig.timeoutA;
            // frameWidth is assigned first, so a positive timeoutA ends setup attempts even when
            // a rule below fails to apply.
            if (regionConfig.apply(MyApp.scale)){
                // Rules are applied in a nested order: region, then hand, then play. A failure at
                // any step skips the later ones and sets T1, T2 or T3.
                if (handConfig.apply(MyApp.scale) ){
                    if (playConfig.apply(MyApp.scale)){
                        status = 2;
                        // Worker configuration happens only on this path, where all three rules
                        // were applied.
                        handCardTask.configure(handConfig.timeoutA, handConfig.timeoutB, handConfig.workerCount);
                        // The size is passed as outIntsD[1] and then outIntsD[0]. Do not swap
                        // them.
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
            // "1" 表示配置缺失，"2" 表示配置齐全
            if (status == 1){
                // After stopping every shot service, the error text joins the T message with
                // roomTitle and roomSubtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", message+"—"+roomTitle+","+roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }
    /***
     * 需求: 创建各个识别任务和配置
     **/
    protected void initTasks(String gameName, String gameTitle) {
        // Builds every worker and rule object that the other methods dereference, so it has to run
        // before toggleTasks or the capture loop.
        handCardTask = new HandFinderB("手牌", this, gameName, gameTitle);
        playCardTask = new AltShapeRecogThread("出牌", this, gameName, gameTitle);
        cardRecognizer = new SpliceWorker("OCCR", this, this, gameName, gameTitle);
        regionConfig = new Rule(gameName, gameTitle);
        handConfig = new LogRule(gameName, gameTitle);
        playConfig = new AltRule(gameName, gameTitle);
        expectedLength = 108;
    }
    /***
     * 需求: 开启或停止截图线程及各识别线程
     * @param isRunning
     */
    public void toggleTasks(boolean isRunning) {
        if (isRunning){
            // A second start without a stop in between returns here, so no extra threads are
            // chained.
            if (tasksStarted){
                return;
            }
            // The flag is raised before any thread is launched, and the worker flags are set
            // before the threads that run those workers.
            tasksStarted = true;
            handCardTask.setRunning(true);
            cardRecognizer.setTunnelState(true, true);
            playCardTask.setRunning(true);
            // Each task's new thread waits for its previous thread, so the old capture loop must
            // see landscape false and exit before the new one begins.
            captureThread = startAfter(captureThread, new CaptureLoop("截图"));
            handThread = startAfter(handThread, handCardTask);
            recogThread = startAfter(recogThread, cardRecognizer);
            playThread = startAfter(playThread, playCardTask);
        }else{
            // Clearing the flag lets the next start launch threads again; no thread is interrupted
            // or joined here.
            tasksStarted = false;
            handCardTask.setRunning(isRunning);
            cardRecognizer.setTunnelState(isRunning, isRunning);
            playCardTask.setRunning(isRunning);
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
        // Only landscape starts the workers; every other orientation stops them.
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
        // Clears the worker flags and tasksStarted after the base class teardown.
        toggleTasks(false);
    }

    /**
     * Loop run on the capture thread while landscape is true; only the capture tag processes
     * frames.
     */
    class CaptureLoop implements Runnable {
        private String tag;

        CaptureLoop(String tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            while (landscape){//横屏时
                long firstTime = System.currentTimeMillis();
                try {
                    // This 50 ms sleep is counted in the time check below.
                    Thread.sleep(50);
                    if (tag.equals("截图")){
                        onScreenTouched();
                        Bitmap mBitmap = captureBitmap(frameHeight);
                        // A frame is kept only when sleep plus capture took over 60 ms. For
                        // example, 50 + 7 = 57 ms is skipped, while 50 + 14 = 64 ms is processed.
                        // A null bitmap is also skipped.
                        if (System.currentTimeMillis() - firstTime <= 60 || mBitmap == null){
                            continue;
                        }
                        // Until frameWidth is set, kept frames only trigger validateParams and are
                        // then dropped.
                        if (frameWidth <= 0){
                            /** 1-配置参数,对参数进行初始化*****************************/
                            validateParams();
                            continue;
                        }else{
                            /** 2-图片处理*************************************************/
                            if (!handStarted){
                                // Stage one: before the hand starts, the spValues region is
                                // cropped for recycleFirst.
                                Bitmap handBitmap = imageProcessor.cropByRatio(mBitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(handBitmap);
                            }else if (!bottomCardTaken){
                                // Stage two: only the bottom-card callback runs, with an empty
                                // string and 0; no crop is made.
                                onBottomCardTaken("", 0);
                            }else{
                                // In stage three the second spValues crop is sent only when
                                // manualResetMode is 0 and hasOver50Cards returns true.
                                if (manualResetMode == 0){
                                    boolean overLimit = hasOver50Cards();
                                    if (overLimit){
                                        Bitmap handBitmapTwo = imageProcessor.cropByRatio(mBitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(handBitmapTwo);
                                    }
                                }
                                // Every stage-three frame sends its inset-cropped refValues region
                                // to recycleSixth.
                                Bitmap yourMainFaceBitmap = imageProcessor.cropByRatioInset(mBitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(yourMainFaceBitmap);
                                if (checkGuessEndDeckTwo()) {
                                    // When checkGuessEndDeckTwo returns true the recognizer is
                                    // released, and capturing continues afterwards.
                                    cardRecognizer.release();
                                }
                            }
                            /** 3-检测是否超出了最大牌数 ***************************/
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is printed and the loop repeats, so only landscape
                    // turning false ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+tag+" over ");
        }
    }




}
