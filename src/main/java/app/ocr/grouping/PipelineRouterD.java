/*
 * Provides route 6. OCR blocks are sorted, split into grouped lists, labelled by
 * OutsidePopLabeler.labelOutsidePop against the screenshot size and merged by
 * TagMerger.mergeAllTags. A non-null merge result is filtered by TextFilter.filterWideBlocksLogged
 * under the tag out6. An empty input list returns an empty list.
 */
package app.ocr.grouping;

import app.column.labels.OutsidePopLabeler;
import app.group.direction.TagMerger;
import app.model.ListSplitter;
import app.ocr.layout2.BoxSorter;
import app.ocr.layout2.TextFilter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class PipelineRouterD {
    //路线6
    public static List<CardResult> runRoute6(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //五 合并下注和数字
            List<CardResult> popMergeNum = TagMerger.mergeAllTags(OutsidePopLabeler.labelOutsidePop(xSoProList, screenshotWidth, screenshotHeight));
            CardResultList = popMergeNum;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out6");
            }
        }
        return CardResultList;
    }
}
