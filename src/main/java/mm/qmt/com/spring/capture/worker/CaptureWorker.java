/*
 * Polls five shared bitmap queues on one thread, reads card text from each frame with a
 * GameOcrSession, and forwards accepted text to a ShotController. configure must run before frames
 * arrive, because it builds the OCR session and sets the lengths the checks compare against; until
 * then each OCR call throws inside its try block and the error is only printed. queueB frames go
 * through recognizeSplice, queueF frames through handlePopFrame, and queueM, queueO and queueQ
 * frames through recognizeEdge with tags left, right and pop. The splice and edge paths share one
 * TableTracker, and setTunnelState can reset it.
 */
package mm.qmt.com.spring.capture.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

/**
 * OCR 抓拍实现：轮询截图队列并识别牌面。
 */
public class CaptureWorker implements Runnable {
    protected Service service;
    private Context context;
    private ShotController notifier;
    private GameOcrSession splicer;
    private String mode;
    /**
     * Spliced text is accepted only at handLength or totalLength, and configure sets totalLength
     * to handLength plus extraLength.
     */
    private int handLength = 0, extraLength = 0, totalLength = 0;
    /**
     * Volatile, so a false written by setTunnelState from another thread is seen at the next loop
     * check, and run ends after its current pass.
     */
    private volatile boolean running = true;
    private HandMatcher tokenReader;
    private TableTracker dedupCache = new TableTracker();
    private String primaryKey = "", secondaryKey = "";

    /**
     * configure supplies the base sizes; the scaled sizes stay 0 until updateScale first sees a
     * positive MyApp.scale.
     */
    private int baseHeight = 0, scaledHeight = 0;
    private int baseWidth = 0, scaledWidth = 0;

    private BitmapCropper shotCropper = new BitmapCropper();
    /**
     * The constructor replaces this default with GameScoreRules.getTableScore, and extractToken
     * passes it as the size argument of its OCR calls.
     */
    private int recognizeSize = 150;

    public CaptureWorker(String modeType, Context context, Service service,
                         String primaryKey, String secondaryKey) {
        this.mode = modeType;
        this.context = context;
        this.service = service;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;

        notifier = new ShotController(service, context);
        tokenReader = new HandMatcher(context, primaryKey, secondaryKey);
        recognizeSize = GameScoreRules.getTableScore(primaryKey, secondaryKey);
    }

    public void release() {
        notifier.resetRound();
    }

    /**
     * For example, maxLen 17 and otherLen 3 give totalLength 20, so spliced text must then be 17
     * or 20 characters long.
     */
    public void configure(int maxLen, int otherLen, int bmpHeight, int bmpWidth, String cardValPath) {
        handLength = maxLen;
        extraLength = otherLen;
        totalLength = handLength + extraLength;
        baseHeight = bmpHeight;
        baseWidth = bmpWidth;
        splicer = new GameOcrSession(cardValPath, context, primaryKey, secondaryKey);
    }

