package mm.qmt.com.spring.ocr.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.cache.CardOcrSession;

/**
 * Polling worker. Each pass sleeps 35 ms, then takes at most one bitmap from each queue in a fixed
 * order: hand, blank, left, right, pop. Results are published through ShotController, and the loop
 * ends once active is false.
 */
public class OcrTaskRunner implements Runnable {

    private CardOcrSession ocrEngine;
    private int cardCount = 0;
    private int extraCount = 0;
    private int totalCardCount = 0;
    private volatile boolean active = true;
    private TableTracker resultFilter = new TableTracker();
    private BitmapCropper cropper = new BitmapCropper();
    private String appId = "";
    private String appSecret = "";
    private String cacheKey = "";
    private int baseHeight = 0;
    private int minHeight = 0;
    private int baseWidth = 0;
    private int minWidth = 0;
    private String mode;
    private Context context;
    protected Service service;
    private ShotController resultPublisher;
    private HandMatcher textRecognizer;

    public OcrTaskRunner(String p, Context ctx, Service svc, String aid, String asec) {
        //构建器1
        this.mode = p;
        this.context = ctx;
        this.service = svc;
        this.appId = aid;
        this.appSecret = asec;
        // Every recognition call gets this key, built from id and secret joined by "-", e.g. "a1"
        // and "s2" give "a1-s2".
        this.cacheKey = aid + "-" + asec;
        this.resultPublisher = new ShotController(svc, ctx);
        this.textRecognizer = new HandMatcher(ctx, aid, asec);
    }

    public void flushResults() {
        this.resultPublisher.resetRound();
    }

    /**
     * This must run before any bitmap is processed, because it creates ocrEngine. Until then,
     * recognition throws and the exception is only printed. Sizes arrive unscaled and updateScale
     * scales them. With 13 hand cards and 3 extra, totalCardCount is 16.
     */
    public void configure(int pls, int exx, int steh, int stew, String htype) {
        this.cardCount = pls; //手牌张数
        this.extraCount = exx;
        this.totalCardCount = exx + pls;
        this.baseHeight = steh;
        this.baseWidth = stew;
        this.ocrEngine = new CardOcrSession(htype, context, appId, appSecret);
        DebugLog.logTest("ocr手牌张数=" + pls);
    }

    protected void processCardImage(Bitmap bm) {

        if (bm != null) {
            try {
                String fcResult = ocrEngine.recognizeWithRule(bm, "sp", cacheKey);
                //识别结果长度不超过10，跳过
                if (fcResult.length() > 10) {
                    String scn = CardStrings.normalizeSuits(fcResult);
                    // After normalizing, only the bare hand size or hand plus extra is accepted,
                    // e.g. 13 or 16. resultFilter then decides whether the hand is published.
                    if (scn.length() == cardCount || scn.length() == totalCardCount) {
                        if (resultFilter.checkSpecialPlay(scn, "sp")) {
                            resultPublisher.playHand(scn);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void processTile(Bitmap bm, String pos) {

        if (bm != null) {
            try {
                updateScale();
                String fcResult = recognizeText(bm, pos);
                if (fcResult.length() > 0) {
                    // The tile width is checked against the scaled minWidth before resultFilter
                    // records the text for this position.
                    if (ShotValidator.checkRepeatRecognition(bm.getWidth(), minWidth, fcResult)) {
                        if (resultFilter.checkAndRecordLeft(fcResult, pos)) {
                            resultPublisher.replyCard(fcResult, pos);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * state false stops the run loop after the current pass. r false also clears the round held by
     * resultFilter.
     */
    public void setOcclusionState(boolean state, boolean r) {
        this.active = state;
        String slog = "isTun_occ " + state;
        DebugLog.logTest(slog);
        if (!r) {
            this.resultFilter.resetRound();
        }
    }

    /**
     * minHeight stays 0 until updateScale succeeds, so only the else branch runs before then. The
     * width threshold is eight tile widths, e.g. minWidth 40 gives 320.
     */
    protected String recognizeText(Bitmap bm, String pos) {
        String str = "";
        if (bm.getHeight() > (minHeight + 10) && minHeight > 10) {
            //裁切图片顶部区域后识别，字符过少时追加模板匹配结果
            Bitmap xm = cropper.cropPixelsCopy(bm, 0, 0, bm.getWidth(), this.minHeight);
            str = ocrEngine.recognizeAlt(xm, pos, cacheKey);
            int fln = CardStrings.keepCardChars(str).length();
            // Template marks are appended only when one or two card characters were kept. Zero or
            // three or more leave the OCR text as is.
            if (fln < 3 && fln > 0) {
                String srex = textRecognizer.recognizeMarks(bm, "", MyApp.scale);
                str += srex;
            }
        } else {
            int wic = (this.minWidth * 8);
            if (bm.getWidth() > wic) {
                str = ocrEngine.recognize(bm, pos, wic);
            } else {
                str = ocrEngine.recognizeAlt(bm, pos, cacheKey);
            }
        }
        return str;
    }

    public void updateScale() {
        double sscl = MyApp.scale;
        //控制只执行1次
        if (sscl > 0.0 && minHeight < 1) {
            this.minHeight = (int) (this.baseHeight * sscl);
            this.minWidth = (int) (this.baseWidth * sscl);
        }
    }

    /**
     * The bitmap itself is ignored; any entry in blankQueue publishes an empty hand.
     */
    protected void reportEmpty(Bitmap bm) {
        try {
            resultPublisher.submitHand("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {

        while (active) {
            long lStStart = System.currentTimeMillis();
            long snq = 35;
            try {
                Thread.sleep(snq);
                // Only mode "OCCR" consumes the queues; any other mode just sleeps on each pass.
                if (this.mode.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        // Processing happens inside the lock, and poll comes after peek, so the
                        // entry leaves the queue only once it has been handled. Other code
                        // synchronizing on the queue waits for the whole OCR.
                        synchronized (BitmapQueues.queueB) {
                            processCardImage(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            reportEmpty(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            processTile(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            processTile(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            processTile(BitmapQueues.queueQ.peek(), "pop");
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
