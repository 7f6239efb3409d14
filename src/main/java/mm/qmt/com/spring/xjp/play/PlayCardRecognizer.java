package mm.qmt.com.spring.xjp.play;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatUtils;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.variant4.BoardRule;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.capture.queue.HeaderCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class PlayCardRecognizer extends ScreenTaskBase {
	protected BitmapCropper cropper = new BitmapCropper();
	protected HeaderCropper frameFilter = new HeaderCropper();
	private Context appContext;
	private BoardRule rules;
	private int cardMode=0,topOffset=0,minWidth=0,minHeight=0,maxTop=0,maxWidth=0,maxHeight=0,edgeTolerance=0;
		
	public PlayCardRecognizer(String type, Context context,String item,String code) {
		this.label = type;
		this.appContext = context;
		this.rules = new BoardRule(item,code);
	}

	public void loadRegions() {
		double s = MyApp.scale;
		if (s > 0) {
			rules.tryAction(MyApp.scale);
			if (minWidth < 1) {
				cardMode = rules.modeValue;
				minWidth = (int) (rules.minBounds[0] * s); 
				topOffset = (int) (rules.minBounds[1] * s);
				minHeight =  (int) (rules.minBounds[2] * s);
				maxWidth = (int) (rules.maxBounds[0] * s);
				maxTop = (int) (rules.maxBounds[1] * s);
				maxHeight =  (int) (rules.maxBounds[2] * s); 
				edgeTolerance = (int) (s * rules.edgeValues[1]);
			}
		}
	}
	
	protected void recognizePlayCard(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				Mat src = MatUtils.toMat(bitmap);
				Mat tmp = MatConverter.preprocessDefault(src),out;
				out = FilterFacade.applyCfsOutline(tmp,0,topOffset,100,2000);
				if (MatUtils.isValid(out)) {
					Mat suit = new Mat();
					if(cardMode > 0) out = CfsHelper.applyKernel(out,cardMode); else out = out.a();
					if (MatUtils.isValid(out)) {
						Bitmap bmp = MatUtils.toGrayBitmap(out);
						if (bmp != null) {
							if(AlignedRectChecker.detectThreeAligned(bmp,MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							}
							else {
								if(rules.leftRule[0] == 1.0) cropAndMatch(bmp,bitmap, rules.leftRule[1],rules.leftRule[2],rules.leftRule[3],rules.leftRule[4],"left");
								if(rules.rightRule[0] == 1.0) cropAndMatch(bmp,bitmap, rules.rightRule[1],rules.rightRule[2],rules.rightRule[3],rules.rightRule[4],"right");
								if(rules.popLeftRule[0] == 1.0) cropAndMatch(bmp,bitmap, rules.popLeftRule[1],rules.popLeftRule[2],rules.popLeftRule[3],rules.popLeftRule[4],"popleft");
								if(rules.popRightRule[0] == 1.0) cropAndMatch(bmp,bitmap, rules.popRightRule[1],rules.popRightRule[2],rules.popRightRule[3],rules.popRightRule[4],"popright");
							}
						}
					}
				}else frameFilter.release();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
				bitmap = EdgeCropper.cropEdge(key, bitmap, original, 0, topOffset,2000, 1);
				if(bitmap != null){
					boolean isminHeight = bitmap.getHeight() > topOffset &&bitmap.getHeight()<minHeight;
					boolean isminBlock = bitmap.getWidth()>minWidth&&isminHeight;
					boolean ismaxBlock = bitmap.getWidth() > maxWidth&&bitmap.getHeight() > maxTop;
					if( isminBlock||ismaxBlock) {
						Mat src = MatUtils.toMat(bitmap);
						if(binaryMode ==1)frameFilter.cropHeader(src,bitmap,ismaxBlock,isminBlock, key,edgeTolerance,maxHeight);
						else frameFilter.cropHeaderFile(src,ismaxBlock,isminBlock, key,edgeTolerance,maxHeight);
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
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌")) {
					if (BitmapQueues.playQueue.size() > 0) {
						loadRegions();
						synchronized (BitmapQueues.playQueue) {
							recognizePlayCard(BitmapQueues.playQueue.peek());
							BitmapQueues.playQueue.poll();
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
}
