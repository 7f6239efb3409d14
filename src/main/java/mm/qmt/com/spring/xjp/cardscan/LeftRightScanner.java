package mm.qmt.com.spring.xjp.cardscan;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.rule.modeone.ModeOneRuleTwo;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.capture.queue.SplitCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Processes queueJ frames only when the label is "出牌". It filters each frame, skips three-aligned
 * layouts, then crops each enabled region.
 */
public class LeftRightScanner extends ScreenTaskBase  {
	
	protected BitmapCropper regionCropper=new BitmapCropper();
	
	private int cropWidth=0;
	private int cropTop=0;
	private int minWidth=0;
	private int minHeight=0;
	private int maxHeight=0;
	private int maxWidth=0;
	private int padY=0,padX=0;
	protected SplitCropper cardAlarm=new SplitCropper();
	private Context context;
	
	private ModeOneRuleTwo config;
	
	public LeftRightScanner(String tag,Context context, String data,String tag_extra) {
		super();
		super.label=tag;
		this.context=context;
		this.config=new ModeOneRuleTwo(data,tag_extra);
	}
	
	/**
	 * tryApply runs on every call while scale is positive. Pixel limits are computed only while
	 * minWidth is below 1. E.g. smallLimits[0] 50 at scale 2 gives minWidth 100.
	 */
	public void refreshConfig(){
		double s= MyApp.scale;
		if(s>0){
			this.config.tryApply(MyApp.scale);
			if(this.minWidth<1){
				this.cropWidth=this.config.kernelSize;
				this.minWidth=(int) (this.config.smallLimits[0]*s);
				this.cropTop=(int) (this.config.smallLimits[1]*s);
				this.minHeight=(int) (this.config.smallLimits[2]*s);
				this.maxWidth=(int) (this.config.largeLimits[0]*s);
				this.maxHeight=(int) (this.config.largeLimits[1]*s);
				this.padY=(int) (this.config.largeLimits[2]*s);
				this.padX=(int) ((int) (this.config.gaps[1]*s));
			}
		}
	}
	
	protected void scanFrame(Bitmap bm){
		//图像识别
		if(null==bm){
			return ;
		}
		try{
			Mat tmp=MatConverter.prepare(MatConverter2.toMat(bm));
			Mat mdt=FilterFacade.applyCfsOutline(tmp,0,this.cropTop,100,1500);
			if(MatConverter2.isValid(mdt)){
				Mat rst=new Mat();
				if(this.cropWidth>0){
						rst=CfsHelper.applyKernel(mdt, this.cropWidth);
				}else{
					rst=mdt.a();
				}
				if(MatConverter2.isValid(rst)){
					Bitmap bmp=MatConverter2.toBitmap(rst);
					// A frame with three aligned rectangles is only logged; no region is scanned.
					if(AlignedRectChecker.detectThreeAligned(bmp, MyApp.scale)){
						DebugLog.logTest("猜测为底牌");
					}else{
						if(null==bmp){
							return;
						}
						// Element 0 equal to 1 enables the region. Elements 1 to 4 are the x, y,
						// w, h ratios. Filtered and original bitmaps are cropped alike so they
						// stay aligned.
						if(this.config.leftRegion[0]==1)
							this.scanRegion(bmp,bm,this.config.leftRegion[1],this.config.leftRegion[2],this.config.leftRegion[3],this.config.leftRegion[4],"left");
						if(this.config.rightRegion[0]==1)
							this.scanRegion(bmp,bm,this.config.rightRegion[1],this.config.rightRegion[2],this.config.rightRegion[3],this.config.rightRegion[4],"right");
						if(this.config.popRegion[0]==1)
							this.scanRegion(bmp,bm,this.config.popRegion[1],this.config.popRegion[2],this.config.popRegion[3],this.config.popRegion[4],"pop");
					}
				}
			}else{
				// An invalid filter result releases cardAlarm state.
				this.cardAlarm.release();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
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
			// Always 1, so matchRegion takes the cropSegmentAlt path from here.
			int value=1;
			this.matchRegion(view,oriView, what,value);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	protected void matchRegion(Bitmap bm,Bitmap bm_ori,String what,int val){
		if(null==bm){
			return ;
		}
		try{
		Bitmap bmp=RegionCropper.cropLargest(what, bm, bm_ori, 0, cropTop, 2000, 1);
		if(null!=bmp){
		boolean flag1,flag2,flag3;
			// cropTop doubles as the lower height bound for a small box. E.g. cropTop 20,
			// minHeight 60, minWidth 30: a 40x45 box passes flag2. flag3 needs both sides above
			// the large limits.
			flag1 = (bmp.getHeight()>cropTop)&&(bmp.getHeight()<minHeight);
			flag2 = (bmp.getWidth()>minWidth);
			flag2=flag2&&flag1;
			flag3 = (bmp.getWidth()>this.maxWidth)&&(bmp.getHeight()>this.maxHeight);
			if(flag3||flag2){
				Mat mat=MatConverter2.toMat(bmp);
				if(val==1){
					this.cardAlarm.cropSegmentAlt(mat,bmp,flag3, flag2, what, this.padX, this.padY);
				}else{
					this.cardAlarm.cropSegmentFile(mat,flag3,flag2, what, this.padX, this.padY);
				}
			}
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

    //==================================================create thread===
	@Override
	public void run() {
		// Thread.sleep treats timeoutSeconds as milliseconds.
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
