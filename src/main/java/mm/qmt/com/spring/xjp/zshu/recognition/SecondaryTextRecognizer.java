/*
 * Runs text recognition on bitmaps through an OcdRecognizer built in the constructor. Each
 * recognize method first cleans the bitmap with one of the static preprocessors, then hands the
 * result and the hint to the engine. The constructor also tunes sizeA and sizeB from its last two
 * string arguments, so these fields are settled once per instance unless the public adjust methods
 * are called again.
 */
package mm.qmt.com.spring.xjp.zshu.recognition;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

import mm.qmt.com.spring.xjp.zshu.engine.OcdRecognizer;
import mm.qmt.com.spring.xjp.zshu.recognition.preprocess.SecondaryTextImageProcessor;
import mm.qmt.com.spring.xjp.zshu.recognition.preprocess.TextImageProcessor;

/**
 * 文字识别工具
 */
public class SecondaryTextRecognizer {
    int sizeA = 150;

    /**
     * Threshold handed to processWithKey by recognizeWithSizeB; it stays 150 unless adjustSizeB
     * changes it.
     */
    int sizeB = 150;
    private OcdRecognizer core;
    private String token = "djl_test_jj";
    private Context context;
    public SecondaryTextRecognizer(String token, Context context, String cacheDir, String cacheDir_o) {
        this.token = token;
        this.context = context;
        core = new OcdRecognizer(token, context, cacheDir, cacheDir_o);
        adjustSizeA(cacheDir, cacheDir_o);
        adjustSizeB(cacheDir, cacheDir_o);
    }

    public String recognizeByIndex(Bitmap bitmap, String hint, int index) {
        // Binarizes at a fixed 150 with an empty token; when preprocessing yields null, that null
        // goes straight to the engine.
        Bitmap bitmap1 = TextImageProcessor.process("", bitmap, 0, 0, MyApp.scale, 150);
        return core.recognizeWithModel(bitmap1, index, hint);
    }
    public String recognizeWithKey(Bitmap bitmap, String hint, String key) {
        Bitmap bitmap1 = SecondaryTextImageProcessor.processSpecial("",bitmap, 0, 0, MyApp.scale,key);
        return core.recognize(bitmap1, 0, hint);
    }

    public void adjustSizeA(String hint, String hint_o) {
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
        // Example: "边锋保皇网页" gives 150, "边锋保皇" alone gives 105, and a string without "边锋保皇" leaves
        // the current value.
        if (hint.contains("边锋保皇")) {
            sizeB = hint.contains("网页") ? 150 : 105;
        }
    }
}
