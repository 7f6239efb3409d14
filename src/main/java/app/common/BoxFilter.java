package app.common;

import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drops stray detections: boxes less than half as high as the median box.
 */
public class BoxFilter {

    public static ArrayList<TextBlock> filter(ArrayList<TextBlock> blocks, String type) {
        ArrayList<Float> heights = new ArrayList<>();
        for (TextBlock block : blocks) {
            heights.add(block.getRect().height());
        }
        Collections.sort(heights);
        float median = heights.get(heights.size() / 2);
        ArrayList<TextBlock> kept = new ArrayList<>();
        for (TextBlock block : blocks) {
            if (block.getRect().height() >= median / 2) {
                kept.add(block);
            }
        }
        return kept;
    }
}
