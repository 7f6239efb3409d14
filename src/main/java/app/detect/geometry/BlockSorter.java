package app.detect.geometry;

import app.ocr.model2.TextBlock;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlockSorter {
	/**
	 * Sorts the given list in place and returns that same list.
	 */
	public static List<TextBlock> sortByPosition(List<TextBlock> blocks){
		Collections.sort(blocks, new Comparator() {
			public int compare(Object vObj1, Object vObj2)  {
				TextBlock Tidian1 = (TextBlock)vObj1;
				TextBlock Tidian2 = (TextBlock)vObj2;
				// Each left is truncated to int, so lefts 10.2 and 10.9 compare equal
				// and the top decides.
				int rs  =  (int) Tidian1.getRect().left - (int) Tidian2.getRect().left;
				if(rs==0){	  
					rs  =  Float.compare( Tidian1.getRect().top,Tidian2.getRect().top);
				}
				return  rs;
		      	}
		    });
		return blocks;
	}
}
