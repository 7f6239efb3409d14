/*
 * Polls five shared bitmap queues on one thread, reads card text from each frame with a
 * GameOcrSession plus CardMatcher template reads, and forwards accepted text to a ShotController.
 * configure must run before frames arrive, because it creates the OCR session and the lengths that
 * every check compares against. queueB frames go through recognizeSplice, queueF frames through
 * handlePopFrame, and queueM, queueO and queueQ frames through recognizeEdge with tags left, right
 * and pop. Each accepted result passes a shared TableTracker first, and setTunnelState can reset
 * that tracker.
 */
package mm.qmt.com.spring.scan.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.CardMatcher;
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
public class TokenWorker implements Runnable {
    protected Service service;
    private Context context;
    private ShotController notifier;
    private GameOcrSession splicer;
    private String mode;
    /**
     * configure sets totalLength to handLength plus extraLength; the splice and pop checks accept
     * one or the other.
     */
    private int handLength = 0, extraLength = 0, totalLength = 0;
    /**
     * Volatile, so a false written by setTunnelState on another thread ends run at its next loop
     * check.
     */
    private volatile boolean running = true;
    private CardMatcher tokenReader;
    private TableTracker dedupCache = new TableTracker();
    private String primaryKey = "", secondaryKey = "";

    /**
     * The scaled sizes stay 0 until updateScale sees a positive MyApp.scale, and both the crop
     * decision and ShotValidator use them.
     */
    private int baseHeight = 0, scaledHeight = 0;
    private int baseWidth = 0, scaledWidth = 0;

    private BitmapCropper shotCropper = new BitmapCropper();
    /**
     * The constructor replaces both defaults: popSize from getRoomScore is used by handlePopFrame,
     * and edgeSize from getTableScore by extractToken.
     */
    private int popSize = 140, edgeSize = 140;

    public TokenWorker(String modeType, Context context, Service service,
                       String primaryKey, String secondaryKey) {
        this.mode = modeType;
        this.context = context;
        this.service = service;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;

        notifier = new ShotController(service, context);
        tokenReader = new CardMatcher(context, primaryKey, secondaryKey);
        popSize = GameScoreRules.getRoomScore(primaryKey, secondaryKey);
        edgeSize = GameScoreRules.getTableScore(primaryKey, secondaryKey);
    }

    public void release() {
        notifier.resetRound();
    }

