/*
 * Runs a TensorFlow Lite model on a bitmap and turns its flat float output into labelled TextBlock
 * boxes. The boxes are suppressed for overlaps and merged before labels are attached.
 * detectFiltered then applies BoxFilter and marks low-confidence labels with "@" or "#" wrappers.
 * It relies on state held by BaseDetector (interpreter, tensorImage, imageProcessor, outputBuffer,
 * outputShape, imageBitmap, labels, options), which loadModel and the setup calls fill in. Until
 * loadModel has built an interpreter, runInference returns null.
 */
package app.detect.tflite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import app.common.BoxFilter;
import app.detect.config.BaseDetector;
import app.image.ModelLoader;
import app.dialog.DebugLog;
import app.ocr.model2.TextBlock;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.tensorflow.lite.Interpreter;

public class TfliteDetector extends BaseDetector {

    /**
     * The labels "pxg" and "pdg" get a lower "@" cutoff (0.4 instead of 0.5) and are never wrapped
     * in "#".
     */
    private boolean isSkippedLabel(String label) {
        return label.equals("pxg") || label.equals("pdg");
    }

    /**
     * Returns null if the interpreter is missing or anything throws, and an empty list when no row
     * passes the 0.3 cutoff.
     */
    @Override
    public ArrayList<TextBlock> runInference(Bitmap originalBitmap) {
        try {
            long t1 = System.currentTimeMillis();
            if (interpreter != null) {
                ArrayList<TextBlock> res = new ArrayList<>();
                //图像预处理

                tensorImage.load(originalBitmap);
                // The processor's output is stored back into tensorImage, so its buffer is the one
                // fed to the interpreter.
                tensorImage = imageProcessor.process(tensorImage);
                //机器学习
                interpreter.run(tensorImage.getBuffer(), outputBuffer.getBuffer().rewind());
                float[] modelOutput = outputBuffer.getFloatArray();

                ArrayList<TextBlock> detections = new ArrayList<>();
                // Each row is outputShape[2] floats laid out as: 0–3 centre x, centre y, width and
                // height as image fractions; 4 the confidence; 5 onward one score per class. With
                // a stride of 85, row 2 starts at 170, has its confidence at 174 and its classes
                // at 175–254.
                for (int i = 0; i < outputShape[1]; i++) {
                    float confidence = modelOutput[i * outputShape[2] + 4];
                    if (confidence > 0.3) {
                        // Coordinates are scaled by imageBitmap, not by originalBitmap. For
                        // example, cx 0.5 and width 0.2 on a 640-wide image give left 256 and
                        // right 384.
                        float cx = modelOutput[i * outputShape[2]] * imageBitmap.getWidth();
                        float cy = modelOutput[i * outputShape[2] + 1] * imageBitmap.getHeight();
                        float width = modelOutput[i * outputShape[2] + 2] * imageBitmap.getWidth();
                        float height = modelOutput[i * outputShape[2] + 3] * imageBitmap.getHeight();
                        int clX = (int) Math.max(0, cx - width / 2.0);
                        int clY = (int) Math.max(0, cy - height / 2.0);
                        // clW and clH are the right and bottom edges, clamped to the image, and
                        // are passed to RectF as right and bottom rather than as sizes.
                        int clW = (int) Math.min(imageBitmap.getWidth(), cx + width / 2.0);
                        int clH = (int) Math.min(imageBitmap.getHeight(), cy + height / 2.0);
                        //取得类别
                        float[] classes = Arrays.copyOfRange(modelOutput, i * outputShape[2] + 5, i * outputShape[2] + outputShape[2]);
                        // Because maxValue starts at 0, a row whose class scores are all 0 or
                        // below keeps maxIndex at -1 and is dropped.
                        int maxIndex = -1;
                        float maxValue = 0;
                        for (int j = 0; j < classes.length; j++) {
                            if (classes[j] > maxValue) {
                                maxValue = classes[j];
                                maxIndex = j;
                            }
                        }
                        if (maxIndex >= 0) {
                            // The id is the class index. The label stays empty until it is looked
                            // up after merging.
                            TextBlock block = new TextBlock(
                                    maxIndex,
                                    "",
                                    maxValue,
                                    confidence,
                                    new RectF(clX, clY, clW, clH)
                            );
                            detections.add(block);
                        }
                    }
                }
                if (detections.size() > 0) {
                    // Overlap suppression runs before merging. Labels are then taken from labels
                    // by each merged block's id, so that id must be a valid index into labels.
                    detections = suppressOverlaps(detections);
                    res = mergeBlocks(detections);
                    for (TextBlock block : res) {
                        int index = block.getId();
                        block.setLabel(labels.get(index));
                    }
                }
                return res;
            } else {
                DebugLog.print("初始中…");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<TextBlock> detectFiltered(Bitmap img, String detectType, int area) {
        ArrayList<TextBlock> result = runInference(img);
        if (result != null) {
            int resultSize = result.size();
            if (resultSize > 0) {
                // BoxFilter is skipped for a single box, and also when detectType contains "sp"
                // and the count is at most area. For example, "sp1" with area 5 and 3 boxes is
                // left unfiltered.
                boolean finalCheck = (resultSize > 1) && (!(detectType.contains("sp") && (resultSize <= area)));
                if (finalCheck) {
                    result = BoxFilter.filter(result, detectType);
                }

                for (TextBlock block : result) {
                    float confidence = block.getConfidence();
                    String boxLabel = block.getLabel();

                    // Confidence of 0.59 or more leaves the label as is. Below that, 0.45 turns
                    // "abc" into "@abc@" but leaves "pxg" unchanged, and 0.55 turns "abc" into
                    // "#abc#".
                    if (confidence < 0.59) {
                        if (isSkippedLabel(boxLabel)) {
                            if (confidence < 0.4) {
                                block.setLabel("@" + boxLabel + "@");
                            } else {
                                block.setLabel(boxLabel);  //保持原样
                            }

                        } else {
                            if (confidence < 0.5) {
                                block.setLabel("@" + boxLabel + "@");
                            } else {
                                block.setLabel("#" + boxLabel + "#");
                            }
                        }
                    } else {
                        block.setLabel(boxLabel);
                    }
                }
            }
        }
        return result;
    }


    /**
     * Maps the file path followed by model. An IOException is only logged, so the interpreter
     * keeps its previous value.
     */
    public void loadModel(Context context, String path, String model) {
        try {
            MappedByteBuffer modelBuffer = ModelLoader.mapModelFile(context, path + model);
            interpreter = new Interpreter(modelBuffer, options);
            // Labels are read only after the interpreter is built, so a mapping failure skips both
            // steps.
            loadLabels(context);
        } catch (IOException e) {
            Log.e(tag, "Errorload=" + e);
        }
    }

}
