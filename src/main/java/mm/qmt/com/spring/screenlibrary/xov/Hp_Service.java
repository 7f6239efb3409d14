package mm.qmt.com.spring.screenlibrary.xov;

import android.graphics.Bitmap;
import android.util.Log;

import mm.qmt.com.spring.screenlibrary.shots.a.ForegroundServiceStarter;
import mm.qmt.com.spring.uc.utils.prefs.PaltingPrefs;
import mm.qmt.com.spring.yojp.check.color.GapFinder;

//横屏屏幕录制
public class Hp_Service extends XaseShotService {
    
    /**
     * Frames whose score stays below 50 reset the still-frame streak, and a capture only counts as
     * still when the score exceeds 400.
     */
    protected int minScore = 55;
    protected String fxString = "";


    protected int ren = 0;
    protected int dp = 0;
    protected int sp = 0;
    protected int isMp = 0;//明牌三带
    protected int num = 0;


    public void startRotatedDisplay() {
        //当前对局名称
        try {
            String s = PaltingPrefs.getCurrentGameName(this);
            // An empty game name leaves the previous roomSubtitle in place.
            if (!"".equals(s)) {
                roomSubtitle = s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //画面连续多帧不变且分数足够时返回true
    protected boolean isStableScreen(Bitmap bm) {
        boolean is_refresh = false;
        int color_count = GapFinder.findHorizontalGap(bm, "", bm.getWidth(), bm.getHeight());
        if (color_count < 50) {
            onOff = 0;
            stopCount = 0;
        } else {
            // The streak grows while the score does not rise. For scores 420, 410, 410, 405, 401,
            // the count reaches 4 on the fifth frame, and 401 > 400 returns true.
            if (backCount >= color_count) {//数量累计一定值后
                stopCount = stopCount + 1;
            } else {
                stopCount = 0;
            }
        }
        backCount = color_count;
        if (onOff == 0 && stopCount > 3) {
            is_refresh = true;//停止刷新
        } else {
            is_refresh = false;//刷新画面
        }
        if (is_refresh) {
            if (backCount > 400) {
                return true;
            }
        }
        return false;
    }


    /*
      *读取当前玩法参数
     */
    protected void startNormalDisplay() {
        roomSubtitle = PaltingPrefs.getCurrentGameName(this);

        String sss;
        // Integer.valueOf throws on a non-numeric value. Nothing here catches it, so it reaches
        // the caller.
        expectedCount = Integer.valueOf(PaltingPrefs.getCurrentNum(this));
        ren = Integer.valueOf(PaltingPrefs.getCurrentRen(this));
        sp = Integer.valueOf(PaltingPrefs.getCurrentSp(this));
        dp = Integer.valueOf(PaltingPrefs.getCurrentDp(this));

        if (roomSubtitle.contains("明牌是")) {
            isMp = 1;//明牌三带
        } else {
            isMp = 0;
        }

        // For sp=17, dp=3, ren=3 the result is 17+3+17=37. With ren=2 it is just sp+dp.
        num = sp + dp + sp * (ren - 2);
        sss = "num=" + num + ",sp=" + sp + ",ren=" + ren;


        Log.e("剩余片", sss);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundServiceStarter.startForegroundCompat(this, this);
        // Angle 1 selects createScreen, which captures with width and height swapped.
        startProjection(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        landFlag = false;//是否横屏
    }
}