    /**
     * For example, maxLen 17 and otherLen 3 give totalLength 20.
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
                // OCR text of 15 characters or fewer is dropped before any template read.
                if (recText.length() > 15) {
                    recText = CardStrings.normalizeSuits(recText);
                    // Before the template read only totalLength passes, so a result at handLength
                    // still gets CardMatcher text appended and must then match either length.
                    // Example: with handLength 17 and totalLength 20, 17 OCR characters pass only
                    // if 0 or 3 characters are appended.
                    boolean bLenOk = recText.length() == totalLength;
                    if (!bLenOk) {
                        String hs = tokenReader.luckyColorHzDuo(bitmap, "", MyApp.scale);
                        recText += hs;
                        bLenOk = recText.length() == handLength || recText.length() == totalLength;
                        DebugLog.logTest("模版手牌=" + recText + ",hs=" + hs + ",len=" + recText.length());
                    }
                    // playHandAlt is called only when the length test passes and the TableTracker
                    // check for tag sp also passes.
                    if (bLenOk && dedupCache.checkSpecialPlay(recText, "sp")) {
                        notifier.playHandAlt(recText);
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
                // Called per frame so the scaled sizes are in place before extractToken and
                // ShotValidator read them.
                updateScale();
                String recText = extractToken(bitmap, tag);
                // Empty text is dropped; ShotValidator gets the frame width, scaledWidth and the
                // text, and answerCard runs only after it and the TableTracker both pass.
                if (recText.length() > 0
                        && ShotValidator.checkRecognitionLength(bitmap.getWidth(), scaledWidth, recText)) {
                    if (dedupCache.checkAndRecordLeft(recText, tag)) {
                        notifier.answerCard(recText, tag);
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
     * A frame more than 10 px taller than scaledHeight, with scaledHeight above 10, has its top
     * scaledHeight rows read by OCR with edgeSize. Other frames are read whole, by
     * recognizeSeventh when wider than eight scaled widths and by recognizeByType otherwise.
     * Example: scaledHeight 40 with a 60 px tall frame takes the crop path, while a 45 px tall
     * frame does not.
     */
    protected String extractToken(Bitmap bitmap, String tag) {
        String recText = "";
        if (bitmap.getHeight() > (scaledHeight + 10) && scaledHeight > 10) {
            Bitmap bmpHalf = shotCropper.cropPixelsCopy(bitmap, 0, 0,
                    bitmap.getWidth(), scaledHeight);
            recText = splicer.recognizeByType(bmpHalf, tag, 3, edgeSize);
            int fetchSize = CardStrings.keepCardChars(recText).length();
            // Any card character in the cropped read triggers an imgTempDuo read of the whole
            // frame, which is appended when it is non-empty. A read with no card characters
            // returns the OCR text unchanged.
            if (fetchSize > 0) {
                String total = tokenReader.imgTempDuo(bitmap, "", MyApp.scale);
                if (total.length() > 0) {
                    recText += total;
                }
            }
        } else {
            // For example, scaledWidth 30 gives a 240 px threshold.
            int minWidth = 8 * scaledWidth;
            if (bitmap.getWidth() > minWidth) {
                recText = splicer.recognizeSeventh(bitmap, tag, minWidth);
            } else {
                recText = splicer.recognizeByType(bitmap, tag, 2, edgeSize);
            }
        }
        return recText;
    }

    /**
     * Runs once: after scaledHeight reaches 1, later scale changes are ignored. Example: baseWidth
     * 20 and scale 1.5 give scaledWidth 30. It retries while the scale is 0 or less, or while the
     * product truncates to 0.
     */
    public void updateScale() {
        double scale = MyApp.scale;
        if (scale > 0 && scaledHeight < 1) {
            scaledHeight = (int) (baseHeight * scale);
            scaledWidth = (int) (baseWidth * scale);
        }
    }

    /**
     * Reads the frame under tag popsp with popSize, and drops text of 20 characters or fewer.
     * After normalisation, a mismatched length of 23 to 26 is padded with E to exactly 27.
     * Example: 25 characters plus EE give 27, which passes only if handLength or totalLength is
     * 27. Other lengths are not padded.
     */
    protected void handlePopFrame(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                updateScale();
                String recText = splicer.recognizeByGameMode(bitmap, "popsp", 2, popSize);
                if (recText.length() > 20) {
                    recText = CardStrings.normalizeSuits(recText);
                    recText = CardStrings.normalizeE(recText);
                    boolean bLenOk = recText.length() == handLength || recText.length() == totalLength;
                    if (!bLenOk) {
                        // 按识别长度补齐 E
                        String hs = "";
                        if (recText.length() == 23) {
                            hs += "EEEE";
                        } else if (recText.length() == 24) {
                            hs += "EEE";
                        } else if (recText.length() == 25) {
                            hs += "EE";
                        } else if (recText.length() == 26) {
                            hs += "E";
                        }
                        recText += hs;
                        bLenOk = recText.length() == handLength || recText.length() == totalLength;
                    }
                    // Text accepted here is recorded in the TableTracker under tag pop, the same
                    // tag the queueQ edge frames use.
                    if (bLenOk
                            && ShotValidator.checkRecognitionLength(bitmap.getWidth(), scaledWidth, recText)) {
                        if (dedupCache.checkAndRecordLeft(recText, "pop")) {
                            notifier.popBottomHand(recText);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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
                        // The head is processed under this queue's lock and removed only
                        // afterwards, so code that synchronizes on the same queue cannot change it
                        // during recognition. A null head is skipped by the recognizer.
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
        }
    }
}
