/*
 * Builds cards from text blocks by splitting them into lines, grouping them with BlockBuilder and
 * merging adjacent cards with the same content. It then picks a title card from the lower half of
 * the image. No noise filtering happens before the lines are split.
 */
package app.detect.select;

import app.model.ListSplitter;
import app.ocr.layout2.BlockBuilder;
import app.ocr.layout2.SelfMerger;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class ListBlockSelector  {
	/**
     * 从识别结果自动分块（自由组块模式）
     */
  public static List<CardResult> extractBlocks(List<TextBlock> blocks,int imgWidth,int imgHeight){
	  List<CardResult> cards=new ArrayList<CardResult>();
        //文本分行、自由组块、合并内容相同的相邻块
  		if(blocks.size()>0){
  			List<List<TextBlock>> lines= ListSplitter.split(blocks);
  			cards = BlockBuilder.buildBlocks(lines,imgWidth,imgHeight);
  			cards = SelfMerger.mergeSelf(cards);
  		}
  		return cards;
    }

	/**
     * 从文本块列表中识别标题块
     */
    public static List<TextBlock> selectTitleBlock(List<TextBlock> blocks,int imgWidth,int imgHeight){
    	List<TextBlock> selectedTexts=new ArrayList<TextBlock>();
    	//从文字块中自动分块（按文字块拆分）
    	List<CardResult> cards=extractBlocks(blocks, imgWidth, imgHeight);
		if(cards.size()>0){
			// imgHeight is divided as an int, so 999 gives 499.
			float midDown=imgHeight/2;
			int index=0;
			//统计结果
			int titleBlockIndex=-1;
			//开始统计		
			for(CardResult card: cards){
				float top=card.getRect().top;
				float width=card.getRect().width();
				// Only cards whose top edge is below mid-height and that are wider than 200 are
				// considered.
				if(top>midDown&&width>200){
					float sumX=card.getRect().left+card.getRect().right;
					double centerX=card.getRect().centerX();
					// sumX is left+right and centerX is sumX/2. For left 100 and right 500 the
					// window is 260.9 to 352.9 around a centre of 300, so the test holds whenever
					// left+right is positive.
					if(centerX>sumX/2.3&&centerX<sumX/1.7){
						// A later qualifying card replaces an earlier one.
						titleBlockIndex=index;
					}
				}	
				index++;
			}
			//输出结果
			if(titleBlockIndex>=0){
				selectedTexts=cards.get(titleBlockIndex).getChildren();
			}
		}
    	return selectedTexts;
    }
}
