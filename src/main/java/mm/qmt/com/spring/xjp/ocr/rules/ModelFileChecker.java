package mm.qmt.com.spring.xjp.ocr.rules;

import android.content.Context;

import com.spring.app.StoragePaths;

import app.ocr2.TessDataUtil;

/**
 * Makes sure the OCR language data <name>.traineddata sits in <root>/tessdata, copying it from
 * the assets when it is missing.
 */
public class ModelFileChecker {

    public static void checkLocalModel(String name, Context context) {
        checkModelWithCode(name, context, StoragePaths.getCncRoot(context));
    }

    public static void checkModelWithCode(String name, Context context, String root) {
        if (!TessDataUtil.checkTrainedData(root, name, context)) {
            TessDataUtil.copyTrainedData(context, name, root);
        }
    }
}
