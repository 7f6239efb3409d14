package mm.screenocr.com.spring.ocr.recognizer;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.template2.ResultMatcher;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;

/**
 * Polls the shared bitmap queues on its own thread and turns each captured region into card text
 * for the ShotController; nothing is processed while type is anything other than "OCCR".
 */
public class ShotRecognizer implements Runnable {
    private int minLength = 0;
    private int lengthTolerance = 0;
    private int maxLength = 0;
    private GameOcrSession decoder;
    private volatile boolean running = true;
    private TableTracker validator;
    protected Service service;
    private ShotController resultSink;
    private Context context;
    private ResultMatcher matcher;
    private String gameName;
    private String roomName;
    private int hgtCP;
    private int hgtLS;
    private int wodCP = 0;
    private int wodLS = 0;
    private BitmapCropper cropper = new BitmapCropper();
    private int scale = 150;
    private int level = 1;
    private String type;

    public ShotRecognizer(String _type, Context _context, Service _service, String _game, String _room) {
        this.validator = new TableTracker();
        this.gameName = "";
        this.roomName = "";
        this.hgtCP = 0;
        this.hgtLS = 0;
        this.type = _type;
        this.context = _context;
        this.service = _service;
        this.gameName = _game;
        this.roomName = _room;
        this.resultSink = new ShotController(this.service, this.context);
        this.matcher = new ResultMatcher(this.context, this.gameName, this.roomName);
        // Replaces the default of 150 before any recognition runs.
        this.scale = GameScoreRules.getSpecialScore(this.gameName, this.roomName);
    }

    /**
     * Clears only the sink's round; the validator keeps its history until setRunning is called
     * with isTun false.
     */
    public void reset() {
        this.resultSink.resetRound();
    }

    /**
     * Must run before any queue item is processed; until then decoder is null and every item fails
     * inside the caught try and is dropped.
     */
    public void configure(int min, int left, int high, int width, String dr) {

        this.minLength = min;
        this.lengthTolerance = left;
        // Upper bound for special results, e.g. min 17 and left 3 give 20.
        this.maxLength = min + left;

        this.hgtCP = high;
        this.wodCP = width;
        this.decoder = new GameOcrSession(dr, this.context, this.gameName, this.roomName);
    }

    protected void processSpecialCode(Bitmap bitmap) {
        if (bitmap == null) return;
        try {
            String jgt = this.decoder.recognizeWithKey(bitmap, "sp");
            // Raw results of 30 characters or fewer are discarded before normalising.
            if (jgt.length() <= 30) {
                return;
            }
            String mz = CardStrings.normalizeSuitsV(jgt);
            // Accepts up to three characters fewer than minLength, e.g. min 17 and left 3 accept
            // lengths 14 to 20.
            boolean res = mz.length() >= this.minLength - 3 && mz.length() <= this.maxLength;
            Log.e("anum=" + mz.length(), "asp=" + res + "," + mz);
            if (res) {
                if (this.validator.checkSpecialPlay(mz, "sp")) {
                    this.resultSink.playHand(mz);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void processCode(Bitmap bitmap, String ord) {
        if (bitmap == null) {
            return;
        }

        try {
            updateScale();
            String code = recognize(bitmap, ord);
            if (code.length() <= 0) {
                return;
            }
            boolean res = ShotValidator.checkRecognitionLength(
                    bitmap.getWidth(),
                    this.wodLS, code);
            // The sink is called only when both the length check and the validator accept the
            // code.
            if (res && validator.checkAndRecordLeft(code, ord)) {
                this.resultSink.replyCard(code, ord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isTun true keeps the validator's round state; false clears it.
     */
    public void setRunning(boolean run, boolean isTun) {
        this.running = run;
        DebugLog.logTest("isTun_occ " + run);
        if (!isTun) {
            this.validator.resetRound();
        }

    }

    protected String recognize(Bitmap bitmap, String ord) {
        // Cropping applies only after updateScale has set hgtLS above 10 and the shot is more than
        // 10 px taller, e.g. hgtLS 60 needs a height of at least 71.
        if (bitmap.getHeight() > this.hgtLS + 10 && this.hgtLS > 10) {
            Bitmap cropped = this.cropper.cropPixelsCopy(bitmap, 0, 0, bitmap.getWidth(), this.hgtLS);
            String ff = this.decoder.recognizeByType(cropped, ord, this.level, this.scale);
            int klen = CardStrings.keepCardChars(ff).length();
            // Short or ambiguous results are completed by template matching on the full image
            if (klen <= 2 && klen > 0) {
                ff = ff + this.matcher.recognizeMarks(bitmap, "", MyApp.scale);
            } else if (klen == 3 && (ff.equals("DA5") || ff.equals("5AD"))) {
                String marks = this.matcher.recognizeMarksRepeated(bitmap, "", MyApp.scale);
                if (marks.length() == klen) {
                    ff = ff + marks;
                }
            }
            return ff;
        }

        int maxd = this.wodLS * 8;
        if (bitmap.getWidth() > maxd) {
            return this.decoder.recognizeSeventh(bitmap, ord, maxd);
        }
        return this.decoder.recognizeByType(bitmap, ord, this.level, this.scale);
    }

    /**
     * Runs once. After hgtLS reaches 1 or more, later screenScale changes are ignored. Example:
     * hgtCP 40 at scale 1.5 gives 60.
     */
    public void updateScale() {
        if (MyApp.scale > 0.0 && this.hgtLS < 1) {
            this.hgtLS = ((int) (this.hgtCP * MyApp.scale));
            this.wodLS = ((int) (this.wodCP * MyApp.scale));
        }
    }

    /**
     * The image is ignored; every queued item reports one empty hand.
     */
    protected void reportEmpty(Bitmap image) {
        try {
            this.resultSink.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (this.running) {
            long currentTime = System.currentTimeMillis();
            try {
                // Each pass takes at most one item per queue, in the order special, empty, left,
                // right, pop.
                Thread.sleep(35);
                if (this.type.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        synchronized (BitmapQueues.queueB) {
                            // Peek then poll under the lock removes the item only after
                            // processing; processing catches its own errors, so a failing or null
                            // item is still removed.
                            processSpecialCode(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            this.reportEmpty(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            this.processCode(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            this.processCode(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            this.processCode(BitmapQueues.queueQ.peek(), "pop");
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
