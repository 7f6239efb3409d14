/*
 * Runs a 35 ms polling loop over the shared bitmap queues B, D, M and O, reads each frame into a
 * card string with a GameOcrSession, and forwards accepted strings to a ShotController. The
 * constructor pulls thresholds and modes from rule lookups keyed by appName and tag, and setup
 * must follow to supply the expected lengths, the unscaled crop size and the OCR session. B frames
 * go to playSelfHand, D frames to popBottomHand, and M and O frames to replyCard under "left" and
 * "right". Each forward also needs a TableTracker to accept the string, and setOccluded clears
 * running to end the loop.
 */
package mm.qmt.com.spring.capture.worker;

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

public class PopRecognizeWorker implements Runnable {
    private int lengthA = 0;
    private int lengthB = 0;
    private int lengthSum = 0;
    /**
     * Volatile because setOccluded writes it from another thread while run checks it on each pass.
     */
    private volatile boolean running = true;
    private String type;
    private Context context;
    protected Service service;
    private ShotController sink;
    private TableTracker history = new TableTracker();
    private String appName = "";
    private String tag = "";
    private GameOcrSession recognizer;
    private int baseHeight= 0;      //位图高度初始值
    private int scaledHeight=0;    //根据缩放系数缩放的高度
    private int baseWidth = 0;      //位图宽度初始值
    private int scaledWidth=0;    //根据缩放系数缩放的宽度
    private HandMatcher matcher;
    private BitmapCropper clipper = new BitmapCropper();
    /**
     * Threshold for recognizePop's OCR; the constructor replaces it with the room-score rule
     * value.
     */
    private int threshold = 140;
    /**
     * Game mode for recognizePop: 2 when appName contains a particular substring, otherwise 1.
     */
    private int mode = 1;
    /**
     * secondMode and threshold2 drive every recognizeByType call made for the side frames.
     */
    private int secondMode = 1;
    private int threshold2 = 150;
    public PopRecognizeWorker(String type, Context context, Service service, String appName, String tag) {
        super();
        this.type = type;
        this.context = context;
        this.service = service;
        this.appName = appName;
        this.tag = tag;
        this.sink = new ShotController(service, context);
        matcher = new HandMatcher(context,appName,tag);
        threshold = GameScoreRules.getRoomScore(appName,tag);
        secondMode = MainRules.getBigScore(appName,tag);
        threshold2 = GameScoreRules.getTableScore(appName,tag);
        // The match is on a substring, so any appName that contains it gets mode 2.
        if(appName.contains("玉海"))mode = 2;
    }

    public void release() {
        sink.resetRound();
    }

    /**
     * lengthB only feeds lengthSum, and h and w stay unscaled until updateScale applies
     * MyApp.scale; recognizer is null until this runs.
     */
    public void setup(int lengthA, int lengthB, int h, int w, String tessDataPath){
        this.lengthA = lengthA;
        this.lengthB = lengthB;
        lengthSum = lengthA + lengthB;
        this.baseHeight = h;
        this.baseWidth = w;
        recognizer = new GameOcrSession(tessDataPath, context, appName,tag);
    }

