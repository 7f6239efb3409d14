/*
 * Runs a screen-capture service for a card table. While the device is landscape, it repeatedly
 * grabs the screen and sends crops of each frame through a staged recognition pipeline.
 * initComponents must run first to build the workers and the region and parameter objects. The
 * first usable frame then calls checkAndInit, which checks layout data for the current scale and
 * passes sizes to the workers, or stops all services and shows an error. Orientation changes set
 * the landscape flag and call setActive, which starts one capture thread and four worker threads,
 * and later tells those workers to stop. Base-class fields such as frameWidth, handStarted and
 * bottomCardTaken decide which stage each frame feeds.
 */
package mm.qmt.com.spring.xjp.bse.p1.r3.ddz;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import bxt.dvptu.com.rules.GameScorer;
import bxt.dvptu.com.rules.ScoringRule;
import bxt.dvptu.com.rules.TableLayoutConfig;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.b.c.c.a.DiscardDetectorThree;
import mm.qmt.com.spring.xjp.bse.checks.ChannelCodes;
import mm.qmt.com.spring.xjp.recognize2.DualSpRecognizer;
import mm.qmt.com.spring.ocr.worker.AltScanWorker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P_DdzTxqhdService extends BaseShotService {

    protected GameScorer regions;
    protected TableLayoutConfig params;
    protected ScoringRule cardInfo;
    protected AltScanWorker recognizer;
    protected DualSpRecognizer handCards;
    protected CardScanThread bottomCards;//底牌
    protected DiscardDetectorThree playCards;
    /**
     * Makes setActive start the five threads only once per landscape period; volatile so a write
     * from one thread is seen by the others.
     */
    private volatile boolean workersStarted;

    /**
     * 检测参数是否初始化
     * */
    protected void checkAndInit() {
        // Does nothing but log until a positive scale is known while frameWidth is still unset;
        // the capture loop then retries on its next frame.
        if (MyApp.scale > 0 && frameWidth <= 0) {
            String err = "";
            // frameWidth is set before the checks, so with a positive timeoutA later frames skip
            // initialisation even when a check below fails.
            frameWidth = params.timeoutA;
            int flag = 0;
            // The three lookups run in order (regions, table params, card info), and the first one
            // that fails picks the error tag T1, T2 or T3.
            if (regions.scoreHand(MyApp.scale)) {
                if (params.applyIfMatch(MyApp.scale)) {
                    if (cardInfo.applyIfMatched(MyApp.scale)) {
                        flag = 2;//参数设定完成
                        // Workers get their sizes only on this success path; when flag ends as 1
                        // they are left unconfigured.
                        handCards.setBaseSize(params.timeoutA, params.timeoutB
                        , params.workerCount);
                        bottomCards.setMetrics(params.idleMs, params.waitMs,params.pollMs);
                        recognizer.configure(regions.phase, regions.phaseB, cardInfo.outIntsD[1], cardInfo.outIntsD[0], extraInfo);
                    } else {
                        err = "缺少相关信息T3";
                        flag = 1;//停止捕获
                    }
                } else {
                    err = "缺少相关信息T2";
                    flag = 1;//停止捕获
                }
            } else {
                err = "缺少相关信息T1";
                flag = 1;//停止捕获
            }
            if (flag == 1) {
                // Any failed lookup stops every capture service and shows an error that includes
                // the room title and subtitle.
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", err + "—" + roomTitle + "," + roomSubtitle);
            }
        }

        DebugLog.logTest("线程初始——设置参数");
    }

    protected void initComponents(String title, String subTitle) {
        handCards = new DualSpRecognizer("手牌", this, title, subTitle);
        bottomCards = new CardScanThread("底牌", this, title, subTitle);
        playCards = new DiscardDetectorThree("出牌", this, title, subTitle);
        recognizer = new AltScanWorker("OCCR", this, this, title, subTitle);
        regions = new GameScorer(title, subTitle);
        params = new TableLayoutConfig(title, subTitle);
        cardInfo = new ScoringRule(title, subTitle);
        expectedLength = 54;
        // Uses the service's roomTitle and roomSubtitle fields, not the title and subTitle
        // arguments.
        debugEnabled = ChannelCodes.hasSpecialTag(roomTitle, roomSubtitle);
    }

    /**
     * @param screenIsActive：true 为显示，false 为隐藏
     */
    public void setActive(boolean screenIsActive) {
        //开始执行出牌线程
        if (screenIsActive) {
            if (workersStarted) {
                return;
            }
            // Set before any thread starts, so a second call that arrives meanwhile returns early.
            workersStarted = true;
            // Workers are marked running before their threads start, so each run loop sees true on
            // its first check.
            handCards.setRunning(true);
            recognizer.setOccluded(true, true);
            playCards.setRunning(true);
            bottomCards.setRunning(true);
            // setActive(false) does not stop this capture thread; its loop ends only when
            // landscape becomes false.
            new Thread(new CaptureTask("截图")).start();
            new Thread(handCards).start();
            new Thread(recognizer).start();
            new Thread(bottomCards).start();
            new Thread(playCards).start();
        } else {
            // Clearing the guard lets the next landscape switch start a new set of threads.
            workersStarted = false;
            handCards.setRunning(screenIsActive);
            recognizer.setOccluded(screenIsActive,screenIsActive);
            bottomCards.setRunning(screenIsActive);
            playCards.setRunning(screenIsActive);
        }
    }

    /**
     * 横屏期间循环截图并识别
     */
    class CaptureTask implements Runnable {
        private String taskType = "";

        CaptureTask(String type) {
            this.taskType = type;
        }

        @Override
        public void run() {
            // Each pass sleeps 50 ms and then captures one frame, for as long as landscape stays
            // true.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(50);
                    if (taskType.equals("截图")) {
                        onScreenTouched();
                        Bitmap allshot = captureBitmap(frameHeight);
                        // A frame is kept only if the whole pass took more than 60 ms. For
                        // example, a 50 ms sleep plus an 8 ms capture gives 58 and is skipped,
                        // while 50 plus 15 gives 65 and is processed.
                        if (System.currentTimeMillis() - startTime <= 60 || allshot == null) {
                            continue; //如果截取图片匹配失败，等待下一次截图
                        }
                        // Until init succeeds, every kept frame goes to checkAndInit and skips
                        // checkCardOverflow below.
                        if (frameWidth <= 0) {//初始化参数
                            checkAndInit();
                            continue;
                        } else if (!handStarted) {
                            //如果没有开始捕捉手牌，识别手牌，根据识别结果截选牌
                            Bitmap bmp = imageProcessor.cropByRatio(allshot, regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                            // Before hand tracking starts, the hand region given by the four
                            // spValues ratios is cropped and passed to the tracker's first slot.
                            handTracker.recycleFirst(bmp);
                        } else if (!bottomCardTaken) {
                            // With debugEnabled, the bottom-card stage is completed at once with
                            // an empty result instead of cropping the spBackup region.
                            if(debugEnabled){
                                onBottomCardTaken("", 0);
                            }else {
                                //正在摸底牌会走进这条线路
                                Bitmap bottomShot = imageProcessor.cropByRatio(allshot, regions.spBackup[0], regions.spBackup[1],regions.spBackup[2], regions.spBackup[3]);
                                handTracker.recycleFourth(bottomShot);
                            }
                        } else {
                            // After the bottom cards are taken, the hand region is re-sent only
                            // when manualResetMode is 0, while the inset refValues region is sent
                            // on every frame.
                            if (manualResetMode == 0) {
                                Bitmap originShot1 = imageProcessor.cropByRatio(allshot, regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                                handTracker.recycleSecond(originShot1);
                            }
                            Bitmap originShot2 = imageProcessor.cropByRatioInset(allshot, regions.refValues[0], regions.refValues[1], regions.refValues[2], regions.refValues[3]);
                            handTracker.recycleSixth(originShot2);
                            if(isExpectedHandMatch()){//已经比对正确
                                // Called again on every later frame while the match holds.
                                recognizer.release();
                            }
                        }
                        //刷新checkout状态
                        checkCardOverflow();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop continues while landscape holds.
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskType + " over ");
        }
    }

    /**
     * Binding is not supported, so clients must start this service rather than bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String llog = "";
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llog = "aaa";
            landscape = true;
        } else {
            llog = "bbbbb";
            landscape = false;
        }
        DebugLog.logTest(llog);
        // Every orientation change starts or stops the workers, and the guard in setActive makes
        // repeated landscape events harmless.
        setActive(landscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the four workers to stop when the service is destroyed.
        setActive(false);
    }


}
