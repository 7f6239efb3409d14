/*
 * Runs a pipeline with no bottom-card step. OCR blocks are sorted, split into grouped lists,
 * labelled by PopGroupBuilder against the screenshot size and merged by TagMerger.mergeAllTags. A
 * non-null merged list goes through TextFilter.filterWideBlocksLogged under the tag out6. An empty
 * input skips every step and returns an empty list.
 */
package app.ocr.filter;

import app.group.direction.TagMerger;
import app.layout.group.PopGroupBuilder;
import app.model.ListSplitter;
import app.ocr.layout2.BoxSorter;
import app.ocr.layout2.TextFilter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class PipelineStage6 {
    public static List<CardResult> run(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //五 合并下注和数字
            List<CardResult> popMergeNum = TagMerger.mergeAllTags(PopGroupBuilder.createLabeledItems(xSoProList, screenshotWidth, screenshotHeight));
            CardResultList = popMergeNum;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out6");
            }
        }
        return CardResultList;
    }
}
