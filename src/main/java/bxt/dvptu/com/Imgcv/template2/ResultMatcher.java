package bxt.dvptu.com.Imgcv.template2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.template.GamePaths;
import bxt.dvptu.com.Imgcv.template.MatLoader;

import org.opencv.core.Mat;

/**
 * 花色模板匹配器：支持单次识别与多副花色数量统计。
 */
public class ResultMatcher {
    /** 模板素材路径 */
    public String basePath = "jj/";
    /**
     * 模板路径
     */
    public Mat minionMask = null;
    public Mat fkMask = null;
    public Mat htMask = null;
    public Mat rtMask = null;
    public Mat logoal = null;
    private Context context;
    private String lastYKCMLoFens = "";
    private String lastOutFens = "";

    /**
     * 构造器：初始化 context 并根据游戏/玩法解析素材路径
     */
    public ResultMatcher(Context context, String gameName, String play) {

        this.context = context;
        basePath = GamePaths.resolvePath(gameName, play);
    }

    /**
     * 通用工具：字符串重复拼接，用于多花色统计
     */
    public static String repeat(int max, String str) {
        // Builds max copies of str; a max of 0 or below gives "". For example, (3, "R") gives
        // "RRR".
        String ss = "";
        if (max>0) {
            for (int i = 0; i < max; i++) {
                ss = ss + str;
            }
        }
        return ss;
    }

    /**
     * 识别四种花色标记，结果由 R/T/Y/P 组成；未加载到的模板不参与匹配
     */
    public String recognizeMarks(Bitmap srcbitmap, String NowPlayers,
                                 float srcmax) {
        String zfHsString ="";

        try {
            // These masks are shared with recognizeMarksRepeated, so whichever method runs first
            // fixes the scale for both.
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

            Mat secMat = MatConverter2.toMat(srcbitmap);
            Mat resultMat = new Mat();
            int isdingmh = 0;
            int istingh = 0;
            int isquanh = 0;
            int isfk = 0;
            // A mask that failed to load is skipped. Its count stays 0, so its letter is omitted.
            if (minionMask != null) {
                isdingmh = TemplateMatcher.matchGray(secMat, minionMask, resultMat, 101, 0);
            }
            if (htMask != null) {
                istingh = TemplateMatcher.matchGray(secMat, htMask, resultMat, 102, 0);
            }
            if (rtMask != null) {
                isquanh = TemplateMatcher.matchGray(secMat, rtMask, resultMat, 103, 0);
            }
            if (fkMask != null) {
                isfk = TemplateMatcher.matchGray(secMat, fkMask, resultMat,104,0);
            }
            secMat.release();
            resultMat.release();

            // The fixed output order is R, T, Y, P, with at most one of each letter.
            if (isquanh>0) {
                zfHsString = zfHsString+"R";
            }
            if (istingh>0) {
                zfHsString = zfHsString+"T";
            }
            if (isdingmh>0) {
                zfHsString = zfHsString+"Y";
            }
            if (isfk>0) {
                zfHsString = zfHsString+"P";
            }
        } catch (Exception e) {
            // Exceptions are swallowed. Letters are only appended after matching, so a failure
            // returns "".
            e.printStackTrace();
        }

        return zfHsString;
    }

    /**
     * 统计每种花色的匹配数量，按 R、P、T、Y 的顺序重复拼接对应字母
     */
    public String recognizeMarksRepeated(Bitmap srcbitmap, String NowPlayers,
                               float srcmax) {
        String zfHsString ="";

        try {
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

            Mat secMat = MatConverter2.toMat(srcbitmap);
            Mat resultMat = new Mat();
            int isdingmh = 0;
            int istingh = 0;
            int isquanh = 0;
            int isfk = 0;
            if (minionMask != null) {
                // Counts here come from matchColorHuaSep3, not from the gray matching used by
                // recognizeMarks.
                isdingmh = TemplateMatcher.matchColorHuaSep3(secMat, minionMask, resultMat, 101, 0);
            }
            if (htMask != null) {
                istingh = TemplateMatcher.matchColorHuaSep3(secMat, htMask, resultMat, 102, 0);
            }
            if (rtMask != null) {
                isquanh = TemplateMatcher.matchColorHuaSep3(secMat, rtMask, resultMat, 103, 0);
            }
            if (fkMask != null) {
                isfk = TemplateMatcher.matchColorHuaSep3(secMat, fkMask, resultMat,104,0);
            }
            secMat.release();
            resultMat.release();

            String isquanhss="",istinghss="",isdinghss="",isfkss="";
            if (isquanh>0) {
                isquanhss = repeat(isquanh,"R");
            }
            if (istingh>0) {
                istinghss = repeat(istingh,"T");
            }
            if (isdingmh>0) {
                isdinghss = repeat(isdingmh,"Y");
            }
            if (isfk>0) {
                isfkss = repeat(isfk,"P");
            }
            // The order here is R, P, T, Y, unlike recognizeMarks. For example, counts rt=2, fk=1,
            // ht=0, mh=3 give "RRPYYY".
            zfHsString = isquanhss+isfkss+istinghss+isdinghss;
        } catch (Exception e) {
            // The assignment above runs last, so any exception leaves "" and the log shows "s=".
            e.printStackTrace();
        }
        Log.e("多副花色：", "s="+zfHsString+"");
        return zfHsString;
    }
}
