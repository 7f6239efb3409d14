package mm.qmt.com.spring.xjp.bse.p2mb;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import app.game.rules.miniProgram.MiniProgramChannel;
import app.game.rules.miniProgram.ThirdScorer;
import app.game.rules.miniProgram.ThirdTuner;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardscan2.MatchWorkerOne;
import mm.qmt.com.spring.xjp.b.g.locate.HandFinderB;
import mm.qmt.com.spring.scan.worker.HandTileRecognizer;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Sk27MbSpeService extends BaseShotService {

    protected ThirdScorer regions;

    protected MiniProgramChannel tableInfo;

    protected ThirdTuner handInfo;

    protected HandTileRecognizer ocr;

    protected HandFinderB handPanel;

    protected MatchWorkerOne playPanel;

    private Thread shotThread;

    private Thread handThread;

    private Thread ocrThread;

    private Thread playThread;


    protected void startRecognition() {


        if (MyApp.scale > 0f && frameWidth <= 0) {
            frameWidth = tableInfo.timeoutA;

            int errorOrder = 0;

            String resultError = "";

            if (regions.apply(MyApp.scale)) {
                if (tableInfo.applyRules(MyApp.scale)) {
                    if (handInfo.apply(MyApp.scale)) {

                        handPanel.configure(tableInfo.timeoutA,tableInfo.timeoutB,
                                tableInfo.workerCount);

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
        playPanel = new MatchWorkerOne("出牌", this,tag1,tag2);

        ocr = new HandTileRecognizer("OCCR",this,this,tag1,tag2);
        regions = new ThirdScorer(tag1,tag2);
        tableInfo = new MiniProgramChannel(tag1,tag2);
        handInfo = new ThirdTuner(tag1,tag2);

        expectedLength = 108;
    }

    public void setActive(boolean open) {
        if (open) {

            handPanel.setRunning(true);
            ocr.setOccluded(true,true);
            playPanel.setRunning(true);

            shotThread = startIfIdle(shotThread, new ScreenshotLoop("截图"));

            handThread = startIfIdle(handThread, handPanel);
            ocrThread = startIfIdle(ocrThread, ocr);
            playThread = startIfIdle(playThread, playPanel);//出牌

        } else {
            handPanel.setRunning(open);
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
        setActive(landscape);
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
                                        onBottomCardTaken("",0);
                                    } else {
                                        //2.手牌抓取
                                        if (manualResetMode == 0 && hasOver50Cards()) {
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
