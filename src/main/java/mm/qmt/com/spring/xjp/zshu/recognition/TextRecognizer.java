/*
 * Runs text recognition through a VdgRecognizer built in the constructor, cleaning each bitmap
 * with a static preprocessor before passing it and the hint to the engine. The constructor sets
 * sizeA and sizeB from its last two string arguments, and recognizeWithKey and recognizeWithSizeB
 * then use them as binarization thresholds.
 */
package mm.qmt.com.spring.xjp.zshu.recognition;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import mm.qmt.com.spring.xjp.zshu.engine.VdgRecognizer;
import mm.qmt.com.spring.xjp.zshu.recognition.preprocess.SecondaryTextImageProcessor;
import mm.qmt.com.spring.xjp.zshu.recognition.preprocess.TextImageProcessor;

/**
 * 文字识别工具
 */
public class TextRecognizer {
    int sizeA = 150;

    int sizeB = 150;
    private VdgRecognizer core;
    private String token = "djl_test_jj";
    private Context context;
    public TextRecognizer(String token, Context context, String cacheDir, String cacheDir_o) {
        this.token = token;
        this.context = context;
        core = new VdgRecognizer(token, context, cacheDir, cacheDir_o);
        adjustSizeA(cacheDir, cacheDir_o);
        adjustSizeB(cacheDir, cacheDir_o);
    }
    public String recognizeByIndex(Bitmap bitmap, String hint, int index) {
        Bitmap bitmap1 = TextImageProcessor.process("", bitmap, 0, 0, MyApp.scale, 150);
        return core.recognizeWithModel(bitmap1, index, hint);
    }
    public String recognizeWithKey(Bitmap bitmap, String hint, String key) {
        // sizeA is the binarization threshold here, so it is 130 once adjustSizeA has matched and
        // 150 otherwise.
        Bitmap bitmap1 = SecondaryTextImageProcessor.processSpecialWithSize("",bitmap, 0, 0, MyApp.scale,key,sizeA);
        return core.recognize(bitmap1, 0, hint);
    }

    public void adjustSizeA(String hint, String hint_o) {
        // hint_o is read only when hint contains both "网页" and "边锋", so a null hint_o throws only
        // in that case, while a null hint always throws.
        if (hint.contains("网页")) {
            if (hint.contains("边锋") && hint_o.contains("保皇")) {
                sizeA = 130;
            }
        }
    }

    public String recognizeWithSizeB(Bitmap bitmap, String hint, String key) {
        Bitmap bitmap1 = TextImageProcessor.processWithKey(hint, bitmap, 0, 0, MyApp.scale, sizeB,key);
        return core.recognizeWithModel(bitmap1, 0, hint);
    }

    public void adjustSizeB(String hint, String hint_o) {
        if (hint.contains("边锋保皇")) {
            sizeB = hint.contains("网页") ? 150 : 105;
        }
    }
}
