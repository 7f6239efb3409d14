package bxt.dvptu.com.Imgcv.template2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.template.GamePaths;
import bxt.dvptu.com.Imgcv.template.MatLoader;

import org.opencv.core.Mat;

/**
 * 花色与大小王识别器：懒加载模板素材，在截图中匹配对应标记。
 */
public class HsRecognizer {
    /** 模板素材路径 */
    public String basePath = "jj/";
    /**
     * 模板路径
     */
    public Mat minionMask = null;
    public Mat fkMask = null;
    public Mat htMask = null;
    public Mat rtMask = null;
    public Mat squareMask = null;
    public Mat mCardsMask = null;
    public Mat xCardsMask = null;
    public Mat cardsMask = null;
    public Mat outDLaiMask = null;
    public Mat outXLaiMask = null;
    public Mat outDLaiMask2 = null;
    public Mat outXLaiMask2 = null;
    private Context context;
    private String NOneFens = "";
    private String lastOutFens = "";

    /**
     * 构造器：初始化 context 并根据游戏/玩法解析素材路径
     */
    public HsRecognizer(Context context, String gameName, String play) {
        this.context = context;
        basePath = GamePaths.resolvePath(gameName, play);
    }

    /**
     * 识别四种花色标记，结果由 R/T/Y/P 组成
     */
    public String imgDready(Bitmap src, String NowPlayers, float srcmax) {
        String hsString = "";
        try {
            // Each mask is loaded once, with the srcmax of the first call, and later calls reuse
            // that scale. A mask that fails to load stays null and is retried on the next call.
            if (minionMask == null) {
                minionMask = MatLoader.loadScaledMat(srcmax, context, basePath + "hs_mh.png");
            }
            if (htMask == null) {
                htMask = MatLoader.loadScaledMat(srcmax, context, basePath + "hs_ht.png");
            }
            if (rtMask == null) {
                rtMask = MatLoader.loadScaledMat(srcmax, context, basePath + "hs_rt.png");
            }
            if(fkMask==null){
                fkMask = MatLoader.loadScaledMat(srcmax, context, basePath + "hs_fk.png");
            }

            Mat secMat = MatConverter2.toMat(src);
            Mat resultMat = new Mat();
            int isdingmh = TemplateMatcher.matchGray(secMat, minionMask, resultMat, 101, 0);
            int istingh = TemplateMatcher.matchGray(secMat, htMask, resultMat, 102, 0);
            int isquanh = TemplateMatcher.matchGray(secMat, rtMask, resultMat, 103, 0);
            int isfk = TemplateMatcher.matchGray(secMat, fkMask, resultMat,104,0);
            secMat.release();
            resultMat.release();

            // Letters are appended in the fixed order R, T, Y, P, whatever the matching order, and
            // each appears at most once.
            if (isquanh>0) {
                hsString = hsString+"R";
            }
            if (istingh>0) {
                hsString = hsString+"T";
            }
            if (isdingmh>0) {
                hsString = hsString+"Y";
            }
            if (isfk>0) {
                hsString = hsString+"P";
            }
        } catch (Exception e) {
            // Exceptions are swallowed. Letters are only appended after all four matches, so a
            // failure during matching returns "".
            e.printStackTrace();
        }
        return hsString;
    }

    /**
     * 识别出牌区的大小王标记，大王记为 E，小王记为 F
     */
    public String imgOutTempString(Bitmap src, String NowPlayers, float srcmax) {
        String hsString = "";
        try {
            int isdingmh=0;
            int istingh=0;
            int isquanh=0;
            int isfk = 0;
            // These four masks are loaded with the srcmax of the first call only. Later calls with
            // a different srcmax reuse that scale.
            if (outDLaiMask == null) {
                outDLaiMask = MatLoader.loadScaledMat(srcmax, context, basePath + "out_d_lai.png");
            }
            if (outDLaiMask2 == null) {
                outDLaiMask2 = MatLoader.loadScaledMat(srcmax, context, basePath + "out_d_lai2.png");
            }
            if (outXLaiMask == null) {
                outXLaiMask = MatLoader.loadScaledMat(srcmax, context, basePath + "out_x_lai.png");
            }
            if(outXLaiMask2==null){
                outXLaiMask2 = MatLoader.loadScaledMat(srcmax, context, basePath + "out_x_lai2.png");
            }

            Mat secMat = MatConverter2.toMat(src);
            Mat resultMat = new Mat();
            isdingmh = TemplateMatcher.matchOutColorDuo(secMat, outDLaiMask, resultMat, 105, 0);
            istingh = TemplateMatcher.matchOutColorDuo(secMat, outXLaiMask, resultMat, 106, 0);

            // 第一套模板未匹配时再用第二套模板匹配
            if (isdingmh>0) {
                hsString = hsString+"E";
            }else{
                isquanh = TemplateMatcher.matchOutColorDuo(secMat, outDLaiMask2, resultMat, 105, 0);
                if (isquanh>0) {
                    hsString = hsString + "E";
                }
            }

            if (istingh>0) {
                hsString = hsString+"F";
            }else{
                isfk = TemplateMatcher.matchOutColorDuo(secMat, outXLaiMask2, resultMat, 106, 0);
                if (isfk>0) {
                    hsString = hsString+"F";
                }
            }

            secMat.release();
            resultMat.release();

            // isquanh and isfk stay 0 in this log when the first template already matched, because
            // the second set was not tried.
            Log.e("大王="+isdingmh+","+isquanh, "小王="+istingh+","+isfk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NowPlayers is used only in this log line. The line also runs after an exception.
        Log.e("HS玩家="+NowPlayers, "大小王="+hsString);
        // The result holds at most one E followed by at most one F. It is "" on failure or when
        // nothing matches.
        return hsString;
    }

}
