/*
 * Tracks cards for a three-player landlord room with four workers: hand, OCR, played cards and a
 * role scanner. One capture loop feeds them by cropping regions out of each frame according to the
 * round phase. The first usable frame records the capture size and calls startRecognition. That
 * call sizes the workers from three rule tables or stops all services with an error, and it writes
 * frame and region values to the file log. setRunning runs only when the orientation actually
 * flips, and portrait ends the capture loop through the shared landscape flag.
 */
package mm.qmt.com.spring.yojp.bse2.p1.r3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import bxt.dvptu.com.core.config.game.rules.ddz.HandLayoutRule;
import bxt.dvptu.com.core.config.game.rules.ddz.PlayerInfoRule;
import bxt.dvptu.com.core.config.game.rules.ddz.RegionRule;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.worker.bottom.CardScanThread;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import mm.qmt.com.spring.detect.FindSpDetector;
import mm.qmt.com.spring.cardtrack.RegionCardThread;
import com.spring.facework.QuadFaceWorker;

public class Y_DdzService extends BaseShotService {
    /**
     * Rule tables whose accept calls must succeed in startRecognition before their spValues,
     * spBackup and refValues crop ratios are used.
     */
    protected RegionRule regions;// 区域
    protected PlayerInfoRule playerInfo;// 手机分辨率
    protected HandLayoutRule handLayout;

    protected QuadFaceWorker ocrRecognizer;
    protected FindSpDetector handCounter;
    protected RegionCardThread outCardCounter;
    protected CardScanThread roleCounter;
    /**
     * Sleep per capture pass, in milliseconds. The minimum accepted frame time is 55 + 10 = 65 ms.
     */
    protected int frameDelay = 55;

