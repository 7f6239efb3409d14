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
import mm.qmt.com.spring.xjp.b.g.locate.TemplateMatchWorkerExt;
import mm.qmt.com.spring.scan.worker.HandTileRecognizer;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerC;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

public class P2_Skmp27MbspeService extends BaseShotService {

    protected FirstRuleSet regions;

    protected ThirdRuleSet tableInfo;

    protected SecondRuleSet handInfo;


    protected HandTileRecognizer ocr;
    protected FrameScannerC opponentPanel;
    protected TemplateMatchWorkerExt handPanel;
    protected CardShotThread playPanel;

    protected void startRecognition() {

        if (MyApp.scale > 0f && frameWidth <= 0) {
            //1.尺寸
            frameWidth = tableInfo.width;

            int errorOrder = 0;

            String resultError = "";

            if (regions.tryApply(MyApp.scale)) {
                if (tableInfo.tryApply(MyApp.scale)) {
                    if (handInfo.tryApply(MyApp.scale)) {

                        handPanel.configureScale(tableInfo.width,tableInfo.height,
                                tableInfo.lineGap);

                        opponentPanel.configure(tableInfo.scanThreshold, tableInfo.scanSpan,
                                tableInfo.scanMaxWidth,tableInfo.scanOffsetX,tableInfo.scanOffsetY);

                        ocr.configure(regions.minLength, regions.maxLength,
                                handInfo.sizes[1], handInfo.sizes[0],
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
        handPanel = new TemplateMatchWorkerExt("手牌", this,tag1,tag2);
        opponentPanel = new FrameScannerC("对家手牌", this,tag1,tag2);
        playPanel = new CardShotThread("出牌", this,tag1,tag2);

        ocr = new HandTileRecognizer("OCCR",this,this,tag1,tag2);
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
                                    Bitmap crop = imageProcessor.cropRegion(currentFrame,
                                            regions.handRect[0], regions.handRect[1], regions.handRect[2], regions.handRect[3]);
                                    handTracker.processHand(crop);
                                } else {
                                    if (!bottomCardTaken) {
                                        Bitmap crop = imageProcessor.cropRegion(currentFrame, regions.popRect[0],
                                                regions.popRect[1], regions.popRect[2], regions.popRect[3]);
                                        handTracker.processOpponent(crop);
                                    } else {
                                        //2.手牌抓取
                                        if (manualResetMode == 0 && hasOver65Cards()) {
                                            Bitmap crop = imageProcessor.cropRegion(currentFrame, regions.handRect[0], regions.handRect[1],
                                                    regions.handRect[2], regions.handRect[3]);
                                            handTracker.processSelf(crop);
                                        }
                                        //3.出牌
                                        Bitmap crop = imageProcessor.cropPlayRegion(currentFrame, regions.playRect[0], regions.playRect[1],
                                                regions.playRect[2], regions.playRect[3]);
                                        handTracker.processBottom(crop);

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
