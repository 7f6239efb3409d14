/*
 * Runs a polling loop that takes captured bitmaps from shared static queues, turns them into card
 * strings through the configured recognizer, and forwards results that pass length checks and the
 * table tracker to a ShuaShotController. Each pass sleeps 35 ms and, when the task type is "OCCR",
 * handles at most one bitmap from each of queues B, F, M, O, Q, S and U in that order. It holds
 * each queue's lock while the head is processed and removes the head only afterwards. configure
 * must run before bitmaps arrive, because the recognizer is created there; until then recognition
 * throws, the exception is caught and the bitmap is dropped. Crop sizes are derived lazily from
 * MyApp.scale, and the loop ends once setTunnelState passes false.
 */
package mm.qmt.com.spring.xjp.zshu.recognition.worker.capture;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.ShuaShotController;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.zshu.recognition.SecondaryTextRecognizer;

public class CaptureWorker implements Runnable {
    /**
     * Receives accepted results: playHand for the "sp" queue, replyCard for the positional queues,
     * and an empty submitHand for the failure queue; release resets its round.
     */
    private ShuaShotController resultSender;
    private HandMatcher handMatcher;
    private int minHeight = 0;//预设文本长度
    private int maxHeight = 0;
    /**
     * Upper bound on the mapped "sp" result length, while minHeight minus 3 is the lower bound.
     */
    private int maxWidth = 0;//最大长度
    private volatile boolean running = true;//调度是否在计算
    private String taskType;//调度ID
    /**
     * Judges each result against what it has already seen this round; setTunnelState clears it
     * unless told not to.
     */
    private TableTracker ocrEngine = new TableTracker();
    private String gameKey = "";
    private String gameType = "";
    private String cacheKey = "";
    private Context context;//上下文
    protected Service service;
    private SecondaryTextRecognizer config;
    private int baseHeight = 0;
    /**
     * Both crop sizes stay 0 until updateScale sees a positive scale; while they are 0,
     * cropAndRecognize reads any non-empty bitmap by index with a width of 0.
     */
    private int cropHeight = 0;
    private int baseWidth = 0;
    private int cropWidth = 0;
    private BitmapCropper shotter = new BitmapCropper();

    //构造方法
    public CaptureWorker(String taskType, Context context, Service controller, String gameKey, String gameType) {
        this.taskType = taskType;
        this.context = context;
        this.service = controller;
        this.gameKey = gameKey;
        this.gameType = gameType;
        // Passed to every recognizer call; gameKey "a" with gameType "b" gives "a_b".
        cacheKey = gameKey + "_" + gameType;
        resultSender = new ShuaShotController(controller, context);
        handMatcher = new HandMatcher(context, gameKey, gameType);
    }
    //释放任务
    public void release() {
        resultSender.resetRound();
    }