    /**
     * Requires more than 20 raw OCR characters, then needs the normalized length to equal lengthA
     * or lengthSum and the tracker to accept the string as a special play before playSelfHand.
     */
    protected void recognizeSp(Bitmap bitmapX) {

        if(null!=bitmapX){
            try {
                String res = recognizer.recognizeTriple(bitmapX,"sp");
                // The check is on the raw text, so a string that shrinks when its suits are
                // normalized can still pass if its new length matches.
                if(res.length()>20) {
                    String cardStr = res;
                    cardStr = CardStrings.normalizeSuits(cardStr);
                    if (cardStr.length() == lengthA || cardStr.length() == lengthSum) {
                        if (history.checkSpecialPlay(cardStr, "sp")) {
                            sink.playSelfHand(cardStr);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used for queues M and O; path is passed both to recognition and to the tracker key.
     */
    protected void recognizeSide(Bitmap img, String path) {
        if (null != img) {
            try {
                updateScale();
                String res = recognizeBitmap(img, path);
                if (res.length() > 0) {
                    boolean lengthMatch = ShotValidator.checkRecognitionLength(img.getWidth(), scaledWidth, res);
                    // When the width check fails, added stays false, so the tracker is never asked
                    // and nothing is recorded.
                    boolean added = false;

                    if (lengthMatch) {
                        added = history.checkAndRecordLeft(res, path);
                    }
                    if (added) {
                        sink.replyCard(res, path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writing false into running ends the loop; isInit true skips the tracker's round reset.
     */
    public void setOccluded(boolean occ,boolean isInit) {
        this.running = occ;
        DebugLog.logTest("isTun_occ "+occ);
        if(!isInit) {
            history.resetRound();
        }
    }

    /**
     * Both branches use secondMode and threshold2. For example, with scaledHeight 40 a 60-pixel
     * frame is cut to its top 40 rows, while a 48-pixel frame is read whole.
     */
    protected String recognizeBitmap(Bitmap image, String path) {
        // 图片高于缩放高度时只识别顶部区域，字符过少再用模板匹配补充
        if ((image.getHeight() > scaledHeight + 10)&&(scaledHeight>10)) {
            Bitmap img = clipper.cropPixelsCopy(image, 0, 0, image.getWidth(), scaledHeight);
            String res = recognizer.recognizeByType(img, path,secondMode,threshold2);
            String keep = CardStrings.keepCardChars(res);
            int length = keep.length();
            // Only 1 or 2 kept card characters trigger template matching on the full image, and
            // its marks are appended to the OCR text.
            if (length < 3 && length > 0) {
                res += matcher.recognizeMarks(image, "",MyApp.scale);
            }
            return res;
        } else {
            // For example, scaledWidth 30 sends frames wider than 240 pixels to recognizeSeventh.
            if((image.getWidth()>scaledWidth*8)){
                return recognizer.recognizeSeventh(image, path,scaledWidth*8);
            }else{
                String res = recognizer.recognizeByType(image, path,secondMode,threshold2);
                return res;
            }
        }
    }

    /**
     * Computes the sizes only while scaledHeight is below 1, so the first positive result sticks.
     */
    public void updateScale(){
        if(MyApp.scale>0&&scaledHeight<1){
            scaledHeight = (int)(baseHeight*MyApp.scale);
            scaledWidth = (int)(baseWidth*MyApp.scale);
        }
    }

    /**
     * Handles queue D frames. It always runs "popsp" OCR with mode and threshold, then needs more
     * than 20 raw characters, a normalized length equal to lengthA or lengthSum, a passing width
     * check and tracker acceptance under "pop" before popBottomHand.
     */
    protected void recognizePop(Bitmap img) {

        if(null != img){
            try {
                // Needed here because run calls updateScale only when queue B has a frame, so
                // scaledWidth could otherwise still be 0.
                updateScale();
                String res = recognizer.recognizeByGameMode(img,"popsp",mode,threshold);
                if(res.length() > 20){
                    String cardStr = res;

                    cardStr = CardStrings.normalizeSuits(cardStr);

                    if (cardStr.length() == lengthA || cardStr.length() == lengthSum) {
                        boolean lengthMatch = ShotValidator.checkRecognitionLength(img.getWidth(), scaledWidth, cardStr);
                        if(lengthMatch){
                            boolean added = history.checkAndRecordLeft(cardStr,"pop");
                            if(added){
                                sink.popBottomHand(cardStr);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void run() {
        while (this.running) {
            long time = System.currentTimeMillis();
            long tm = 35; // 识别间隔35ms
            try {
                Thread.sleep(tm);
                // Any type other than "OCCR" turns each pass into a sleep only.
                if (type.equals("OCCR")) {

                    // Each pass handles at most one frame per queue in the order B, D, M, O.
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        // Peek, process and poll all happen under the queue's monitor; each
                        // handler catches its own errors, so the frame is always removed.
                        synchronized (BitmapQueues.queueB) {
                            Bitmap bitmapB = BitmapQueues.queueB.peek();
                            this.recognizeSp(bitmapB);
                            BitmapQueues.queueB.poll();
                        }
                    }

                    if (BitmapQueues.queueD.size() > 0) {
                        synchronized (BitmapQueues.queueD) {
                            Bitmap d = BitmapQueues.queueD.peek();
                            // D frames are the only ones sent through recognizePop.
                            this.recognizePop(d);
                            BitmapQueues.queueD.poll();
                        }
                    }

                    if (BitmapQueues.queueM.size() > 0) {
                        synchronized (BitmapQueues.queueM) {
                            Bitmap m = BitmapQueues.queueM.peek();
                            this.recognizeSide(m, "left");
                            BitmapQueues.queueM.poll();
                        }
                    }

                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            Bitmap o = BitmapQueues.queueO.peek();
                            this.recognizeSide(o, "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
