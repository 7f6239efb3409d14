/*
 * Wraps a TfliteCardDetector. One of three init methods builds and loads it, and the recognize
 * methods then downsample a bitmap, detect tagged blocks on the sampled copy and map them back to
 * the original's coordinates. initWithFallback tries the primary, secondary and tertiary setups in
 * that order. The three setups differ only in which setup calls come before setupBasic. The
 * recognize methods dereference detector, so an init method has to run first.
 */
package app.plate.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.dialog.DebugLog;
import app.ocr.model2.TextBlock;
import app.detect.geometry.BlockSorter;
import app.recognition.scale.BitmapRectScaler;

import java.util.List;

public class CardRecognizer {

    private Context context;
    private TfliteCardDetector detector;

    /**
     * Volatile so that a write from the loading thread is seen by the thread that calls isLoaded;
     * it is set once loadModel returns without throwing.
     */
    protected volatile Boolean loaded = false;

    public CardRecognizer(Context context) {

        this.context = context;
    }


    /**
     * Returns null when bitmap is null, when preprocess gives null, or when detection finds
     * nothing.
     */
    public List<TextBlock> recognize(Bitmap bitmap, String mode) {

        double timestart = System.currentTimeMillis();
        List<TextBlock> blocks = null;

        if (bitmap != null) {

            Bitmap sampled = detector.preprocess(bitmap);

            if (sampled != null) {

                // Detection runs on the sampled bitmap, so its rectangles are in sampled
                // coordinates until postProcess rescales them against the original.
                blocks = detector.detectTagged(sampled);
                if (blocks != null)
                    blocks = postProcess(blocks, sampled, bitmap, mode);
            }
        }

        return blocks;
    }

    public void initPrimaryModel(String model, String model_config, String model_path) {
        long timestart = System.currentTimeMillis();
        detector = new TfliteCardDetector();

        detector.setBasePath(model);
        // The delegate is chosen before setupBasic, and options must exist before loadModel
        // hands them to the interpreter.
        detector.setupFull();
        detector.setupBasic();

        detector.loadModel(context, model_path, model);
        loaded = true;

        long elapsed = System.currentTimeMillis() - timestart;

        Log.e("模型S1初始化=", "耗时=" + elapsed);
        String TAG = String.valueOf(elapsed);
        DebugLog.print("初始C2耗=" + TAG);
    }

    /**
     * Rescales each block from the sampled size to the original bitmap with BitmapRectScaler. Only
     * when there are at least two blocks and the mode contains "sp" or "Sp" are they reordered by
     * sortByPosition. Example: mode "Sp" with three blocks is sorted, while a single block or any
     * other mode keeps the detector's order.
     */
    public List<TextBlock> postProcess(List<TextBlock> blocks, Bitmap sampled, Bitmap bitmap, String mode) {

        if (blocks != null) {
            blocks = BitmapRectScaler.scaleRects(blocks, bitmap, sampled.getWidth(), sampled.getHeight(), mode);

            if (blocks.size() > 1 && (mode.contains("sp") || mode.contains("Sp"))) {

                blocks = BlockSorter.sortByPosition(blocks);

                Log.e("识别手牌", blocks.size() + "");
            }
        }
        return blocks;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Works even when no detector was ever created; the flag is cleared first so isLoaded reads
     * false before shutdown runs.
     */
    public void release() {
        loaded = false;
        if (detector != null) {
            detector.shutdown();
        }
    }


    /**
     * Behaves like recognize once bitmap and its sampled copy are non-null. A null result from
     * detectTagged skips postProcess and is returned as is.
     */
    public List<TextBlock> recognizeTagged(Bitmap bitmap, String mode) {
        double timestart = System.currentTimeMillis();
        Bitmap sampled = detector.preprocess(bitmap);
        List<TextBlock> blocks = detector.detectTagged(sampled);

        if (blocks != null) {
            blocks = postProcess(blocks, sampled, bitmap, mode);
        }
        return blocks;
    }

    public void initSecondaryModel(String model, String model_config, String model_path) {
        long timestart = System.currentTimeMillis();
        detector = new TfliteCardDetector();

        detector.setBasePath(model);
        detector.setupDefault();
        detector.setupBasic();

        detector.loadModel(context, model_path, model);
        loaded = true;

        long elapsed = System.currentTimeMillis() - timestart;

        Log.e("模型S2初始化=", "耗时=" + elapsed);
        String TAG = String.valueOf(elapsed);
        DebugLog.print("初始C3耗=" + TAG);
    }

    /**
     * Differs from recognizeTagged only in using detectTaggedAlt, whose markers also single out
     * confidences above 0.54.
     */
    public List<TextBlock> recognizeVariant(Bitmap bitmap, String mode) {
        double timestart = System.currentTimeMillis();
        Bitmap sampled = detector.preprocess(bitmap);
        List<TextBlock> blocks = detector.detectTaggedAlt(sampled);

        if (blocks != null) {

            blocks = postProcess(blocks, sampled, bitmap, mode);
        }
        return blocks;
    }

    /**
     * Skips both the full and the default setup steps, so only setupBasic runs before loading.
     */
    public void initTertiaryModel(String model, String model_config, String model_path) {
        long timestart = System.currentTimeMillis();
        detector = new TfliteCardDetector();

        detector.setBasePath(model);
        detector.setupBasic();

        detector.loadModel(context, model_path, model);
        loaded = true;

        long elapsed = System.currentTimeMillis() - timestart;

        Log.e("模型S2初始化=", "耗时=" + elapsed);
        String TAG = String.valueOf(elapsed);
        DebugLog.print("初始C3耗=" + TAG);
    }

    // Tries the three model configurations in turn until one loads.
    public void initWithFallback(String model, String model_config, String model_path) {
        try {

            initPrimaryModel(model, model_config, model_path);

        } catch (Exception e) {

            // Each failed attempt is released before the next, so a partly built detector is shut
            // down and loaded reads false; the next init then replaces detector.
            release();
            DebugLog.print("初始C失败" + e.getMessage());
            Log.e("image", "load model error1: " + e.getMessage() + e.toString());
            e.printStackTrace();

            try {
                initSecondaryModel(model, model_config, model_path);
            } catch (Exception e2) {

                release();

                DebugLog.print("初始CS失败" + e2.getMessage());
                Log.e("image2", "load model error2: " + e2.getMessage() + e2.toString());
                e2.printStackTrace();

                try {
                    initTertiaryModel(model, model_config, model_path);
                } catch (Exception e3) {

                    // After the third failure only the flag is cleared, so isLoaded stays false
                    // and initWithFallback returns normally.
                    loaded = false;
                    DebugLog.print("初始C2失败" + e3.getMessage());
                    Log.e("image3", "load model error2: " + e.getMessage() + e3.toString());
                    e3.printStackTrace();
                }
            }
        }
    }
}
