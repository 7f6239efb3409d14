/*
 * Turns text blocks into lines, builds special groups from them and merges those groups. It then
 * filters the merged cards with TextFilter.filterWideBlocks under the "sp" mode.
 */
package app.detect.select;

import app.group.sp.SpGroupBuilder;
import app.group.sp.merge.SpGroupMerger;
import app.model.ListSplitter;
import app.ocr.layout2.TextFilter;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class SpecialBlockTagger {
	/**
     * 从识别结果自动分块，并选出满足需求的区块（自由组块模式）
     */
    public static List<CardResult> tagSpecialBlocks(List<TextBlock> blocks,int imgWidth,int imgHeight){
    	List<CardResult> cardResults=new ArrayList<CardResult>();
        //文本分行、自由组块、去除误识别块
  		if(blocks.size()>0){
  			List<List<TextBlock>> lines= ListSplitter.split(blocks);
  			List<CardResult> cards = SpGroupBuilder.buildSpGroups(lines,imgWidth,imgHeight);
  			cardResults = SpGroupMerger.mergeSpAll(cards);
  			// The filter runs only when the merge returns a non-null list; a null result is passed
  			// back to the caller unchanged.
  			if(cardResults!=null) cardResults=TextFilter.filterWideBlocks(cardResults,"sp");
  		}
  		return cardResults;
    }	
}
