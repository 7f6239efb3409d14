/*
 * Reads card strings from queued frames and sends accepted results to ShotController, and works
 * only while tag equals "OCCR". Every pass takes at most one item from each queue in a fixed
 * order. queueB frames are read as plays by recognizeTile. A queueF item only submits an empty
 * hand. Frames from queueM, O, Q, S and U are read as remaining cards with tags left, right, pop,
 * popleft and popright. configure must run before any frame arrives, because it creates the
 * recognizer and sets the length window. TableTracker checks each string before it is output.
 */
package mm.qmt.com.spring.xjp.occlusion2;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.CardOcrReader;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;

public class OcclusionThread implements Runnable {
    //参数
    private int minLength=0;
    /**
     * With maxLength, this sets the accepted length window in recognizeTile.
     */
    private int lengthDelta=0;
    private int maxLength = 0;
    private String tag;


    /**
     * Volatile because setTunnelOcclusion writes it from another thread while run() reads it.
     * Setting it false ends the loop.
     */
    private volatile boolean running = true;
    private Context context;//context

    /**
     * Checks strings before they are output. setTunnelOcclusion resets it unless the same round
     * continues.
     */
    private TableTracker filter = new TableTracker();//校正组件
    private CardOcrReader recognizer;//识别组件
    private String deviceKey="";
    private String deviceId="";
    /**
     * Joins both codes with an underscore; for example "x" and "y" give "x_y".
     */
    private String lookupKey="";

    //主要布局相关
    private int baseHeight = 0;
    /**
     * These stay 0 until updateBounds sees a positive scale, and after that they are never
     * recomputed.
     */
    private int bottomLimit = 0;
    private int baseWidth = 0;
    private int pairWidth = 0;

    //协助组件
    private BitmapCropper sizer = new BitmapCropper();
    private HandMatcher imager;
    protected Service service;
    private ShotController outputSink;

    private int sleepMs = 150;

    //构造
    public OcclusionThread(String flag, Context context, Service service, String gType, String gTag) {
        this.tag = flag;
        this.context = context;
        this.service = service;
        this.deviceKey =gType;
        this.deviceId = gTag;
        this.lookupKey =gType+"_"+gTag;
        this.outputSink= new ShotController(service,context);
        this.imager = new HandMatcher(context,gType,gTag);
    }

    /**
     * Only the output sink's round is reset; running is not changed.
     */
    public void stop() {//退出操作
        this.outputSink.resetRound();
    }


    //配置组件
    public void configure(int minLen, int delta, int sppHeight, int sppWidth, String mode) {
        this.minLength = minLen;
        lengthDelta=delta;
        // Example: minLen 20 with delta 10 gives maxLength 30, so recognizeTile accepts normalized
        // strings of 16 to 32 characters.
        maxLength = minLen+delta;//确定上限

        this.baseHeight = sppHeight;
        this.baseWidth = sppWidth;

        // Every recognize method needs this reader, so it must exist before frames are processed.
        recognizer = new CardOcrReader(mode,context);
    }


