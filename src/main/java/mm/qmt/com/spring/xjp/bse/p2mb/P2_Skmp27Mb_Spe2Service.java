package mm.qmt.com.spring.xjp.bse.p2mb;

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
import mm.qmt.com.spring.xjp.cardshot.CardShotThread;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.scan.worker.HandTileRecognizerV2;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerC;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Skmp27Mb_Spe2Service extends BaseShotService {

    protected FirstRuleSet regions;

    protected ThirdRuleSet tableInfo;

    protected SecondRuleSet handInfo;

    protected HandTileRecognizerV2 ocr;

    protected FrameScannerC opponentPanel;

    protected HandFinderB handPanel;

    protected CardShotThread playPanel;

    protected void startRecognition() {

        if (MyApp.scale > 0f && frameWidth <= 0) {
            frameWidth = tableInfo.timeoutA;

            int errorOrder = 0;

            String resultError = "";

            if (regions.tryApply(MyApp.scale)) {
                if (tableInfo.tryApply(MyApp.scale)) {
                    if (handInfo.tryApply(MyApp.scale)) {

                        handPanel.configure(tableInfo.timeoutA,tableInfo.timeoutB,
                                tableInfo.workerCount);

                        opponentPanel.configure(tableInfo.tickA, tableInfo.tickB,
                                tableInfo.delayA,
                                tableInfo.offsetA,tableInfo.offsetB);

                        ocr.configure(regions.phase, regions.phaseB,
                                handInfo.outIntsD[1], handInfo.outIntsD[0],
                                extraInfo);

                        errorOrder = 2;

                    } else {
                        resultError = "缺少相关信息T3";
                        errorOrder = 1;
                    }

                } else {
                    resultError = "缺少相关信息T2";
                    errorOrder = 1;
                }

            } else {
                resultError = "缺少相关信息T1";
                errorOrder = 1;
            }



            if (errorOrder == 1) {
                ShotServiceStopper.stopAllServices(this);
                Navigation.showError(this, "记牌器启动异常", resultError + "—" + roomTitle + "," + roomSubtitle);
            }

        }

        DebugLog.logTest("线程初始——设置参数");

    }

    protected void initPanels(String tag1, String tag2) {

        handPanel = new HandFinderB("手牌", this,tag1,tag2);

        opponentPanel = new FrameScannerC("对家手牌", this,tag1,tag2);

        playPanel = new CardShotThread("出牌", this,tag1,tag2);

        ocr = new HandTileRecognizerV2("OCCR",this,this,tag1,tag2);
        regions = new FirstRuleSet(tag1,tag2);
        tableInfo = new ThirdRuleSet(tag1,tag2);
        handInfo = new SecondRuleSet(tag1,tag2);

        expectedLength = 108;
    }

    public void setActive(boolean open) {
        if (open) {

            handPanel.setRunning(true);
            opponentPanel.setRunning(true);
            ocr.setOccluded(true,true);
            playPanel.setRunning(true);

            new Thread(new ScreenshotLoop("截图")).start();

            new Thread(handPanel).start();

            new Thread(opponentPanel).start();

            new Thread(ocr).start();

            new Thread(playPanel).start();//出牌

        } else {
            handPanel.setRunning(open);
            opponentPanel.setRunning(open);
            ocr.setOccluded(open,open);
            playPanel.setRunning(open);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before super, which already writes the new landscape value.
        boolean wasLandscape = landscape;
        super.onConfigurationChanged(newConfig);
        int ort = newConfig.orientation;
        String ts;
        if (ort == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            ts = "aaa";
        } else {
            landscape = false;
            ts = "bbbbb";
        }
        DebugLog.logTest(ts);
        if (landscape != wasLandscape) {
            setActive(landscape);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActive(false);
    }



    class ScreenshotLoop implements Runnable {

        private String task;


        ScreenshotLoop(String track) {
            task = track;
        }

        @Override
        public void run() {
            Bitmap currentFrame;
            while (landscape) {
                long now = System.currentTimeMillis();
                try {
                    Thread.sleep(50);

                    if (task.equals("截图")) {
                        onScreenTouched();
                        currentFrame = captureBitmap(frameHeight);

                        long tn = System.currentTimeMillis();
                        if (tn - now > 60 && currentFrame != null) {
                            if (frameWidth <= 0) {
                                startRecognition();
                            } else {
                                //1.1 手牌
                                if (!handStarted) {
                                    Bitmap crop = imageProcessor.cropByRatio(currentFrame,
                                            regions.spValues[0], regions.spValues[1], regions.spValues[2], regions.spValues[3]);
                                    handTracker.recycleFirst(crop);
                                } else {
                                    if (!bottomCardTaken) {
                                        Bitmap crop = imageProcessor.cropByRatio(currentFrame, regions.auxValues[0],
                                                regions.auxValues[1], regions.auxValues[2], regions.auxValues[3]);
                                        handTracker.recycleThird(crop);
                                    } else {
                                        //2.手牌抓取
                                        if (manualResetMode == 0 && hasOver65Cards()) {
                                            Bitmap crop = imageProcessor.cropByRatio(currentFrame, regions.spValues[0], regions.spValues[1],
                                                    regions.spValues[2], regions.spValues[3]);
                                            handTracker.recycleSecond(crop);
                                        }
                                        //3.出牌
                                        Bitmap crop = imageProcessor.cropByRatioInset(currentFrame, regions.refValues[0], regions.refValues[1],
                                                regions.refValues[2], regions.refValues[3]);
                                        handTracker.recycleSixth(crop);

                                        if (checkGuessEndDeckTwo()) {
                                            ocr.stop();
                                        }


                                    }
                                }
                                checkCardOverflow();

                            }
                        }

                    }


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            DebugLog.logTest("线程=" + task + " over ");
        }


    }

}
