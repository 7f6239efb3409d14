/*
 * Static helpers that check the trained data or model files and copy the model assets. Each one
 * reorders its (language, context, dataPath) arguments into the order the matching utility call
 * expects.
 */
package app.ocr.data;

import android.content.Context;

import app.model.ModelFileChecker;
import app.ocr2.TessDataUtil;

public class ModelFileHelper {

    /**
     * 模型文件检查与补充
     */
    public static boolean isModelValid(String language, Context context, String dataPath) {
        return ModelFileChecker.checkModelFiles(dataPath, language, context);
    }


    /**
     * 模型文件检查与补充
     */
    public static boolean isDataValid(String language, Context context, String dataPath) {
        return TessDataUtil.checkTrainedData(dataPath, language, context);
    }

    public static void copyModelAssets(String language, Context context, String dataPath) {
        TessDataUtil.copyTrainedData(context, language, dataPath);
    }
}
