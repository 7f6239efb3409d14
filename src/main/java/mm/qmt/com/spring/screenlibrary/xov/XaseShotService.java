package mm.qmt.com.spring.screenlibrary.xov;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import mm.oflow.com.common.GameApp;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.apage.nav.UsageExpiry;
import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.capture.ImageUploader;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.yojp.bse2.status.ConditionChecker;

/*录屏服务类
处理发牌、出牌、截图与对局重置
*/
public class XaseShotService extends XbaseService {
    /*-----------------------//画面停屏-----------------------------------------------*/

    protected int backCount = 0;//上一帧画面分数
    protected int stopCount = 0;//停屏帧数
    protected int onOff = 0;
    protected int CurrentShot = 0;//为1时保存下一张截图

    //发牌
    public void onOwnHandDealt(String handCards, int p) {
        // Only the first deal of a round counts. cardsSeen starts from the hand's length and grows
        // as cards are played.
        if (!roundStarted) {
            roundStarted = true;
            resetBuffers();//图片清零
            flushCardStore();
            firstPlayText = handCards;
            cardsSeen = handCards.length();

            FileLogger.writeInfoLog("取-手牌=" + handCards + "，" + handCards.length());
            UsageExpiry.checkExpiry(this,1);//判断是否过期
        }
    }


    //玩家出牌，累计已出的牌
    public void onPlayerPlayed(String playedCards, int playerId,String xx) {
        // Plays reported before the round starts are ignored, so they never reach cardsSeen.
        if(roundStarted){
            resetBuffers();//图片清零
            playedText = playedText + playedCards;
            cardsSeen = cardsSeen + playedCards.length();
            //个数累计
            FileLogger.writeInfoLog("玩家="+xx+"，出="+playedCards+",num="+cardsSeen+",sp="+roundStarted);
        }


    }

    //---------底牌开始
    public void onBottomCardDealt(String cards,int p) {
        if(!bottomDealt){
            bottomDealt=true;
            clearCardBuffer();
            flushCardStore();
            FileLogger.writeInfoLog("A取—底牌");
            Log.e("Pbot", "" + "A取—底牌");
        }

    }

    protected void saveShotIfNeeded(Bitmap bm1) {
        // The one-shot request is cleared even when throttled. Shots less than 3200 ms apart are
        // dropped, not delayed.
        if(CurrentShot==1){
            CurrentShot=0;
            if(System.currentTimeMillis()-serverRuningTime>3200){
                serverRuningTime=System.currentTimeMillis();//时间更新
                // The upload gets its own mutable copy, so the caller can keep using or recycling
                // bm1.
                ImageUploader.uploadAsync(bm1.copy(bm1.getConfig(), true));
            }else{
                Log.e("截屏", "频繁");

            }
        }
    }

    //收牌
    public void onLandlordDealt(String landlordCards,int p ) {
        if(!bottomDealt){
            bottomDealt=true;
            // Unlike onBottomCardDealt, this also ends roundStarted, so later plays stop
            // accumulating.
            roundStarted=false;
            clearCardBuffer();
            flushCardStore();
            FileLogger.writeInfoLog("取—底牌-地主");
            DebugLog.logTest("取—底牌-地主");
        }
    }



    public boolean isRoundStarted() {
        if(playedText.length()>0){
            FileLogger.writeInfoLog("累计已出="+playedText.length());
        }
        return roundStarted;
    }

    public void onOpponentHandDealt(String opponentCards, int p) {

        // Sets both flags with no check and clears no buffers. Later deal handlers for this round
        // are then skipped.
        bottomDealt=true;
        roundStarted=true;
        FileLogger.writeInfoLog("取—底牌+手牌");
    }



    public boolean isBottomDealt() {
        return bottomDealt;
    }


    //取--对家手牌
    public void onOpponentBottomDealt(String opponentCards,int p) {
        if(!opponentDealt){
            opponentDealt=true;
            bottomDealt=true;
            opponentText = opponentCards;
            cardsSeen = cardsSeen + opponentCards.length();

            clearCardBuffer();
            flushCardStore();
            FileLogger.writeInfoLog("取—对家手牌+底牌");
            DebugLog.logTest("取—对家手牌+底牌");
        }

    }

