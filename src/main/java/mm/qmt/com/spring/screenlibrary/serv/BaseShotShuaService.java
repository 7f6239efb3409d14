/*
 * Tracks one round of a card game from callbacks. onTokenReceived opens a round and counts the
 * hand's characters into cardCount, onCardsOut appends each play to outputCards and grows
 * cardCount, and the two onBottomToken methods latch the bottom-card step once per round. endRound
 * clears the recorder queues, the string fields and the three round flags so the next
 * onTokenReceived can open a fresh round; onTapReset and updateRunState poll static flags on
 * GameApp and MyApp set elsewhere. checkGuessSingle and checkGuessDouble hand the collected
 * strings to matchers once cardCount reaches targetCount exactly.
 */
package mm.qmt.com.spring.screenlibrary.serv;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.spring.app.MyApp;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.xt.bitmappool.BitmapPoolSecondary;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.oflow.com.common.GameApp;
import mm.qmt.com.spring.apage.nav.UsageExpiry;
import mm.qmt.com.spring.screenlibrary.shots.shu.ShuShottService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.bse.checks.GameTypeMatcher;
import mm.qmt.com.spring.xjp.bse.checks.Type108Matcher;

public class BaseShotShuaService extends ShuShottService {

    /**
     * teamA only appears in the status log here, while teamB is also passed to both end-of-round
     * matchers.
     */
    public String teamA="";
    public String teamB="";
    public String tag ="";

    protected int pageNumber =0;

    protected int targetHeight =720;


    /**
     * Cleared in groups: clearCardState empties groups four and three, releaseDisplay group two,
     * flushState group five, and endRound all of them.
     */
    protected BitmapQueues recorder = new BitmapQueues();
    protected BitmapPoolSecondary helper =new BitmapPoolSecondary() ;

    //发下牌来后 对局状态标识
    protected boolean running=false;
    //底牌取牌的状态
    protected boolean tokenFetched =false;
    //结束状态标识
    protected boolean finished =false;

    protected int roundCount=0;

    protected int stage=0;
    protected int mode =0;

    protected String cardsPlayed ="";
    //手牌
    protected String handToken = ""  ;
    protected String handExtra = "" ;

    protected String lastOutput  = "";
    protected String lastInput ="" ;

    protected String lastCards  = "";
    protected String prevCards  = "";
    protected String prevToken = "";

    /**
     * Card total a round is expected to reach; both checkGuess methods call their matcher only
     * when cardCount equals it exactly.
     */
    protected int targetCount  = 0;

    //已记录的牌数
    protected int  cardCount  = 0;

    //已出的牌
    protected String outputCards  = "";

    //手动重置标识 0 1
    protected int manualReset  =0;
    //离开游戏界面后自动重置 0 1
    protected int autoResetOnExit  =0;

    protected int lastCode  =0;

    protected double ratio = 0.0d;

    protected boolean debugFlag = false;

    protected int timeoutMs =2100;

    protected boolean serviceAlive =true;

    //记录状态变化
    protected String lastStatus = "";

    /**
     * Only the first call of a round acts: running stays true until resetFlags clears it from
     * endRound, so repeated hand callbacks are ignored.
     */
    public void onTokenReceived(String cards, int key)
    {
        if(!running)
        {
            running=true;
            clearCardState();
            flushState();

            handToken=cards;


            // Assignment rather than addition, so the hand restarts the count; one character
            // counts as one card, e.g. a 17-character hand sets cardCount to 17.
            cardCount = cards.length();
            FileLogger.writeInfoLog("取-手牌="+cards+"，"+cards.length());
            UsageExpiry.checkExpiry(this, 1);




        }
    }

    /**
     * Stops nothing; it only reports whether a round is in progress.
     */
    public boolean stopProjection() {
        return running;
    }
    /**
     * Ignored while no round is running. Each play is appended and its length added: after a
     * 17-card hand, playing "33" makes outputCards "33" and cardCount 19.
     */
    public void onCardsOut(String starts, int key, String showTip) {


        if(running) {
            clearCardState();

            outputCards +=starts;
            cardCount +=starts.length();

            FileLogger.writeInfoLog("v玩家="+showTip+"，出="+starts);
        }

    }

    protected void clearCardState(){
        recorder.clearGroupFour();
        recorder.clearGroupThree();



    }
    protected void releaseDisplay(){
        recorder.clearGroupTwo();



    }
    protected void flushState(){
        recorder.clearGroupFive();



    }
    /**
     * Shares a single tokenFetched latch with onBottomTokenWeb1, so whichever fires first in a
     * round wins and the other is ignored until resetFlags; cardCount and the hand strings are
     * left unchanged.
     */
    public void onBottomTokenWeb2(String cards, int key)  {

        if(!tokenFetched)  {
            tokenFetched =true;



            releaseDisplay();


            flushState();

            FileLogger.writeInfoLog("取—底牌_web2");
            DebugLog.logTest("取—底牌_web2");


        }
    }

    public void onBottomTokenWeb1(String cards, int key)  {
        if(!tokenFetched)  {
            tokenFetched =true;

            releaseDisplay();
            flushState();

            FileLogger.writeInfoLog("取—底牌_web1");
            DebugLog.logTest("取—底牌_web1");
        }
    }


