/*
 * Builds a SplitTextRecognizer once, during construction, after ModelFileHelper has validated the
 * model data at dataPath or, when it is invalid, copied it. The first recognize overload passes
 * length to recognizeMinLength. The second builds its first tag from the caller's three strings.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr2.SplitTextRecognizer;

public class PlateOcrEngine {


    private SplitTextRecognizer engine;


    private Context context;

    private String dataPath;
    private String language;
    private String engineOptions;

    public PlateOcrEngine(String language, Context context, String dataPath, String engineOptions) {
        this.context = context;
        this.language = language;


        this.dataPath = dataPath;
        this.engineOptions = engineOptions;
        init();


    }

    public String recognize(Bitmap bitmap, int scale, String type, String s, int length) {
        return engine.recognizeMinLength(bitmap, "sp", "s4_四副牌", 0, scale, length);
    }

    public String recognize(Bitmap bitmap, int scale, String type, String s, String s2) {
        // The strings are joined with underscores, so type "a", s "b" and s2 "c" produce the tag
        // "a_b_c".
        return engine.recognize(bitmap, type + "_" + s + "_" + s2, "s6_四副牌", 0, scale);
    }


    public void init() {
        boolean ret = ModelFileHelper.isDataValid(language, context, dataPath);
        // After a copy the recognizer is built from the copied data.
        if (!ret) {
            ModelFileHelper.copyModelAssets(language, context, dataPath);
            Log.e("模型路径=", "pat=" + dataPath);
        }
        engine = new SplitTextRecognizer(language, context, dataPath, this.engineOptions);


    }
}
