/*
 * Adds scan, which simply calls the base recognize; construction runs the base data check and
 * engine setup.
 */
package app.ocr.wrapper;

import android.content.Context;
import android.graphics.Bitmap;

import app.ocr.model.OcrResult;

public class TesseractOcr extends OcrEngineBase {

    public TesseractOcr(String dataPath, Context context, String language) {
        super(dataPath, context, language);
    }

    public OcrResult scan(Bitmap inputBitmap) {
        return recognize(inputBitmap);
    }

}
