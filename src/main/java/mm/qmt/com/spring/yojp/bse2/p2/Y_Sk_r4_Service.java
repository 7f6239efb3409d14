package mm.qmt.com.spring.yojp.bse2.p2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.spsearch.SpSearchThread;
import com.spring.cardrecog.worker.RecognitionWorkerB;
import com.spring.facework.TwentySpWorker;
import bxt.dvptu.com.c.e.b.b.ruleset1.Ruleset1Bot;
import bxt.dvptu.com.c.e.b.b.ruleset1.Ruleset1Seat;
import bxt.dvptu.com.c.e.b.b.ruleset1.Ruleset1Table;

/**
 * 4人（双扣、掼蛋）的截图识别服务
 */
public class Y_Sk_r4_Service extends BaseShotService {

    protected Ruleset1Table regionConfig;
    protected Ruleset1Bot handInfo;

    protected Ruleset1Seat seatInfo;


    protected int frameDelay = 60;//帧率
    protected SpSearchThread handWorker;//手牌进程
    protected RecognitionWorkerB playWorker;//出牌进程
    protected TwentySpWorker ocrWorker;//OCCR进程

    @Override
    protected void initParams() {
        // Runs setup only once the screen scale is known and no frame width is set yet. frameWidth
        // is assigned first, so a failed check is not retried on later frames.
        if (MyApp.scale > 0 && this.frameWidth <= 0) {
            this.frameWidth = handInfo.width;
            int state = 0;
            String error = "";
            // The checks are nested, so the first failing one picks the code: Y1 for table, Y2 for
            // hand, Y3 for seat. state becomes 2 only when all three pass.
            if (regionConfig.tryPlay(MyApp.scale)) {
                if (handInfo.playLogged(MyApp.scale)) {
                    if (seatInfo.playDefault(MyApp.scale)) {
                        state = 2;
                        handWorker.initScale(handInfo.width, handInfo.height, handInfo.scale);
                        // The seat point is passed as index 1 and then index 0.
                        ocrWorker.initRegion(regionConfig.areaX, regionConfig.areaY, seatInfo.seatPoint[1], seatInfo.seatPoint[0], extraInfo);
                    } else {
                        error = "缺少相关信息Y3";
                        state = 1;
                    }
                } else {
                    error = "缺少相关信息Y2";
                    state = 1;
                }
            } else {
                error = "缺少相关信息Y1";
                state = 1;
            }
            // 配置缺失时停止服务并提示
            if (state == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", error + "—" + gameName + "," + playMode);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
    }


    @Override
    public void detectPlayMode() {
        try {
            String currentName = PaltingPrefs.getCurrentGameName(this);
            if (currentName != "") {
                if (currentName.contains("双扣")) {
                    // For 双扣 the order is 27, 25, then 21. 掼蛋 sets a mode only for 27 cards, and
                    // any other name leaves playMode unchanged.
                    if (currentName.contains("27张")) {
                        playMode = "双扣4人27张";
                    } else if (currentName.contains("25张")) {
                        playMode = "双扣4人25张";
                    } else if (currentName.contains("21张")) {
                        playMode = "双扣4人21张";
                    }
                } else if (currentName.contains("掼蛋")) {
                    if (currentName.contains("27张")) {
                        playMode = "掼蛋4人27张";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initComponents(String extra, String lastPlayer) {
        this.handWorker = new SpSearchThread("手牌", this, extra, lastPlayer);
        this.playWorker = new RecognitionWorkerB("出牌", this, extra, lastPlayer);
        this.ocrWorker = new TwentySpWorker("OCCR", this, this, extra, lastPlayer, extraInfo);
        this.regionConfig = new Ruleset1Table(extra, lastPlayer);
        this.handInfo = new Ruleset1Bot(extra, lastPlayer);
        this.seatInfo = new Ruleset1Seat(extra, lastPlayer);
        // This reads playMode, so the mode must already be detected. From 108, the 25-card mode
        // gives 100 and the 21-card mode gives 108 - 24 = 84.
        expectedLength = 108;
        if (playMode.contains("25张")) {
            expectedLength = 108 - 8;
        } else if (playMode.contains("21张")) {
            expectedLength = 108 - 24;
        }
    }

    @Override
    public void setRunning(boolean running) {
        if (running) {
            // Each call with true starts four new threads. Worker flags are set before the starts
            // so each loop begins running.
            handWorker.setRunning(true);
            ocrWorker.setRunning(true, true);
            playWorker.setRunning(true);
            new Thread(new ScreenshotTask("截图")).start();//截图进程
            new Thread(handWorker).start();//手牌进程
            new Thread(ocrWorker).start();//OCCR进程
            new Thread(playWorker).start();//出牌进程
        } else {
            // Stopping only clears worker flags. The screenshot loop ends through shotRunning.
            handWorker.setRunning(running);
            ocrWorker.setRunning(running, running);
            playWorker.setRunning(running);
        }
    }

    //截图线程
    class ScreenshotTask implements Runnable {
        private String taskName;

        ScreenshotTask(String name) {
            this.taskName = name;
        }

        @Override
        public void run() {
            // With the default delay of 60 this is 70 ms. Shorter passes and null captures are
            // dropped.
            int minYs = frameDelay + 10;
            // shotRunning is checked only at the top of each pass, so one more pass can run after
            // it turns false.
            while (shotRunning) {
                long startTime = System.currentTimeMillis();
                try {
                    Thread.sleep(frameDelay);
                    if (taskName.equals("截图")) {
                        prepareCapture();
                        Bitmap bigBit=captureScreen(frameHeight);
                        if (System.currentTimeMillis() - startTime > minYs && bigBit != null) {
                            if (frameWidth <= 0) {
                                initParams();
                            } else {
                                if (!handStarted) {
                                    handTracker.findBottomCards(bigBit);
                                } else {
                                    if (bottomCardTaken) {
                                        // Unlike the 2-player loop, cardCount is not refreshed
                                        // here. The hand is scanned only above 70, and on a
                                        // mutable copy, so the crop below is not touched.
                                        if (manualResetMode == 0 && cardCount > 70) {
                                            handTracker.scanHand(bigBit.copy(bigBit.getConfig(), true));
                                        }
                                        // 截取出牌区域
                                        Bitmap playImgOld = imageTool.crop(bigBit, regionConfig.playArea[0], regionConfig.playArea[1], regionConfig.playArea[2], regionConfig.playArea[3]);
                                        handTracker.findPlayedCards(playImgOld);
                                        if (checkGuessEndDeckTwo()) {
                                            ocrWorker.recognize();
                                        }

                                    } else {
                                        // Here the bottom-card step is closed at once with an
                                        // empty value and 0, with no bottom scan.
                                        refreshState();
                                        onBottomCardTaken("",0);
                                    }
                                }
                                // Runs on every frame once set up, whichever branch ran above.
                                checkCardOverflow();

                            }
                        }
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + taskName + " over ");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String scream = "竖";
        // Orientation 2 is landscape. Capture runs only there, and shotRunning is set before
        // setRunning starts the new loop.
        if (newConfig.orientation == 2) {  /* 横屏 */
            shotRunning = true;
            scream = "横";
        } else {
            shotRunning = false;
        }
        Log.e("屏幕旋转2", scream);
        setRunning(shotRunning);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The OCR worker is released after the base service is destroyed.
        ocrWorker.release();
    }
}
