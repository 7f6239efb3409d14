package bxt.dvptu.com.Imgcv.template2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.template.GamePaths;
import bxt.dvptu.com.Imgcv.template.MatLoader;

import org.opencv.core.Mat;

/**
 * 牌面模板匹配器：按游戏与玩法解析素材目录，懒加载各个模板素材并在截图中匹配。
 * basePath 为根据游戏名称解析得到的子目录，mat 字段为懒加载的素材缓存。
 */
public class CardMatcher {
    /** 模板素材存放路径 */
    public String basePath = "jj/";
    /**
     * 模板路径
     */
    public Mat minionMask = null;
    public Mat fkMask = null;
    public Mat htMask = null;
    public Mat rtMask = null;
    public Mat outMask = null;
    public Mat outLaiMask = null;
    public Mat splitDwMask = null;
    public Mat splitXwMask = null;
    public Mat outDLaiMask = null;
    public Mat outXLaiMask = null;
    private Context context;      //Android 上下文
    private String NOneFens = "";
    private String lastOutFens = "";

    /**
     * 构造器：初始化 context 并根据游戏/玩法解析素材路径
     */
    public CardMatcher(Context context, String gameName, String play) {
        this.context = context;
        basePath = GamePaths.resolvePath(gameName, play);
    }

    /**
     * 匹配 splai_dw / splai_xw 模板，结果由 E/F 组成
     */
    public String imgOnlyZTWh(Bitmap src, String NowPlayers, float srcmax) {
        String hsString = "";
        try {
            // Both masks are loaded once, with the srcmax of the first call. A null result is
            // retried on the next call.
            if (splitDwMask == null) {
                splitDwMask = MatLoader.loadScaledMat(srcmax, context, basePath + "splai_dw.png");
            }
            if (splitXwMask == null) {
                splitXwMask = MatLoader.loadScaledMat(srcmax, context, basePath + "splai_xw.png");
            }
            Mat secMat = MatConverter2.toMat(src);
            Mat resultMat = new Mat();
            int isdw = TemplateMatcher.matchColor(secMat, splitDwMask, resultMat,101,0);
            int isxw = TemplateMatcher.matchColor(secMat, splitXwMask, resultMat,102,0);
            secMat.release();
            resultMat.release();

            // E always precedes F, and each appears at most once.
            if (isdw>0) {
                hsString = hsString+"E";
            }
            if (isxw>0) {
                hsString = hsString+"F";
            }
        } catch (Exception e) {
            // Exceptions are swallowed. Letters are only appended after both matches, so a failure
            // returns "".
            e.printStackTrace();
        }
        return hsString;
    }

    /**
     * 识别四种花色标记，结果由 R/T/Y/P 组成
     */
    public String imgSquareWhone(Bitmap src, String NowPlayers, float srcmax) {
        String hsString = "";
        try {
            // The suit masks are scaled by whatever srcmax the first call passes. Later calls
            // reuse that size.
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
            int isdingmh = TemplateMatcher.matchGray(secMat, minionMask, resultMat,101,0);
            int istingh = TemplateMatcher.matchGray(secMat, htMask, resultMat,102,0);
            int isquanh = TemplateMatcher.matchGray(secMat, rtMask, resultMat,103,0);
            int isfk = TemplateMatcher.matchGray(secMat, fkMask, resultMat,104,0);
            secMat.release();
            resultMat.release();

            // The fixed output order is R, T, Y, P, with at most one of each letter.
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
            e.printStackTrace();
        }
        return hsString;
    }

    /**
     * 匹配 sp_lai 模板，按匹配数量（1~4）返回相应个数的 L
     */
    public String luckyColorHzDuo(Bitmap src, String NowPlayers, float zip) {
        String hsString = "";
        try {
            int isdingmh=0;
            // outMask is loaded with the zip of the first call only. A load failure leaves it null
            // for a retry next time.
            if (outMask == null) {
                outMask = MatLoader.loadScaledMat(zip, context, basePath + "sp_lai.png");
            }

            Mat secMat = MatConverter2.toMat(src);
            Mat resultMat = new Mat();
            isdingmh = TemplateMatcher.matchColorDuo(secMat, outMask, resultMat,105,0);
            secMat.release();
            resultMat.release();

            // A count of 1 to 4 becomes that many L's. A count above 4 leaves zbs empty, so the
            // result is "" just as when nothing matches.
            if (isdingmh>0) {
                String zbs = "";
                if(isdingmh==1){
                    zbs = "L";
                }else if(isdingmh==2){
                    zbs = "LL";
                }else if(isdingmh==3){
                    zbs = "LLL";
                }else if(isdingmh==4){
                    zbs = "LLLL";
                }
                hsString = hsString+zbs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hsString;
    }

    /**
     * 匹配出牌区的 out_lai 模板，按匹配数量（1~4）返回相应个数的 L
     */
    public String imgTempDuo(Bitmap src, String NowPlayers, float zip) {
        String hsString = "";
        try {
            int isdingmh=0;
            if (outLaiMask == null) {
                outLaiMask = MatLoader.loadScaledMat(zip, context, basePath + "out_lai.png");
            }

            Mat secMat = MatConverter2.toMat(src);
            Mat resultMat = new Mat();
            isdingmh = TemplateMatcher.matchColorDuo(secMat, outLaiMask, resultMat,105,0);
            secMat.release();
            resultMat.release();

            // The same mapping applies: counts of 1 to 4 give L to LLLL, and anything above 4
            // gives "".
            if (isdingmh>0) {
                String zbs = "";
                if(isdingmh==1){
                    zbs = "L";
                }else if(isdingmh==2){
                    zbs = "LL";
                }else if(isdingmh==3){
                    zbs = "LLL";
                }else if(isdingmh==4){
                    zbs = "LLLL";
                }
                hsString = hsString+zbs;
            }
            // This logs the raw count, so counts above 4 appear here even though the returned
            // string is "".
            Log.e("T出牌赖子："+isdingmh,"s="+hsString);
        } catch (Exception e) {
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
            if (outDLaiMask == null) {
                outDLaiMask = MatLoader.loadScaledMat(srcmax, context, basePath + "out_d_lai.png");
            }
            if (outXLaiMask == null) {
                outXLaiMask = MatLoader.loadScaledMat(srcmax, context, basePath + "out_x_lai.png");
            }

            Mat secMat = MatConverter2.toMat(src);
            Mat resultMat = new Mat();
            // There is only one template per joker here, so a miss is final and no fallback set is
            // tried.
            isdingmh = TemplateMatcher.matchOutColorDuo(secMat, outDLaiMask, resultMat,105,0);
            istingh = TemplateMatcher.matchOutColorDuo(secMat, outXLaiMask, resultMat,106,0);
            secMat.release();
            resultMat.release();

            if (isdingmh>0) {
                hsString = hsString+"E";
            }
            if (istingh>0) {
                hsString = hsString+"F";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is logged even after an exception, with whatever was collected by then.
        Log.e("玩家="+NowPlayers, "大小王="+hsString);
        return hsString;
    }

}
