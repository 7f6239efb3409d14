/*
 * Consumes play-area screenshots from queueJ when the label is "出牌": each frame becomes an OpenCV
 * Mat, is preprocessed, outlined by a CFS filter and optionally passed through a kernel sized by
 * cardMode. Unless three aligned rectangles are detected, up to four ratio regions enabled in the
 * rule rows are cropped from both the outline and the original frame. Each crop is edge-trimmed,
 * tested against scaled size limits and stored in a CaptureCache. loadRegions runs before each
 * queued frame so those limits exist; native Mats are released explicitly.
 */
package mm.qmt.com.spring.xjp.play;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.delta.DeltaSecondaryRule;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class PlayCardRecognizer extends ScreenTaskBase {
	protected BitmapCropper cropper = new BitmapCropper();
	protected CaptureCache frameFilter = new CaptureCache();
	private Context appContext;
	private DeltaSecondaryRule rules;
	/**
	 * All limits stay 0 until loadRegions copies them; minWidth < 1 marks them as not yet set.
	 */
	private int cardMode=0,topOffset=0,minWidth=0,minHeight=0,maxTop=0,maxWidth=0,maxHeight=0,edgeTolerance=0;
		
	public PlayCardRecognizer(String type, Context context,String item,String code) {
		this.label = type;
		this.appContext = context;
		this.rules = new DeltaSecondaryRule(item,code);
	}

	/**
	 * tryApply runs on every call with a positive scale, but the fields are copied only once. E.g.
	 * intsA[0] = 40 at scale 1.5 gives minWidth 60.
	 */
	public void loadRegions() {
		double s = MyApp.scale;
		if (s > 0) {
			rules.tryApply(MyApp.scale);
			if (minWidth < 1) {
				cardMode = rules.gridSize;
				minWidth = (int) (rules.intsA[0] * s); 
				topOffset = (int) (rules.intsA[1] * s);
				minHeight =  (int) (rules.intsA[2] * s);
				maxWidth = (int) (rules.intsB[0] * s);
				maxTop = (int) (rules.intsB[1] * s);
				maxHeight =  (int) (rules.intsB[2] * s); 
				edgeTolerance = (int) (s * rules.intsD[1]);
			}
		}
	}
	
	protected void recognizePlayCard(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				Mat src = MatConverter2.toMat(bitmap);
				Mat tmp = MatConverter.preprocessDefault(src),out;
				out = FilterFacade.applyCfsOutline(tmp,0,topOffset,100,2000);
				// Keeps the filter result so it can be released at the end after out is replaced.
				Mat outline = out;
				if (MatConverter2.isValid(out)) {
					Mat suit = new Mat();
					// Cloning when cardMode is 0 keeps out and outline as separate Mats, so the
					// release of out and the release of outline act on different objects.
					if(cardMode > 0) out = CfsHelper.applyKernel(out,cardMode); else out = out.clone();
					suit.release();
					if (MatConverter2.isValid(out)) {
						Bitmap bmp = MatConverter2.toGrayBitmap(out);
						if (bmp != null) {
							// If three aligned rectangles are found, the frame is only logged and
							// no region is cropped.
							if(AlignedRectChecker.detectThreeAligned(bmp,MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							}
							else {
								// In each rule row, index 0 equal to 1.0 enables the region, and
								// indexes 1 to 4 are the left, right, top and bottom ratios.
								if(rules.rowA[0] == 1.0) cropAndMatch(bmp,bitmap, rules.rowA[1],rules.rowA[2],rules.rowA[3],rules.rowA[4],"left");
								if(rules.rowB[0] == 1.0) cropAndMatch(bmp,bitmap, rules.rowB[1],rules.rowB[2],rules.rowB[3],rules.rowB[4],"right");
								if(rules.rowD[0] == 1.0) cropAndMatch(bmp,bitmap, rules.rowD[1],rules.rowD[2],rules.rowD[3],rules.rowD[4],"popleft");
								if(rules.rowE[0] == 1.0) cropAndMatch(bmp,bitmap, rules.rowE[1],rules.rowE[2],rules.rowE[3],rules.rowE[4],"popright");
							}
						}
					}
					if (out != null) out.release();
				}else frameFilter.release();
				MatConverter2.release(outline, tmp, src);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both images are cropped with the same ratios so the outline crop and the original crop line
	 * up; contour is reused to hold the original's crop.
	 */
	protected void cropAndMatch(Bitmap contour,Bitmap origin,double left,double right,double top,double bottom,String key) {
		try {
			if (contour != null && origin != null) {
				Bitmap boundImg ;
				if(key.contains("right")) {
					boundImg = cropper.cropByRatio(contour, left,right,top,bottom);
					contour = cropper.cropByRatio(origin, left,right, top, bottom);
				}else if(key.contains("pop")) {
					boundImg = cropper.cropByRatio(contour, left,right,top,bottom);
					contour = cropper.cropByRatio(origin, left,right,top, bottom);
				}else {
					boundImg = cropper.cropByRatio(contour,left,right,top,bottom);
					contour = cropper.cropByRatio(origin, left,right, top, bottom);
				}

				if (boundImg != null&&contour!=null)markRegion(boundImg, contour, key, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// keeps regions that fit either the small or the large block size
	protected void markRegion(Bitmap bitmap,Bitmap original,String key,int binaryMode) {

		try {
			if (bitmap != null) {
				// Trims the outline crop against the original using topOffset and 2000; a null
				// result skips the size test.
				bitmap = EdgeCropper.cropEdge(key, bitmap, original, 0, topOffset,2000, 1);
				if(bitmap != null){
					// Small block: height strictly between topOffset and minHeight and width above
					// minWidth; large block: width above maxWidth and height above maxTop. E.g.
					// topOffset 15, minHeight 90, minWidth 60: a 70×50 crop is small.
					boolean isminHeight = bitmap.getHeight() > topOffset &&bitmap.getHeight()<minHeight;
					boolean isminBlock = bitmap.getWidth()>minWidth&&isminHeight;
					boolean ismaxBlock = bitmap.getWidth() > maxWidth&&bitmap.getHeight() > maxTop;
					if( isminBlock||ismaxBlock) {
						Mat src = MatConverter2.toMat(bitmap);
						// Mode 1 also passes the bitmap to the cache; any other mode saves only
						// the Mat.
						if(binaryMode ==1)frameFilter.saveMatRegion(src,bitmap,ismaxBlock,isminBlock, key,edgeTolerance,maxHeight);
						else frameFilter.saveMat(src,ismaxBlock,isminBlock, key,edgeTolerance,maxHeight);
						src.release();
					}
				}	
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
				// timeoutSeconds comes from ScreenTaskBase and is taken by Thread.sleep as
				// milliseconds.
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌")) {
					if (BitmapQueues.queueJ.size() > 0) {
						loadRegions();
						synchronized (BitmapQueues.queueJ) {
							recognizePlayCard(BitmapQueues.queueJ.peek());
							BitmapQueues.queueJ.poll();
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
}
