/*
 * Wraps a DetectorManager built from the given Context. init loads the model files, recognize
 * returns the engine's split detections, and recognizeFiltered runs a plain detection and then
 * removes outlier boxes through BoxStats. isReady reports the engine's load state and release
 * frees it, and subclasses build their text and card parsing on these calls.
 */
package app.ocr.client;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import app.detect.tflite.DetectorManager;
import app.ocr.model2.TextBlock;

import java.util.List;

public class OcrClient {
    public Context context;
    public DetectorManager engine;
    public Activity activity;


    public OcrClient(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        engine = new DetectorManager(context);
    }

    /**
     * lab and splen go straight to the engine's split detection, with no box filtering applied.
     */
    public List<TextBlock> recognize(Bitmap bmp,String lab, int splen) {
        return engine.detectSplit(bmp, lab, splen);
    }

    public void init(String model, String model_config,String model_path) {
        loadModels(model, model_config,model_path);
    }

    public boolean isReady() {
        return engine.isLoaded();
    }

    /**
     * 执行单类型识别
     *
     * @return
     */
    public List<TextBlock> recognizeFiltered(Bitmap bitmap, String debug, int type) {

        //原始识别，无任何过滤条件。
        List<TextBlock> result = engine.detect(bitmap, "out");
        // A null detection yields null; otherwise type acts as the splen that picks the RectFilter
        // variant: below 4 the small-box filter, 4 the A4 filter, above 4 the A5 filter.
        if (result != null) {
            //过滤rect数据结果。去除干扰的识别框。
            List<TextBlock> nlist = BoxStats.filterBoxes(result, type);
            if (nlist != null)
                return nlist;
        }
        return null;
    }


    public void release() {
        engine.release();
    }

    /**
     * 加載模型
     * @param model
     * @param model_config
     * @param model_path
     */
    public void loadModels(String model,String model_config,String model_path) {
        // If the short sleep is interrupted, the exception is printed and loadWithFallback is not
        // called.
        try {
            Thread.sleep(5);
            engine.loadWithFallback(model,model_config,model_path);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
