package mm.qmt.com.spring.yojp.bse2.p1;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.config.card.table.layout.rar.RarHandConfig;
import bxt.dvptu.com.config.card.table.layout.rar.RarRegionConfig;
import bxt.dvptu.com.config.card.table.layout.rar.RarSideConfig;

import com.spring.app.MyApp;
import com.spring.facework.MultiFaceWorker;
import mm.qmt.com.spring.cardscan.play.PlayCardAltThread;
import mm.qmt.com.spring.detect.SimpleSpDetector;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;

/**
 * Screen-capture service that ties region, hand and side configs to a MultiFaceWorker and two
 * worker tasks. All of them start together when the device turns landscape.
 */
public class Y1_Rar_r3_Service extends BaseShotService {

    protected RarRegionConfig altRegionConfig;
    protected RarHandConfig altHandConfig;
    protected RarSideConfig altSideConfig;
    protected MultiFaceWorker altRecognizer;
    protected SimpleSpDetector altHandTask;
    protected PlayCardAltThread altOutTask;
    protected int captureIntervalMs = 60;
    private Thread partScreenshotThread;
    private Thread partHandThread;
    private Thread auxMultiThread;
    private Thread projCardThread;



    /**
     * Copies the recognizer's model-loaded state into projectionReady. The capture loop calls this
     * every 200 ms while ShoetService.projectionReady is false.
     */
    public boolean updateReady() {
        projectionReady = altRecognizer.isReady();
        return projectionReady;
    }

    /**
     * Loads configs only while MyApp.scale is positive and frameWidth is still unset. If
     * scaleValue is zero or less, frameWidth stays unset, so every usable frame calls this again.
     */
    protected void checkConfig() {
        String altErrorMessage = "";
        int altErrorCode = 2;
        if (MyApp.scale > 0 && frameWidth <= 0) {

            // Set before loading. Once screenWidth is positive, a failed load is not retried by
            // the capture loop; the failure path stops the services instead.
            frameWidth = altHandConfig.timeoutA;
            //1. 检查区域是否存在？
            if (altRegionConfig.load(MyApp.scale)) {
                if (altHandConfig.load(MyApp.scale)) {
                    if (altSideConfig.load(MyApp.scale)) {
                        // 4. 条件返回 准备完毕
                        altHandTask.setScreenSize(altHandConfig.timeoutA, altHandConfig.timeoutB, altHandConfig.workerCount);
                        altErrorCode = 2;
                        // scoreRange is passed with index 1 before index 0.
                        altRecognizer.setLayout(altRegionConfig.phase, altRegionConfig.phaseB, altSideConfig.outIntsD[1], altSideConfig.outIntsD[0], extraInfo);
                    } else {
                        altErrorCode = 1;
                        altErrorMessage = "缺少相关信息T3";
                    }
                } else {
                    altErrorCode = 1;
                    altErrorMessage = "缺少相关信息T2";
                }
            } else {
                altErrorCode = 1;
                altErrorMessage = "缺少相关信息T1";
            }
            // Any load failure stops every shot service and shows the error with the room title
            // and subtitle.
            if (altErrorCode == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", altErrorMessage + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");
        // Frame sizes and the crop area are logged only once frameWidth is set.
        if (frameWidth > 0) {
            String localStrategyRegion = ",area=" + altRegionConfig.refValues[0] + "，" + altRegionConfig.refValues[1] + "，" + altRegionConfig.refValues[2] + "，" + altRegionConfig.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + captureRound + "," + captureMode + localStrategyRegion);
        }
    }

