/*
 * Runs a screen capture loop only while the device is in landscape and feeds cropped regions of
 * each frame to a hand tracker and a set of recognition workers. initTasks builds three rule
 * objects and three workers, and toggleTasks starts or stops them in response to orientation
 * changes and onDestroy. The capture loop calls validateParams until frameWidth turns positive.
 * validateParams checks the three rule objects in turn, then either passes their values to the
 * hand and recognizer workers or stops all services and shows an error. After setup, each kept
 * frame goes down one of three stages, chosen by the inherited handStarted and bottomCardTaken
 * flags.
 */
package mm.qmt.com.spring.xjp.bse.p2mb;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.game.rules.fourPlayer27.FourPlayer27Bonus;
import app.game.rules.fourPlayer27.FourPlayer27Channel;
import app.game.rules.fourPlayer27.FourPlayer27Rules;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardscan2.MatchWorkerTwo;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.scan.worker.HandTileRecognizer;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Skqb27MbSpeService extends BaseShotService {
    /**
     * Supplies the crop ratios spValues and refValues, each read at indexes 0 to 3, plus the two
     * phase values handed to the recognizer.
     */
    protected FourPlayer27Rules regionConfig;
    /**
     * Its timeoutA becomes frameWidth during setup, and together with timeoutB and workerCount it
     * configures the hand task.
     */
    protected FourPlayer27Channel handConfig;
    /**
     * Only indexes 0 and 1 of its outIntsD array are read, so the array needs at least two
     * entries.
     */
    protected FourPlayer27Bonus playConfig;
    protected HandTileRecognizer cardRecognizer;
    protected HandFinderB handCardTask;
    protected MatchWorkerTwo playCardTask;
    /**
     * Each thread field keeps what startIfIdle returned on the last start, so the next start
     * passes that earlier thread back in for the same task.
     */
    private Thread captureThread;
    private Thread handThread;
    private Thread recognizerThread;
    private Thread playThread;



    /***
     * 需求: 读取配置并把参数交给各识别任务，配置缺失时停止服务并提示
     */
    protected void validateParams() {
        int type = 0; // "1" 表示配置缺失，"2" 表示配置齐全
        String msg = "";
        // Acts only once the app scale is known and frameWidth is still unset; otherwise the
        // method just logs.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // frameWidth is set before the checks, so once timeoutA is positive the capture loop
            // stops calling this method, even if a check below fails.
            frameWidth = handConfig.timeoutA;
            // The rules are checked in nesting order, and the first one to fail picks the message:
            // region gives T1, hand gives T2, play gives T3. Later rules are never tried after a
            // failure.
            if (regionConfig.checkAndStart(MyApp.scale)) {
                if (handConfig.checkAndStart(MyApp.scale)) {
                    if (playConfig.checkAndStart(MyApp.scale)) {
                        type = 2;
                        // Workers are configured only when all three rules pass.
                        handCardTask.configure(handConfig.timeoutA, handConfig.timeoutB, handConfig.workerCount);
                        // outIntsD goes in as index 1, then index 0. Keep this order when editing.
                        cardRecognizer.configure(regionConfig.phase, regionConfig.phaseB, playConfig.outIntsD[1], playConfig.outIntsD[0], extraInfo);
                    } else {
                        type = 1;
                        msg = "缺少相关信息T3";
                    }
                } else {
                    type = 1;
                    msg = "缺少相关信息T2";
                }
            } else {
                type = 1;
                msg = "缺少相关信息T1";
            }
            // 配置缺失时停止服务并提示
            if (type == 1) {
                // On any failure every shot service is stopped, and the error text joins the T
                // message with roomTitle and roomSubtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", msg + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }
    /***
     * 需求: 创建各个识别任务和配置
     */
    protected void initTasks(String gameName, String gameTitle) {
        // Creates every field that validateParams, toggleTasks and the capture loop dereference,
        // so it must run before any of them.
        handCardTask = new HandFinderB("手牌", this, gameName, gameTitle);
        playCardTask = new MatchWorkerTwo("出牌", this, gameName, gameTitle);
        cardRecognizer = new HandTileRecognizer("OCCR", this, this, gameName, gameTitle);
        regionConfig = new FourPlayer27Rules(gameName, gameTitle);
        handConfig = new FourPlayer27Channel(gameName, gameTitle);
        playConfig = new FourPlayer27Bonus(gameName, gameTitle);
        expectedLength = 108;
    }
    /***
     * 需求: 开启或停止截图线程及各识别线程
     */
    public void toggleTasks(boolean isRunning) {
        // All three worker flags are set before any thread is handed to startIfIdle, and the
        // capture loop is started first.
        if (isRunning){
            handCardTask.setRunning(true);
            cardRecognizer.setOccluded(true, true);
            playCardTask.setRunning(true);
            captureThread = startIfIdle(captureThread, new CaptureLoop("截图"));
            handThread = startIfIdle(handThread, handCardTask);
            recognizerThread = startIfIdle(recognizerThread, cardRecognizer);
            playThread = startIfIdle(playThread, playCardTask);
        }else{
            // Stopping only clears the worker flags; no thread is interrupted or joined here, and
            // the capture loop ends on its own once landscape is false.
            handCardTask.setRunning(isRunning);
            cardRecognizer.setOccluded(isRunning, isRunning);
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
        // landscape is assigned before toggleTasks runs, so a newly started capture loop sees true
        // and a running one leaves its loop on its next check.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            landscape = true;
            tag = "aaa";
        }else{
            landscape = false;
            tag = "bbbbb";
        }
        DebugLog.logTest(tag);
        toggleTasks(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the worker flags after the base class teardown.
        toggleTasks(false);
    }


    /**
     * Frame loop for the capture thread. It repeats while landscape is true and does work only
     * when its tag equals the capture tag.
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
                    // Each pass sleeps 50 ms before capturing, which also sets the pace of the
                    // loop.
                    Thread.sleep(50);
                    if (tag.equals("截图")){
                        onScreenTouched();
                        Bitmap bitmap = captureBitmap(frameHeight);
                        // The elapsed time includes the 50 ms sleep, so a frame is kept only when
                        // the whole pass took over 60 ms. For example, a capture taking 8 ms gives
                        // 58 ms and is dropped, while one taking 15 ms gives 65 ms and is kept.
                        if (System.currentTimeMillis() - firstTime <= 60 || bitmap == null){
                            continue;
                        }
                        // Until setup sets frameWidth, each kept frame only drives validateParams
                        // and is then discarded, so image work begins on a later pass.
                        if (frameWidth <= 0){
                            /** 1-配置参数,对参数进行初始化*****************************/
                            validateParams();
                            continue;
                        }else{
                            /** 2-图片处理*************************************************/
                            if (!handStarted){
                                Bitmap handBitmap = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                handTracker.recycleFirst(handBitmap);
                            }else if (!bottomCardTaken){
                                onBottomCardTaken("", 0);
                            }else{
                                // Stage three: the spValues region is cropped again for
                                // recycleSecond only when manualResetMode is 0 and hasOver50Cards
                                // returns true.
                                if (manualResetMode == 0){
                                    boolean overLimit = hasOver50Cards();
                                    if (overLimit){
                                        Bitmap handBitmapTwo = imageProcessor.cropByRatio(bitmap, regionConfig.spValues[0], regionConfig.spValues[1], regionConfig.spValues[2], regionConfig.spValues[3]);
                                        handTracker.recycleSecond(handBitmapTwo);
                                    }
                                }
                                // Every stage-three frame has its refValues region inset-cropped
                                // and sent to recycleSixth.
                                Bitmap yourMainFaceBitmap = imageProcessor.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
                                handTracker.recycleSixth(yourMainFaceBitmap);
                                // When checkGuessEndDeckTwo returns true the recognizer is
                                // stopped, but capturing goes on.
                                if (checkGuessEndDeckTwo()) {
                                    cardRecognizer.stop();
                                }
                            }
                            /** 3-检测是否超出了最大牌数 ***************************/
                            checkCardOverflow();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed and the loop continues, so only
                    // landscape turning false ends it.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程="+tag+" over ");
        }
    }

}
