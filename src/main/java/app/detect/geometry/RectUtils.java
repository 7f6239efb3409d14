/*
 * Static helpers that summarise a list of OCR text blocks: the bounding rectangle of plain
 * rectangles or of the blocks' rects, their labels joined into one string, and their lowest
 * confidence. None of them keep state or change the list they are given.
 */
package app.detect.geometry;

import android.graphics.RectF;

import app.ocr.model2.TextBlock;

import java.util.List;

public class RectUtils {
    //计算一组rect的外接矩形
  	public static RectF unionRects(List<RectF> rects) {
  		float left = Float.MAX_VALUE;
  		float top = Float.MAX_VALUE;
  		float right = Float.MIN_VALUE;
  		float bottom = Float.MIN_VALUE;
  		for (RectF r : rects) {
  			left = Math.min(left, r.left);
  			top = Math.min(top, r.top);
  			right = Math.max(right, r.right);
  			bottom = Math.max(bottom, r.bottom);
  		}
  		return new RectF(left, top, right, bottom);
  	}
  
	//统计块组的边界
	public static RectF unionBounds(List<TextBlock> blocks){
		  // The value -1 marks "not yet set": the first block seeds each edge, and an empty list
		  // returns (-1, -1, -1, -1).
		  float left=-1,top=-1,right=-1,bottom=-1;
		  for(TextBlock block:blocks){
	   		 RectF rect=block.getRect();
	   		 if(left==-1)  left=rect.left;
	   		 if(top==-1)  top=rect.top;
	   		 if(right==-1)  right=rect.right;
	   		 if(bottom==-1)  bottom=rect.bottom;
	   		 
	   		 left=Math.min(left,rect.left);
	   		 top=Math.min(top,rect.top);
	   		 right=Math.max(right,rect.right);
	   		 bottom=Math.max(bottom,rect.bottom);  
		  }
		  RectF imgRect=new RectF(left,top,right,bottom);
		  return imgRect;
	  }
	   
	/**
	 * Each label is prefixed with a dash, so labels A and B give "-A-B"; an empty list gives "".
	 */
	public static String joinText(List<TextBlock> children) {
	     	String text="";
	     	for(TextBlock textBlock:children){
	     		text=text+"-"+textBlock.getLabel();	
	     	}
	     	return text;
	     }
		
	public static double minScore(List<TextBlock> children) {
	     	// Starting at 1 means an empty list returns 1 and any confidence above 1 never lowers
	     	// the result.
	     	double scores=1;//初始化最小分数
	     	for(TextBlock textBlock:children){
	     		if(scores>textBlock.getConfidence().floatValue()){
	     			scores=textBlock.getConfidence().floatValue();
	     		}
	     	}
	     	return scores;
	     }
}
