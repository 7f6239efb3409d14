/*
 * Reads frames from queueJ and runs them through an OpenCV outline filter, then an optional
 * kernel, before cropping configured regions and handing qualifying areas to a CaptureCache.
 * Thresholds come from ModeTwoRuleTwo scaled by MyApp.scale, and run loads them through
 * refreshConfig before each scanFrame. A frame is dropped when
 * AlignedRectChecker.detectThreeAligned returns true. Otherwise each enabled row ("left", "right",
 * "pop") is cropped from both the filtered and the original bitmap, and matchRegion saves the
 * largest area that passes a size test.
 */
package mm.qmt.com.spring.xjp.cardscan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.rule.modetwo.ModeTwoRuleTwo;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class PopScanner extends ScreenTaskBase  {
	
	protected BitmapCropper regionCropper=new BitmapCropper();
	protected CaptureCache cardAlarm=new CaptureCache();
	
	/**
	 * Unscaled stride from config; when it is zero, the filtered Mat is cloned rather than run
	 * through CfsHelper.applyKernel.
	 */
	private int cropWidth=0;
	private int cropTop=0;
	/**
	 * refreshConfig copies thresholds only while this is below 1, so it doubles as the marker that
	 * the config has been loaded.
	 */
	private int minWidth=0;
	private int minHeight=0;
	private int maxHeight=0;
	private int maxWidth=0;
	private int padY=0,padX=0;
	
	private Context context;
	
	private ModeTwoRuleTwo config;
	
	public PopScanner(String tag,Context context, String data,String tag_extra) {
		super();
		super.label=tag;
		this.context=context;
		this.config=new ModeTwoRuleTwo(data,tag_extra);
	}
	
	/**
	 * Skipped until MyApp.scale is positive. Each value is the config base times scale, truncated;
	 * for example, base 80 at scale 2.0 gives 160. The fields are copied only on calls where
	 * minWidth is still below 1.
	 */
	public void refreshConfig(){
		double s= MyApp.scale;
		if(s>0){
			this.config.tryApply(MyApp.scale);
			if(this.minWidth<1){
				this.cropWidth=this.config.stride;
				this.minWidth=(int) (this.config.outIntsA[0]*s);
				this.cropTop=(int) (this.config.outIntsA[1]*s);
				this.minHeight=(int) (this.config.outIntsA[2]*s);
				this.maxWidth=(int) (this.config.outIntsB[0]*s);
				this.maxHeight=(int) (this.config.outIntsB[1]*s);
				this.padY=(int) (this.config.outIntsB[2]*s);
				this.padX=(int) (this.config.outIntsD[1]*s);
			}
		}
	}
	
	/**
	 * scanRegion gets two inputs: the filtered bitmap, for finding shapes, and the original frame,
	 * for the matching pixels.
	 */
	protected void scanFrame(Bitmap bm){
	//图像识别
		if(null==bm){
			return ;
		}
		Mat src=null,tmp=null,mdt=null,rst=null;
		try{
			src=MatConverter2.toMat(bm);
			tmp=MatConverter.prepare(src);
			mdt=FilterFacade.applyCfsOutline(tmp,0,this.cropTop,100,1500);
			if(MatConverter2.isValid(mdt)){
				rst=new Mat();
				if(this.cropWidth>0){
						rst=CfsHelper.applyKernel(mdt, this.cropWidth);
				}else{
					rst=mdt.clone();
				}
				if(MatConverter2.isValid(rst)){
					Bitmap bmp=MatConverter2.toBitmap(rst);
					// When this returns true the frame gets only a log line, and no region is
					// scanned.
					if(AlignedRectChecker.detectThreeAligned(bmp, MyApp.scale)){
						DebugLog.logTest("猜测为底牌");
					}else{
						if(null==bmp){
							return;
						}
						// Row layout: index 0 is the enable flag, and indexes 1 to 4 are the x, y,
						// w, h given to cropByRatio.
						if(this.config.outRowA[0]==1)
							this.scanRegion(bmp,bm,this.config.outRowA[1],this.config.outRowA[2],this.config.outRowA[3],this.config.outRowA[4],"left");
						if(this.config.outRowB[0]==1)
							this.scanRegion(bmp,bm,this.config.outRowB[1],this.config.outRowB[2],this.config.outRowB[3],this.config.outRowB[4],"right");
						if(this.config.outRowC[0]==1)
							this.scanRegion(bmp,bm,this.config.outRowC[1],this.config.outRowC[2],this.config.outRowC[3],this.config.outRowC[4],"pop");
					}
				}
			}else{
				// A filter result that is not valid clears the capture cache.
				this.cardAlarm.release();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// Runs on every exit, including the early return and exceptions; the null checks cover
			// Mats that were never created.
			if(null!=tmp) tmp.release();
			if(null!=mdt) mdt.release();
			if(null!=rst) rst.release();
			if(null!=src) src.release();
		}
	}
	
	
	/**
	 * The label does not change the crop, since every branch calls cropByRatio the same way. Both
	 * bitmaps share one box so the filtered and original crops stay aligned.
	 */
	protected void scanRegion(Bitmap bm,Bitmap ori,double x,double y,double w,double h,String what){
		if(null==bm||null==ori){
			return;
		}
		try{
			Bitmap view=null,oriView=null;
			if(what.contains("right")){
				view=this.regionCropper.cropByRatio(bm,x,y,w,h);
				oriView=this.regionCropper.cropByRatio(ori,x,y,w,h);
			}else
			if(what.contains("pop")){
				view=this.regionCropper.cropByRatio(bm,x,y,w,h);
				oriView=this.regionCropper.cropByRatio(ori,x,y,w,h);
			}else{
				view=this.regionCropper.cropByRatio(bm,x,y,w,h);
				oriView=this.regionCropper.cropByRatio(ori,x,y,w,h);
			}
			if(null==view||null==oriView)
				return;
			// Fixed at 1, so saveMat is never reached from this call.
			int value=1;
			this.matchRegion(view,oriView, what,value);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Saves when flag3 (wider than maxWidth and taller than maxHeight) or flag2 (wider than
	 * minWidth with height strictly between cropTop and minHeight) holds. For example, with
	 * maxWidth 200 and maxHeight 100, a 250×120 region passes flag3.
	 */
	protected void matchRegion(Bitmap bm,Bitmap bm_ori,String what,int val){
		if(null==bm){
			return ;
		}
		try{
		Bitmap bmp=RegionCropper.cropLargest(what, bm, bm_ori, 0, cropTop, 2000, 1);
		if(null!=bmp){
		boolean flag1,flag2,flag3;
			flag1 = ( bmp.getHeight()>cropTop)&&(bmp.getHeight()<minHeight);
			flag2 = ( bmp.getWidth()>minWidth);
			flag2=flag2&&flag1;
			flag3 = (bmp.getWidth()>this.maxWidth)&&(bmp.getHeight()>this.maxHeight);
			if(flag3||flag2){
				Mat mat=MatConverter2.toMat(bmp);
				if(val==1){
					this.cardAlarm.saveMatRegion(mat,bmp,flag3, flag2, what, this.padX, this.padY);
				}else{
					this.cardAlarm.saveMat(mat,flag3,flag2, what, this.padX, this.padY);
				}
				mat.release();
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
    //==================================================create thread===
	@Override
	public void run() {
		// Frames are consumed only when the label is 出牌. peek and poll happen under the queue's
		// lock, so the scanned frame is the one removed. An interrupt is logged and the loop
		// continues while running.
		while(running){
			long stime=System.currentTimeMillis();
			try {
				//do task
				Thread.sleep(super.timeoutSeconds);
				if(super.label.equals("出牌")){
					if(BitmapQueues.queueJ.size()>0){
					this.refreshConfig();
					synchronized (BitmapQueues.queueJ) {
						this.scanFrame(BitmapQueues.queueJ.peek());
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
