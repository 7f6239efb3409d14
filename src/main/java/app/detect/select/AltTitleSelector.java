/*
 * Groups OCR text blocks into cards and picks one card as the title from its position on the
 * image. extractBlocks runs a fixed chain: noise removal, splitting into lines, grouping the lines
 * into cards, then merging adjacent cards with the same content. selectTitleBlock calls
 * extractBlocks and scans the resulting cards for one in the lower two thirds and horizontally
 * near the centre.
 */
package app.detect.select;

import app.filter.noise.GroupBuilder;
import app.filter.noise.NoiseFilter;
import app.model.ListSplitter;
import app.ocr.layout2.SelfMerger;
import app.ocr.model2.CardResult;
import app.ocr.model2.TextBlock;

import java.util.ArrayList;
import java.util.List;

public class AltTitleSelector  {
	/**
     * 按文本标签过滤（自由组块模式）
     */
  public static List<CardResult> extractBlocks(List<TextBlock> blocks,int imgWidth,int imgHeight){
	  List<CardResult> allCards=new ArrayList<CardResult>();
        //文本分行、自由组块、去除误识别块
  		if(blocks.size()>0){
  			//去除误识别块
  			blocks = NoiseFilter.removeNoiseItems(blocks,imgWidth,imgHeight);
  			//文本分行
  			List<List<TextBlock>> lines = ListSplitter.split(blocks);
  			//自由组块
  			allCards = GroupBuilder.buildGroups(lines,imgWidth,imgHeight);
  			//合并内容相同的相邻块
  	  		allCards=SelfMerger.mergeSelf(allCards);
  		}
  		return allCards;
    }
    
    /**
     * 从文本块列表中识别标题块
     */
    public static List<TextBlock> selectTitleBlock(List<TextBlock> blocks,int imgWidth,int imgHeight){
    	List<TextBlock> selectedTexts=new ArrayList<TextBlock>();
    	List<CardResult> cards=extractBlocks(blocks, imgWidth, imgHeight);
		if(cards.size()>0){
			// Integer division comes before widening to double, so imgHeight 1000 gives 333.0.
			double midDown=imgHeight/3;
			int index=0;
			//统计结果
			int titleBlockIndex=-1;
			//开始统计		
			for(CardResult card: cards){
				float left=card.getRect().left;
				float top=card.getRect().top;
				float width=card.getRect().width();
				if(top>midDown){
					double centerX=card.getRect().centerX();
					// For imgWidth 1000 the centre must fall between about 434.8 and 588.2.
					if(centerX>imgWidth/2.3&&centerX<imgWidth/1.7){
						// The index is overwritten on each match, so the last qualifying card in
						// list order wins.
						titleBlockIndex=index;
					}
				}	
				index++;
			}
			//输出结果
			if(titleBlockIndex>=0){
				// Returns the card's own children list from getChildren; with no match the caller
				// gets a new empty list.
				selectedTexts=cards.get(titleBlockIndex).getChildren();
			}
		}
    	return selectedTexts;
    }
}
