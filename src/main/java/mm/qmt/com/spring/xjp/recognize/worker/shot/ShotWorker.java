/*
 * In "OCCR" mode, drains five shared bitmap queues about every 35 ms. queueB frames are read whole
 * with code "sp", and each queueF item triggers an empty hand submission. queueM, queueO and
 * queueQ bitmaps are read as the "left", "right" and "pop" regions. Recognised text must pass
 * length checks and a TableTracker check before it reaches ShotController. setup creates
 * pageParser, so before setup each recognition throws and is only logged.
 */
package mm.qmt.com.spring.xjp.recognize.worker.shot;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.image.RuleParams;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.imagefilter.ImageCropper;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;

//后台线程
public class ShotWorker  implements Runnable{

	/**
	 * processFrame accepts normalised text whose length equals lenMin or lenSum (lenMin plus
	 * lenMax).
	 */
	private int lenMin=0;
	private int lenMax=0;
	private int lenSum=0;
	private String mode;
	/**
	 * volatile because setOccluded, called from another thread, ends the run loop through it.
	 */
	private volatile boolean running= true;
	private TableTracker textDict=new TableTracker();
	private Context context;
	private String tagA="",tagB="";
	private int baseHeight=0;
	/**
	 * Also the marker for scaleMetrics, which computes the scaled sizes only while this is below
	 * 1.
	 */
	private int scaledHeight=0;
	private int baseWidth=0;
	private int scaledWidth=0;
	
	private GameOcrSession pageParser;
	private HandMatcher imgMatcher;
	private ShotController ocrSink;
	private BitmapCropper cropper=new BitmapCropper();
	
	protected Service service;
	
	/**
	 * Loaded in the constructor; a positive first entry makes recognizeWithMask crop with these
	 * sizes before recognition.
	 */
	private int [] sizes=new int[]{};
	public ShotWorker(String mode,Context context,Service ser,String tag,String ntag){
		this.mode=mode;
		this.context=context;
		service=ser;
		this.tagA=tag;
		this.tagB=ntag;
		
		this.ocrSink =new ShotController(ser,this.context);
		imgMatcher =new HandMatcher(context,tag,ntag);
		sizes=  RuleParams.loadRuleValues(tag, ntag);
	}
	
	public void reset(){
		this.ocrSink.resetRound();
	}
	
	public void setup(int len_min,int len_max,int baseheight,int basewidth,String tag){
		this.lenMin=len_min;
		this.lenMax=len_max;
		this.lenSum=this.lenMin+this.lenMax;
		this.baseHeight=baseheight;
		this.baseWidth=basewidth;
		this.pageParser=new GameOcrSession(tag,context,this.tagA,this.tagB);
	}
	
