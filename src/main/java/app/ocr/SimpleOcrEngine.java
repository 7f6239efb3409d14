/*
 * Creates an OcrRecognizer in the constructor, after the model data at dataPath has been validated
 * and, when invalid, copied from assets. It exposes one recognize call, which passes the bitmap
 * and scale with the fixed tags "sp" and "s3" and a zero argument.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr2.OcrRecognizer;

public class SimpleOcrEngine {


    private OcrRecognizer engine;


    private Context context;

    private String dataPath;
    private String language;
    private String engineOptions;

    public SimpleOcrEngine(String language, Context context, String dataPath, String engineOptions) {
        this.context = context;
        this.language = language;


        this.dataPath = dataPath;
        this.engineOptions = engineOptions;
        // init runs last, so it sees every field already set.
        init();


    }

    public String recognize(Bitmap bitmap, int scale) {
        return engine.recognize(bitmap, "sp", "s3", 0, scale);
    }


    public void init() {
        boolean ret = ModelFileHelper.isDataValid(language, context, dataPath);
        // After copying, the engine is built from the copied data.
        if (!ret) {
            ModelFileHelper.copyModelAssets(language, context, dataPath);
            Log.e("模型路径=", "pat=" + dataPath);
        }
        engine = new OcrRecognizer(language, context, dataPath,this.engineOptions);


    }
}
