package mm.qmt.com.spring.screenlibrary.serv;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.spring.app.MyApp;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.xt.bitmappool.BitmapPoolSecondary;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.oflow.com.common.GameApp;
import mm.qmt.com.spring.apage.nav.UsageExpiry;
import mm.qmt.com.spring.screenlibrary.shots.ShoetService;
import mm.qmt.com.spring.uc.capture.ImageUploader;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.bse.checks.CodeCheckTwelve;
import mm.qmt.com.spring.xjp.bse.checks.GameTypeMatcher;
import mm.qmt.com.spring.xjp.bse.checks.Type108Matcher;

/**
 * Landscape round state for the card recorder, on top of the ShoetService capture. A round starts
 * with the own hand and lasts until endRound clears the queues, strings and flags.
 */
public class BaseShotService extends ShoetService {

    public String roomTitle = "";
    public String roomSubtitle = "";
    public String extraInfo = "";

    //配置完成标识 <=0 时检查配置
    protected int frameWidth = 0;
    protected int frameHeight = 720;
    //首帧的高宽，仅日志
    protected int captureMode = 0;
    protected int captureRound = 0;

    protected int spareFlag = 0;
    protected boolean debugEnabled = false;

    protected BitmapQueues cardTracker = new BitmapQueues();
    protected BitmapPoolSecondary handTracker = new BitmapPoolSecondary();

    //发下牌来后 对局状态标识
    protected boolean handStarted = false;
    //底牌取牌的状态
    protected boolean bottomCardTaken = false;
    //对家手牌的状态
    protected boolean opponentTaken = false;

    //手牌
    protected String myHand = "";
    protected String opponentHand = "";
    //已出的牌
    protected String playedCards = "";

    //本局牌数
    protected int expectedLength = 0;
    //已记录的牌数
    protected int cardCount = 0;

    //手动重置标识 0 1
    protected int manualResetMode = 0;
    //离开游戏界面后自动重置 0 1
    protected int autoResetOnExit = 0;

    //为1时保存下一张截图
    protected int shotRequested = 0;
    protected long lastShotTime = 0;

    /**
     * Only the first hand of a round counts. cardCount starts at the hand's length and grows as
     * cards are played.
     */
    public void onHandDealt(String cards, int len) {
        if (!handStarted) {
            handStarted = true;
            clearCardState();
            flushState();
            myHand = cards;
            cardCount = cards.length();
            FileLogger.writeInfoLog("取-手牌=" + cards + "，" + cards.length());
            UsageExpiry.checkExpiry(this, 1);
        }
    }

    /**
     * Plays reported before the round starts are ignored.
     */
    public void onPlayerPlayed(String cards, int len, String player) {
        if (handStarted) {
            clearCardState();
            playedCards += cards;
            cardCount += cards.length();
            FileLogger.writeInfoLog("玩家=" + player + "，出=" + cards + ",num=" + cardCount);
        }
    }

    public void onBottomCardTaken(String cards, int len) {
        if (!bottomCardTaken) {
            bottomCardTaken = true;
            releaseProjection();
            flushState();
            FileLogger.writeInfoLog("A取—底牌");
            DebugLog.logTest("A取—底牌");
        }
    }

    /**
     * Unlike onBottomCardTaken, this also ends handStarted, so later plays stop accumulating.
     */
    public void onLandlordTaken(String cards, int len) {
        if (!bottomCardTaken) {
            bottomCardTaken = true;
            handStarted = false;
            releaseProjection();
            flushState();
            FileLogger.writeInfoLog("取—底牌-地主");
            DebugLog.logTest("取—底牌-地主");
        }
    }

    //取--对家手牌
    public void onOpponentHandTaken(String cards, int len) {
        if (!opponentTaken) {
            opponentTaken = true;
            bottomCardTaken = true;
            opponentHand = cards;
            cardCount += cards.length();
            releaseProjection();
            flushState();
            FileLogger.writeInfoLog("取—对家手牌+底牌");
            DebugLog.logTest("取—对家手牌+底牌");
        }
    }

    /**
     * Sets both flags with no check and clears no queues (also the manual "bottom taken").
     */
    public void onSelfHandTaken(String cards, int len) {
        bottomCardTaken = true;
        handStarted = true;
        FileLogger.writeInfoLog("取—底牌+手牌");
    }

    //对局已开始
    public boolean setupCapture() {
        return handStarted;
    }

    //底牌已取
    public boolean setupCaptureAlt() {
        return bottomCardTaken;
    }

    protected void clearCardState() {
        cardTracker.clearGroupFour();
        cardTracker.clearGroupThree();
    }

    protected void releaseProjection() {
        cardTracker.clearGroupTwo();
    }

    protected void flushState() {
        cardTracker.clearGroupFive();
    }