	/**
	 * Text longer than 3 characters is normalised, and its length is checked after normalisation.
	 * For example, lenMin 8 and lenMax 4 accept lengths 8 or 12. It reaches the sink only if
	 * TableTracker also accepts it for "sp".
	 */
	protected void processFrame(Bitmap bm){
		//图像识别
		if(null==bm){
			return ;
		}
		String value="";
		try{
			value = this.pageParser.recognizeByCode(bm,"sp",1);
			if(value.length()>3){
				value= CardStrings.normalizeSuits(value);
				if(value.length()==lenMin||value.length()==lenSum)
				if(this.textDict.checkSpecialPlay(value, "sp")){
					this.ocrSink.playPartialHand(value,lenMax,lenMin);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	protected void processRegion(Bitmap bm,String what){
		//图像识别
		if(null==bm){
			return ;
		}
		String value="";
		try{
			// Runs first because recognizeText and checkRecognitionLength read scaledHeight and
			// scaledWidth, which stay 0 until scale is positive.
			this.scaleMetrics();
			value = this.recognizeText(bm, what);
			if(value.length()>0){
				if( ShotValidator.checkRecognitionLength(bm.getWidth(), this.scaledWidth, value)){
					if(this.textDict.checkAndRecordLeft(value, what)){
						this.ocrSink.replyCard(value,what);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Passing false stops run's loop. The round record is cleared only when reset is false.
	 */
	public void setOccluded(boolean flag,boolean reset){
		this.running=flag;
		DebugLog.logTest("isTun_occ "+flag);
		if(!reset) this.textDict.resetRound();
	}

	/**
	 * A bitmap taller than scaledHeight+10 is cut to its top scaledHeight rows and read with the
	 * mask. If 1 or 2 card characters remain, HandMatcher marks from the full bitmap are appended.
	 * For example, with scaledHeight 40, a 60-pixel-tall bitmap takes this branch and a 45-pixel
	 * one does not.
	 */
	protected String recognizeText(Bitmap bm,String what){
		String value="";
		if(bm.getHeight()> this.scaledHeight+10&&this.scaledHeight>10){
			Bitmap small=this.cropper.cropPixelsCopy(bm,0, 0, bm.getWidth(), this.scaledHeight);
			value=recognizeWithMask(small, what);
			if(CardStrings.keepCardChars(value).length()<3&&CardStrings.keepCardChars(value).length()>0){
				value+=this.imgMatcher.recognizeMarks(bm, "", MyApp.scale);
			}
		}else{
			// E.g. scaledWidth 40 gives 320.
			int width=this.scaledWidth*8;
			// Wide strips go to recognizeSeventh with the width limit; narrower ones use the mask
			// path.
			if(bm.getWidth()>width){
				value=this.pageParser.recognizeSeventh(bm, what, width);
			}else{
				value=this.recognizeWithMask(bm, what);
			}
		}
		return value;
	}
	
	/**
	 * Runs once scale is positive. For example, baseHeight 30 at scale 1.5 gives 45. After that
	 * the values stay fixed while scaledHeight is at least 1.
	 */
	public void scaleMetrics(){
		double s=MyApp.scale;
		if(s>0&&this.scaledHeight<1){
			this.scaledHeight=(int) (this.baseHeight*s);
			int tmp=(int) (this.baseWidth*s);
			this.scaledWidth=tmp;
		}
	}

	/**
	 * The queued bitmap is ignored; each item only triggers submitHand with an empty string.
	 */
	protected void flushSink(Bitmap bm){
		try{
			this.ocrSink.submitHand("");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when cropToWidth yields null.
	 */
	protected String recognizeWithMask(Bitmap bmp,String what){
		String text="";
		if(this.sizes[0]>0){
		Bitmap bm=ImageCropper.cropToWidth(bmp, what, 150,sizes);
			if(null!=bm){
				text=this.pageParser.recognizeRaw(bm, what);
			}
		}else{
			text=this.pageParser.recognizeByType(bmp, what, 1, 150);
		}
		return text;
	}

    //执行识别线程==================================================start===
	@Override
	public void run() {
		// Each cycle takes at most one item from each queue, in the fixed order B, F, M, O, Q.
		// peek and poll sit under each queue's lock so the processed item is the one removed. In
		// any mode other than "OCCR" the loop only sleeps.
		while(running){
			long stime=System.currentTimeMillis();
			try {
				//do task
				Thread.sleep(35);
				if(this.mode.equals("OCCR")){
					if(BitmapQueues.queueB.size()>0){
						this.scaleMetrics();//刷新定位配置
						synchronized (BitmapQueues.queueB) {
							this.processFrame(BitmapQueues.queueB.peek());
							BitmapQueues.queueB.poll();
						}
					}
					if(BitmapQueues.queueF.size()>0){
						synchronized (BitmapQueues.queueF) {
							this.flushSink(BitmapQueues.queueF.peek());
							BitmapQueues.queueF.poll();
						}
					}
					if(BitmapQueues.queueM.size()>0){
						synchronized (BitmapQueues.queueM) {
							this.processRegion(BitmapQueues.queueM.peek(),"left");
							BitmapQueues.queueM.poll();
						}
					}
					if(BitmapQueues.queueO.size()>0){
						synchronized (BitmapQueues.queueO) {
							this.processRegion(BitmapQueues.queueO.peek(),"right");
							BitmapQueues.queueO.poll();
						}
					}
					if(BitmapQueues.queueQ.size()>0){
						synchronized (BitmapQueues.queueQ) {
							this.processRegion(BitmapQueues.queueQ.peek(),"pop");
							BitmapQueues.queueQ.poll();
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	//执行识别线程==================================================end=====
}
