/*
 * Polls shared bitmap queues on its own thread and turns each image into a recognized string that
 * is passed to ShotController. Images from queueB are read as a card hand. Images from queueM,
 * queueO and queueQ are read as text for the flags "left", "right" and "pop", after an optional
 * crop sized from MyApp.scale. Each image in queueF produces an empty submission. TableTracker
 * filters out repeated results before anything is sent, and setTunnelState resets it. configure
 * must run before any image is processed, because it creates the OcrWrapper.
 */
package mm.qmt.com.spring.xjp.ocr;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;
import bxt.dvptu.com.Imgcv.template2.HandMatcher;

/**
 * 识别工作线程：
 * 执行 OCR 识别并提交结果。
 */
public class RecognitionWorker implements Runnable {
    protected Service service;
    private OcrWrapper recognizer;

    private int minLen = 0;
    private int maxLen = 0;

    private int sumLen = 0;
    /**
     * volatile so that a call to setTunnelState from another thread is seen by the loop in run and
     * ends it.
     */
    private volatile boolean running = true;
    private String type;
    private Context context;
    private ShotController sender;
    private TableTracker dedupFilter = new TableTracker();

    private String key = "", secret = "";
    private int top = 0, cropHeight = 0, left = 0, cropWidth = 0;
    private BitmapCropper cropper = new BitmapCropper();

    public RecognitionWorker(String tags, Context context, Service service, String key, String secret) {
        this.type = tags;
        this.context = context;
        this.service = service;
        this.key = key;
        this.secret = secret;
        sender = new ShotController(service, context);
        ocrHelper = new HandMatcher(context, key, secret);
        // scale and threshold are set from the rule classes, but cropping and recognition read
        // MyApp.scale and the wrapper's own threshold.
        this.scale = MainRules.getMainScore(key, secret);
        this.threshold = GameScoreRules.getGameScore(key, secret);
    }

    public void stop() {
        // Only resets the sender's round. The polling loop keeps running until setTunnelState
        // passes false.
        sender.resetRound();
    }

    public void configure(int minLen, int maxLen, int top, int left, String tags) {
        this.minLen = minLen;
        this.maxLen = maxLen;
        // The hand is accepted only at one of two exact lengths: minLen or minLen + maxLen.
        this.sumLen = minLen + maxLen;
        this.top = top;
        this.left = left;
        // A new wrapper, with its own OcrEngine, is created on every call.
        recognizer = new OcrWrapper(tags, context, key, secret);
    }

    protected void processCardImage(Bitmap bitmap) {
        String result;
        if (bitmap != null) {
            try {
                result = recognizer.recognizeRange(bitmap, "sp", minLen, maxLen);
                if (result.length() > 3) {
                    result = CardStrings.normalizeSuits(result);
                    // 精确匹配
                    if (result.length() == minLen || result.length() == sumLen) {
                        if (dedupFilter.checkSpecialPlay(result, "sp")) {
                            sender.playPartialHand(result, maxLen, minLen);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int scale = 1;
    private int threshold = 150;
    private HandMatcher ocrHelper;

    protected void processTextImage(Bitmap img, String flag) {
        String result;
        if (img != null) {
            try {
                // Sets the crop size from MyApp.scale before recognizeCropped uses cropHeight.
                updateScale();
                result = recognizeCropped(img, flag);
                if (result.length() > 0 && ShotValidator.checkRecognitionLength(img.getWidth(), cropWidth, result)) {
                    if (dedupFilter.checkAndRecordLeft(result, flag)) {
                        sender.replyCard(result, flag);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTunnelState(boolean isTunnel, boolean jpicture) {
        running = isTunnel;
        DebugLog.logTest("isTun_occ " + isTunnel);
        if (!jpicture) {
            // A false jpicture clears the repeat filter, so results seen before can be sent again.
            dedupFilter.resetRound();
        }
    }

    protected String recognizeCropped(Bitmap bitmap, String flag) {
        String result;
        // The image is cropped only if the crop height is over 10 and at least 11 pixels shorter
        // than the image. With a crop height of 40, the image must be taller than 50.
        if (bitmap.getHeight() > cropHeight + 10 && cropHeight > 10) {
            // 裁剪.
            Bitmap bitmap2 = cropper.cropPixelsCopy(bitmap, 0, 0, bitmap.getWidth(), cropHeight);
            result = recognizer.recognize(bitmap2, flag);
            int len0 = CardStrings.keepCardChars(result).length();
            // If the cropped text has only one or two card characters, the marks that HandMatcher
            // finds on the full, uncropped bitmap are appended.
            if (len0 < 3 && len0 > 0) {
                result += ocrHelper.recognizeMarks(bitmap, "", MyApp.scale);
            }
        } else {
            result = recognizer.recognize(bitmap, flag);
        }
        return result;
    }

    protected void sendEmpty(Bitmap bitmap) {
        try {
            sender.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按比例计算裁剪尺寸
    public void updateScale() {
        double curDst = MyApp.scale;
        if (curDst > 0) {
            // The size is computed only once. After cropHeight is positive, later changes to
            // MyApp.scale have no effect. Example: top 30 and left 200 at scale 1.5 give a height
            // of 45 and a width of 300.
            if (cropHeight < 1) {
                cropHeight = (int) (top * curDst);
                cropWidth = (int) (left * curDst);
            }
        }
    }

    @Override
    public void run() {
        long start, end;
        int sleep = 35;
        int maxDelay = 45;
        // Each pass sleeps 35 ms and then handles at most one image from each queue, in a fixed
        // order. Workers of any type other than "OCCR" only sleep.
        while (running) {
            start = System.currentTimeMillis();
            try {
                Thread.sleep(sleep);
                if (type.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        // The head image is processed with peek and removed with poll inside the
                        // same lock, so it stays queued until its handler returns. The handlers
                        // catch their own exceptions, so the poll still runs.
                        synchronized (BitmapQueues.queueB) {
                            processCardImage(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            sendEmpty(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    // 左侧开始检测
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            processTextImage(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            processTextImage(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    // 出牌检测
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            processTextImage(BitmapQueues.queueQ.peek(), "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            end = System.currentTimeMillis();
            if ((end - start) > maxDelay) {
                String info = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueB.size();
            }
        }
    }
}
