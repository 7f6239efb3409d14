/*
 * Wraps a PdkRecognizer that is built once, during construction. Before building it, the model
 * data at dataPath is checked with ModelFileHelper and copied from assets when invalid. Both
 * recognize overloads then pass the bitmap and scale to that recognizer, with fixed tag strings
 * and a zero argument.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr2.PdkRecognizer;

public class LineOcrEngine {


    private PdkRecognizer engine;


    private Context context;

    private String dataPath;
    private String language;
    private String engineOptions;

    public LineOcrEngine(String language, Context context, String dataPath, String engineOptions) {
        this.context = context;
        this.language = language;


        this.dataPath = dataPath;
        this.engineOptions = engineOptions;
        init();


    }

    public String recognize(Bitmap bitmap, int scale, String type, String s, int lineId) {
        return engine.recognizeWithOffset(bitmap, "sp", "s2_no_e", 0, scale, lineId);
    }

    public String recognize(Bitmap bitmap, int scale, String type, String s, String s2) {
        // The three strings are joined with underscores into the recognizer's first tag, so type
        // "a", s "b" and s2 "c" give "a_b_c".
        return engine.recognize(bitmap, type + "_" + s + "_" + s2, "s6_四副牌", 0, scale);
    }


    public void init() {
        boolean ret = ModelFileHelper.isDataValid(language, context, dataPath);
        // When the data had to be copied, the engine is built from the copy.
        if (!ret) {
            ModelFileHelper.copyModelAssets(language, context, dataPath);
            Log.e("模型路径=", "pat=" + dataPath);
        }
        engine = new PdkRecognizer(language, context, dataPath, this.engineOptions);


    }
}
