/*
 * Polls three shared frame queues for a task labelled "手牌", checks a cropped region of each frame
 * with a filter, and tracks the widths of successive frames to detect a wrap-around. queueA frames
 * are checked in "sp" mode, but only after initGeometry has set baseWidth above 10; until then
 * they are dropped unprocessed. Each queueA frame resets spMode to "find-sp". queueC frames get
 * their lower half masked. queueG frames are checked in the current spMode. After a region
 * matches, dispatchShot sends modes containing "find" to recordSpWidth and all other modes to
 * processSpShot.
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

public class PopSearchThread extends ScreenTaskBase
{
	protected BitmapChangeTracker matcher=new BitmapChangeTracker();

	protected int lastWidth=0;
	protected String spMode="find-sp";

	protected int baseWidth=0;
	protected int  baseY=0;
	protected int minWidth=0;

	protected boolean newRound;
	protected BitmapCropper shotHelper=new BitmapCropper();
	public PopSearchThread(String n,Context context,String puke_left_quad_params,String puke_width_param)
	{
		this.label=n;
		this.context=context;
	}


	/**
	 * The values are set only once, while baseWidth is below 1 and the scale is positive; width
	 * and minw are scaled, y is not. For example, width 600 at scale 0.5 gives baseWidth 300; a
	 * scaled width of 10 or less makes run discard queueA frames.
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

	/**
	 * The tracker's count k picks the branch: from 1 to 19 with a frame wider than minWidth, the
	 * width is recorded and the frame goes to recycleFirst; above 30, queueB is cleared; 0 and 20
	 * to 30 do nothing.
	 */
	protected void processSpShot(Bitmap bmp) {
		if(bmp!=null)
		{
			try
			{
				int k = matcher.updateCount(bmp,0.9999);
				if(k>0)
				{
					if(k<20)
					{
						if(bmp.getWidth()>minWidth)
						{
							lastWidth=bmp.getWidth();

							utils.recycleFirst(bmp);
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
				Mat sp = FilterFacade.applySpQuad(commPrep, 20, 0, 0, 100,1);
				boolean isSp= MatConverter2.isValid(sp);
				sp.release();
				commPrep.release();
				matC.release();
				// The crop is recycled only when it is a separate bitmap, so bmp stays usable for
				// dispatchShot.
				if(regionBmp!=bmp)
				{
					regionBmp.recycle();
				}
				if (!isSp){
					// Setting lastWidth to 0 stops the next recordSpWidth call from switching to
					// "sp", because that switch needs a positive previous width.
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
					// A width no larger than the previous one counts as a new round. The mode
					// becomes "sp" only when the new width lies in (lastWidth-80, lastWidth] and
					// exceeds minWidth. For example, with lastWidth 500, sw 450 switches and sw
					// 400 does not.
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
					// The width is recorded whether or not a round was detected.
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

	protected void processPopShot(final Bitmap bmp,String spm)
	{
		{
			if(bmp!=null)
			{
				try
				{
					// Only the masked copy is passed on; bmp stays in queueC until run polls it.
					Bitmap lowerBand=BandMask.maskLowerHalf(bmp);
					utils.recycleFirst(lowerBand);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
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
									// Any "sp" set by recordSpWidth while handling queueG lasts
									// only until the next queueA frame is handled.
									spMode="find-sp";
								}
							}else {
								BitmapQueues.queueA.poll();
							}
						}

						if(BitmapQueues.queueC.size()>0)
						{
							synchronized (BitmapQueues.queueC)
							{
								processPopShot(BitmapQueues.queueC.peek(),"pop_sp");
								BitmapQueues.queueC.poll();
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
