/*
 * Reads a cropped image as a single line of text with a Tesseract engine and hands low-confidence
 * results to a CharCorrector built from a rules file. The constructor makes sure the model data is
 * in dataPath, copying it from the app assets if the check fails, then configures the engine and
 * builds the corrector. Both recognize methods share that engine: each sets the image, reads the
 * text and mean confidence, strips whitespace, and either keeps the text, returns "+" for too
 * little text, or passes the engine to the corrector. Each call ends by clearing the engine's
 * image.
 */
package app.ocr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr.helper.impl.CharCorrector;

import com.googlecode.tesseract.android.TessBaseAPI;

public class SplitTextRecognizer {
    private String language = "";
    private Context context = null;
    private String dataPath;
    /**
     * Shared by both recognize methods; if it is null, they return an empty string.
     */
    private TessBaseAPI tess = null;
    private CharCorrector helper;

    public SplitTextRecognizer(String language, Context ctx, String dataPath,String rulesFilePath) {
        String INIT_LOG = "初始化_";
        try {
            context = ctx;
            this.language = language;
            this.dataPath = dataPath;
            // Unlike TextRecognizer, the engine is created and initialised even when the model had
            // to be copied first, so a fresh install still gets a working instance.
            if (!ModelFileHelper.isDataValid(this.language, context, this.dataPath)) {
                //模型文件未准备好
                ModelFileHelper.copyModelAssets(this.language, context, this.dataPath);
            }
            //模型文件就绪
            tess = new TessBaseAPI();
            tess.init(this.dataPath, this.language, 3);//加载tesseract模型
            // Page segmentation mode 7 makes Tesseract treat the whole crop as one text line.
            tess.setPageSegMode(7);//设置页面分割模式
            tess.setVariable("tessedit_char_blacklist", "*");//禁止识别"*"字符

            String INIT_SUCC = "初始化_succ_";//初始化成功
            INIT_LOG += INIT_SUCC;
            helper = new CharCorrector("", "", rulesFilePath);
        } catch (Exception fe) {
            String INIT_FAIL = "初始化_fail_";//初始化失败
            INIT_FAIL += fe;
            INIT_LOG = INIT_FAIL;
            fe.printStackTrace();
        }
    }

    public String recognize(Bitmap cropImg, String varW, String chans, int brTimeConf, int cleanRate) {
        String res = "";
        if (cropImg != null) {
            try {
                int bw = cropImg.getWidth();
                int bh = cropImg.getHeight();
                if (tess != null) {
                    tess.setImage(cropImg);
                    String txt = tess.getUTF8Text().trim();
                    double recConf = tess.meanConfidence();
                    // Removing newlines and spaces makes the length test count only glyphs, so "A
                    // B\n" becomes "AB" (length 2).
                    txt = txt.replaceAll("\n", "");
                    txt = txt.replaceAll(" ", "");
                    txt = txt.trim();
                    if (txt.length() > 0) {
                        // Above 90 the engine's own text is kept without correction.
                        if (recConf > 90) {
                            res = txt;
                        } else {
                            // The corrector gets the engine, the raw character, its confidence and
                            // the crop size; it reads from the image that is still set.
                            if (txt.length() == 1) {
                                //单个字符
                                res = helper.correctText(tess, txt, recConf, bw, bh, varW);
                            } else {
                                // Both tags take the same path. Any other tag leaves res as "",
                                // which is different from the "+" used for empty text.
                                if (chans.contains("s4_四副牌")) {
                                    res = helper.recognizeLine(tess, varW, bw, bh, cleanRate);
                                } else if (chans.contains("s6_四副牌")) {
                                    res = helper.recognizeLine(tess, varW, bw, bh, cleanRate);
                                }
                            }
                        }
                    } else {
                        res = "+";//识别不到东西
                    }
                    // Logged only when the returned value differs from the raw text.
                    if (!res.equals(txt)) {
                        Log.e("BhGj可信度=" + recConf, "res=" + res + "," + "len=" + res.length() + ",txt=" + txt);
                    }
                    // Clearing releases the image, so the next call must set a new one.
                    tess.clear();
                }
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
        return res;
    }

    /** 识别结果长度不足minLength时返回"+"
     * */
    public String recognizeMinLength(Bitmap cropImg, String varW, String chans, int brTimeConf, int cleanRate,int minLength) {
        String res = "";
        if (cropImg != null) {
            try {
                int bw = cropImg.getWidth();
                int bh = cropImg.getHeight();
                if (tess != null) {
                    tess.setImage(cropImg);
                    String txt = tess.getUTF8Text().trim();
                    double recConf = tess.meanConfidence();
                    txt = txt.replaceAll("\n", "");
                    txt = txt.replaceAll(" ", "");
                    txt = txt.trim();
                    // With minLength 3, "AB" gives "+". With minLength 0 or less, "+" is never
                    // returned. This method has no single-character branch, so short
                    // low-confidence text goes straight to line correction.
                    if (txt.length() >= minLength) {
                        if (recConf > 90) {
                            res = txt;
                        } else {
                            if (chans.contains("s4_四副牌")) {
                                res = helper.recognizeLine(tess, varW, bw, bh, cleanRate);
                            } else if (chans.contains("s6_四副牌")) {
                                res = helper.recognizeLine(tess, varW, bw, bh, cleanRate);
                            }
                        }
                    } else {
                        res = "+";//识别结果过短
                    }
                    if (!res.equals(txt)) {
                        Log.e("OcrBhGj可信度="+recConf,"res="+res+","+"len="+res.length()+",txt="+txt);
                    }
                    tess.clear();
                }
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
        return res;
    }

}