    /**
     * Two-step handshake over static flags: cardResetFlag 1 raises resetState to 1, then both are
     * set to 2 and the round ends. Setting 2 keeps later calls from ending the round again until
     * other code sets a flag back to 1.
     */
    public void onTapReset(){
        if (GameApp.cardResetFlag == 1){
            MyApp.resetState=1;
            FileLogger.writeInfoLog("点击1次重置或屏幕旋转1次");
        }
        if (MyApp.resetState == 1){
            GameApp.cardResetFlag = 2;
            MyApp.resetState = 2;
            endRound();
        }

    }
    //运行状态变化时返回 2 停止, 1 开始, 否则 -2
    public int updateRunState(){
        // Compares GameApp.modeFlag with the last value copied into MyApp.loginState; after a
        // change is reported the copy matches, so the next call returns -2 again. A changed value
        // other than 1 or 2 logs the start text yet returns -2.
        int runtime = -2;
        String s1 = "";
        if (GameApp.modeFlag!=MyApp.loginState){
            s1 = "运行=";
            if (GameApp.modeFlag==2)
            {s1 +="点击【停止】1次";}
            else{
                s1 +="点击【开始】1次";
            }
            MyApp.loginState=GameApp.modeFlag;

            runtime = GameApp.modeFlag == 2? 2: GameApp.modeFlag == 1? 1: -2;






        }else{
            s1 = "运行=";
            s1 +="=无效";
        }

        // Writes only when the text differs from the previous one, so constant "无效" polling logs
        // once.
        if (!s1.equals(lastStatus)){
            lastStatus = s1;
            FileLogger.writeInfoLog(s1);
        }

        return runtime;



    }
    /**
     * stage, mode, roundCount and targetCount are not touched here and carry over into the next
     * round.
     */
    public void endRound()  {
        recorder.clearAll();


        clearStrings();
        resetFlags();
        FileLogger.writeInfoLog("本局结束~");

    }



    protected void resetFlags(){
        tokenFetched =false;
        running=false;
        finished =false;

    }

    protected void clearStrings(){
        cardsPlayed="";
        handExtra="";
        handToken="";
        lastCards="";
        lastInput="";
        lastOutput ="";
        prevToken ="";
        prevCards="";
        outputCards="";
        // cardCount is zeroed together with the strings, so isOverLimit and the checkGuess methods
        // start from 0.
        cardCount=0;


    }

    //判断手牌图队列数量是不是正常
    protected void checkCardLimits(){
        // Queues over 10 entries are only reported to the debug log; nothing is trimmed.
        String s2 = "";
        String s1 = "";
        if(BitmapQueues.queueA.size() > 10) {
            s2 ="手牌图-1 超过限定大小";
            DebugLog.logTest(s2);
        }
        if (BitmapQueues.queueB.size() > 10){
            s1 ="手牌图-2 超过限定大小";
            DebugLog.logTest(s1);
        }

    }

    protected boolean isOverLimit(){
        boolean flag = false;
        // Strictly greater: 100 cards still return false, 101 return true.
        if(cardCount > 100) {

            flag = true;


        }

        return flag;
    }
    /**
     * Passes only handToken, while checkGuessDouble passes handToken+handExtra; e.g. with
     * targetCount 54 the matcher runs only when cardCount is exactly 54, never at 53 or 55.
     */
    protected boolean checkGuessSingle(){
        boolean flag=false;
        if (cardCount == targetCount){
            flag = GameTypeMatcher.matchGame(teamB, targetCount, handToken, outputCards);
        }
        if (flag){
            DebugLog.logTest("1副牌-猜测牌局结束="+targetCount);
        }


        return flag;
    }
    protected boolean checkGuessDouble(){
        boolean flag=false;
        if (cardCount== targetCount){
            flag=Type108Matcher.matchType108(teamB, targetCount, handToken+handExtra, outputCards);
        }
        if (flag){
            DebugLog.logTest("2副牌-猜测牌局结束="+targetCount);
        }


        return flag;
    }






    /**
     * Runs on every start command, so each start writes the current settings to the file log.
     */
    public void logStatus() {

        FileLogger.writeInfoLog( "记牌器运行中="+teamA+" -中- "+teamB );
        if (manualReset == 1) {

            FileLogger.writeInfoLog( "手动重置已开启" );

        }
        if (autoResetOnExit==1) {
            FileLogger.writeInfoLog( "开启离开游戏界面后自动重置");

        }

        if (orientationMode == 1) {
            FileLogger.writeInfoLog( "曲面模式已开启");
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Leaving landscape resets card values only when the auto-reset preference read in
        // onCreate is 1.
        if (!landscape) {
            if (autoResetOnExit==1) {
                ServiceController.resetCardValue(this);
                FileLogger.writeInfoLog("—玩家离开游戏-界竖-自动重置—\n\r");

            }
        }

        UsageExpiry.checkExpiry(this, 2);



    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Read once per service creation; changing these preferences takes effect after the
        // service is recreated.
        manualReset = UpdatePrefs.getReset(this);
        autoResetOnExit = UpdatePrefs.getShureReset(this);





    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceAlive=false;
        landscape=false;


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);


        try {
            // the game list's start passes gdate, the expiry the server gave, for checkExpiry
            if (intent != null && intent.getStringExtra("gdate") != null) {
                // Overwritten only when the extra is present, so a start without it keeps the
                // earlier expiry.
                MyApp.expireTime = intent.getStringExtra("gdate");
            }
            logStatus();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
