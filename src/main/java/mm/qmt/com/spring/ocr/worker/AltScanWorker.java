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
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;

public class AltScanWorker implements Runnable {

    private int lengthOne = 0;
    private int offsetMargin = 0;
    private int lengthSum = 0;
    private String mode;
    private Context context;
    protected Service service;
    private volatile boolean running = true;
    private TableTracker textFilter = new TableTracker();

    private ShotController resultSink;
    private GameOcrSession ocrRecognizer;
    private HandMatcher dpDetector;
    private String profileKey ="";
    private String profileSecret = "";

    private int baseHeight = 0;
    private int scaledHeight = 0;
    private int baseWidth = 0;
    private int scaledWidth = 0;


    private BitmapCropper screenshotter = new BitmapCropper();

    private int digitLength = 1;
    private int cropWidth = 150;
    public AltScanWorker(String taskType, Context context, Service service, String packageName,String pixHash) {
        this.mode = taskType;
        this.context = context;
        this.service = service;
        this.profileKey = packageName;
        this.profileSecret = pixHash;
        resultSink = new ShotController(service, context);
        dpDetector = new HandMatcher(context,profileKey,profileSecret);
        this.digitLength = MainRules.getMainScore(profileKey,profileSecret);
        this.cropWidth = GameScoreRules.getGameScore(profileKey,profileSecret);
    }

    public void release() {
        resultSink.resetRound();
    }

    public void configure(int lengthOne, int offsetMargin, int baseHeight, int baseWidth, String cacheLabel) {
        this.lengthOne = lengthOne;
        this.offsetMargin = offsetMargin;
        this.lengthSum = lengthOne + offsetMargin;
        this.baseHeight = baseHeight;
        this.baseWidth = baseWidth;
        this.ocrRecognizer = new GameOcrSession(cacheLabel, context, this.profileKey,this.profileSecret);

    }

    protected void scanFull(Bitmap topCards) {
        try {
            if (topCards != null) {
                String text = ocrRecognizer.recognizeByCode(topCards,"sp",this.digitLength);
                if (text.length() > 3) {
                    String cleaned = CardStrings.normalizeSuits(text);
                    if (cleaned.length() == lengthOne || cleaned.length() == lengthSum) {

                        if (textFilter.checkSpecialPlay(cleaned,"sp")) {
                            resultSink.playPartialHand(cleaned, offsetMargin, lengthOne);
                        } else {
                            resultSink.pushExtraHand(cleaned, offsetMargin, lengthOne);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void scanRegion(Bitmap outCards, String area) {
        try {
            if (outCards != null) {
                updateScale();
                String text = cropAndRecognize(outCards, area);
                if (text.length() > 0) {
                    boolean ccd_safe = ShotValidator.checkRecognitionLength(outCards.getWidth(), scaledWidth, text);
                    if (ccd_safe) {
                        boolean acc = textFilter.checkAndRecordLeft(text, area);
                        if (acc) {
                            resultSink.replyCard(text, area);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOccluded(boolean occluded, boolean resetChess) {
        this.running = occluded;
        DebugLog.logTest("isTun_occ " + occluded);
        if (!resetChess) {
            textFilter.resetRound();
        }
    }


    protected String cropAndRecognize(Bitmap cardImage, String cacheLabel) {
        String text;
        if (cardImage.getHeight() > (scaledHeight + 10) && (scaledHeight > 10)) {
            Bitmap cropped = screenshotter.cropPixelsCopy(cardImage, 0, 0, cardImage.getWidth(), scaledHeight);
            text = ocrRecognizer.recognizeByType(cropped, cacheLabel,1,this.cropWidth);
            int rawLen = CardStrings.keepCardChars(text).length();
            if (rawLen < 3 && rawLen > 0){
                String cardCode = dpDetector.recognizeMarks(cardImage, "", MyApp.scale);
                text += cardCode;
            }


        } else {
            int wideCrop = scaledWidth*8;
            if (cardImage.getWidth() > wideCrop) {
                text = ocrRecognizer.recognizeSeventh(cardImage, cacheLabel,wideCrop);
            } else {
                text = ocrRecognizer.recognizeByType(cardImage, cacheLabel,1,this.cropWidth);
            }
        }
        return text;
    }

    public void updateScale() {
        double scale = MyApp.scale;
        if (scale > 0 && scaledHeight < 1){
            scaledHeight = (int) (baseHeight * scale);
            scaledWidth = (int) (baseWidth * scale);
        }
    }

    protected void scanPop(Bitmap popArea) {
        try {
            resultSink.sendDiscard("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();
            try {
                Thread.sleep(35);
                if (mode.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        synchronized (BitmapQueues.queueB) {
                            scanFull(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }
                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            scanPop(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            scanRegion(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            scanRegion(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            scanRegion(BitmapQueues.queueQ.peek(), "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (System.currentTimeMillis() - startTime > 45) {
                String msg = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueB.size();
            }
        }
    }
}