    protected void recognizeSplice(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                String recText = splicer.recognizeTriple(bitmap, "sp");
                // Results of three characters or fewer are dropped; the length test that follows
                // counts the string after normalizeSuits.
                if (recText.length() > 3) {
                    recText = CardStrings.normalizeSuits(recText);
                    boolean bLenOk = recText.length() == handLength || recText.length() == totalLength;
                    // 宽屏下的该平台不校验长度
                    if (!bLenOk && primaryKey.contains("科乐") && bitmap.getWidth() > 1260) {
                        bLenOk = true;
                    }
                    // The notifier is called only when the length test passes and the TableTracker
                    // check for tag sp also passes.
                    if (bLenOk && dedupCache.checkSpecialPlay(recText, "sp")) {
                        notifier.playHand(recText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void recognizeEdge(Bitmap bitmap, String tag) {
        if (bitmap != null) {
            try {
                // Called on every frame so that extractToken compares against scaled sizes rather
                // than zeros once a scale is known.
                updateScale();
                String recText = extractToken(bitmap, tag);
                // Empty text is dropped, and ShotValidator gets the frame width, scaledWidth and
                // the text before the TableTracker check for this tag.
                if (recText.length() > 0
                        && ShotValidator.checkRecognitionLength(bitmap.getWidth(), scaledWidth, recText)) {
                    if (dedupCache.checkAndRecordLeft(recText, tag)) {
                        notifier.replyCard(recText, tag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passing false stops run after its current pass; the TableTracker round is reset only when
     * forceReset is false.
     */
    public void setTunnelState(boolean occupied, boolean forceReset) {
        running = occupied;
        DebugLog.logTest("isTun_occ " + occupied);
        if (!forceReset) {
            dedupCache.resetRound();
        }
    }

    /**
     * A frame more than 10 px taller than scaledHeight, with scaledHeight above 10, has only its
     * top scaledHeight rows read; one or two card characters there cause HandMatcher marks from
     * the whole frame to be appended. Any other frame is read whole. Example: scaledHeight 40 and
     * a 60 px tall frame crop rows 0 to 39.
     */
    protected String extractToken(Bitmap bitmap, String tag) {
        String recText = "";
        if (bitmap.getHeight() > (scaledHeight + 10) && scaledHeight > 10) {
            Bitmap bmpHalf = shotCropper.cropPixelsCopy(bitmap, 0, 0,
                    bitmap.getWidth(), scaledHeight);
            recText = splicer.recognizeAlt(bmpHalf, tag, recognizeSize);
            // Only card characters are counted, so other characters in recText cannot raise
            // fetchSize to 3.
            int fetchSize = CardStrings.keepCardChars(recText).length();
            if (fetchSize < 3 && fetchSize > 0) {
                recText += tokenReader.recognizeMarks(bitmap, "", MyApp.scale);
            }
        } else {
            // For example, scaledWidth 30 gives a wide threshold of 240 px.
            int minWidth = 8 * scaledWidth;
            if (bitmap.getWidth() > minWidth) {
                recText = splicer.recognizeSeventh(bitmap, tag, minWidth);
            } else {
                recText = splicer.recognizeByType(bitmap, tag, 2, recognizeSize);
            }
        }
        return recText;
    }

    /**
     * Computes the scaled sizes once; after scaledHeight reaches 1, later scale changes are
     * ignored. Example: baseHeight 50, baseWidth 20 and scale 1.5 give 75 and 30. It retries on
     * each call while the scale is 0 or less, or while the product truncates to 0.
     */
    public void updateScale() {
        double scale = MyApp.scale;
        if (scale > 0 && scaledHeight < 1) {
            scaledHeight = (int) (baseHeight * scale);
            scaledWidth = (int) (baseWidth * scale);
        }
    }

    /**
     * Each queueF frame triggers one submitHand call with an empty string, and any exception is
     * printed.
     */
    protected void handlePopFrame(Bitmap bitmap) {
        try {
            notifier.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass sleeps 35 ms and then handles at most one frame from each of queueB, queueF,
     * queueM, queueO and queueQ, in that order. Unless mode equals OCCR it only sleeps. An
     * interrupt during the sleep is printed, and the loop continues while running stays true.
     */
    @Override
    public void run() {
        while (running) {
            long t0 = System.currentTimeMillis();
            try {
                Thread.sleep(35);
                if (mode.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        // The head frame is processed while this queue's lock is held and is
                        // removed only afterwards, so code that synchronizes on the same queue
                        // cannot change it during recognition. A null head is skipped by the
                        // recognizer.
                        synchronized (BitmapQueues.queueB) {
                            recognizeSplice(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            handlePopFrame(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            recognizeEdge(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            recognizeEdge(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            recognizeEdge(BitmapQueues.queueQ.peek(), "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long t1 = System.currentTimeMillis();
            if (t1 - t0 > 45) {
                String msg = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueB.size();
            }
        }
    }
}
