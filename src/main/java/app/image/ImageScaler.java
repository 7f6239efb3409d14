/*
 * Scales a bitmap uniformly to fit inside a fixed canvas size and centres it on a white background
 * of exactly that size.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

public class ImageScaler {

	//等比缩放到固定框，返回can对象
	public static Bitmap fitBitmap(Bitmap originalBitmap, int canWidth, int canHeight) {  
    	// Stays null when the input is null, so callers receive null in that case.
    	Bitmap canScreen = null;
		
		if (originalBitmap != null) {  
		    int width = originalBitmap.getWidth();  
		    int height = originalBitmap.getHeight();  
		    
		    float scaleX = (float) canWidth / originalBitmap.getWidth();  
		    float scaleY = (float) canHeight / originalBitmap.getHeight();  
		    // The smaller ratio keeps the whole image inside the box; 800x600 into 400x400 gives
		    // 0.5, a 400x300 image and a top offset of 50.
		    float scale = Math.min(scaleX, scaleY);  
		  
		    Matrix matrix = new Matrix();  
		    matrix.postScale(scale, scale);  
		    originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);  
		    
		    width = originalBitmap.getWidth();  
		    height = originalBitmap.getHeight();  
		    
		    canScreen = Bitmap.createBitmap(canWidth, canHeight, Bitmap.Config.ARGB_8888); 
		    Canvas canvas = new Canvas(canScreen);	       
	        int left=(canWidth-width)/2;
	        int top=(canHeight-height)/2;
	        // Filling white first makes the uncovered margins and any transparent pixels white
	        // instead of black.
	        canvas .drawColor(Color.WHITE);  // 防止部分透明产生黑色
	        canvas .drawBitmap(originalBitmap, left, top, null);
		}
		
		return canScreen;  
	}
}
