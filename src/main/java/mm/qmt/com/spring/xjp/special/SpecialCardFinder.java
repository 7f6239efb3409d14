/*
 * Watches hand-card screenshots: queueG frames are processed in the current mode, and queueA
 * frames in "sp" mode once setScale has made threshold exceed 10. Each frame is preprocessed by
 * the lobby variant, filtered and box-cropped. A crop narrower than width / 1.2 goes to trackWidth
 * in a "find" mode, or otherwise to handleSpecialCard. trackWidth switches the shared mode field
 * to "sp" after a width drop and recovery, which affects later queueG frames; each queueA frame
 * sets the mode back to "find-sp".
 */
package mm.qmt.com.spring.xjp.special;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.detect.BoxCropper;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.BitmapChangeTracker;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class SpecialCardFinder extends ScreenTaskBase {
	protected BitmapChangeTracker detector = new BitmapChangeTracker();
	protected int lastWidth = 0;
	protected String mode = "find-sp";
	
	/**
	 * 0 until setScale; run drops queueA frames while it is 10 or less.
	 */
	protected int threshold = 0;
	protected int offsetY = 0;
	protected int minBlockWidth = 0;
	protected int variant = 0;
	/**
	 * Set by trackWidth when the width falls more than 100 px below the previous one.
	 */
	protected boolean foundSpecial;
	
	public SpecialCardFinder(String label, Context context, String item, String code) {
		super();
		this.label = label;
		this.context = context;
		this.variant = LobbyCodes.mainLobbyCode(item, code);
	}
 
	protected void handleSpecialCard(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				// Only 1 to 11 hits on a bitmap wider than minBlockWidth count: lastWidth becomes
				// width + 10 and the bitmap is passed to recycleFirst.
				int hits = detector.updateCount(bitmap, 0.9999);
				if (hits > 0&&hits <12&&bitmap.getWidth()>minBlockWidth) {
					lastWidth = bitmap.getWidth() + 10;
					utils.recycleFirst(bitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs once: threshold < 1 guards it. offsetY is stored unscaled, while the two widths are
	 * scaled, e.g. blockWidth 30 at scale 2 gives threshold 60.
	 */
	public void setScale(int blockWidth, int offset,int minWidth) {
		double s = MyApp.scale;
		if (threshold < 1 && s > 0) {
			this.threshold = (int) (blockWidth * s);
			this.offsetY = offset;
			this.minBlockWidth=(int) (minWidth * s);
		}
	}
	protected void recognize(Bitmap bitmap,String mode) {
		Mat src = null, converted = null, filtered = null, kernel = null, tmp = null, out = null;
		try {
			if (bitmap != null) {
				src = MatConverter2.toMat(bitmap);
				
				// Variant 1 or 2 picks a matching preprocessing; any other value uses the default.
				if(variant ==1)converted=MatConverter.preprocessVariantOne(src);
				else if(variant == 2)converted = MatConverter.preprocessVariantTwo(src);
				else  converted = MatConverter.preprocessDefault(src);
				
				out = FilterFacade.applySpTriple(converted, 4, 0, 0, 100, 1);
				if (MatConverter2.isValid(out)) {
					// the kernel result is only checked; cropping works on the filtered mat
					kernel = CfsHelper.applyKernel(out,5);
					if (MatConverter2.isValid(kernel)) {
						tmp = ImagePreprocessor.preprocessBinary(src);
						// filtered keeps the filter output so finally can release it after out is
						// replaced by the crop.
						filtered = out;
						out = BoxCropper.detectAndCrop(out,tmp,src,threshold);
						// E.g. for a 600 px wide bitmap, only crops under 500 columns are used.
						if (MatConverter2.isValid(out)&&out.cols()<bitmap.getWidth()/1.2) {
							Bitmap bmp = MatConverter2.toBitmap(out);
							if (bmp != null) {
								if(mode.contains("find"))trackWidth(bmp);
								else handleSpecialCard(bmp);
							}
						}
					}
				} else {
					// A zero lastWidth disables both tests in trackWidth for the next frame, since
					// the drop test would need a negative width and the recovery test needs
					// lastWidth > 0.
					lastWidth = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MatConverter2.release(src, converted, filtered, kernel, tmp, out);
		}
	}
	
	// a sharp drop in width followed by a recovery switches to "sp" mode
	protected void trackWidth(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				int width = bitmap.getWidth();
				// E.g. lastWidth 400 and width 280: 280 < 300 sets the flag; a next width of 350
				// is above 320, so if it also exceeds minBlockWidth the mode becomes "sp".
				if (width < lastWidth - 100) {
					foundSpecial = true;
				}
				if (foundSpecial && lastWidth > 0 && width > lastWidth - 80&&width>minBlockWidth) {
					mode = "sp";
				}
				lastWidth = width;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		while (running) {
			long ct = System.currentTimeMillis();
			try {
				Thread.sleep(timeoutSeconds);
				if (label.equals("手牌")) {
					if(BitmapQueues.queueA.size()> 0) {
						if (threshold > 10) {
							synchronized (BitmapQueues.queueA) {
								recognize(BitmapQueues.queueA.peek(),"sp");
								BitmapQueues.queueA.poll();
								mode = "find-sp";
							}
						}else {
							// Before scaling is set, queueA frames are discarded so the queue
							// cannot grow.
							BitmapQueues.queueA.poll();
						}
					}
					
					if (BitmapQueues.queueG.size() > 0) {
						synchronized (BitmapQueues.queueG) {
							recognize(BitmapQueues.queueG.peek(),mode);
							BitmapQueues.queueG.poll();
						}
					}
				} 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
