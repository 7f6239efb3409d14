/*
 * Runs a background polling loop that takes frames from the shared bitmap queues B, F, M, O and Q,
 * turns each frame into a card string with a GameOcrSession, and forwards accepted strings to a
 * ShotController. The constructor loads per-app rule values, and setup must then supply the
 * expected lengths, the unscaled crop size and the OCR session. B frames go to playHand, F frames
 * only trigger an empty submitHand, and M, O and Q frames go to replyCard under the paths "left",
 * "right" and "pop". Only strings that pass the length checks and that the TableTracker accepts
 * are forwarded. setOccluded clears running, which ends the loop.
 */
package mm.qmt.com.spring.capture.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import bxt.dvptu.com.image.RuleParams;
import bxt.dvptu.com.image.SpecialRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.imagefilter.ImageCropper;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.SpecialRules;

public class CropRecognizeWorker implements Runnable {
    /**
     * recognizeSp accepts only normalized strings whose length equals lengthA or lengthSum; setup
     * sets both.
     */
    private int lengthA = 0;
    private int lengthB = 0;
    private int lengthSum = 0;
    /**
     * Volatile because setOccluded writes it from another thread while run reads it on each pass;
     * once the loop has exited, setting it true again does not resume it.
     */
    private volatile boolean running = true;
    private String type;
    private Context context;
    protected Service service;
    private ShotController sink;
    /**
     * Consulted before every forward; setOccluded resets its round unless it is called during
     * initialization.
     */
    private TableTracker history = new TableTracker();
    private String appName = "";
    private String tag = "";
    private GameOcrSession recognizer;
    private int baseHeight= 0;      //位图高度初始值
    /**
     * Stays 0 until updateScale runs with a positive MyApp.scale; recognizeBitmap skips its crop
     * branch while this is 10 or less.
     */
    private int scaledHeight=0;    //根据缩放系数缩放的高度
    private int baseWidth = 0;      //位图宽度初始值
    private int scaledWidth=0;    //根据缩放系数缩放的宽度
    private HandMatcher matcher;
    private BitmapCropper clipper = new BitmapCropper();

    /**
     * The constructor replaces this with loaded rule values; recognizeCropped reads index 0, and
     * specialPos indexes 0 and 1, to choose its path.
     */
    private int[] specialValue = new int[]{};
    private int[] specialPos = new int[]{};
    /**
     * Passed to recognizeByType when specialValue[0] is not positive.
     */
    private int mode = 1;

    /**
     * Stores the configuration and loads the rule values; recognizer stays null until setup, so
     * frames handled before setup fail inside the try blocks and are dropped.
     */
    public CropRecognizeWorker(String type, Context context, Service service, String appName, String tag) {
        super();
        this.type = type;
        this.context = context;
        this.service = service;
        this.appName = appName;
        this.tag = tag;
        this.sink = new ShotController(service, context);
        matcher = new HandMatcher(context,appName,tag);
        specialValue = RuleParams.loadRuleValues(appName,tag);
        specialPos = SpecialRule.loadSpecialValues(appName,tag);
        mode = SpecialRules.getBonusScore(appName,tag);
    }

    /**
     * Resets only the controller's round; the loop and the tracker are left as they are.
     */
    public void release() {
        sink.resetRound();
    }

