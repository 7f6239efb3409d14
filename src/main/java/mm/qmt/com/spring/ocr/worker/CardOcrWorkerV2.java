package mm.qmt.com.spring.ocr.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.cache.CardOcrSession;

/**
 * Card-specific OCR worker — reads card images and feeds
 * recognized card strings to the game result controller.
 */
public class CardOcrWorkerV2 implements Runnable {
    private CardOcrSession ocrEngine;
    private int expectedCount = 0;
    private int extraCount = 0;
    private int totalCount = 0;
    private String mode;
    private Context context;
    protected Service service;
    private volatile boolean running = true;
    private TableTracker dedupFilter = new TableTracker();
    private String typeName = "";
    private String variant = "";
    private String engineKey = "";
    private int baseHeight = 0;
    private int cropHeight = 0;
    private int baseWidth = 0;
    private int scaledWidth = 0;
    private HandMatcher imageHelper;
    private BitmapCropper cropper = new BitmapCropper();
    private ShotController resultSender;

    public CardOcrWorkerV2(String cropMode, Context appCtx, Service svc, String gameType, String gameVariant) {
        this.mode = cropMode;
        this.context = appCtx;
        this.service = svc;
        this.typeName = gameType;
        this.variant = gameVariant;
        this.engineKey = gameType + "-" + gameVariant;
        this.resultSender = new ShotController(svc, appCtx);
        this.imageHelper = new HandMatcher(appCtx, gameType, gameVariant);
    }

    public void stop() {
        resultSender.resetRound();
    }

    public void configure(int playing, int extra, int fullH, int scaleW, String ruleCode) {
        this.expectedCount = playing;
        this.extraCount = extra;
        this.totalCount = extra + playing;
        this.baseHeight = fullH;
        this.baseWidth = scaleW;
        this.ocrEngine = new CardOcrSession(ruleCode, context, typeName, variant);
        DebugLog.logTest("ocr手牌张数=" + playing);
    }

    protected void recognizeFrame(Bitmap bm) {
        if (bm != null) {
            try {
                String raw = ocrEngine.recognizeWithRule(bm, "sp", engineKey);
                if (raw.length() > 10) {
                    String normalized = CardStrings.normalizeSuits(raw);

                    boolean match = normalized.length() == expectedCount;
                    if (match && dedupFilter.checkSpecialPlay(normalized, "sp")) {
                        resultSender.playHand(normalized);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void recognizeRegion(Bitmap bm, String side) {
        if (bm != null) {
            try {
                updateScale();
                String result = recognizeText(bm, side);
                if (result.length() > 0 && ShotValidator.checkRepeatRecognition(bm.getWidth(), scaledWidth, result)) {
                    if (dedupFilter.checkAndRecordLeft(result, side)) {
                        resultSender.replyCard(result, side);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOccluded(boolean state1, boolean flag) {
        this.running = state1;
        DebugLog.logTest("isTun_occ " + state1);
        if (!flag) {
            dedupFilter.resetRound();
        }
    }

    protected String recognizeText(Bitmap bm, String side) {
        String text;
        if (bm.getHeight() <= this.cropHeight + 15 || this.cropHeight <= 10) {

            int limit = scaledWidth * 8;
            text = bm.getWidth() > limit ? ocrEngine.recognize(bm, side, limit) : ocrEngine.recognizeAlt(bm, side, engineKey);

        } else {

            Bitmap topHalf = cropper.cropPixelsCopy(bm, 0, 0, bm.getWidth(), this.cropHeight);
            text = ocrEngine.recognizeAlt(topHalf, side, engineKey);
            int len = CardStrings.keepCardChars(text).length();
            if (len < 3 && len > 0) {
                String extra = imageHelper.recognizeMarks(bm, "", MyApp.scale);
                text = text + extra;
            }
        }
        return text;

    }


    public void updateScale() {
        double factor = MyApp.scale;
        if (factor > 0 && this.cropHeight < 1) {
            this.cropHeight = (int) (this.baseHeight * factor);
            this.scaledWidth = (int) (this.baseWidth * factor);
        }
    }

    protected void clearResults(Bitmap bm) {
        try {
            resultSender.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            System.currentTimeMillis();
            try {
                Thread.sleep(35);
                if (mode.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        synchronized (BitmapQueues.queueB) {
                            Bitmap b = BitmapQueues.queueB.peek();
                            recognizeFrame(b);
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            Bitmap b = BitmapQueues.queueF.peek();
                            clearResults(b);
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            Bitmap b = BitmapQueues.queueM.peek();
                            recognizeRegion(b, "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            Bitmap b = BitmapQueues.queueO.peek();
                            recognizeRegion(b, "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            Bitmap b = BitmapQueues.queueQ.peek();
                            recognizeRegion(b, "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
