package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr2.OcrRecognizer;

/**
 * Single-model wrapper around OcrRecognizer with a fixed mode and model key.
 */
public class SimpleOcrEngine {


    private OcrRecognizer engine;


    private Context context;

    private String modelPattern;
    private String dataPath;
    private String engineOptions;

    public SimpleOcrEngine(String dataPath, Context context, String modelPattern, String engineOptions) {
        this.context = context;
        this.dataPath = dataPath;


        this.modelPattern = modelPattern;
        // engineOptions must be set before init, which passes it to the recognizer.
        this.engineOptions = engineOptions;
        init();


    }

    public String recognize(Bitmap bitmap, int scale) {
        return engine.recognize(bitmap, "sp", "s3", 0, scale);
    }


    public void init() {
        boolean ret = ModelFileHelper.isDataValid(dataPath, context, modelPattern);
        // After copying, the engine is built from the copied data.
        if (!ret) {
            ModelFileHelper.copyModelAssets(dataPath, context, modelPattern);
            Log.e("模型路径=", "pat=" + modelPattern);
        }
        engine = new OcrRecognizer(dataPath, context, modelPattern,this.engineOptions);


    }
}
