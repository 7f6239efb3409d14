/*
 * Owns a single TfliteDetector and is the entry point for loading a model and detecting boxes with
 * it. One of the three load methods, or loadWithFallback, which tries them in order, must run
 * first, because detect and detectSplit dereference the detector without a null check. Both detect
 * methods preprocess the bitmap, run filtered detection on the preprocessed copy and hand the
 * result to filterResults. filterResults scales the boxes back to the caller's bitmap and, for
 * split types, sorts them by position. Each load replaces the detector field, so later detections
 * use whichever instance was built last.
 */
package app.detect.tflite;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.detect.geometry.BlockSorter;
import app.dialog.DebugLog;
import app.ocr.model2.TextBlock;
import app.recognition.scale.BitmapRectScaler;

import java.util.List;

public class DetectorManager {

    private Context context;
    private TfliteDetector detector;
    /**
     * Set to true once a load method's steps return, and reset to false only in loadWithFallback's
     * catch blocks.
     */
    protected Boolean loaded = false;

    public DetectorManager(Context context) {
        this.context = context;
    }

    /**
     * Passes the fixed type "out1" and area 0 to detectFiltered, so BoxFilter runs whenever two or
     * more boxes come back. The caller's detectType only affects scaling and sorting in
     * filterResults.
     */
    public List<TextBlock> detect(Bitmap bitmap, String detectType) {
        long start = System.currentTimeMillis();

        Bitmap bitmapOrg = detector.preprocess(bitmap);
        List<TextBlock> rectList = detector.detectFiltered(bitmapOrg, "out1", 0);

        return filterResults(rectList, bitmapOrg, bitmap, detectType);
    }

    /**
     * Returns null for a null bitmap or a null preprocess result. The "sp1" type lets area skip
     * BoxFilter: with area 3, two boxes stay unfiltered but four are filtered.
     */
    public List<TextBlock> detectSplit(Bitmap bitmap, String detectType, int area) {
        long start = System.currentTimeMillis();
        if (bitmap == null) {
            return null;
        }

        Bitmap bitmapOrg = detector.preprocess(bitmap);
        if (bitmapOrg == null) {
            return null;
        }
        List<TextBlock> rectList = detector.detectFiltered(bitmapOrg, "sp1", area);

        return filterResults(rectList, bitmapOrg, bitmap, detectType);
    }

    /**
     * Returns null when rectList is null, which happens when inference failed. Boxes are scaled
     * from the preprocessed size to the original bitmap, so detectType must be non-null whenever
     * rectList is.
     */
    public List<TextBlock> filterResults(List<TextBlock> rectList, Bitmap bitmapOrg, Bitmap bitmap, String detectType) {
        List<TextBlock> sortedRects = null;
        if (rectList != null) {
            sortedRects = BitmapRectScaler.scaleRects(rectList, bitmap, bitmapOrg.getWidth(), bitmapOrg.getHeight(), detectType);
            // Sorting is only attempted with two or more boxes, since a single box has no order to
            // fix.
            if (sortedRects.size() > 1) {
                // "sp"/"Sp"类型按位置排序
                if (detectType.contains("sp") || detectType.contains("Sp")) {
                    sortedRects = BlockSorter.sortByPosition(sortedRects);
                }
            }
        }
        return sortedRects;
    }

    /**
     * The full profile: calls setupFull and then setupBasic before mapping the model.
     */
    public void loadPrimary(String model, String model_config, String model_path) {
        long start = System.currentTimeMillis();
        detector = new TfliteDetector();
        detector.setBasePath(model);
        detector.setupFull();
        detector.setupBasic();
        // An IOException from mapping is caught inside loadModel, so it never reaches the fallback
        // chain. The file mapped is model_path followed by model.
        detector.loadModel(this.context, model_path, model);
        loaded = true;
        long end = System.currentTimeMillis() - start;
        Log.e("模型S1初始化=", "耗时=" + end);
        DebugLog.print("初始C2耗=" + end);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shuts down the current detector but leaves the field set. Calling it before any load does
     * nothing.
     */
    public void release() {
        if (detector != null) {
            detector.shutdown();
        }
    }

    /**
     * Identical to loadPrimary except that setupDefault replaces setupFull.
     */
    public void loadSecondary(String model, String model_config, String model_path) {
        long start = System.currentTimeMillis();
        detector = new TfliteDetector();
        detector.setBasePath(model);
        detector.setupDefault();
        detector.setupBasic();
        detector.loadModel(this.context, model_path, model);
        loaded = true;
        long end = System.currentTimeMillis() - start;
        Log.e("模型S2初始化=", "耗时=" + end);
        DebugLog.print("初始C3耗=" + end);
    }

    /**
     * The minimal profile, which runs only setupBasic before loading.
     */
    public void loadTertiary(String model, String model_config, String model_path) {
        long start = System.currentTimeMillis();
        detector = new TfliteDetector();
        detector.setBasePath(model);
        detector.setupBasic();
        detector.loadModel(this.context, model_path, model);
        loaded = true;
        long end = System.currentTimeMillis() - start;
        Log.e("模型S2初始化=", "耗时=" + end);
        DebugLog.print("初始C3耗=" + end);
    }

    /**
     * Each later profile runs only if the previous one threw. Every attempt builds a new detector,
     * so after a failure the field holds the last attempted instance. If all three throw, loaded
     * ends false.
     */
    public void loadWithFallback(String model, String model_config, String model_path) {
        try {
            // 尝试第一种初始化
            this.loadPrimary(model, model_config, model_path);
        } catch (Exception e) {
            loaded = false;
            DebugLog.print("初始C失败" + e.getMessage());
            Log.e("image", "load model error1: " + e.getMessage() + e.toString());
            e.printStackTrace();

            try {
                // 如果第一种失败，尝试第二种

                this.loadSecondary(model, model_config, model_path);
            } catch (Exception e2) {
                // 第二种也失败，尝试第三种
                loaded = false;
                DebugLog.print("初始CS失败" + e2.getMessage());
                Log.e("image2", "load model error2: " + e2.getMessage() + e2.toString());
                e2.printStackTrace();
                try {
                    this.loadTertiary(model, model_config, model_path);
                } catch (Exception e3) {
                    // 第三种也失败，跳过
                    loaded = false;
                    DebugLog.print("初始C2失败" + e3.getMessage());
                    Log.e("image3", "load model error2: " + e3.getMessage() + e3.toString());
                    e3.printStackTrace();
                }
            }
        }
    }
}
