/*
 * Reads card text from screenshots in several queues and reports what passes the checks to a
 * ShotController. configure sets the card-length limits and the reference sizes, and it creates
 * the OCR reader, so it has to be called before frames are handled. run polls the queues in a
 * fixed order, one bitmap from each per pass. Whole-hand images go through recognizeFull, and
 * single-side images go through recognizeSide, which uses recognizeRegion to choose a crop. A
 * TableTracker filters repeats before results are sent on.
 */
package mm.qmt.com.spring.xjp.scan.text;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.ScreenOcrReader;

/**
 * Only an instance whose queueName is "OCCR" consumes the queues; any other instance just sleeps
 * in a loop.
 */
public class ShotTextWorker implements Runnable {

    // 工人实例配置
    private int minLength = 0;              // 牌最小长度
    private int lengthSpan = 0;             // 牌长度跨度
    private int maxLength = 0;              // 最大牌长度
    /**
     * It is volatile so that setRunning, called from another thread, stops the run loop.
     */
    private volatile boolean running = true;         // 是否正在执行

    private Context context;                // 上下文
    protected Service service;              // 服务

    // 结果过滤器
    private TableTracker resultFilter = new TableTracker();

    private String queueName;               // 任务名

    private ShotController resultSink;   // 结果输出

    private HandMatcher textRecognizer;

    private ScreenOcrReader ocrEngine;
    private BitmapCropper shotCropper = new BitmapCropper();

    private String userKey = "";
    private String userSecret = "";

    // 由 userKey 与 userSecret 以下划线拼接而成
    private String cacheKey = "";

    // 基准尺寸，以及按缩放比例换算后的裁剪尺寸
    private int refHeight = 0;
    private int cropHeight = 0;
    private int refWidth = 0;
    private int cropWidth = 0;

    public ShotTextWorker(String queueName, Context context, Service service, String ocrKey, String ocrAuth) {
        this.queueName = queueName;
        this.context = context;
        this.service = service;
        this.userKey = ocrKey;
        this.userSecret = ocrAuth;
        this.cacheKey = ocrKey + "_" + ocrAuth;
        // The OCR key and secret go both to the HandMatcher and, through cacheKey and userSecret,
        // to every ScreenOcrReader call.
        resultSink = new ShotController(service, context);			// 初始化结果输出
        textRecognizer = new HandMatcher(context, ocrKey, ocrAuth);
    }

    public void flushResults() {
        resultSink.resetRound();
    }

    /**
     * maxLength is left plus right; for example, 17 and 3 give 20.
     */
    public void configure(int left, int right, int zhus, int mhus, String cnt) {
        this.minLength = left;
        this.lengthSpan = right;
        maxLength = left + right; // 计算最大长度
        refHeight = zhus;
        refWidth = mhus;
        // ocrEngine is created only here, so any recognize call made before configure has no
        // reader to use.
        ocrEngine = new ScreenOcrReader(cnt, context);
    }

