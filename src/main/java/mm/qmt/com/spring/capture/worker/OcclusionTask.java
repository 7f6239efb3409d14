package mm.qmt.com.spring.capture.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;

/**
 * Reads card text from the queued screen regions and reports it.
 */
public class OcclusionTask implements Runnable {
    protected Service service;
    private Context context;
    private String taskName;
    private GameOcrSession recognizer;
    private int minLength = 0, lengthTolerance = 0, maxLength = 0;
    private ShotController sender;
    private HandMatcher suffixResolver;
    private volatile boolean running = true;
    private TableTracker validator = new TableTracker();
    private String gameType = "", region = "";
    private int rawHeight = 0, scaledHeight = 0;
    private int rawWidth = 0, scaledWidth = 0;
    private BitmapCropper cropper = new BitmapCropper();
    private int lengthRange = 150;
    private int sampleStep =1;



    public OcclusionTask(String name, Context ctx, Service svc, String type, String room) {
        taskName = name;
        context = ctx;
        service = svc;
        gameType = type;
        region = room;
        sender = new ShotController(svc, ctx);
        suffixResolver = new HandMatcher(ctx, type, room);
        lengthRange=GameScoreRules.getTableScore(gameType, region);
    }

    public void stop() {
        sender.resetRound();
    }

    public void configure(int len, int tol, int height,int width,String name) {
        minLength = len;
        lengthTolerance = tol;
        maxLength = minLength + tol;
        rawHeight = height;
        rawWidth=width;
        recognizer = new GameOcrSession(name, context, gameType, region);
    }

    protected void recognizeLength(Bitmap img) {
        if (null == img) return;

        try {
            String txt = recognizer.recognizeTriple(img,"sp");
            if (txt.length() > 3) {
                txt = CardStrings.normalizeSuits(txt);
                boolean chk = false;

                chk=txt.length()==minLength;
                if (!chk) {
                    chk=txt.length()==maxLength;
                }

                if(!chk){
                    if(gameType.contains("科乐")&&img.getWidth()>1260)chk=true;
                }

                if (chk){
                    if(validator.checkSpecialPlay(txt,"sp")) {
                        sender.playHand(txt);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void recognizeRegion(Bitmap img, String name) {
        if (null == img) return;

        try {
            updateScale();
            String txt = cropAndRecognize(img, name);
            if (txt.length() > 0 && ShotValidator.checkRecognitionLength(img.getWidth(), scaledWidth, txt)) {
                if (validator.recordIfNew(txt, name)) {
                    sender.replyCard(txt, name);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOccluded(boolean occluded, boolean resetRound) {
        running = occluded;
        DebugLog.logTest("isTun_occ " + running);
        if (!resetRound) {
            validator.resetRound();
        }
    }

    protected String cropAndRecognize(Bitmap img, String name) {
        String txt = "";
        if (img.getHeight() > scaledHeight + 10 && scaledHeight > 10) {
            // read the top strip; with few card characters, append marks read from the whole image
            Bitmap bmp = cropper.cropPixelsCopy(img, 0, 0, img.getWidth(), scaledHeight);
            txt = recognizer.recognizeByType(bmp, name, sampleStep, lengthRange);
            int len = CardStrings.keepCardChars(txt).length();
            if (len < 3 && len > 0) {
                txt += suffixResolver.recognizeMarks(img, "", MyApp.scale);
            }
        } else {
            if (img.getWidth() > scaledWidth * 8) {
                txt = recognizer.recognizeSeventh(img, name, scaledWidth * 8);
            } else {
                txt = recognizer.recognizeByType(img, name, sampleStep, lengthRange);
            }
        }
        return txt;
    }

    public void updateScale() {
        double s = MyApp.scale;
        if (s > 0 && scaledHeight < 1) {
            scaledHeight = (int) (rawHeight * s);
            scaledWidth = (int) (rawWidth * s);
        }
    }

    protected void sendEmpty(Bitmap img) {
        try {
            sender.submitHand("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long last = System.currentTimeMillis();
            try {
                Thread.sleep(35);
                if (taskName.equals("OCCR")) {
                    if (BitmapQueues.queueD.size() > 0) {
                        updateScale();
                        synchronized (BitmapQueues.queueD) {
                            recognizeLength(BitmapQueues.queueD.peek());
                            BitmapQueues.queueD.poll();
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
                            recognizeRegion(BitmapQueues.queueM.peek(), "left");
                            BitmapQueues.queueM.poll();
                        }
                    }
                    if (BitmapQueues.queueO.size() > 0) {
                        synchronized (BitmapQueues.queueO) {
                            recognizeRegion(BitmapQueues.queueO.peek(), "right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {
                            recognizeRegion(BitmapQueues.queueQ.peek(), "pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            last = System.currentTimeMillis() - last;
            if (last > 45) {
                String msg = Thread.currentThread().getName() + "，size=" + BitmapQueues.queueD.size();
            }
        }
    }

}
