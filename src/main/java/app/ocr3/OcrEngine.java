/*
 * Wraps a PrimaryOcrEngine, making sure the trained data exists before that engine is built, and
 * forwards recognition calls to it. recognizeSpecial passes "sp" as the box index. recognizeJoined
 * passes a key built from its three strings.
 */
package app.ocr3;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr.engine2.PrimaryOcrEngine;

public class OcrEngine {

    private Context context;
    private String language;
    private String dataPath;
    private String method;

    private PrimaryOcrEngine ocrEngine;

    public OcrEngine(String language, Context context, String dataPath, String method) {
        this.context = context;
        this.language = language;
        this.dataPath = dataPath;
        this.method = method;

        initEngine();
    }

    public String recognizeSpecial(Bitmap sourceBm, int size) {
        String result ="";

        result = ocrEngine.recognizeText(sourceBm, "sp");

        return result;
    }

    public String recognizeJoined(Bitmap sourceBm, int size, String boxIndex, String whiteBoard,
                                String whiteBoardRow) {
        String result ="";
        // Example: boxIndex "5", whiteBoard "b" and whiteBoardRow "2" give "5_b_2".
        String fixed =  boxIndex+"_"+whiteBoard+"_"+whiteBoardRow;

        result = ocrEngine.recognizeDigits(sourceBm, fixed);

        return result;
    }

    public void initEngine(){
        // When the data check fails, assets are copied first and ocrEngine is then created
        // from the copied data.
        if (!ModelFileHelper.isDataValid(language, context, dataPath)) {
            ModelFileHelper.copyModelAssets(language, context, dataPath);
            Log.e("模型路径=", "pat="+dataPath);
        }
        // The base constructor creates tessApi only when its own data check passes, so building
        // the engine after the copy lets it start with a working API.
        ocrEngine= new PrimaryOcrEngine(language, context, dataPath, method);

    }
}