    /**
     * Runs only when the scale is known and frameWidth is unset. frameWidth is assigned before the
     * checks, so a failed setup is not retried. The first table to reject the metrics picks T1, T2
     * or T3. If all three accept, the hand counter, the role scanner and the OCR worker receive
     * their sizes.
     */
    protected void startRecognition() {
        if (MyApp.scale > 0 && frameWidth <= 0) {
            frameWidth = playerInfo.timeoutA;
            int i = 0;
            String localObject = "";
            if (!regions.acceptWithCards(MyApp.scale, MyApp.whRatio)) {
                localObject = "缺少相关信息T1";
                i = 1;
            } else if (!playerInfo.accept(MyApp.whRatio)) {
                localObject = "缺少相关信息T2";
                i = 1;
            } else if (!handLayout.accept(MyApp.whRatio)) {
                localObject = "缺少相关信息T3";
                i = 1;
            } else {
                handCounter.setScreenSize(playerInfo.timeoutA, playerInfo.timeoutB,
                        playerInfo.workerCount);
                roleCounter.setMetrics(playerInfo.idleMs, playerInfo.waitMs, playerInfo.pollMs);
                ocrRecognizer.setLayout(regions.phase, regions.phaseB, handLayout.outIntsD[1],
                        handLayout.outIntsD[0], extraInfo);
            }
            // i becomes 1 only on a rejection. Every shot service then stops, and the error names
            // the table and the room.
            if (i == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", localObject + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        DebugLog.logTest("线程初始——设置参数");// 描述每个线程在做什么
        // Once a width exists, each call logs frameHeight, frameWidth, then the captured bitmap's
        // width and height, then the four refValues ratios.
        if (frameWidth > 0) {
            String detail = ",area=" + regions.refValues[0] + "，" + regions.refValues[1] + "，" + regions.refValues[2] + "，" + regions.refValues[3];
            FileLogger.writeInfoLog("out-h=" + frameHeight + "," + frameWidth + "," + this.captureRound + "," + this.captureMode + detail);
        }
    }

    // 线程在这里start
    public void setRunning(boolean Running) {
        // Each true call starts five new threads and keeps no handle to earlier ones.
        // onConfigurationChanged calls this only when the orientation actually changes. Passing
        // false only clears the flags.
        if (Running) {
            handCounter.setRunning(true);
            ocrRecognizer.setActive(true, true);
            outCardCounter.setRunning(true);
            roleCounter.setRunning(true);

            new Thread(new CaptureLoop("截图")).start();
            new Thread(handCounter).start();
            new Thread(ocrRecognizer).start();
            new Thread(roleCounter).start();
            new Thread(outCardCounter).start();
        } else {
            handCounter.setRunning(Running);
            ocrRecognizer.setActive(Running, Running);
            roleCounter.setRunning(Running);
            outCardCounter.setRunning(Running);
        }
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        // Binding is not supported, and any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        // The previous value is read before super runs. A change that keeps the same orientation
        // therefore skips setRunning and starts no second set of threads.
        boolean wasLandscape = this.landscape;
        super.onConfigurationChanged(paramConfiguration);
        String str;
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            str = "aaa";
            this.landscape = true;
        } else {
            str = "bbbbb";
            this.landscape = false;
        }
        DebugLog.logTest(str);
        if (wasLandscape != this.landscape) {
            setRunning(this.landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.ocrRecognizer.release();
    }

    /**
     * Screen polling runnable. Only the task name "截图" captures anything.
     */
    class CaptureLoop implements Runnable {
        private String m_taskName;

        CaptureLoop(String name) {
            m_taskName = name;
        }

        @Override
        public void run() {
            // Example: with a 55 ms sleep, an 8 ms capture totals 63 and the frame is dropped,
            // while a 12 ms capture totals 67 and the frame is used.
            int screenThreshold = Y_DdzService.this.frameDelay + 10;

            // landscape is read again on each pass, so portrait ends this thread after its current
            // iteration.
            while (Y_DdzService.this.landscape) {
                long middlePoint = System.currentTimeMillis();
                try {
                    Thread.sleep(Y_DdzService.this.frameDelay);

                    if (this.m_taskName.equals("截图")) {
                        Y_DdzService.this.onScreenTouched();
                        Bitmap middleBitmap = Y_DdzService.this.captureBitmap(Y_DdzService.this.frameHeight);

                        if (System.currentTimeMillis() - middlePoint > screenThreshold && middleBitmap != null) {
                            // 屏幕合适裁剪
                            if (Y_DdzService.this.frameWidth <= 0) {
                                // captureMode takes the bitmap height and captureRound the width
                                // before startRecognition, which writes both to the log.
                                Y_DdzService.this.captureMode = middleBitmap.getHeight();
                                Y_DdzService.this.captureRound = middleBitmap.getWidth();

                                Y_DdzService.this.startRecognition();// 开始设置参数区域
                                continue;
                            } else {

                                // Before the deal, only the spValues area is cropped and handed to
                                // recycleFirst.
                                if (!Y_DdzService.this.handStarted) {// 没有发牌
                                    Bitmap playFirstGlimpse = Y_DdzService.this.imageProcessor
                                            .cropByRatio(middleBitmap, Y_DdzService.this.regions.spValues[0],
                                                    Y_DdzService.this.regions.spValues[1], Y_DdzService.this.regions.spValues[2],
                                                    Y_DdzService.this.regions.spValues[3]);
                                    Y_DdzService.this.handTracker.recycleFirst(playFirstGlimpse);
                                } else {
                                    // After the deal, releaseProjection is called on every frame
                                    // in every later phase.
                                    Y_DdzService.this.releaseProjection();

                                    // Until the bottom cards are taken, the spBackup area goes to
                                    // recycleFourth and nothing else is tracked.
                                    if (!Y_DdzService.this.bottomCardTaken) {// 没有底牌
                                        Log.e("找底牌", "" + Y_DdzService.this.bottomCardTaken);
                                        Bitmap playThirdlyGlimpse = Y_DdzService.this.imageProcessor
                                                .cropByRatio(middleBitmap, Y_DdzService.this.regions.spBackup[0],
                                                        Y_DdzService.this.regions.spBackup[1], Y_DdzService.this.regions.spBackup[2],
                                                        Y_DdzService.this.regions.spBackup[3]);
                                        Y_DdzService.this.handTracker.recycleFourth(playThirdlyGlimpse);// 底牌检测
                                    } else {
                                        // With manual reset off and hasOver30Cards true, the
                                        // spValues crop also goes to recycleSecond on each frame.
                                        if (Y_DdzService.this.manualResetMode == 0 && Y_DdzService.this.hasOver30Cards()) {
                                            Bitmap playFirstGlimpse = Y_DdzService.this.imageProcessor
                                                    .cropByRatio(middleBitmap, Y_DdzService.this.regions.spValues[0],
                                                            Y_DdzService.this.regions.spValues[1], Y_DdzService.this.regions.spValues[2],
                                                            Y_DdzService.this.regions.spValues[3]);
                                            Y_DdzService.this.handTracker.recycleSecond(playFirstGlimpse);
                                        }

                                        // The played-card area is cut out with the refValues
                                        // ratios for recycleSixth. OCR starts only when
                                        // isExpectedHandMatch holds.
                                        Bitmap playSecondGlimpse = Y_DdzService.this.imageProcessor
                                                .cropByRatioInset(middleBitmap, Y_DdzService.this.regions.refValues[0],
                                                        Y_DdzService.this.regions.refValues[1], Y_DdzService.this.regions.refValues[2],
                                                        Y_DdzService.this.regions.refValues[3]);
                                        Y_DdzService.this.handTracker.recycleSixth(playSecondGlimpse);

                                        if (isExpectedHandMatch())
                                            Y_DdzService.this.ocrRecognizer.start();
                                    }
                                }
                            }
                            // Runs on every accepted frame once setup is done. The setup frame
                            // skips it through continue.
                            Y_DdzService.this.checkCardOverflow();
                        }
                    }
                } catch (InterruptedException iex) {
                    // An interrupted sleep is only printed, and the loop goes on while landscape
                    // stays true.
                    iex.printStackTrace();
                }
            }
            DebugLog.logTest("线程=" + this.m_taskName + " over ");
        }
    }
}
