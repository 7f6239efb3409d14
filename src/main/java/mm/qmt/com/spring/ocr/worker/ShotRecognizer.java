/*
 * Polls the same five bitmap queues as a 35 ms worker loop, runs OCR through a GameOcrSession, and
 * hands accepted card strings to a ShotController. Unlike a plain read-and-forward, each path adds
 * image-matcher fallbacks when OCR returns too few card characters. The hand path also accepts
 * either the playing count or the playing plus extra count. configure must run before processing,
 * since it builds the session. Crop height and scaled width are derived lazily once from
 * MyApp.scale. The dedup tracker and the running flag are shared with setOccluded.
 */
package mm.qmt.com.spring.ocr.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.CardMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;

/**
 * Captured OCR worker — processes bitmaps from screen capture and feeds
 * recognized text to the game result controller.
 */
public class ShotRecognizer implements Runnable {
    private GameOcrSession ocrEngine;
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
    private int baseHeight = 0;
    private int cropHeight = 0;
    private int baseWidth = 0;
    private int scaledWidth = 0;
    private BitmapCropper screenCropper = new BitmapCropper();
    private CardMatcher imageHelper;
    private ShotController resultSender;
    /**
     * Set in the constructor from MainRules for the game type and variant, then passed to
     * recognizeByCode on every hand frame.
     */
    private int scale = 1;

    public ShotRecognizer(String key, Context service, Service serv, String type, String var) {
        this.mode = key;
        this.context = service;
        this.service = serv;
        this.typeName = type;
        this.variant = var;
        this.resultSender = new ShotController(serv, service);
        this.imageHelper = new CardMatcher(service, type, var);
        scale = MainRules.getMainScore(type, var);
    }

    public void stop() {
        resultSender.resetRound();
    }

    /**
     * totalCount is the sum of the two counts. Both counts are later passed on with a partial
     * hand, and totalCount also serves as a second accepted length.
     */
    public void configure(int playing, int extra, int fullH, int padW, String code) {
        this.expectedCount = playing;
        this.extraCount = extra;
        this.totalCount = playing + extra;
        this.baseHeight = fullH;
        this.baseWidth = padW;
        this.ocrEngine = new GameOcrSession(code, context, typeName, variant);
    }

    protected void recognizeFrame(Bitmap bm) {
        if (bm != null) {
            try {
                String text = ocrEngine.recognizeByCode(bm, "sp", scale);
                // Text of 10 characters or fewer is discarded before any normalization.
                if (text.length() > 10) {
                    String processed = CardStrings.normalizeE(CardStrings.normalizeSuits(text));
                    boolean posMatch = false;
                    // Accepts either length. With expectedCount 17 and extra 3 (total 20), an
                    // 18-character result fails here. If the matcher then appends 2 characters,
                    // the total is 20 and the hand passes.
                    if (processed.length() == expectedCount || processed.length() == totalCount) {
                        posMatch = true;
                    } else {
                        // Appends what the matcher finds on the whole frame and rechecks once. If
                        // it still fails, nothing is sent.
                        processed = processed + imageHelper.imgOnlyZTWh(bm, "", MyApp.scale);
                        if (processed.length() == expectedCount || processed.length() == totalCount) {
                            posMatch = true;
                        }
                    }
                    if (posMatch && dedupFilter.checkSpecialPlay(processed, "sp")) {
                        // Sends the extra and expected counts along, so the receiver gets both the
                        // hand and its split.
                        resultSender.playPartialHand(processed, extraCount, expectedCount);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void recognizeRegion(Bitmap bm, String posKey) {
        if (bm != null) {
            try {
                updateScale();
                String text = recognizeText(bm, posKey);
                // Uses the length check rather than the repeat check. Only text that passes it
                // reaches the per-side dedup tracker.
                if (text.length() > 0 && ShotValidator.checkRecognitionLength(bm.getWidth(), scaledWidth, text)) {
                    if (dedupFilter.checkAndRecordLeft(text, posKey)) {
                        resultSender.replyCard(text, posKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With keepHistory false, the tracker forgets the current round, so repeated strings can be
     * forwarded again.
     */
    public void setOccluded(boolean running, boolean keepHistory) {
        this.running = running;
        DebugLog.logTest("isTun_occ " + running);
        if (!keepHistory) {
            dedupFilter.resetRound();
        }
    }

    protected String recognizeText(Bitmap bm, String posKey) {
        String text;
        // Short bitmaps, or a crop height not yet derived, are read whole. Widths above eight
        // times scaledWidth take recognizeSeventh with that threshold; all others take
        // recognizeByType.
        if (bm.getHeight() <= this.cropHeight + 10 || this.cropHeight <= 10) {
            int threshold = this.scaledWidth * 8;
            text = (bm.getWidth()) > threshold ? ocrEngine.recognizeSeventh(bm, posKey, threshold) : ocrEngine.recognizeByType(bm, posKey, 1, 150);
        } else {
            // Taller bitmaps have their top cropHeight rows copied and read, then normalized with
            // normalizeE before counting card characters.
            Bitmap cropped = screenCropper.cropPixelsCopy(bm, 0, 0, bm.getWidth(), this.cropHeight);
            text = ocrEngine.recognizeByType(cropped, posKey, 1, 150);
            text = CardStrings.normalizeE(text);
            int cardCount = CardStrings.keepCardChars(text).length();
            // With 1 or 2 card characters, a square-match result from the full bitmap is appended.
            if (cardCount < 3 && cardCount > 0) {
                text += imageHelper.imgSquareWhone(bm, "", MyApp.scale);
            }
            // This check runs on the possibly extended text. When it still holds no card
            // characters, a template result keyed by position is appended as a last attempt.
            if (CardStrings.keepCardChars(text).length() == 0) {
                text += imageHelper.imgOutTempString(bm, posKey, MyApp.scale);
            }
        }
        return text;
    }


    public void updateScale() {
        double s = MyApp.scale;
        // Runs only while cropHeight is below 1. For example, scale 2.0 with baseHeight 50 and
        // baseWidth 25 gives 100 and 50, and later scale changes are ignored.
        if (s > 0 && this.cropHeight < 1) {
            this.cropHeight = (int) (this.baseHeight * s);
            this.scaledWidth = (int) (this.baseWidth * s);
        }
    }

    /**
     * The bitmap argument is unused; every bitmap from queue F triggers an empty hand submission.
     */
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
                // Each queue is checked in turn, and at most one bitmap is handled per queue per
                // pass.
                if (mode.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        // Derived here because recognizeFrame does not call updateScale itself.
                        updateScale();
                        // Peek, process, then poll, all inside the lock, so the head bitmap is not
                        // removed while in use. Exceptions are caught in the callees, so the poll
                        // still runs.
                        synchronized (BitmapQueues.queueB) {
                            Bitmap bmp = BitmapQueues.queueB.peek();
                            recognizeFrame(bmp);
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            Bitmap bmp = BitmapQueues.queueF.peek();
                            clearResults(bmp);
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            Bitmap bmp = BitmapQueues.queueM.peek();
                            recognizeRegion(bmp, "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            Bitmap bmp = BitmapQueues.queueO.peek();
                            recognizeRegion(bmp, "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            Bitmap bmp = BitmapQueues.queueQ.peek();
                            recognizeRegion(bmp, "pop");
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
