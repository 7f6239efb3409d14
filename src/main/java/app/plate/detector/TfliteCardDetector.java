/*
 * Extends BaseDetector with model loading, one inference pass and two labelling schemes. loadModel
 * maps the model file, builds the interpreter from the inherited options and loads the labels.
 * runInference decodes each output row into a TextBlock, then suppresses overlaps, merges, labels
 * and filters what survives. detectTagged and detectTaggedAlt call runInference and wrap the
 * labels of blocks under 0.59 confidence in marker characters.
 */
package app.plate.detector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import app.dialog.DebugLog;
import app.detect.config.BaseDetector;
import app.common.BoxFilter;
import app.image.ModelLoader;
import app.ocr.model2.TextBlock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.tensorflow.lite.Interpreter;

/**
 * Runs a TFLite model over a bitmap and turns each output row into a TextBlock scaled to
 * imageBitmap.
 */
public class TfliteCardDetector extends BaseDetector
{
    private boolean isSpecialType(String cardType) {
        return cardType.equals("pxg") || cardType.equals("pdg");
    }

    public void loadModel(Context context, String path, String model) {

        try {
            // The file is found by plain concatenation of path and model, with no separator added
            // between them.
            MappedByteBuffer buf = ModelLoader.mapModelFile(context, path + model);
            interpreter = new Interpreter(buf, options);
            loadLabels(context);
        } catch (IOException e1) {
            Log.e(tag, "Errorload=" + e1);

        }
    }

    public ArrayList<TextBlock> runInference(Bitmap bitmap) {

        long timestart = System.currentTimeMillis();

        if (interpreter != null) {

            tensorImage.load(bitmap);
            tensorImage = imageProcessor.process(tensorImage);

            // The output buffer is rewound so that the interpreter writes from its start on every
            // run.
            interpreter.run(tensorImage.getBuffer(), ((Buffer) outputBuffer.getBuffer()).rewind());

            float[] localizations = outputBuffer.getFloatArray();
            ArrayList<TextBlock> tempRects = new ArrayList<>();

            // Output is read as a flat array of outputShape[1] rows of outputShape[2] floats each.
            // A row holds centre x, centre y, width and height as fractions of the image, the
            // objectness score at index 4, then one score per class.
            int totalBoxes = outputShape[1];
            int elementsPerBox = outputShape[2];

            for (int i = 0; i < totalBoxes; ++i) {
                int boxOffset = i * elementsPerBox;
                float confidence = localizations[boxOffset + 4];

                // Rows at or below 0.35 objectness are dropped before any class scoring.
                if (confidence > 0.35) {
                    // 坐标计算
                    float x = localizations[boxOffset + 0] * imageBitmap.getWidth();
                    float y = localizations[boxOffset + 1] * imageBitmap.getHeight();
                    float w = localizations[boxOffset + 2] * imageBitmap.getWidth();
                    float h = localizations[boxOffset + 3] * imageBitmap.getHeight();

                    // 边界计算
                    int left = (int) Math.max(0, x - w / 2.0);
                    int top = (int) Math.max(0, y - h / 2.0);
                    int right = (int) Math.min(imageBitmap.getWidth(), x + w / 2.0);
                    int bottom = (int) Math.min(imageBitmap.getHeight(), y + h / 2.0);

                    // 获取类别概率
                    float[] categoryScores = Arrays.copyOfRange(localizations, boxOffset + 5, boxOffset + elementsPerBox);
                    // Starting at 0.0001 with index -1 means a row whose class scores are all at
                    // or below 0.0001 yields no block.
                    float maxScore = 0.0001f;
                    int categoryIndex = -1;

                    for (int j = 0; j < categoryScores.length; j++) {
                        if (categoryScores[j] > maxScore) {
                            maxScore = categoryScores[j];
                            categoryIndex = j;
                        }
                    }

                    // 添加检测结果
                    if (categoryIndex >= 0) {
                        // The label stays empty until after merging, when it is looked up by class
                        // id.
                        String label = "";
                        TextBlock block = new TextBlock(
                                categoryIndex,
                                label,
                                maxScore,
                                confidence,
                                new RectF(left, top, right, bottom)
                        );
                        tempRects.add(block);
                    }
                }
            }

            // An empty list after thresholding falls through to return null, as does a missing
            // interpreter.
            if (tempRects.size() > 0) {

                tempRects = mergeBlocks(suppressOverlaps(tempRects));

                for (TextBlock block : tempRects) {
                    int id = block.getId();
                    // labels is indexed by the model's class index, so it needs at least as many
                    // entries as there are class scores per row.
                    String label = labels.get(id);
                    block.setLabel(label);
                }

                tempRects = BoxFilter.filter(tempRects, "octf");

                return tempRects;
            }
        }
        else
        {
            DebugLog.print("初始中…");
        }
        return null;
    }

    // Low-confidence labels are wrapped in marker characters.
    public ArrayList<TextBlock> detectTaggedAlt(Bitmap bitmap) {
        ArrayList<TextBlock> tagged = runInference(bitmap);

        if (tagged != null && tagged.size() > 0) {
            for (TextBlock item : tagged) {
                double originalConf = item.getConfidence().floatValue();
                String label = item.getLabel();

                // Blocks at 0.59 or above keep their plain label. For other labels, 0.56 gives
                // $label@, 0.52 gives #label# and 0.45 gives @label@. For pxg or pdg, 0.45 leaves
                // the label plain and 0.35 gives @label@.
                if (item.getConfidence() < 0.59) {
                    if (isSpecialType(label)) {
                        item.setLabel(item.getConfidence() < 0.4 ? ("@" + label + "@") : label);
                    } else {
                        String tag = item.getConfidence() > 0.54 ? "$" :
                                (item.getConfidence() >= 0.5 ? "#" : "@");
                        String endTag = "$".equals(tag) ? "@" : tag;
                        item.setLabel(tag + label + endTag);
                    }
                    Log.e("bfe识别错误", label + "，cf=" + originalConf);
                } else {
                    item.setLabel(label);
                }
            }
        }
        return tagged;
    }

    // Low-confidence labels are wrapped in marker characters.
    public ArrayList<TextBlock> detectTagged(Bitmap bitmap) {
        ArrayList<TextBlock> tagged = runInference(bitmap);

        if (tagged != null && tagged.size() > 0) {
            for (TextBlock item : tagged) {
                float conf = item.getConfidence();
                String label = item.getLabel();
                // Same thresholds as detectTaggedAlt but with no "$" tier, so 0.56 gives #label#
                // and 0.45 gives @label@.
                if (item.getConfidence() < 0.59) {
                    if (isSpecialType(label)) {
                        item.setLabel(item.getConfidence() < 0.4 ? ("@" + label + "@") : label);
                    } else {
                        String tag = item.getConfidence() < 0.5 ? "@" : "#";
                        item.setLabel(tag + label + tag);
                    }
                    Log.e("bfas+识别错误", item + ",w=" + item.getRect().width() + ",h=" + item.getRect().height());
                } else {
                    item.setLabel(label);
                }
            }
        }
        return tagged;
    }
}
