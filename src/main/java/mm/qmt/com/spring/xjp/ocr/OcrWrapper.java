/*
 * Sends a bitmap through ImageProcessor.preprocess, using a fixed black threshold and the app-wide
 * MyApp.scale. It then passes the cleaned image to OcrEngine, which recognizes it, saves a debug
 * copy and logs the result.
 */
package mm.qmt.com.spring.xjp.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;

public class OcrWrapper {
    private Context context;
    private String tag = "djl_test_jj";
    private String appKey, appSecret, credentials;

    /**
     * Grey values at or below 150 become black in binarize.
     */
    private int threshold = 150;

    private OcrEngine engine;

    public OcrWrapper(String tag, Context context, String appKey, String appSecret) {
        this.tag = tag;
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        credentials = appKey + "+" + appSecret;
        engine = new OcrEngine(tag, context);
    }

    public String recognize(Bitmap bitmap, String flag) {
        // 二值化处理
        bitmap = ImageProcessor.preprocess(bitmap, threshold, flag, MyApp.scale);
        String result;
        // 识别并保存图片
        result = engine.recognizeAndSaveText(bitmap, flag, "");
        return result;
    }

    public String recognizeRange(Bitmap bitmap, String flag, int minLen, int maxLen) {
        // 二值化处理
        bitmap = ImageProcessor.preprocess(bitmap, threshold, flag, MyApp.scale);
        String result;
        // 识别并保存图片
        result = engine.recognizeAndSave(bitmap, flag, minLen, maxLen, "");
        return result;
    }
}
