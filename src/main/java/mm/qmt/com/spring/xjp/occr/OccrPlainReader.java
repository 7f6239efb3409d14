package mm.qmt.com.spring.xjp.occr;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.GdyShotController;
import mm.qmt.com.spring.xjp.cardlogic.HandTracker;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;

public class OccrPlainReader implements Runnable {

    private  String type;
    private  GameOcrSession engine;
    private  Context context;
    private  int lenA = 0;
    private  int lenB = 0;
    private int lenSum = 0;
    private volatile boolean running = true;
    private HandTracker filter = new HandTracker();
    private GdyShotController sender;
    private String cfgKey = "";
    private String cfgValue = "";
    private int baseHeight = 0;
    private int cropHeight = 0;
    private int baseWidth = 0;
    private int maxWidth  = 0;
    private HandMatcher imageHelper;
    private BitmapCropper shotter = new BitmapCropper();
    private int spType = 1;
    private int fpType = 1;
    protected Service service;

    public void stopSender() {
        sender.resetRound();
    }

    public OccrPlainReader(String type, Context context, Service service, String gameName, String conditions) {
        this.type = type;
        this.context = context;
        this.service = service;
        this.cfgKey = gameName;
        this.cfgValue = conditions;
        sender = new GdyShotController( service, context);
        imageHelper = new HandMatcher(context, gameName, conditions);
        spType = MainRules.getMainScore(gameName,conditions);
        fpType = GameScoreRules.getGameScore(gameName,conditions);
    }


    public void setup(int a, int b, int cY, int maxW, String url){
        lenA = a;
        lenB = b;
        lenSum = lenA+lenB;
        baseHeight = cY;
        baseWidth = maxW;
        engine = new GameOcrSession(url,context,cfgKey, cfgValue);
    }


    protected void recognizeSp(Bitmap img){
        if(img!=null){
            try {
                String result = engine.recognizeByCode(img,"sp", spType);
                if(result.length()>3){
                    result = CardStrings.normalizeSuits(result);
                    if(result.length()==lenA || result.length()==lenSum){
                        if(filter.checkSpecialPlay(result,"sp")){
                            sender.playPartialHand(result,lenB,lenA);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    protected void recognizeFp(Bitmap img){
        if(img!=null){
            try {
                String result = engine.recognizeByCode(img,"sp_fp", spType);
                if(result.length()>0){
                    result = CardStrings.normalizeSuits(result);
                    if(result.length()>0){
                        if(filter.checkSpFpPlay(result,"sp_fp")){
                            sender.playPopLeft(result);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    protected void sendEmpty(Bitmap img){
        try {
            sender.submitHand("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void setTunnelState(boolean isTun, boolean changeRound) {
        this.running = isTun;
        DebugLog.logTest("isTun_occ "+isTun);
        if(!changeRound){
            filter.resetRound();
        }
    }

    protected void recognize(Bitmap img, String tag){
        if(img!=null){
            try {
                updateCrop();
                String result = readText(img,tag);
                if(result.length()>0){
                    boolean widthOk = ShotValidator.checkRecognitionLength(img.getWidth(),maxWidth,result);
                    if(widthOk){
                        if(filter.checkAndRecord(result,tag)){
                            sender.validateAndPlay(result,tag);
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
        while (running){
            long start = System.currentTimeMillis();
            try {
                long time = 30;
                Thread.sleep(time);
                if(type.equals("OCCR")){

                    if(BitmapQueues.queueB.size()>0){
                        updateCrop();
                        synchronized (BitmapQueues.queueB){
                            recognizeSp(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }

                    if(BitmapQueues.queueU.size()>0){
                        synchronized (BitmapQueues.queueU){
                            recognize(BitmapQueues.queueU.peek(),"popright");
                            BitmapQueues.queueU.poll();
                        }
                    }

                    if(BitmapQueues.queueI.size()>0){
                        synchronized (BitmapQueues.queueI){
                            recognizeFp(BitmapQueues.queueI.peek());
                            BitmapQueues.queueI.poll();
                        }
                    }

                    if(BitmapQueues.queueF.size()>0){
                        synchronized (BitmapQueues.queueF){
                            sendEmpty(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }

                }
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected String readText(Bitmap img, String tag){
        String result = "";
        if(img.getHeight()>cropHeight+10 && cropHeight>10){
            Bitmap croped = shotter.cropPixelsCopy(img,0,0,img.getWidth(),cropHeight);
            result = readDefault(croped,tag);

        } else {
            int sp7 = maxWidth * 8;
            if(img.getWidth()>sp7){
                result = engine.recognizeSeventh(img,tag,sp7);
            } else {
                result = readDefault(img,tag);
            }

        }
        return result;
    }


    public void updateCrop(){
        double times = MyApp.scale;
        if(times>0 && cropHeight < 1 ){
            cropHeight = (int)(baseHeight*times);
            maxWidth = (int)(baseWidth*times);
        }
    }


    protected String readDefault(Bitmap img, String tag){
        String res = engine.recognizeWithKeyCrop(img,tag,cfgKey, fpType);
        return res;
    }


}