    // 按 "sp" 类型识别整图，长度与过滤校验通过后提交
    protected void recognizeFull(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                String raw = ocrEngine.recognizeByType(bitmap, "sp", cacheKey, userSecret);
                // Raw text must be longer than 30 characters before it is normalized. The
                // normalized string must then fall between minLength-4 and maxLength+2; with 17
                // and 20 that is 13 to 22 characters.
                if (raw.length() > 30) {
                    String cards = CardStrings.normalizeSuits(raw);
                    if (cards.length() >= (minLength - 4) && cards.length() <= (maxLength + 2)) {
                        if (resultFilter.checkSpecialPlay(cards, "sp")) {
                            resultSink.playHand(cards);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 识别指定区域，校验通过后按区域提交
    protected void recognizeSide(Bitmap bitmap, String side) {
        if (bitmap != null) {
            try {
                updateScale();
                String raw = recognizeRegion(bitmap, side);
                // The text must be non-empty and of plausible length for the bitmap width compared
                // with cropWidth. It must also pass the tracker's per-side check before it is sent
                // as a reply.
                String cards = CardStrings.trimLeadingCard(raw);
                if (cards.length() > 0
                        && ShotValidator.checkRecognitionLength(bitmap.getWidth(), this.cropWidth, cards)
                        && resultFilter.checkAndRecordLeft(cards, side)) {
                    resultSink.replyCard(cards, side);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bitmap is ignored, and every item in queueF submits an empty hand.
     */
    protected void sendEmpty(Bitmap bitmap) {
        try {
            resultSink.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 局部区域 OCR 路由：
    // 图片高于 cropHeight 时，裁出顶部 cropHeight 像素后识别；
    // 否则宽于 cropWidth*8 时按该宽度识别；
    // 其余整图识别。
    protected String recognizeRegion(Bitmap bitmap, String side) {
        String raw;
        // Both margins must hold. With cropHeight 40, a 60-high image is cut to its top 40 rows,
        // while a 45-high image falls through to the width test.
        if (bitmap.getHeight() > this.cropHeight + 10 && this.cropHeight > 10) {
            Bitmap cropedBmp = shotCropper.cropPixelsCopy(bitmap, 0, 0, bitmap.getWidth(), this.cropHeight);
            raw = ocrEngine.recognizeFixed(cropedBmp, side, cacheKey, userSecret);
            String txt = CardStrings.keepCardChars(raw);
            // When OCR keeps just one or two card characters, marks read from the full, uncropped
            // bitmap are appended to the raw text.
            if (txt.length() < 3 && txt.length() > 0) {
                raw += textRecognizer.recognizeMarks(bitmap, "", MyApp.scale);
            }
            Log.e("str=" + raw, "txt=" + txt);
        } else if (bitmap.getWidth() > this.cropWidth * 8) {
            // With cropWidth 25, images wider than 200 px are read with a 200 px width limit.
            raw = ocrEngine.recognizeAt(bitmap, side, this.cropWidth * 8, cacheKey, userSecret);
        } else {
            raw = ocrEngine.recognizeFixed(bitmap, side, cacheKey, userSecret);
        }
        return raw;
    }

    // 取得缩放比例后换算一次裁剪尺寸，之后不再变化
    public void updateScale() {
        double scale = MyApp.scale;
        // cropHeight is used as the done flag. If refHeight times the scale truncates to 0, the
        // conversion is repeated on every call.
        if (scale > 0 && this.cropHeight < 1) {
            this.cropHeight = (int) (refHeight * scale);
            this.cropWidth = (int) (refWidth * scale);
        }
    }

    public void setRunning(boolean run, boolean reserved) {
        this.running = run;
        DebugLog.logTest("isTun_occ " + run);
        // With reserved false the tracker's round is also reset, so earlier results stop counting
        // as repeats.
        if (!reserved) {
            resultFilter.resetRound();
        }
    }

    @Override
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                // Each pass handles at most one item per queue, in the order B, F, M, O, Q, S, U,
                // and each is peeked and then polled under its queue's lock.
                Thread.sleep(35);
                if (!queueName.equals("OCCR")) continue;
                if (BitmapQueues.queueB.size() > 0) {
                    updateScale();
                    synchronized (BitmapQueues.queueB) {
                        recognizeFull(BitmapQueues.queueB.peek());
                        BitmapQueues.queueB.poll();
                    }
                }
                if (BitmapQueues.queueF.size() > 0) {
                    synchronized (BitmapQueues.queueF) {
                        sendEmpty(BitmapQueues.queueF.peek());
                        BitmapQueues.queueF.poll();
                    }
                }
                if (BitmapQueues.queueM.size() > 0) {
                    synchronized (BitmapQueues.queueM) {
                        recognizeSide(BitmapQueues.queueM.peek(), "left");
                        BitmapQueues.queueM.poll();
                    }
                }
                if (BitmapQueues.queueO.size() > 0) {
                    synchronized (BitmapQueues.queueO) {
                        recognizeSide(BitmapQueues.queueO.peek(), "right");
                        BitmapQueues.queueO.poll();
                    }
                }
                if (BitmapQueues.queueQ.size() > 0) {
                    synchronized (BitmapQueues.queueQ) {
                        recognizeSide(BitmapQueues.queueQ.peek(), "pop");
                        BitmapQueues.queueQ.poll();
                    }
                }
                if (BitmapQueues.queueS.size() > 0) {
                    synchronized (BitmapQueues.queueS) {
                        recognizeSide(BitmapQueues.queueS.peek(), "popleft");
                        BitmapQueues.queueS.poll();
                    }
                }
                if (BitmapQueues.queueU.size() > 0) {
                    synchronized (BitmapQueues.queueU) {
                        recognizeSide(BitmapQueues.queueU.peek(), "popright");
                        BitmapQueues.queueU.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 45) {
                String tName = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueB.size();
            }
        }
    }
}
