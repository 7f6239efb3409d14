package bxt.dvptu.com.Imgcv.template2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.template.GamePaths;
import bxt.dvptu.com.Imgcv.template.MatLoader;

import org.opencv.core.Mat;

/**
 * 花色模板匹配器：封装基于 OpenCV 的灰度匹配逻辑。
 */
public class HandMatcher {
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
    public HandMatcher(Context context, String gameName, String play) {

        this.context = context;
        basePath = GamePaths.resolvePath(gameName, play);
    }

    /**
     * 识别四种花色标记，结果由 R/T/Y/P 组成；未加载到的模板不参与匹配
     */
    public String recognizeMarks(Bitmap srcbitmap, String NowPlayers,
                                 float srcmax) {
        String zfHsString ="";

        try {
            // Masks are loaded once, with the srcmax of the first call. Any mask that comes back
            // null is retried on the next call.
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
            // A template that failed to load is skipped and its count stays 0. Its letter is then
            // simply absent from the result, and no exception is raised.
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

            // The fixed output order is R, T, Y, P, and each letter appears at most once.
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
            // Exceptions are swallowed. Letters are only appended after matching, so any failure
            // returns "".
            e.printStackTrace();
        }

        return zfHsString;
    }

}
