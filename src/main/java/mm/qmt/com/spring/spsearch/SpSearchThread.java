/*
 * Polls two shared frame queues for a task labelled "手牌", runs a filter over a cropped region of
 * each frame, and tracks the widths of successive frames to detect a wrap-around. queueA frames
 * are checked in "sp" mode only after initGeometry has set baseWidth above 10; until then they are
 * dropped. Each queueA frame resets spMode to "find-sp". queueG frames are checked in the current
 * spMode. A matched region goes through dispatchShot, which sends modes containing "find" to
 * recordSpWidth and all others to processSpShot.
 */
package mm.qmt.com.spring.spsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class SpSearchThread extends ScreenTaskBase
{
	protected BitmapChangeTracker matcher=new BitmapChangeTracker();

	protected int lastWidth=0;
	protected String spMode="find-sp";

	protected int baseWidth=0;
	protected int  baseY=0;
	protected int minWidth=0;

	protected boolean newRound;
	protected BitmapCropper shotHelper=new BitmapCropper();
	public SpSearchThread(String n,Context context,String puke_left_quad_params,String puke_width_param)
	{
		this.label=n;
		this.context=context;
	}


	/**
	 * The values are set only once, while baseWidth is below 1 and the scale is positive; y is
	 * stored unscaled. For example, minw 200 at scale 1.5 gives minWidth 300.
	 */
	public void initGeometry(final int width, final int y, final int minw)
	{
		// 调整spx局部，供轮询判断使用
		double bee= MyApp.scale;
		if((baseWidth<1)&&(bee>0))
		{
			baseWidth=(int)(width*bee);
			baseY=y;
			minWidth=(int)(minw*bee);
		}
	}

	protected void processSpShot(Bitmap bmp) {
		if(bmp!=null)
		{
			try
			{
				// From 1 to 19 changes with a frame wider than minWidth, the width is stored and a
				// blue-band mask of the frame goes to recycleFirst; above 30, queueB is cleared;
				// other counts do nothing.
				int k = matcher.updateCount(bmp,0.9999);
				if(k>0)
				{
					if(k<20)
					{
						if(bmp.getWidth()>minWidth)
						{
							lastWidth=bmp.getWidth();
							Bitmap mask= BandMask.maskBandsBlue(bmp);
							utils.recycleFirst(mask);
						}
					}
					else if(k>30)
					{
						BitmapQueues.queueB.clear();
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}

	protected void checkAndProcess(Bitmap bmp,String spm)
	{
		if(bmp != null)
		{
			// 获取特定区域的值，判断是否是喜牌
			try
			{
				Bitmap regionBmp=shotHelper.cropByRatio(bmp,0.0,1.8,1.0,1.16);
				Mat matC = MatConverter2.toMat(regionBmp);
				Mat commPrep=MatPreprocessor.preprocess(matC);
				// The region counts as matched only if this filter returns a valid Mat.
				Mat sp = FilterFacade.applySpQuad(commPrep, 10, 0, 0, 100,1);
				boolean isSp= MatConverter2.isValid(sp);
				sp.release();
				commPrep.release();
				matC.release();
				if(regionBmp!=bmp)
				{
					// Only a crop that is a separate object is recycled, so bmp survives for
					// dispatchShot.
					regionBmp.recycle();
				}
				if (!isSp){
					lastWidth = 0;
				}
				else{
					dispatchShot(bmp,spm);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}
	protected void recordSpWidth(Bitmap bmp)
	{
		{
			if(bmp!=null)
			{
				try
				{
					// 判断得牌序列是否循环了
					int sw = bmp.getWidth();
					// A width no larger than the last one marks a new round. The switch to "sp"
					// needs a positive lastWidth, a width above lastWidth-80 and a width above
					// minWidth; for example, with lastWidth 500 and minWidth 300, a width of 450
					// switches.
					if(sw<=lastWidth)
					{
						newRound=true;
					}
					else
					{
						newRound=false;
					}

					if(newRound)
					{
						Log.e("T判断新一局=".concat(String.valueOf(newRound))," spw="+sw+",new_sp="+spMode+",spw_bak="+lastWidth+",spminw="+minWidth);
						if(lastWidth>0)
						{
							if(sw>(lastWidth-80))
							{
								if(sw>minWidth)
								{
									spMode="sp";
								}
							}
						}
					}
					lastWidth=sw;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}

		}

	}
	protected void dispatchShot(Bitmap bmp,String spm){
		if(bmp!=null)
		{
			if(spm.contains("find"))
			{
				recordSpWidth(bmp);
			}
			else
			{
				processSpShot(bmp);
			}
		}
	}

	@Override
	public void run() {
		while(running)
		{
			long ts= System.currentTimeMillis();

			try
			{
				Thread.sleep(timeoutSeconds);
				{
					if(label.equals("手牌"))
					{
						if(BitmapQueues.queueA.size()>0)
						{
							if(baseWidth>10)
							{
								synchronized (BitmapQueues.queueA)
								{
									checkAndProcess(BitmapQueues.queueA.peek(),"sp");
									BitmapQueues.queueA.poll();
									// This resets the mode after every queueA frame, so queueG
									// frames return to width tracking.
									spMode="find-sp";
								}
							}else {
								BitmapQueues.queueA.poll();
							}
						}

						if(BitmapQueues.queueG.size()>0)
						{
							synchronized (BitmapQueues.queueG)
							{
								checkAndProcess(BitmapQueues.queueG.peek(),spMode);
								BitmapQueues.queueG.poll();
							}
						}


					}

				}
			}
			catch(InterruptedException ex)
			{
				ex.printStackTrace();
			}

		}
	}

}
