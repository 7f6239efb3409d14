package mm.qmt.com.spring.xjp.zshu.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.UpdatePrefs;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;

import app.ocr3.OcrEngine;
import app.ocr.result2.FixedStringResolver;

/**
 * Same flow as OcdRecognizer, but built on OcrEngine. It saves under "ocbh/" and logs with the
 * "vdg-" prefix.
 */
public class VdgRecognizer {

    private String sdkKey = "djl_test_jj";

    private String modelPath = "";

    private String modelSecret = "";

    private String authToken = "";

    private boolean ready = false;

    private Context context;

    private OcrEngine engine;

    public VdgRecognizer(String sdkKey, Context context, String modelPath, String modelSecret) {
        this.sdkKey = sdkKey;
        this.context = context;
        this.modelPath = modelPath;
        this.modelSecret = modelSecret;

        String base = StoragePaths.getCncRoot(context);
        // The engine needs authToken, so the check and the token must come before it. ready is set
        // only after the engine exists.
        ModelFileChecker.checkModelWithCode(sdkKey, context, base);
        authToken = FixedStringResolver.resolveFixed(modelPath, modelSecret, "1");
        engine = new OcrEngine(sdkKey, context, base, authToken);

        UpdatePrefs.getImgDebug(context);
        ready = true;
    }


    public String recognize(Bitmap picNum, int direction, String tag){
        String origin_ocr_text = engine.recognizeSpecial(picNum, direction);
        // The recognized text is used as a folder name. An empty result gives "ocbh/sp/<tag>/0//".
        String dirNameEnd_p3out = "ocbh/sp/" +tag+"/" + (origin_ocr_text.length()) + "/" + origin_ocr_text + "/";
        BitmapRotator.saveBitmap(picNum, dirNameEnd_p3out);

        logResult(origin_ocr_text, tag, picNum.getWidth());
        return origin_ocr_text;
    }
    public void logResult(String resultText, String numMode, int picWidth) {

        // Results of length 0 are skipped.
        if (resultText.length() > 0 && ready) {
            FileLogger.writeInfoLog("vdg-" + numMode + "=" + resultText + "-Len=" + resultText.length() + "-W=" + picWidth);
        }

    }
    public String recognizeWithModel(Bitmap picOri,int orientation, String tag){

        String joined_ocr_text = engine.recognizeJoined(picOri,orientation, modelPath, modelSecret, tag);
        String dirNameEnd_p3out = "ocbh/out/" +tag+"/" + joined_ocr_text.length() + "/" + joined_ocr_text + "/";
        BitmapRotator.saveBitmap(picOri, dirNameEnd_p3out);

        logResult(joined_ocr_text, tag, picOri.getWidth());
        return joined_ocr_text;

    }
}
