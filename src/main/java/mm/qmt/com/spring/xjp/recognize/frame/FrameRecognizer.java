package mm.qmt.com.spring.xjp.recognize.frame;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class FrameRecognizer implements Runnable {

    private String mode;
    private int lenOne = 0;
    private int lenTwo = 0;
    private int lenSum = 0;
    private volatile boolean running = true;
    private TableTracker resultFilter = new TableTracker();
    private String settingA = "";
    private String settingB = "";
    private int baseHeight = 0;
    private int cropHeight = 0;
    private int baseWidth = 0;
    private int cropWidth = 0;
    private GameOcrSession ocr;
    private BitmapCropper cropper = new BitmapCropper();
    private int quality = 1;
    private int maxSize = 150;
    private Context context;
    private HandMatcher handMatcher;
    private ShotController sender;
    protected Service service;

    public FrameRecognizer(String mode, Context context, Service service, String settingA, String settingB) {
        this.mode = mode;
        this.context = context;
        this.service = service;
        this.settingA = settingA;
        this.settingB = settingB;
        this.sender = new ShotController(service, context);
        this.handMatcher = new HandMatcher(context, settingA, settingB);
        quality = MainRules.getBigScore(settingA, settingB);
        maxSize = GameScoreRules.getTableScore(settingA, settingB);
    }

    public void flush() {
        sender.resetRound();
    }

    public void configure(int len, int lentwo, int height, int width, String gameCodeAndPlay) {
        this.lenOne = len;
        this.lenTwo = lentwo;
        this.lenSum = len + lentwo;
        this.baseHeight = height;
        this.baseWidth = width;
        ocr = new GameOcrSession(gameCodeAndPlay, context, settingA, settingB);
    }

    protected void processFullFrame(Bitmap bi) {
        if (bi == null) return;
        try {
            String text = ocr.recognizeByCode(bi, "sp", quality);
            if (text.length() > 3) {
                String qcards = CardStrings.normalizeSuits(text);
                if ((qcards.length() == lenOne || qcards.length() == lenSum) && resultFilter.checkSpecialPlay(qcards, "sp")) {
                    sender.playPartialHand(qcards, lenTwo, lenOne);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void processCrop(Bitmap bi, String kitting) {
        if (bi == null) return;
        try {
            updateScale();
            String headerHand = recognizeText(bi, kitting);
            if (headerHand.length() > 0
                    && ShotValidator.checkRecognitionLength(bi.getWidth(), cropWidth, headerHand)
                    && resultFilter.checkAndRecordLeft(headerHand, kitting)) {
                sender.replyCard(headerHand, kitting);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOccluded(boolean keepRunning, boolean clearZhong) {
        this.running = keepRunning;
        DebugLog.logTest("isTun_occ " + keepRunning);
        if (!clearZhong)
            resultFilter.resetRound();
    }

    protected String recognizeText(Bitmap bi, String side) {
        String txt = "";
        if (bi.getHeight() > 10 + cropHeight && cropHeight > 10) {
            Bitmap cropBit = cropper.cropPixelsCopy(bi, 0, 0, bi.getWidth(), cropHeight);
            txt = ocr.recognizeByType(cropBit, side, 1, maxSize);
            // too few card characters in the header strip: append marks matched on the whole crop
            if (CardStrings.keepCardChars(txt).length() < 3 && CardStrings.keepCardChars(txt).length() > 0) {
                txt += handMatcher.recognizeMarks(bi, "", MyApp.scale);
            }
        } else {
            if (bi.getWidth() > 8 * cropWidth) {
                txt = ocr.recognizeSeventh(bi, side, 8 * cropWidth);
            } else {
                txt = ocr.recognizeByType(bi, side, 1, maxSize);
            }
        }
        return txt;
    }

    public void updateScale() {
        if (MyApp.scale > 0 && cropHeight < 1) {
            cropHeight = (int) (baseHeight * MyApp.scale);
            cropWidth = (int) (baseWidth * MyApp.scale);
        }
    }

    protected void sendEmpty(Bitmap bi) {
        try {
            sender.submitHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        while (running) {
            long tick = System.currentTimeMillis();
            long delay = 35;
            try {
                Thread.sleep(delay);

                if (mode.equals("OCCR")) {
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        synchronized (BitmapQueues.queueB) {
                            processFullFrame(BitmapQueues.queueB.peek());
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
                            processCrop(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            processCrop(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            processCrop(BitmapQueues.queueQ.peek(), "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                    if (BitmapQueues.queueS.size() > 0) {
                        synchronized (BitmapQueues.queueS) {
                            processCrop(BitmapQueues.queueS.peek(), "popleft");
                            BitmapQueues.queueS.poll();
                        }
                    }
                    if (BitmapQueues.queueU.size() > 0) {
                        synchronized (BitmapQueues.queueU) {
                            processCrop(BitmapQueues.queueU.peek(), "popright");
                            BitmapQueues.queueU.poll();
                        }
                    }

                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

}
