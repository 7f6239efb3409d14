/*
 * Provides route 4_2. OCR blocks are sorted, split into grouped lists, labelled by
 * LabelStrategies.labelSideOrPop against the screenshot size and merged through
 * DirectionMerger.mergeAllDirections. A non-null merge result passes through
 * TextFilter.filterWideBlocksLogged under the tag out4_2. An empty input list skips all of this
 * and returns an empty list.
 */
package app.ocr.grouping;

import app.column.labels.LabelStrategies;
import app.group.direction.DirectionMerger;
import app.model.ListSplitter;
import app.ocr.layout2.BoxSorter;
import app.ocr.layout2.TextFilter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class PipelineRouterB {
    //路线4_2
    public static List<CardResult> runRoute4_2(List<TextBlock> mlKitTextList, int screenshotWidth, int screenshotHeight) {
        List<CardResult> CardResultList = new ArrayList<>();
        if (mlKitTextList.size() > 0) {
            List<TextBlock> sortList2 = BoxSorter.sortByPosition(mlKitTextList);

            List<List<TextBlock>> xSoProList = ListSplitter.split(sortList2);

            //三 创建有位置的数据
            //六 所有的方位塞进全
            List<CardResult> mergeAllDir = DirectionMerger.mergeAllDirections(LabelStrategies.labelSideOrPop(xSoProList, screenshotWidth, screenshotHeight));

            CardResultList = mergeAllDir;

            if (CardResultList != null) {
                // 根据pai中text的大小进行过滤状况2
                CardResultList = TextFilter.filterWideBlocksLogged(CardResultList, "out4_2");
            }
        }
        return CardResultList;
    }
}