    //协助方法
    //识别牌型
    protected void recognizeTile(Bitmap source){
        if (source != null) {
            try {
                String loadStr = recognizer.recognizeByGame(source,"sp", lookupKey);
                // The raw result must be longer than 30 characters before normalization. The
                // length window is then checked on the normalized string.
                if(loadStr.length()>30) {
                    //后处理
                    loadStr= CardStrings.normalizeSuits(loadStr);
                    loadStr=CardStrings.fixLeadingB(loadStr);

                    if (loadStr.length() >= (minLength-4) && loadStr.length() <= (maxLength+2) && filter.checkSpecialPlay(loadStr,"sp")){
                        //输出牌型
                        outputSink.playHand(loadStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //识别手中剩余牌张
    protected void recognizeSide(Bitmap source,String tag){
        if (source != null) {
            try {
                // Called here as well, so the bounds are set even when queueB stays empty.
                updateBounds();
                String cropped = captureRegion(source,tag);
                cropped=CardStrings.trimLeadingCard(cropped);
                if (cropped.length() > 0 ) {
                    // The length of the string is judged against the frame width and the scaled
                    // pairWidth.
                    if(ShotValidator.checkRecognitionLength(source.getWidth(),pairWidth, cropped)){
                        if(filter.checkAndRecordLeft(cropped,tag)){
                            // A reply is sent only when the tracker accepts the string for this
                            // tag.
                            outputSink.replyCard(cropped,tag);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //线程启停
    public void setTunnelOcclusion(boolean status,boolean sameRound){
        running = status;
        DebugLog.logTest("isTun_occ "+running);
        // A new round clears the tracker state.
        if(!sameRound){
            filter.resetRound();
        }
    }

    protected String captureRegion(Bitmap source,String tag){
        String pre="";
        // Only a frame more than 10 px taller than a bottomLimit above 10 is cut to its top
        // bottomLimit rows. For example, with bottomLimit 50 a frame must be at least 61 px tall.
        // If that read keeps only 1 or 2 card characters, marks found by HandMatcher are appended.
        if(source.getHeight()>(bottomLimit+10) && bottomLimit>10 ){
            Bitmap corner = sizer.cropPixelsCopy(source,0,0,source.getWidth(),bottomLimit);
            pre=recognizer.recognizeByMode(corner,tag, lookupKey);
            if(CardStrings.keepCardChars(pre).length() <3 && CardStrings.keepCardChars(pre).length()>0){
                String extra = imager.recognizeMarks(source,"",MyApp.scale);
                //增加纯文本
                pre=pre+ extra;
            }
        }else{
            // E.g. pairWidth 30 gives 240.
            int limit = pairWidth *8;
            // A frame wider than eight pair widths is read at that width. Narrower frames are read
            // whole.
            if(source.getWidth()>limit){
                pre = recognizer.recognizeAtWidth(source,tag,limit);
            }else{
                pre=recognizer.recognizeByMode(source,tag, lookupKey);
            }
        }
        return pre;
    }


    protected void recognizePop(Bitmap source){
        try {
            // The frame is not read; every queueF item just sends an empty hand.
            outputSink.submitHand("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //配置显示界限
    public void updateBounds(){//显示size
        // While scale is not positive both bounds stay 0. captureRegion then takes its width path
        // with a limit of 0.
        double scale = MyApp.scale;
        if (scale>0 && bottomLimit<1){
            bottomLimit = (int)(baseHeight* scale);
            pairWidth =(int)(baseWidth*scale);
        }
    }

    //主循环执行动作
    @Override
    public void run() {
        while (running) {
            long t0 = System.currentTimeMillis();
            try {
                // A fixed 35 ms pause comes before each pass over the queues.
                long sleepMills = 35;
                Thread.sleep(sleepMills);
                if (tag.equals("OCCR")) {

                    // Each queue gives at most one item per pass, in the order B, F, M, O, Q, S,
                    // U. Each item is peeked, handled and then polled under that queue's lock.
                    if (BitmapQueues.queueB.size() > 0) {//队列1
                        //固定参数相关配置
                        updateBounds();//配置边界
                        synchronized (BitmapQueues.queueB) {//单线程策略
                            recognizeTile(BitmapQueues.queueB.peek());
                            BitmapQueues.queueB.poll();

                        }
                    }
                    if (BitmapQueues.queueF.size()>0) {//全部不识别
                        synchronized (BitmapQueues.queueF) {//单线程策略
                            recognizePop(BitmapQueues.queueF.peek());
                            BitmapQueues.queueF.poll();
                        }
                    }
                    //左右识别器
                    if (BitmapQueues.queueM.size() > 0 ) {
                        synchronized (BitmapQueues.queueM) {//单线程策略
                            recognizeSide(BitmapQueues.queueM.peek(),"left");
                            BitmapQueues.queueM.poll();
                        }
                    }

                    if (BitmapQueues.queueO.size() >0) {
                        synchronized (BitmapQueues.queueO) {//单线程策略
                            recognizeSide(BitmapQueues.queueO.peek(),"right");
                            BitmapQueues.queueO.poll();
                        }
                    }
                    //刚出识别器
                    if (BitmapQueues.queueQ.size() > 0) {
                        synchronized (BitmapQueues.queueQ) {//单线程策略
                            recognizeSide(BitmapQueues.queueQ.peek(),"pop");
                            BitmapQueues.queueQ.poll();
                        }
                    }

                    if (BitmapQueues.queueS.size() > 0) {
                        synchronized (BitmapQueues.queueS) {//单线程策略
                            recognizeSide(BitmapQueues.queueS.peek(),"popleft");
                            BitmapQueues.queueS.poll();
                        }
                    }
                    if (BitmapQueues.queueU.size() > 0) {
                        synchronized (BitmapQueues.queueU) {//单线程策略
                            recognizeSide(BitmapQueues.queueU.peek(),"popright");
                            BitmapQueues.queueU.poll();
                        }
                    }

                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            //统计耗时
            long t1 = System.currentTimeMillis();
            if(t1-t0>45){
                String info =Thread.currentThread().getName()+"，size="+ BitmapQueues.queueB.size();
            }
        }
    }

}
