/*
 * Holds one TextRecognizer, created in the constructor through init. init first makes sure the
 * model data at dataPath is valid and copies it from assets if it is not. Every recognition method
 * passes the bitmap and scale to the recognizer with the tag "sp", a zero argument and a second
 * tag specific to that method, and returns the recognizer's string.
 */
package app.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr2.TextRecognizer;

public class OcrEngine {

    private TextRecognizer engine;


    private Context context;

    private String dataPath;
    private String language;

    public OcrEngine(String language, Context context, String dataPath) {
        this.context = context;
        this.language = language;


        this.dataPath = dataPath;
        // init must run after the fields are assigned, because it reads language, context and
        // dataPath.
        init();


    }

    public String recognize(Bitmap bitmap, int scale) {
        return engine.recognize(bitmap, "sp", "s3", 0, scale);
    }

    public String recognize(Bitmap bitmap, int scale, String type) {
        // The type is appended to a fixed prefix, so type "x" gives the tag "s6_六副牌_x".
        return engine.recognize(bitmap, "sp", "s6_六副牌_" + type, 0, scale);
    }


    public void init() {

        boolean ret = ModelFileHelper.isDataValid(language, context, dataPath);
        // When the data is not valid, it is copied first and the engine is built from the copy.
        if (!ret) {
            ModelFileHelper.copyModelAssets(language, context, dataPath);
            Log.e("模型路径=", "pat=" + dataPath);
        }
        engine = new TextRecognizer(language, context, dataPath);


    }

    public String recognizeThreeDeck(Bitmap bitmap, int scale) {
        return engine.recognize(bitmap, "sp", "s3_三副牌", 0, scale);
    }

    public String recognizeTwoDeck(Bitmap bitmap,int scale) {
        return engine.recognize(bitmap, "sp", "s4_两副牌", 0, scale);
    }

    public String recognizeTwoDeckB(Bitmap bitmap,int scale) {
        return engine.recognize(bitmap, "sp", "s4_两副牌", 0, scale);
    }

    public String recognizeFourDeck(Bitmap bitmap,int scale) {
        return engine.recognize(bitmap, "sp", "s4_四副牌", 0, scale);
    }

}
