package mm.qmt.com.spring.xjp.zshu.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;

import app.ocr3.OcrEngineAlt;
import app.ocr.result2.FixedStringResolver;

/**
 * Wraps OcrEngineAlt. Every call saves the input bitmap under a folder built from tag, result
 * length and result text, and logs non-empty results.
 */
public class OcdRecognizer {

    private String sdkKey = "djl_test_jj";

    private String modelPath = "";

    private String modelSecret = "";

    private String authToken = "";

    private boolean ready = false;

    private Context context;

    private OcrEngineAlt engine;

    public OcdRecognizer(String sdkKey, Context context, String modelPath, String modelSecret) {
        this.sdkKey = sdkKey;
        this.context = context;
        this.modelPath = modelPath;
        this.modelSecret = modelSecret;

        // The model check and token come before the engine, since the engine is built with
        // authToken. ready is set last.
        String base = StoragePaths.getCncRoot(context);
        ModelFileChecker.checkModelWithCode(sdkKey, context, base);
        authToken = FixedStringResolver.resolveFixed(modelPath,modelSecret, "1");
        engine = new OcrEngineAlt(sdkKey, context, base, authToken);
        UpdatePrefs.getImgDebug(context);
        ready = true;
    }

    public String recognize(Bitmap picNum, int direction, String tag){
        String origin_ocr_text = engine.recognizeSpecial(picNum, direction);

        // The raw result becomes a path segment. An empty result gives "ocd/p1/<tag>/0//".
        String dirNameEnd_p3out = "ocd/p1/" +tag+"/" + (origin_ocr_text.length()) + "/" + origin_ocr_text + "/";
        BitmapRotator.saveBitmap(picNum, dirNameEnd_p3out);

        logResult(origin_ocr_text, tag, picNum.getWidth());
        return origin_ocr_text;
    }
    public void logResult(String resultText, String numMode, int picWidth) {

        // Empty results are never logged.
        if (resultText.length() > 0 && ready) {
            FileLogger.writeInfoLog("debug-" + numMode + "=" + resultText + "-Len=" + resultText.length() + "-W=" + picWidth);
        }

    }

    public String recognizeWithModel(Bitmap picOri,int orientation, String tag){

        // modelPath and modelSecret are passed again on every call, not only at construction.
        String joined_ocr_text = engine.recognizeJoined(picOri,orientation, modelPath, modelSecret, tag);
        String dirNameEnd_p3out = "ocd/p3out/" +tag+"/" + joined_ocr_text.length() + "/" + joined_ocr_text + "/";
        BitmapRotator.saveBitmap(picOri, dirNameEnd_p3out);

        logResult(joined_ocr_text, tag, picOri.getWidth());
        return joined_ocr_text;

    }

}
