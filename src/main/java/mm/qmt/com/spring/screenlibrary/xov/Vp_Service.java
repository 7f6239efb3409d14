package mm.qmt.com.spring.screenlibrary.xov;

import android.util.Log;

import mm.oflow.com.common.GameApp;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundServiceStarter;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;

//竖向录屏模式
public class Vp_Service extends XaseShotService {


    /*-----------------------界面操作----------------------------------------------------*/
    protected int minScore=55;
    protected String fxString="";


    protected int ren=0;
    protected int dp=0;
    protected int sp=0;
    protected int isMp=0;//明牌三带
    protected int num=0;


    //读取参数程序
    protected void startRotatedDisplay() {

        /*当前对局名称*/
        roomSubtitle = PaltingPrefs.getCurrentGameName(this);

        String sss;
        // Non-numeric preference values throw NumberFormatException here.
        expectedCount = Integer.valueOf(PaltingPrefs.getCurrentNum(this));
        ren= Integer.valueOf(PaltingPrefs.getCurrentRen(this));
        sp= Integer.valueOf(PaltingPrefs.getCurrentSp(this));
        dp= Integer.valueOf(PaltingPrefs.getCurrentDp(this));

        if(roomSubtitle.contains("明牌是")){
            isMp=1;//明牌三带
        }else{
            isMp=0;
        }

        // For sp=17, dp=3, ren=3, num is 37.
        num=sp+dp+sp*(ren-2);


        //根据方向设置旋转角度
        fxString = roomSubtitle;// the game's name begins with its direction
        if(fxString.contains("竖")){
            if(fxString.contains("反")){
                rotationAngle = 90;
            }else{
                rotationAngle = 270;
            }
        }else if(fxString.contains("立")){
            rotationAngle = 0;
        }
        sss="fx="+fxString+","+sp+","+roomSubtitle+"。"+"num="+num+",sp="+sp+",ren="+ren;


        Log.e("获取参数-竖", sss);
    }

    protected int delayTime = 2100;
    protected boolean running_state_flag = true;
    protected String lastfile_serverLog = "";
    protected int rotationAngle = 90;



    public int startNormalDisplay() {
        int flag = -2;
        String ssa;
        // Each change of GameApp.modeFlag is reported once. It returns 2 for stop, 1 for start and
        // -2 otherwise, and copying it into loginState stops the same change firing again.
        if (GameApp.modeFlag != MyApp.loginState) {
            String sss = (GameApp.modeFlag == 2) ? "运行=" + "点击【停止】1次" : "运行=" + "点击【开始】1次";
            ssa = sss;
            MyApp.loginState = GameApp.modeFlag;//防止多次重复操作
            flag = (GameApp.modeFlag == 2) ? 2 : (GameApp.modeFlag == 1) ? 1 : -2;//点击更新
        } else {
            String sss = "运行=";
            sss = sss + "=无效";
            ssa = sss;
        }
        //----------文件日志计录-----------------------------
        if (!ssa.equals(lastfile_serverLog)) {
            lastfile_serverLog = ssa;
            FileLogger.writeInfoLog(ssa);
        }
        return flag;
    }



    public void reportImageState() {
        try {
            String s = PaltingPrefs.getCurrentGameName(this);
            if (!"".equals(s)) {
                roomSubtitle = s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundServiceStarter.startForegroundCompat(this, this);
        //-------开始录屏
        startProjection(2);

    }
    @Override
    public void onDestroy() {
        // The parent's onDestroy releases the display and projection before these flags are
        // cleared.
        super.onDestroy();
        running_state_flag = false;
        landFlag = false;//是否横屏
    }
}
