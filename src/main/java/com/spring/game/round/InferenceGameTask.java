/*
 * Builds the screenshot-round recognizer and the OCR model client at construction time. loadModel
 * adds ".tflite" to a name that has no extension and loads it from the app's model directory.
 * runInference only caches and returns the client's readiness, and releaseModel frees the client.
 */
package com.spring.game.round;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import app.ocr.client.OcrTypedClient;
import com.spring.facework.base.ModelFileUtils;
import mm.qmt.com.spring.yojp.shot.ShotGameRound;

public class InferenceGameTask extends BaseGameTask {
// -- Model ------------------------------------------------------------------
    protected ShotGameRound cardRecognizer;
    protected OcrTypedClient tfliteModel;
    protected boolean modelReady = false;

// -- Constructor ------------------------------------------------------------
    public InferenceGameTask(String packageName, Context context, Activity activity, Service service, String gameName, String gameVersion, String modelName) {
        super(packageName, context, activity, service, gameName, gameVersion);
        // Runs inside the constructor, so cardRecognizer and tfliteModel exist before the
        // GameRoundBase constructor body uses them.
        loadModel(modelName);
    }

// -- Model Management -------------------------------------------------------
    public void loadModel(String modelName) {
        // Each call replaces the recognizer, so any state it tracked is lost.
        cardRecognizer = new ShotGameRound(service, context);

        // 确保文件扩展名
        String ext = ModelFileUtils.getFileExtension(modelName);
        if (ext == "") {
            modelName = modelName + ".tflite";
        }
        String path = ModelFileUtils.getModelDir(context);
        ModelFileUtils.isModelReady(modelName, context);
        tfliteModel = new OcrTypedClient(context, activity, modelName, "", path);
    }

    /**
     * No recognition happens here; it stores and returns tfliteModel.isReady() in modelReady.
     */
    public boolean runInference() {
        modelReady = tfliteModel.isReady();
        return modelReady;
    }

    public void releaseModel() {
        if (tfliteModel != null) {
            tfliteModel.release();
        }
    }

    @Override
    public void run() {
    }
}