    protected void clearCardBuffer() {
        cardBuffer.clearGroupTwo();
    }

    protected void resetBuffers() {
        cardBuffer.clearGroupFour();
        cardBuffer.clearGroupThree();
    }

    protected void flushCardStore() {
        cardBuffer.clearGroupFive();
    }

    protected void finishCardBuffer() {
        cardBuffer.clearAll();
    }


    protected long serverRuningTime = 0;


    //-------手动点击重置--立刻触发------------------------
    protected void onRoundReset() {

    }


    public void handleTriggers() {
        try {
            if (GameApp.cardResetFlag==1) {

                // A reset takes two polls. The click flag sets resetState to 1, then both are
                // moved to 2, so endRound runs once per click.
                MyApp.resetState = 1;
                FileLogger.writeInfoLog("点击1次重置或屏幕旋转1次");
            }
            if (MyApp.resetState == 1) {
                GameApp.cardResetFlag=2;
                MyApp.resetState = 2;
                CurrentShot=1;
                endRound();

            }
            if (roundStarted|bottomDealt){//有牌才启动判断
                if (GameApp.overlayFlag==1) {
                    // Setting the flag to 2 makes the manual bottom-card action fire once per
                    // click, and only while a round is in progress.
                    GameApp.overlayFlag = 2;
                    onOpponentHandDealt("",0);
                    CurrentShot=1;
                    FileLogger.writeInfoLog("手动点击-取底牌="+bottomDealt);
                    Log.e("手动点击-取底牌="+bottomDealt, "" + roundStarted);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endRound() {
        // The hook runs before buffers and strings are cleared, so subclasses still see the
        // round's data.
        onRoundReset();
        finishCardBuffer();
        clearRoundStrings();
        resetRoundFlags();
        FileLogger.writeInfoLog("本局结束~");
    }

    protected void resetRoundFlags() {
        bottomDealt=false;
        roundStarted=false;
        opponentDealt=false;
    }

    protected void clearRoundStrings() {
        ownHandText="";
        opponentText="";
        firstPlayText="";
        landlordText="";
        bottomText="";
        playerText="";
        extraText="";
        opponentBottomText="";
        playedText="";
        cardsSeen=0;
    }

    protected boolean checkRoundResult() {
        //触发验证-----------
        if (cardsSeen == expectedCount) {
            boolean is_thsxx = ConditionChecker.verify(roomSubtitle, expectedCount, firstPlayText, opponentText, playedText,this);//判断手数
            return is_thsxx;

        } else {
            return false;//张数不对
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String sss="";
        // Runs after super has updated landFlag. A switch to portrait resets card values only when
        // the leave-game reset setting is 1.
        if(!landFlag && onOff_back==1){//竖屏时退出游戏-屏幕重置
            ServiceController.resetCardValue(this);
            sss="—玩家离开游戏-界竖-自动重置—"+"\n\r";
            FileLogger.writeInfoLog(sss);
        }
        UsageExpiry.checkExpiry(this,2);//判断是否过期
    }

    //--------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();

        //读取重置设置
        autoReset = UpdatePrefs.getReset(this);
        onOff_back = UpdatePrefs.getShureReset(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        try {
            logServiceState();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return super.onStartCommand(intent, flags, startId);
    }


    protected void checkCardLimits() {
        // Only logs when a queue exceeds 10 entries. Nothing is trimmed.
        if (BitmapQueues.queueA.size() > 10) {
            DebugLog.logTest("手牌图-1 超过限定大小");
        }
        if (BitmapQueues.queueB.size() > 10) {
            DebugLog.logTest("手牌图-2 超过限定大小");
        }
    }

    public void logServiceState() {
        String sss = "记牌器运行中=" + roomTitle+" -中- "+roomSubtitle;
        FileLogger.writeInfoLog(sss);


        if (autoReset == 1) {
            //手动重置
            sss = "手动重置已开启";
        } else {
            //自动重置
            sss = "自动重置已开启";
        }
        FileLogger.writeInfoLog(sss);
        if (onOff_back == 1) {//退出游戏界面后重置
            FileLogger.writeInfoLog("开启离开游戏界面后自动重置");
        }

     }

}
