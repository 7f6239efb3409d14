package app.detect.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import app.image.LabelList;
import app.ocr.model2.TextBlock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/**
 * Holds the TFLite interpreter of a YOLO-style card detector, its input and output tensors and the
 * label list, and does the work shared by the detectors: bitmap preparation, overlap suppression
 * and merging.
 */
public abstract class BaseDetector extends DetectorConfig {

    protected String tag = "Yov5s";
    protected String basePath;
    protected Interpreter interpreter;
    protected Interpreter.Options options = new Interpreter.Options();
    protected TensorImage tensorImage = new TensorImage(DataType.FLOAT32);
    protected ImageProcessor imageProcessor;
    protected TensorBuffer outputBuffer;
    protected int[] outputShape;
    protected Bitmap imageBitmap;
    protected List<String> labels;

    public abstract ArrayList<TextBlock> runInference(Bitmap bitmap);

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setupFull() {
        options.setUseNNAPI(true);
    }

    public void setupDefault() {
        options.setUseXNNPACK(true);
    }

    public void setupBasic() {
        options.setNumThreads(4);
    }

    /**
     * Reads the labels and sizes the input processing and the output buffer from the loaded model.
     */
    protected void loadLabels(Context context) throws IOException {
        labels = LabelList.loadLabels();
        int[] inputShape = interpreter.getInputTensor(0).shape();
        imageProcessor = new ImageProcessor.Builder()
                .add(new ResizeOp(inputShape[1], inputShape[2], ResizeOp.ResizeMethod.BILINEAR))
                .add(new NormalizeOp(0f, 255f))
                .build();
        outputShape = interpreter.getOutputTensor(0).shape();
        outputBuffer = TensorBuffer.createFixedSize(outputShape, DataType.FLOAT32);
    }

    /**
     * Keeps the bitmap that box coordinates are scaled to; null in, null out.
     */
    public Bitmap preprocess(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        imageBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        return imageBitmap;
    }

    /**
     * Per class, keeps the most confident box and drops boxes overlapping it above midThreshold.
     */
    protected ArrayList<TextBlock> suppressOverlaps(ArrayList<TextBlock> blocks) {
        ArrayList<TextBlock> kept = new ArrayList<>();
        for (TextBlock block : sortByConfidence(blocks)) {
            boolean overlaps = false;
            for (TextBlock k : kept) {
                if (k.getId().equals(block.getId()) && overlap(k.getRect(), block.getRect()) > midThreshold) {
                    overlaps = true;
                    break;
                }
            }
            if (!overlaps) {
                kept.add(block);
            }
        }
        return kept;
    }

    /**
     * Merges boxes of any class that cover the same card (overlap above highThreshold) into the
     * most confident one.
     */
    protected ArrayList<TextBlock> mergeBlocks(ArrayList<TextBlock> blocks) {
        ArrayList<TextBlock> kept = new ArrayList<>();
        for (TextBlock block : sortByConfidence(blocks)) {
            boolean merged = false;
            for (TextBlock k : kept) {
                if (overlap(k.getRect(), block.getRect()) > highThreshold) {
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                kept.add(block);
            }
        }
        return kept;
    }

    private static ArrayList<TextBlock> sortByConfidence(ArrayList<TextBlock> blocks) {
        ArrayList<TextBlock> sorted = new ArrayList<>(blocks);
        Collections.sort(sorted, new Comparator<TextBlock>() {
            @Override
            public int compare(TextBlock a, TextBlock b) {
                return Float.compare(b.getConfidence(), a.getConfidence());
            }
        });
        return sorted;
    }

    /** Intersection over union of two boxes. */
    private static float overlap(RectF a, RectF b) {
        float w = Math.min(a.right, b.right) - Math.max(a.left, b.left);
        float h = Math.min(a.bottom, b.bottom) - Math.max(a.top, b.top);
        if (w <= 0 || h <= 0) {
            return 0f;
        }
        float inter = w * h;
        return inter / (a.width() * a.height() + b.width() * b.height() - inter);
    }

    public void shutdown() {
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
    }
}