    public void configure(int minHeight, int maxHeight, int baseHeight, int baseWidth, String recognizerKey) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        // For minHeight 17 and maxHeight 3 this is 20, so processSpBitmap accepts mapped lengths
        // 14 to 20.
        maxWidth = minHeight + maxHeight;
        this.baseHeight = baseHeight;
        this.baseWidth = baseWidth;
        // A new recognizer replaces the old one on every call.
        config = new SecondaryTextRecognizer(recognizerKey, context, gameKey, gameType);
    }

    protected void processSpBitmap(Bitmap scr) {
        if (scr != null) {
            try {
                boolean good = true;
                // Raw results shorter than 10 characters are dropped without a log; only mapped
                // results outside the length range are logged.
                String result = config.recognizeWithKey(scr, "sp", cacheKey);
                if (result.length() >= 10) {
                    result = CardStrings.mapLetters(result);
                    result = CardStrings.normalizeSuits(result);
                    if (result.length() >= minHeight - 3 && result.length() <= maxWidth) {//过滤无效张数
                        good = ocrEngine.checkSpecialPlay(result, "sp");
                        if (good) {
                            resultSender.playHand(result);
                        }
                    } else {
                        FileLogger.writeInfoLog("bhnum1_fail=" + result.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty results are skipped. ShotValidator judges the result length against the bitmap width
     * and cropWidth.
     */
    protected void processBitmap(final Bitmap scr, final String type) {
        if (scr != null) {
            try {
                // Called here as well because run refreshes the scale only when the "sp" queue has
                // work.
                updateScale();
                String result = cropAndRecognize(scr, type);
                result = CardStrings.mapLetters(result);
                if (result.length() > 0 && ShotValidator.checkRecognitionLength(scr.getWidth(), cropWidth, result)) {
                        // Only results the tracker accepts for this side are sent on.
                        boolean good = ocrEngine.checkAndRecordLeft(result, type);
                        if (good) {
                            resultSender.replyCard(result, type);
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * false for isTun ends run after its current pass; false for isNoreset also clears the
     * tracker's round.
     */
    public void setTunnelState(boolean isTun, boolean isNoreset) {
        this.running = isTun;
        DebugLog.logTest("isTun_occ " + isTun);
        if (!isNoreset) {
            ocrEngine.resetRound();
        }
    }


    protected String cropAndRecognize(Bitmap scr, String type) {
        // The top strip is cut only when the frame is more than 10 px taller than it and the strip
        // itself exceeds 10 px; cropHeight 40 needs a height of at least 51.
        if (scr.getHeight() > cropHeight + 10 && cropHeight > 10) {
            Bitmap bmp = shotter.cropPixelsCopy(scr, 0, 0, scr.getWidth(), cropHeight);
            String result = config.recognizeWithSizeB(bmp, type, cacheKey);
            String filter = CardStrings.keepCardChars(result);
            // One or two card characters after filtering triggers a second read of the whole
            // bitmap by the hand matcher, appended to the raw text.
            if (filter.length() < 3 && filter.length() > 0) {
                String holdThumb = handMatcher.recognizeMarks(scr, "", MyApp.scale);
                result = result + holdThumb;
            }
            return result;
        } else {
            // Frames wider than eight crop widths (cropWidth 30 gives 240) are read by index with
            // that width; narrower ones are read whole.
            int propWidth = cropWidth * 8;
            if (scr.getWidth() > propWidth) {
                return config.recognizeByIndex(scr, type, propWidth);
            } else {
                String result = config.recognizeWithSizeB(scr, type, cacheKey);
                return result;
            }
        }
    }

    public void updateScale() {
        double size_s = MyApp.scale;
        // Sizes are fixed on the first call with a positive scale that yields a cropHeight of at
        // least 1; baseHeight 30 at scale 1.5 gives 45.
        if (size_s > 0 && cropHeight < 1) {
            cropHeight = (int) (baseHeight * size_s);
            cropWidth = (int) (baseWidth * size_s);
        }
    }

    protected void handleFailure(Bitmap scr) {
        try {
            // The bitmap is not read; each failure-queue entry reports an empty hand.
            resultSender.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long stime = System.currentTimeMillis();
            long angle = 35L;
            try {
                Thread.sleep(angle);
                if (taskType.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        synchronized (BitmapQueues.queueB) {
                            // Peek keeps the bitmap queued during processing, and the poll then
                            // removes it whatever the result, since processing catches its own
                            // exceptions.
                            processSpBitmap(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }


                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            handleFailure(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }

                    // Queues M, O, Q, S and U feed processBitmap with the types left, right, pop,
                    // popleft and popright.
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            processBitmap(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }

                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            processBitmap(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }

                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            processBitmap(BitmapQueues.queueQ.peek(), "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }

                    if (BitmapQueues.queueS.size() > 0) {
                        synchronized (BitmapQueues.queueS) {
                            processBitmap(BitmapQueues.queueS.peek(), "popleft");
                            BitmapQueues.queueS.poll();
                        }
                    }

                    if (BitmapQueues.queueU.size() > 0) {
                        synchronized (BitmapQueues.queueU) {
                            processBitmap(BitmapQueues.queueU.peek(), "popright");
                            BitmapQueues.queueU.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            long etime = System.currentTimeMillis();
            if (etime - stime > 45) {
                //耗时过长时的提示文本(未使用)
                String message = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueB.size();
            }
        }
    }
}
