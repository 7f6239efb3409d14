package mm.qmt.com.spring.xjp.occr;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import bxt.dvptu.com.image.RuleParams;
import app.color.BoundsChecker;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.GdyShotController;
import mm.qmt.com.spring.xjp.cardlogic.HandTracker;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.imagefilter.ImageCropper;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;

public class OccrReader implements Runnable {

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
    private int[] region = new int[0];
    private int textMode = 1;
    protected Service service;

    public void stopSender() {
        sender.resetRound();
    }

    public OccrReader(String type, Context context, Service service, String gameName, String conditions) {
        this.type = type;
        this.context = context;
        this.service = service;
        this.cfgKey = gameName;
        this.cfgValue = conditions;
        sender = new GdyShotController( service, context);
        imageHelper = new HandMatcher(context, gameName, conditions);
        textMode = MainRules.getMainScore(gameName,conditions);
        region = RuleParams.loadRuleValues(gameName,conditions);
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
                String result = engine.recognizeByCode(img,"sp", textMode);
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


    protected void sendEmpty(Bitmap img){
        try {
            sender.submitHand("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void recognizeFp(Bitmap img){
        if(img!=null){
            try {
                String result = engine.recognizeByMode(img,"sp_fp", textMode);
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
                            sender.answerCard(result,tag);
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
                long time = 35;
                Thread.sleep(time);
                if(type.equals("OCCR")){

                    if(BitmapQueues.queueB.size()>0){
                        updateCrop();
                        synchronized (BitmapQueues.queueB){
                            recognizeSp(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();
                        }
                    }

                    if(BitmapQueues.queueF.size()>0){
                        synchronized (BitmapQueues.queueF){
                            sendEmpty(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }

                    if(BitmapQueues.queueM.size()>0){
                        synchronized (BitmapQueues.queueM){
                            recognize(BitmapQueues.queueM.peek(),"left");
                            BitmapQueues.queueM.poll();
                        }
                    }

                    if(BitmapQueues.queueO.size()>0){
                        synchronized (BitmapQueues.queueO){
                            recognize(BitmapQueues.queueO.peek(),"right");
                            BitmapQueues.queueO.poll();
                        }
                    }

                    if(BitmapQueues.queueU.size()>0){
                        synchronized (BitmapQueues.queueU){
                            recognize(BitmapQueues.queueU.peek(),"popright");
                            BitmapQueues.queueU.poll();
                        }
                    }

                    if(BitmapQueues.queueS.size()>0){
                        synchronized (BitmapQueues.queueS){
                            recognize(BitmapQueues.queueS.peek(),"popleft");
                            BitmapQueues.queueS.poll();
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
            if(result.length()>0){
                int sp7 = BoundsChecker.estimateFrames(img,0,cfgKey,cfgValue, MyApp.scale);
                // replace the character at the detected 1-based position with "F"
                if(sp7>0 && sp7<=result.length()){
                    StringBuilder sb = new StringBuilder(result);
                    sb.replace(sp7-1,sp7,"F");
                    result = sb.toString();
                }
            }

            int blackCounts = CardStrings.keepCardChars(result).length();
            if(blackCounts < 3 && blackCounts>0){
                result += imageHelper.recognizeMarks(img, "", MyApp.scale);
            }

            BitmapRotator.saveBitmap(img, "ocd/p1_gdy/"+tag+"/"+result.length()+"/"+result+"/");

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
        String res = "";
        if(region[0]>0){
            Bitmap cropped = ImageCropper.cropToWidth(img,tag,150,region);
            if(cropped!=null){
                res = engine.recognizeRaw(cropped,tag);
            }
        } else {
            res = engine.recognizeByType(img,tag, 1,150);
        }
        return res;
    }


}
