/*
 * Runs a screen-capture card recognizer as an Android service, using three workers and three rule
 * objects built by init. setRunning starts the workers along with a CaptureLoop thread whenever
 * the screen turns landscape, and lowers their flags otherwise. Each capture pass calls
 * checkRecognitionState until frameWidth becomes positive. That method loads the rules for
 * MyApp.scale and passes their values to the workers, or stops all services and shows an error.
 * After that, each pass crops regions of the frame by the template's ratio arrays and feeds them
 * to handTracker. init must run before setRunning or checkRecognitionState, since both dereference
 * the fields it assigns.
 */
package mm.qmt.com.spring.xjp.bse.p2r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.cards.rules.doubles.DoublesChecker;
import com.cards.rules.doubles.DoublesRule;
import com.cards.rules.doubles.DoublesScorer;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.single.SingleCropThread;
import mm.qmt.com.spring.capture.worker.CaptureWorker;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_SkEr27Service extends BaseShotService {

    //保存规则运算数据
    protected DoublesRule template;
    //保存规则判断数据
    protected DoublesChecker cardInfo;
    //保存规则得分数据
    protected DoublesScorer playerInfo;

    //手牌线程
    protected HandFinderC handRecognizer;
    //出牌线程
    protected SingleCropThread outRecognizer;
    //OCCR识别线程
    protected CaptureWorker occrRecognizer;

    //工作线程是否已启动
    private volatile boolean workersStarted;

    /**
     * 检测识别状态
     */
    protected void checkRecognitionState() {
        //如果frameWidth>0 不再每次执行复杂的检测
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // frameWidth is assigned before the rule checks, so a positive timeoutA ends setup for
            // later frames even when a check below fails; a zero or negative value makes the
            // capture loop call this method again next pass.
            frameWidth = cardInfo.timeoutA;
            // af stays 1 unless all three tryPlay calls succeed, which sets it to 2 and skips the
            // failure branch below.
            int af = 1;
            String hintText = "";
            // The checks run in order and stop at the first failure, so hintText names only the
            // first one missing: T1 for template, T2 for cardInfo, T3 for playerInfo.
            if (template.tryPlay(MyApp.scale)) {
                if (cardInfo.tryPlay(MyApp.scale)) {
                    if (playerInfo.tryPlay(MyApp.scale)) {
                        af = 2;
                        handRecognizer.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                        // outIntsD is read at index 1 before index 0, so it needs at least two
                        // elements.
                        occrRecognizer.configure(template.phase, template.phaseB, playerInfo.outIntsD[1], playerInfo.outIntsD[0], extraInfo);
                    } else {
                        hintText = "缺少相关信息T3";
                    }
                } else {
                    hintText = "缺少相关信息T2";
                }
            } else {
                hintText = "缺少相关信息T1";
            }
            // On failure every shot service is stopped, and an error page shows the hint joined
            // with roomTitle and roomSubtitle.
            if (af == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", hintText + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        // Logged on every call, including calls that skip setup because scale is not positive or
        // frameWidth is already set.
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * 初始化工作初始参数
     */
    protected void init(String cc, String ff) {

        handRecognizer = new HandFinderC("手牌", this, cc, ff);
        outRecognizer = new SingleCropThread("出牌", this, cc, ff);
        occrRecognizer = new CaptureWorker("OCCR", this, this, cc, ff);

        //保存规则数据
        template = new DoublesRule(cc, ff);
        cardInfo = new DoublesChecker(cc, ff);
        playerInfo = new DoublesScorer(cc, ff);

        expectedLength = 108;
    }

    /**
     * 工作线程启动/停止
     *
     * @param o true 启动, false 停止
     */
    public void setRunning(boolean o) {
        if (o) {
            // workersStarted keeps a repeated landscape event from starting a second set of
            // threads on the same worker objects.
            if (workersStarted) {
                return;
            }
            workersStarted = true;
            // Run flags are set before the threads start, so each worker is already marked running
            // when its thread begins.
            handRecognizer.setRunning(true);
            occrRecognizer.setTunnelState(true, true);
            outRecognizer.setRunning(true);
            //开启截图线程
            new Thread(new CaptureLoop("截图")).start();
            new Thread(handRecognizer).start();
            new Thread(occrRecognizer).start();
            new Thread(outRecognizer).start();
        } else {
            // Stopping only lowers the flags and clears workersStarted; no thread is joined or
            // interrupted, and the capture loop exits once landscape is false.
            workersStarted = false;
            handRecognizer.setRunning(o);
            occrRecognizer.setTunnelState(o, o);
            outRecognizer.setRunning(o);
        }
    }

    /**
     * Any bind request throws UnsupportedOperationException.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 屏幕变换事件 横屏启动线程 竖屏停止线程
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String str;
        // Landscape starts the workers and any other orientation stops them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            str = "aaa";

        } else {
            landscape = false;
            str = "bbbbb";
        }
        DebugLog.logTest(str);
        setRunning(landscape);
    }

    @Override
    public void onDestroy() {
        // setRunning(false) runs after the base class's onDestroy, lowering every worker flag.
        super.onDestroy();
        setRunning(false);
    }

    /**
     * 开启截图线程 监听手牌 出牌
     */
    class CaptureLoop implements Runnable {
        private String label;

        CaptureLoop(String s) {
            label = s;
        }

        @Override
        public void run() {
            // landscape is re-read each pass, so clearing it ends the loop after the current pass.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    // The frame is used only when the whole pass took over 60 ms. For example, 50
                    // ms of sleep plus 8 ms of capture gives 58 and the frame is dropped; with 15
                    // ms of capture the pass takes 65 and the frame is processed.
                    Thread.sleep(50);
                    if (label.equals("截图")) {
                        onScreenTouched();
                        Bitmap ss = captureBitmap(frameHeight);
                        if (System.currentTimeMillis() - startTime > 60 && ss != null) {
                            // Until frameWidth is positive, a captured frame only triggers setup
                            // and is not cropped.
                            if (frameWidth <= 0) {
                                checkRecognitionState();
                            } else {
                                // Before handStarted, the spValues region goes to recycleFirst.
                                // Afterwards it goes to recycleSecond only when manualResetMode is
                                // 0 and hasOver34Cards is true.
                                if (!handStarted) {
                                    //position 数据参数  x y 起点终点
                                    Bitmap crop = imageProcessor.cropByRatio(ss, template.spValues[0], template.spValues[1], template.spValues[2], template.spValues[3]);
                                    handTracker.recycleFirst(crop);
                                } else {
                                    if (manualResetMode == 0) {
                                        if (hasOver34Cards()) {
                                            Bitmap crop = imageProcessor.cropByRatio(ss, template.spValues[0], template.spValues[1], template.spValues[2], template.spValues[3]);
                                            handTracker.recycleSecond(crop);
                                        }
                                    }
                                    // Once handStarted is true, the inset crop of the refValues
                                    // region goes to recycleSixth on every pass.
                                    Bitmap crop = imageProcessor.cropByRatioInset(ss, template.refValues[0], template.refValues[1], template.refValues[2], template.refValues[3]);
                                    handTracker.recycleSixth(crop);

                                    // Checked on every pass after handStarted; a true result
                                    // releases occrRecognizer.
                                    if (checkGuessEndDeckTwo()) {
                                        occrRecognizer.release();
                                    }
                                }
                                //检测数据是否溢出
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop goes on while landscape holds.
                    e.printStackTrace();
                }
            }
            // Reached once landscape is false and the loop has exited.
            DebugLog.logTest("线程=" + label + " over ");
        }
    }
}
