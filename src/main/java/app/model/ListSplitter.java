package app.model;

import app.ocr.layout2.BoxSorter;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits card boxes into runs of neighbouring cards: boxes on one line (tops within half a box
 * height) whose left edge is no more than one box width past the previous box's right edge.
 */
public class ListSplitter {

    public static List<List<TextBlock>> split(List<TextBlock> blocks) {
        List<List<TextBlock>> runs = new ArrayList<>();
        List<TextBlock> run = null;
        TextBlock last = null;
        for (TextBlock block : BoxSorter.sortByPosition(blocks)) {
            if (last == null
                    || Math.abs(block.getRect().top - last.getRect().top) > last.getRect().height() / 2
                    || block.getRect().left - last.getRect().right > last.getRect().width()) {
                run = new ArrayList<>();
                runs.add(run);
            }
            run.add(block);
            last = block;
        }
        return runs;
    }
}
