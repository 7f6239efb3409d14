/*
 * Runs a screen-capture card recognizer as an Android service, using four workers (hand, opposite
 * hand, discard, OCCR) and three rule sets built by init. Rotating to landscape makes setRunning
 * start all workers plus a CaptureLoop thread, and rotating away or onDestroy lowers their flags.
 * Each capture pass calls checkRecognitionState until frameWidth is positive; that method loads
 * the rule sets for MyApp.scale and configures the workers, or stops all services and shows an
 * error. Once configured, each pass picks one of three crop stages by handStarted and
 * bottomCardTaken and passes the crops to handTracker. init must precede setRunning, since every
 * worker is dereferenced there.
 */
package mm.qmt.com.spring.xjp.bse.p2r2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.game.rules.dealing.FirstRuleSet;
import com.game.rules.dealing.SecondRuleSet;
import com.game.rules.dealing.ThirdRuleSet;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.capture.worker.PopRecognizeWorker;
import mm.qmt.com.spring.xjp.cardshot.CardShotThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderC;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerB;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Skmp27Service extends BaseShotService {


    //保存规则运算数据
    protected FirstRuleSet template;
    //保存规则判断数据
    protected ThirdRuleSet cardInfo;
    //保存规则得分数据
    protected SecondRuleSet playerInfo;

    //手牌线程
    protected HandFinderC handRecognizer;
    //对家线程
    protected FrameScannerB oppHandRecognizer;
    //出牌线程
    protected CardShotThread discardRecognizer;
    //OCCR识别线程
    protected PopRecognizeWorker occrRecognizer;
    //工作线程是否已启动
    private boolean workersRunning;


    /**
     * 检测识别状态
     */
    protected void checkRecognitionState() {
        //如果frameWidth>0 不再每次执行复杂的检测
        if (MyApp.scale > 0 && frameWidth <= 0) {
            // frameWidth is set before the checks, so a positive timeoutA prevents a retry even if
            // a check below fails; a zero or negative value leaves setup to run again on the next
            // frame.
            frameWidth = cardInfo.timeoutA;
            // af becomes 2 only when all three tryApply calls succeed; otherwise the failure
            // branch runs.
            int af = 1;
            String hintText = "";
            // The checks are nested, so only the first failing rule set is reported: T1 for
            // template, T2 for cardInfo, T3 for playerInfo.
            if (template.tryApply(MyApp.scale)) {
                if (cardInfo.tryApply(MyApp.scale)) {
                    if (playerInfo.tryApply(MyApp.scale)) {
                        af = 2;
                        handRecognizer.configure(cardInfo.timeoutA, cardInfo.timeoutB, cardInfo.workerCount);
                        // The opposite-hand scanner gets its tick, delay and offset values from
                        // cardInfo, the same object that supplies the hand finder's values.
                        oppHandRecognizer.configure(cardInfo.tickA, cardInfo.tickB, cardInfo.delayA, cardInfo.offsetA, cardInfo.offsetB);
                        // outIntsD is read at index 1 then index 0, so it must hold at least two
                        // entries.
                        occrRecognizer.setup(template.phase, template.phaseB, playerInfo.outIntsD[1], playerInfo.outIntsD[0], extraInfo);

                    } else {
                        hintText = "缺少相关信息T3";
                    }
                } else {
                    hintText = "缺少相关信息T2";
                }
            } else {
                hintText = "缺少相关信息T1";
            }
            // A failed check stops every shot service and shows the hint with roomTitle and
            // roomSubtitle.
            if (af == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", hintText + "—" + roomTitle + "," + roomSubtitle);
            }
        }
        // Logged whether or not setup ran, including when MyApp.scale is not positive.
        DebugLog.logTest("线程初始——设置参数");
    }


    /**
     * 初始化工作初始参数
     */
    protected void init(String cc, String ff) {
        handRecognizer = new HandFinderC("手牌", this, cc, ff);
        oppHandRecognizer = new FrameScannerB("对家手牌", this, cc, ff);
        discardRecognizer = new CardShotThread("出牌", this, cc, ff);
        occrRecognizer = new PopRecognizeWorker("OCCR", this, this, cc, ff);

        //保存规则数据
        template = new FirstRuleSet(cc, ff);
        cardInfo = new ThirdRuleSet(cc, ff);
        playerInfo = new SecondRuleSet(cc, ff);

        // Fixed here after the workers and rule sets exist, not derived from the rule data.
        expectedLength = 108;
    }


    /**
     * 工作线程启动/停止
     *
     * @param o true 启动, false 停止
     */
    public void setRunning(boolean o) {
        if (o) {
            // workersRunning makes a repeated landscape event a no-op instead of starting a second
            // thread per worker.
            if (workersRunning) {
                return;
            }
            workersRunning = true;
            // All four flags are raised before any thread starts, so each worker is already marked
            // running when its thread begins.
            handRecognizer.setRunning(true);
            oppHandRecognizer.setRunning(true);
            occrRecognizer.setOccluded(true, true);
            discardRecognizer.setRunning(true);
            //开启截图线程
            new Thread(new CaptureLoop("截图")).start();
            new Thread(handRecognizer).start();
            new Thread(oppHandRecognizer).start();
            new Thread(occrRecognizer).start();
            new Thread(discardRecognizer).start();
        } else {
            // Stopping clears workersRunning and lowers the flags; no thread is joined or
            // interrupted, and the capture loop ends when it sees landscape false.
            workersRunning = false;
            handRecognizer.setRunning(o);
            oppHandRecognizer.setRunning(o);
            occrRecognizer.setOccluded(o, o);
            discardRecognizer.setRunning(o);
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
        // Landscape starts the workers and any other orientation stops them; repeated landscape
        // events are absorbed by the workersRunning check.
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
        // setRunning(false) runs after super.onDestroy(), lowering every worker flag.
        super.onDestroy();
        setRunning(false);
    }

    /**
     * 开启截图线程 监听手牌 出牌
     */
    class CaptureLoop implements Runnable {
        /**
         * Only the label "截图" makes a pass capture and process a frame; any other label just
         * sleeps until landscape is false.
         */
        private String label;

        CaptureLoop(String s) {
            label = s;
        }

        @Override
        public void run() {
            // landscape is re-read each pass, so the loop ends within one pass of it being
            // cleared.
            while (landscape) {
                long startTime = System.currentTimeMillis();
                try {
                    // A frame is processed only if sleep plus capture exceed 60 ms. For example,
                    // 50 + 12 = 62 ms passes, while 50 + 5 = 55 ms drops the frame.
                    Thread.sleep(50);
                    if (label.equals("截图")) {
                        onScreenTouched();
                        Bitmap ss = captureBitmap(frameHeight);

                        if (System.currentTimeMillis() - startTime > 60 && ss != null) {
                            // Before setup succeeds, frames only drive checkRecognitionState and
                            // are never cropped.
                            if (frameWidth <= 0) {
                                checkRecognitionState();
                            } else {
                                // There are three stages. Before handStarted, the spValues crop
                                // goes to recycleFirst. Until bottomCardTaken, the auxValues crop
                                // goes to recycleThird. After that, the later branch runs.
                                if (!handStarted) {
                                    //position 数据参数  x y 起点终点
                                    Bitmap crop = imageProcessor.cropByRatio(ss, template.spValues[0], template.spValues[1], template.spValues[2], template.spValues[3]);
                                    handTracker.recycleFirst(crop);
                                } else {
                                    if (!bottomCardTaken) {
                                        Bitmap crop = imageProcessor.cropByRatio(ss, template.auxValues[0], template.auxValues[1], template.auxValues[2], template.auxValues[3]);
                                        handTracker.recycleThird(crop);
                                    } else {
                                        // The spValues region is re-sent to recycleSecond only in
                                        // mode 0 and only while hasOver65Cards is true.
                                        if (manualResetMode == 0) {
                                            if (hasOver65Cards()) {
                                                Bitmap crop = imageProcessor.cropByRatio(ss, template.spValues[0], template.spValues[1], template.spValues[2], template.spValues[3]);
                                                handTracker.recycleSecond(crop);
                                            }
                                        }
                                        // In the last stage the refValues inset crop goes to
                                        // recycleSixth on every pass, whatever manualResetMode is.
                                        Bitmap crop = imageProcessor.cropByRatioInset(ss, template.refValues[0], template.refValues[1], template.refValues[2], template.refValues[3]);
                                        handTracker.recycleSixth(crop);

                                        // Checked on every last-stage pass; a true result releases
                                        // occrRecognizer.
                                        if (checkGuessEndDeckTwo()) {
                                            occrRecognizer.release();
                                        }
                                    }
                                }
                                // Runs on every pass once setup has succeeded, whichever crop
                                // stage was taken.
                                checkCardOverflow();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop continues while landscape holds.
                    e.printStackTrace();
                }
            }
            // Reached after landscape turns false and the loop exits.
            DebugLog.logTest("线程=" + label + " over ");
        }
    }

}
