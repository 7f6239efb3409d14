package mm.qmt.com.spring.xjp.zshu.occr;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.ShuaShotController;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.zshu.recognition.TextRecognizer;
import bxt.dvptu.com.Imgcv.template2.HandMatcher;

public class OccrRecognizeThread implements Runnable {

    private int minLength=0,lengthTolerance=0,maxLength=0;
    private volatile boolean running = true;
    private TableTracker validator = new TableTracker();
    private BitmapCropper screenshotter;
    private String tag="",keyPrefix="",keySuffix="";
    private int maxHeight=0,scaledMaxHeight=0,scaledMaxWidth=0,maxWidth=0;
    private TextRecognizer recognizer;

    private Context context;
    private ShuaShotController resultSender;
    private HandMatcher textRecognizer;
    protected Service service;
    private String cacheKey;

    public OccrRecognizeThread(String tag, Context context,Service service,String keyPrefix,String keySuffix) {
        this.screenshotter = new BitmapCropper();
        this.tag = tag;
        this.context = context;
        this.service = service;
        this.keyPrefix = keyPrefix;
        this.keySuffix = keySuffix;
        cacheKey = keyPrefix+"_"+keySuffix;
        resultSender = new ShuaShotController(service,context);
        textRecognizer = new HandMatcher(context,keyPrefix,keySuffix);

    }

    public void resetSender(){
        resultSender.resetRound();
    }

    public void configure(int l, int t, int h, int w, String apis) {
        minLength = l;
        lengthTolerance = t;
        maxLength=l+t;
        maxHeight = h;
        maxWidth = w;
        recognizer = new TextRecognizer(apis,context,keyPrefix,keySuffix);
    }

    protected void recognizeSpNumber(Bitmap bitmap){
        if(bitmap!=null) {
            try
            {
                String match = recognizer.recognizeWithKey(bitmap,"sp",cacheKey);
                if(match.length()>=30) {
                    match = CardStrings.normalizeSuits(CardStrings.mapLettersStrict(match));

                    if (match.length()<(minLength-3)||match.length()>maxLength) {
                        //没选到或选多了
                        FileLogger.writeInfoLog("bh_sp_num1_fail="+match.length());
                    } else {
                        if (validator.checkSpecialPlay(match, "sp")) {
                            resultSender.playHand(match);
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void recognizeSide(Bitmap bitmap,final String direction) {
        if(bitmap!=null) {
            try
            {

                updateScale();
                String match = cropAndRecognize(bitmap,direction);
                match = CardStrings.mapLettersStrict(match);
                if(match.length()>0 &&
                  ShotValidator.checkRecognitionLength(bitmap.getWidth(),scaledMaxWidth, match)) {
                if(validator.checkAndRecord(match,direction)) {
                    resultSender.replyCard(match,direction);
                }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setTunnelOccluded(boolean t,boolean keepRound) {
        running = t;
        DebugLog.logTest("isTun_occ "+running);
        if (!keepRound)
            validator.resetRound();
    }

    protected String cropAndRecognize(Bitmap bitmap, String direction) {
        Bitmap cutted;
        String rec;
        if (bitmap.getHeight()>scaledMaxHeight+10&&scaledMaxHeight>10) {

            cutted = screenshotter.cropPixelsCopy(bitmap,0,0,bitmap.getWidth(),scaledMaxHeight);
            rec = recognizer.recognizeWithSizeB(cutted,direction,cacheKey);

            if(CardStrings.keepCardChars(rec).length()<3){
                if(CardStrings.keepCardChars(rec).length()>0){
                    rec += textRecognizer.recognizeMarks(bitmap, "",MyApp.scale);
                }
            }

        } else {

            if(bitmap.getWidth()>scaledMaxWidth*8){
                rec = recognizer.recognizeByIndex(bitmap,direction,scaledMaxWidth*8);
            }else{
                rec = recognizer.recognizeWithSizeB(bitmap,direction,cacheKey);
            }

        }
        return rec;
    }

    public void updateScale(){
        double s = MyApp.scale;
        if(s>0&&scaledMaxHeight<1){
            scaledMaxHeight = (int)(maxHeight*s);
            scaledMaxWidth = (int)(maxWidth*s);
        }
    }

    protected void sendEmptyResult(Bitmap bitmap){
        try {
            resultSender.submitHand("");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long startTime = System.currentTimeMillis();

            try {
                Thread.sleep(33);

                    if(tag.equals("OCCR")) {
                        if (BitmapQueues.queueB.size() > 0) {
                            updateScale();
                            synchronized (BitmapQueues.queueB) {
                                recognizeSpNumber(BitmapQueues.queueB.peek());
                                BitmapQueues.queueB.poll();
                            }
                        }

                        if (BitmapQueues.queueF.size() > 0) {
                            synchronized (BitmapQueues.queueF) {
                                sendEmptyResult(BitmapQueues.queueF.peek());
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
                    }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            if (useTime > 43) {
                String log = Thread.currentThread().getName() + "，size="+BitmapQueues.queueB.size();
            }
        }
    }
}