    /**
     * Only reads the current game name. Any exception is printed and swallowed.
     */
    public void dismissOverlay() {
        try {
            PaltingPrefs.getCurrentGameName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setRunning, checkConfig or updateReady, because those dereference the fields
     * created here.
     */
    protected void initComponents(String projPartTwo, String auxPartTwo) {
        altRecognizer = new MultiFaceWorker("OCCR", this, this, projPartTwo, auxPartTwo, extraInfo);
        altHandTask = new SimpleSpDetector("手牌", this, projPartTwo, auxPartTwo);
        altOutTask = new PlayCardAltThread("出牌", this, projPartTwo, auxPartTwo);
        altRegionConfig = new RarRegionConfig(projPartTwo, auxPartTwo);
        altHandConfig = new RarHandConfig(projPartTwo, auxPartTwo);
        altSideConfig = new RarSideConfig(projPartTwo, auxPartTwo);

        expectedLength = 54;
        updateReady();
        ModelFileChecker.checkLocalModel(extraInfo,this);//检查模型文件
    }

    /**
     * true starts a thread only for each worker that is not already alive. false only clears the
     * workers' running flags; the screenshot loop ends by itself once landscape is false.
     */
    public void setRunning(boolean running) {
        if (running) {
            altHandTask.setRunning(true);
            altRecognizer.setActive(true, true);
            altOutTask.setRunning(true);
            //1. 截图执行
            partScreenshotThread = startIfIdle(partScreenshotThread, new AltScreenshotLoop("截图"));
            partHandThread = startIfIdle(partHandThread, altHandTask);
            auxMultiThread = startIfIdle(auxMultiThread, altRecognizer);
            projCardThread = startIfIdle(projCardThread, altOutTask);
        } else {
            altHandTask.setRunning(running);
            altRecognizer.setActive(running, running);
            altOutTask.setRunning(running);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // landscape is set before setRunning, so a newly started loop sees true. Leaving landscape
        // ends the loop at its next check.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            DebugLog.logTest("aaa");
        } else {
            landscape = false;
            DebugLog.logTest("bbbbb");
        }
        setRunning(landscape);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        setRunning(false);
        altRecognizer.release();
    }

    class AltScreenshotLoop implements Runnable {
        private String altAction;

        AltScreenshotLoop(String auxAction) {
            this.altAction = auxAction;
        }

        @Override
        public void run() {
            long start, end;
            // A frame is used only when sleep plus capture took longer than interval + 10 ms. With
            // 60: 60 + 15 = 75 > 70, so the frame is used; 60 + 8 = 68, so it is dropped.
            final int add = captureIntervalMs + 10;
            while (landscape) {
                start = System.currentTimeMillis();
                try {
                    Thread.sleep(captureIntervalMs);
                    if (altAction.equals("截图")) {
                        if (ShoetService.projectionReady) {
                            onScreenTouched();
                            //获取截图
                            Bitmap bitmap = captureBitmap(frameHeight);
                            end = System.currentTimeMillis();
                            //图片有效、间隔足够
                            if ((end - start > add) && bitmap != null) {
                                // The first usable frame records its height in captureMode and its
                                // width in captureRound, then runs checkConfig. That frame itself
                                // is not processed.
                                if (frameWidth <= 0) {
                                    captureMode = bitmap.getHeight();
                                    captureRound = bitmap.getWidth();
                                    checkConfig();
                                    continue;
                                }
                                // Until the hand has started, every frame goes only to searchHand.
                                if (!handStarted) {
                                    handTracker.recycleFirst(bitmap);
                                    if (bottomCardTaken) {
                                        Log.e("找手牌", handStarted + "");
                                    }
                                } else {
                                    releaseProjection();
                                    // Once the hand has started, a frame without the bottom card
                                    // reports onBottomCardTaken with empty text and 0. That frame
                                    // is not cropped.
                                    if (!bottomCardTaken) {
                                        onBottomCardTaken("", 0);
                                    } else {
                                        // Full frames are handed over as copies, and only in mode
                                        // 0 with more than 35 cards.
                                        if (manualResetMode == 0) {
                                            //大于35张的识别生效
                                            if (cardCount > 35) {
                                                handTracker.recycleSecond(bitmap.copy(bitmap.getConfig(), true));
                                            }
                                        }
                                        // The crop region is passed on every frame after the
                                        // bottom card is taken. Recognition starts only when the
                                        // expected hand matches.
                                        Bitmap origin = imageProcessor.cropByRatioInset(bitmap, altRegionConfig.refValues[0], altRegionConfig.refValues[1], altRegionConfig.refValues[2], altRegionConfig.refValues[3]);
                                        handTracker.recycleSixth(origin);
                                        if (isExpectedHandMatch()) {
                                            altRecognizer.start();
                                        }
                                    }
                                }
                                checkCardOverflow();
                            }
                        } else {
                            Thread.sleep(200);
                            updateReady();
                            FileLogger.writeInfoLog("模型加载中…");
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + altAction + " over ");
        }
    }

}