    /**
     * lengthB is used here only to form lengthSum; for example, lengthA 6 and lengthB 2 make
     * recognizeSp accept normalized strings of length 6 or 8. h and w are unscaled sizes that
     * updateScale later multiplies by MyApp.scale.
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
     * Requires more than 3 raw OCR characters, then normalizes the suits. It forwards through
     * playHand only when the normalized length matches and the tracker accepts the string as a new
     * special play.
     */
    protected void recognizeSp(Bitmap bitmapX) {
        if(null!=bitmapX){
            try {
                String res = recognizer.recognizeTriple(bitmapX,"sp");
                if(res.length()>3) {
                    String cardStr = res;
                    cardStr = CardStrings.normalizeSuits(cardStr);
                    // The length is checked after normalization, so it counts normalized
                    // characters, not raw OCR output.
                    if (cardStr.length() == lengthA || cardStr.length() == lengthSum) {
                        if (history.checkSpecialPlay(cardStr, "sp")) {
                            sink.playHand(cardStr);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure drops only this frame; run still polls the frame off its queue
                // afterwards.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the left, right and pop queues; path names the source area and is passed both to
     * recognition and to the tracker.
     */
    protected void recognizeSide(Bitmap img, String path) {
        if (null != img) {
            try {
                // Runs before recognition so that the crop and the width check use the scaled
                // sizes once MyApp.scale is known.
                updateScale();
                String res = recognizeBitmap(img, path);
                if (res.length() > 0) {
                    boolean lengthMatch = ShotValidator.checkRecognitionLength(img.getWidth(), scaledWidth, res);
                    if (lengthMatch) {
                        // Only strings the tracker accepts for this path reach replyCard.
                        if (history.checkAndRecordLeft(res, path)) {
                            sink.replyCard(res, path);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * occ is written straight into running, so passing false ends run's loop at its next check;
     * isInit true skips the round reset.
     */
    public void setOccluded(boolean occ,boolean isInit) {
        this.running = occ;
        DebugLog.logTest("isTun_occ "+occ);
        if(!isInit) {
            history.resetRound();
        }
    }

    // 图片高于缩放高度时只识别顶部区域，字符过少再用模板匹配补充
    protected String recognizeBitmap(Bitmap image, String path) {
        // The 10-pixel margin leaves frames that are only slightly taller than scaledHeight
        // uncropped; for example, with scaledHeight 40 a 60-pixel frame is cut to its top 40 rows,
        // but a 48-pixel frame is read whole.
        if ((image.getHeight() > scaledHeight + 10)&&(scaledHeight>10)) {
            Bitmap img = clipper.cropPixelsCopy(image, 0, 0, image.getWidth(), scaledHeight);
            String res = recognizeCropped(img, path);
            String keep = CardStrings.keepCardChars(res);
            int length = keep.length();
            // Runs only when 1 or 2 card characters are kept. Template matching reads the full
            // original image, not the crop, and its marks are appended to the OCR text.
            if (length < 3 && length > 0) {
                res += matcher.recognizeMarks(image, "",MyApp.scale);
            }
            return res;
        } else {
            // Frames wider than eight scaled widths go to recognizeSeventh with that width as the
            // limit; for example, scaledWidth 30 sends frames wider than 240 pixels there.
            if((image.getWidth()>scaledWidth*8)){
                return recognizer.recognizeSeventh(image, path,scaledWidth*8);
            }else{
                String res = recognizeCropped(image, path);
                return res;
            }
        }
    }

    /**
     * Sets the scaled sizes once: after scaledHeight reaches 1, later scale changes are ignored,
     * and if the product truncates to 0 the next call tries again.
     */
    public void updateScale(){
        if(MyApp.scale>0&&scaledHeight<1){
            scaledHeight = (int)(baseHeight*MyApp.scale);
            scaledWidth = (int)(baseWidth*MyApp.scale);
        }
    }

    /**
     * Ignores its bitmap and submits an empty hand to the controller.
     */
    protected void clearPending(Bitmap x){
        try {
            sink.submitHand("");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive specialPos[0] first trims the right edge. A positive specialValue[0] then selects
     * width cropping at threshold 150 followed by raw OCR; otherwise type-based OCR runs with mode
     * and 150.
     */
    protected String recognizeCropped(Bitmap img, String path) {

        String res = "";
        if(specialPos[0] > 0){
            img = ImageCropper.cropRightEdge(img,specialPos[0],specialPos[1]);
        }
        if(specialValue[0]>0) {
            int threshold = 150;
            img = ImageCropper.cropToWidth(img, path, threshold, specialValue);
            // If cropToWidth yields null, the result stays empty and recognizeSide forwards
            // nothing.
            if (null != img) {
                res = recognizer.recognizeRaw(img,path);
            }
        } else {
            res = recognizer.recognizeByType(img, path,mode,150);
        }
        return res;
    }

    @Override
    public void run() {
        // Sleeps 35 ms on each pass; with any type other than "OCCR" the loop only sleeps until
        // running is cleared.
        while (this.running) {
            long time = System.currentTimeMillis();
            long tm = 35; // 识别间隔35ms
            try {
                Thread.sleep(tm);
                if (type.equals("OCCR")) {

                    // Each pass handles at most one frame per queue in the order B, F, M, O, Q.
                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        // The frame is peeked, processed and then polled while the queue's monitor
                        // is held, so code that locks the same queue waits for recognition to
                        // finish. Because the methods catch their own errors, the poll always
                        // removes the frame.
                        synchronized (BitmapQueues.queueB) {
                            Bitmap bitmapB = BitmapQueues.queueB.peek();
                            this.recognizeSp(bitmapB);
                            BitmapQueues.queueB.poll();
                        }
                    }

                    if (BitmapQueues.queueF.size() > 0) {
                        synchronized (BitmapQueues.queueF) {
                            Bitmap f = BitmapQueues.queueF.peek();
                            this.clearPending(f);
                            BitmapQueues.queueF.poll();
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

                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            Bitmap q = BitmapQueues.queueQ.peek();
                            this.recognizeSide(q,"pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long originTime = System.currentTimeMillis();
            if(originTime - time >45){
                String msg=Thread.currentThread().getName() +"，size=" + BitmapQueues.queueB.size();
            }
        }
    }

}
