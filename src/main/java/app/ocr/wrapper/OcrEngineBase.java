/*
 * Builds the recognizer only when ModelFileHelper reports valid model data. Otherwise it copies
 * the model assets and stays uninitialized, so recognize returns null until init is called again
 * after the copy.
 */
package app.ocr.wrapper;

import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.data.ModelFileHelper;
import app.ocr.engine3.OcrRecognizer;
import app.ocr.model.OcrResult;

public class OcrEngineBase {

    /**
     * Set to true only when the last init call built the engine.
     */
    public boolean initialized = false;

    private Context context;
    private String dataPath, language;

    private OcrRecognizer engine;

    public OcrEngineBase(String dataPath, Context context, String language) {
        this.context = context;
        this.dataPath = dataPath;
        this.language = language;
        init();
    }

    public void init() {
        if (!ModelFileHelper.isDataValid(language, context, dataPath)) {
            // After the copy the engine is still not built; init has to be called again before
            // recognition can work.
            ModelFileHelper.copyModelAssets(language, context, dataPath);
            initialized = false;
            return;
        } else {
            engine = new OcrRecognizer(context, language, dataPath);
            initialized = true;
        }
    }

    public OcrResult recognize(Bitmap inputBitmap) {
        // A null bitmap or an engine that was never built gives null.
        return inputBitmap != null && engine != null ? engine.recognize(inputBitmap) : null;
    }

}
