/*
 * Runs a 35 ms polling loop that takes at most one frame per pass from each of the shared bitmap
 * queues B, F, M, O and Q, in that order. It reads card strings with a GameOcrSession and forwards
 * the accepted ones to a ShotController. Thresholds and modes come from rule lookups in the
 * constructor, and setup must then supply the expected lengths, the unscaled crop size and the OCR
 * session. B frames go to playHand, F frames trigger an empty submitHand, and M, O and Q frames go
 * to replyCard once their length check and the TableTracker pass. setOccluded clears running,
 * which ends the loop.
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
import mm.qmt.com.spring.xjp.ocr.rules.SpecialRules;

public class ShotRecognizeWorker implements Runnable {
    private int lengthA = 0;
    private int lengthB = 0;
    private int lengthSum = 0;
    /**
     * Volatile so that a false written by setOccluded on another thread is seen at run's next loop
     * check.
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
     * threshold and mode come from the table-score and play-score rule lookups and drive every
     * recognizeByType call.
     */
    private int threshold = 150;
    private int mode = 1;

    public ShotRecognizeWorker(String type, Context context, Service service, String appName, String tag) {
        super();
        this.type = type;
        this.context = context;
        this.service = service;
        this.appName = appName;
        this.tag = tag;
        this.sink = new ShotController(service, context);
        matcher = new HandMatcher(context,appName,tag);
        threshold = GameScoreRules.getTableScore(appName,tag);
        mode = SpecialRules.getPlayScore(appName, tag);
    }

    public void release() {
        sink.resetRound();
    }

    /**
     * lengthB only forms lengthSum; the OCR session is created here, so frames handled earlier
     * fail inside the try blocks.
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
     * Requires more than 3 raw characters, normalizes the suits, and forwards through playHand if
     * the length test passes and the tracker accepts the string.
     */
    protected void recognizeSp(Bitmap bitmapX) {
        if(null!=bitmapX){
            try {
                String res = recognizer.recognizeTriple(bitmapX,"sp");
                if(res.length()>3) {
                    String cardStr = res;
                    cardStr = CardStrings.normalizeSuits(cardStr);
                    boolean lengthMatch = cardStr.length() == lengthA || cardStr.length() == lengthSum;
                    // When the length does not match, an appName containing a particular substring
                    // together with a frame wider than 1260 pixels still lets the string through;
                    // for example, a 1300-pixel frame passes whatever its length.
                    if(!lengthMatch && appName.contains("科乐") && bitmapX.getWidth()>1260){
                        lengthMatch = true;
                    }
                    if (lengthMatch) {
                        if (history.checkSpecialPlay(cardStr, "sp")) {
                            sink.playHand(cardStr);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves the left, right and pop queues; if the width check fails, nothing is recorded in the
     * tracker.
     */
    protected void recognizeSide(Bitmap img, String path) {
        if (null != img) {
            try {
                updateScale();
                String res = recognizeBitmap(img, path);
                if (res.length() > 0) {
                    boolean lengthMatch = ShotValidator.checkRecognitionLength(img.getWidth(), scaledWidth, res);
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
     * A false occ ends the loop; isInit true keeps the tracker's round.
     */
    public void setOccluded(boolean occ,boolean isInit) {
        this.running = occ;
        DebugLog.logTest("isTun_occ "+occ);
        if(!isInit) {
            history.resetRound();
        }
    }

    /**
     * Both branches use mode and threshold. For example, with scaledHeight 40 a 60-pixel frame is
     * cut to its top 40 rows, and with scaledWidth 30 a frame wider than 240 pixels goes to
     * recognizeSeventh.
     */
    protected String recognizeBitmap(Bitmap image, String path) {
        // 图片高于缩放高度时只识别顶部区域，字符过少再用模板匹配补充
        if ((image.getHeight() > scaledHeight + 10)&&(scaledHeight>10)) {
            Bitmap img = clipper.cropPixelsCopy(image, 0, 0, image.getWidth(), scaledHeight);
            String res = recognizer.recognizeByType(img, path,mode,threshold);
            String keep = CardStrings.keepCardChars(res);
            // Only 1 or 2 kept card characters add template marks read from the full image.
            if (keep.length() < 3 && keep.length() > 0) {
                res += matcher.recognizeMarks(image, "",MyApp.scale);
            }
            return res;
        } else {
            if((image.getWidth()>scaledWidth*8)){
                return recognizer.recognizeSeventh(image, path,scaledWidth*8);
            }else{
                String res = recognizer.recognizeByType(image, path,mode,threshold);
                return res;
            }
        }
    }

    /**
     * Takes effect only while scaledHeight is below 1; after that the sizes stay fixed.
     */
    public void updateScale(){
        if(MyApp.scale>0&&scaledHeight<1){
            scaledHeight = (int)(baseHeight*MyApp.scale);
            scaledWidth = (int)(baseWidth*MyApp.scale);
        }
    }

    /**
     * Ignores the bitmap and submits an empty hand.
     */
    protected void clearPending(Bitmap x){
        try {
            sink.submitHand("");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (this.running) {
            long time = System.currentTimeMillis();
            long tm = 35; // 识别间隔35ms
            try {
                Thread.sleep(tm);
                // With any other type, the loop only sleeps until running is cleared.
                if (type.equals("OCCR")) {

                    if (BitmapQueues.queueB.size() > 0) {
                        updateScale();
                        // Peek, process and poll happen under the queue's monitor; the handlers
                        // catch their own errors, so the frame is always removed.
                        synchronized (BitmapQueues.queueB) {
                        	Bitmap bitmapB = BitmapQueues.queueB.peek();
                            this.recognizeSp(bitmapB);
                            BitmapQueues.queueB.poll();
                        }
                    }

                    // Any frame in F only triggers clearPending.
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

                    // Q frames go to recognizeSide under the path "pop".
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