    /**
     * Two-step handshake: cardResetFlag 1 arms resetState, then both are set to 2 and the round
     * ends once per click. The manual "bottom taken" (overlayFlag 1) counts only during a round.
     */
    public void onScreenTouched() {
        try {
            if (GameApp.cardResetFlag == 1) {
                MyApp.resetState = 1;
                FileLogger.writeInfoLog("点击1次重置或屏幕旋转1次");
            }
            if (MyApp.resetState == 1) {
                GameApp.cardResetFlag = 2;
                MyApp.resetState = 2;
                shotRequested = 1;
                endRound();
            }
            if (handStarted | bottomCardTaken) {
                if (GameApp.overlayFlag == 1) {
                    GameApp.overlayFlag = 2;
                    onSelfHandTaken("", 0);
                    shotRequested = 1;
                    FileLogger.writeInfoLog("手动点击-取底牌=" + bottomCardTaken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shots less than 3200 ms apart are dropped; the upload gets its own copy.
     */
    protected void onBitmapCaptured(Bitmap bitmap) {
        if (shotRequested == 1) {
            shotRequested = 0;
            if (System.currentTimeMillis() - lastShotTime > 3200) {
                lastShotTime = System.currentTimeMillis();
                ImageUploader.uploadAsync(bitmap.copy(bitmap.getConfig(), true));
            }
        }
    }

    protected void onBeforeRoundEnd() {
        cardTracker.clearAll();
    }

    public void endRound() {
        onBeforeRoundEnd();
        clearStrings();
        resetFlags();
        FileLogger.writeInfoLog("本局结束~");
    }

    protected void resetFlags() {
        bottomCardTaken = false;
        handStarted = false;
        opponentTaken = false;
    }

    protected void clearStrings() {
        myHand = "";
        opponentHand = "";
        playedCards = "";
        cardCount = 0;
    }

    //判断手牌图队列数量是不是正常
    protected void checkCardOverflow() {
        if (BitmapQueues.queueA.size() > 10) {
            DebugLog.logTest("手牌图-1 超过限定大小");
        }
        if (BitmapQueues.queueB.size() > 10) {
            DebugLog.logTest("手牌图-2 超过限定大小");
        }
    }

    protected boolean hasOver20Cards() { return cardCount > 20; }
    protected boolean hasOver25Cards() { return cardCount > 25; }
    protected boolean hasOver30Cards() { return cardCount > 30; }
    protected boolean hasOver34Cards() { return cardCount > 34; }
    protected boolean hasOver50Cards() { return cardCount > 50; }
    protected boolean hasOver60Cards() { return cardCount > 60; }
    protected boolean hasOver65Cards() { return cardCount > 65; }
    protected boolean hasOver100Cards() { return cardCount > 100; }
    protected boolean hasOver120Cards() { return cardCount > 120; }
    protected boolean hasOver150Cards() { return cardCount > 150; }

    /**
     * 1 deck: the matcher runs only when cardCount equals expectedLength exactly.
     */
    protected boolean isExpectedHandMatch() {
        boolean flag = false;
        if (cardCount == expectedLength) {
            flag = GameTypeMatcher.matchGame(roomSubtitle, expectedLength, myHand, playedCards);
        }
        if (flag) {
            DebugLog.logTest("1副牌-猜测牌局结束=" + expectedLength);
        }
        return flag;
    }

    protected boolean checkGuessEndDeckTwo() {
        boolean flag = false;
        if (cardCount == expectedLength) {
            flag = Type108Matcher.matchType108(roomSubtitle, expectedLength, myHand + opponentHand, playedCards);
        }
        if (flag) {
            DebugLog.logTest("2副牌-猜测牌局结束=" + expectedLength);
        }
        return flag;
    }

    protected boolean checkGuessEndDeckThree() {
        boolean flag = false;
        if (cardCount == expectedLength) {
            flag = CodeCheckTwelve.matchesCode(myHand + opponentHand, playedCards);
        }
        if (flag) {
            DebugLog.logTest("3副牌-猜测牌局结束=" + expectedLength);
        }
        return flag;
    }

    public void logStatus() {
        FileLogger.writeInfoLog("记牌器运行中=" + roomTitle + " -中- " + roomSubtitle);
        if (manualResetMode == 1) {
            FileLogger.writeInfoLog("手动重置已开启");
        }
        if (autoResetOnExit == 1) {
            FileLogger.writeInfoLog("开启离开游戏界面后自动重置");
        }
        if (openTopBlack == 1) {
            FileLogger.writeInfoLog("曲面模式已开启");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!landscape && autoResetOnExit == 1) {
            ServiceController.resetCardValue(this);
            FileLogger.writeInfoLog("—玩家离开游戏-界竖-自动重置—\n\r");
        }
        UsageExpiry.checkExpiry(this, 2);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        manualResetMode = UpdatePrefs.getReset(this);
        autoResetOnExit = UpdatePrefs.getShureReset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        landscape = false;
    }

    /**
     * The counter's start passes exec (game), platVal (platform) and gdate (the expiry the server
     * gave), which the expiry check compares with now.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                String gdate = intent.getStringExtra("gdate");
                if (gdate != null) {
                    MyApp.expireTime = gdate;
                }
                FileLogger.writeInfoLog("启动=" + intent.getStringExtra("exec") + "," + intent.getStringExtra("platVal"));
            }
            logStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
