/*
 * Splits text blocks into lines and groups them into cards with BlockBuilder, with no merge step
 * afterwards. selectTitleBlock then picks the last card that lies below mid-height, is wider than
 * 200 and has a positive left+right.
 */
package app.detect.select;

import app.model.ListSplitter;
import app.ocr.layout2.BlockBuilder;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class TitleBlockSelector  {
	/**
     * 从识别结果自动分块
     */
	public static List<CardResult> extractBlocks(List<TextBlock> blocks,int imgWidth,int imgHeight){
		List<CardResult> resultCards=new ArrayList<CardResult>();
		// Empty input returns an empty list without splitting.
		if(blocks.size()>0){
			//分行
			List<List<TextBlock>> lines = ListSplitter.split(blocks);
			//组块
			List<CardResult> cards = BlockBuilder.buildBlocks(lines, imgWidth, imgHeight);
			resultCards=cards;		
		}
		return resultCards;
	}
	   
	/**
     * 从文本块列表中识别标题块
     */
    public static List<TextBlock> selectTitleBlock(List<TextBlock> blocks,int imgWidth,int imgHeight){
    	List<TextBlock> selectedTexts=new ArrayList<TextBlock>();
    	//从文字块中自动分块（按文字块拆分）
    	List<CardResult> cards=extractBlocks(blocks, imgWidth, imgHeight);
		if(cards.size()>0){
			// Integer division, so 999 gives 499.
			float midDown=imgHeight/2;
			int index=0;
			//统计结果
			int titleBlockIndex=-1;
			//开始统计		
			for(CardResult card: cards){
				float top=card.getRect().top;
				float width=card.getRect().width();
				if(top>midDown&&width>200){
					float sumX=card.getRect().left+card.getRect().right;
					double centerX=card.getRect().centerX();
					// Because centerX equals sumX/2, this holds for any sumX above 0; for example
					// left 50 and right 350 give centre 200 inside 173.9 to 235.3.
					if(centerX>sumX/2.3&&centerX<sumX/1.7){
						titleBlockIndex=index;
					}
				}	
				index++;
			}
			//输出结果
			if(titleBlockIndex>=0){
				// The returned list is the card's own children list, not a new list.
				selectedTexts=cards.get(titleBlockIndex).getChildren();
			}
		}
    	return selectedTexts;
    }
}
