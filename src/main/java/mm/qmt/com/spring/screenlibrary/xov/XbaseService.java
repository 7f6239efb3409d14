package mm.qmt.com.spring.screenlibrary.xov;

import mm.oflow.com.autil.xt.bitmappool.BitmapPoolSecondary;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

//录屏服务类
public class XbaseService extends ShupService {

    public String roomTitle="";
    public String roomSubtitle= "";
    public String extraInfo="";

    protected int cardCount = 0;
    protected int cardHeight=720;
    protected int cardUser=0;
    protected int cardHand=0;
    /**
     * Cleared group by group as the round progresses, and fully by finishCardBuffer when a round
     * ends.
     */
    protected BitmapQueues cardBuffer=new BitmapQueues();
    protected BitmapPoolSecondary cardStore = new BitmapPoolSecondary();

    //动作常量=true/false
    protected boolean roundStarted = false;
    /**
     * These three flags are always cleared together by resetRoundFlags at the end of a round.
     */
    protected boolean bottomDealt = false;
    protected boolean opponentDealt = false;

    protected  int curPlayer=0;
    protected int cardToProcess=0;
    protected  int landlordId=0;

    protected String ownHandText="";
    protected String firstPlayText="";
    protected String opponentText="";
    protected String playerText="";
    protected String bottomText="";
    protected String landlordText="";
    protected String opponentBottomText="";
    protected String extraText="";



    /**
     * Taken from preferences. A round is verified only when cardsSeen equals this value.
     */
    protected int expectedCount=0;
    protected int cardsSeen=0;
    protected String playedText="";


    /*----------------与设置非常有关的变量-----------------------*/
    protected  int autoReset=0;
    /**
     * Value 1 makes a switch to portrait reset the card values. It is read once in onCreate.
     */
    protected int onOff_back=0;//离开游戏后屏幕重置
    protected int isBaoHuShot=0;

    protected double checkTime=0;
    protected boolean handleFlag1=false;

}
