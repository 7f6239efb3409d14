/*
 * Runs a polling loop that takes captured frames from a shared queue, finds outlines in each one
 * and passes the frames that qualify to a template check. Each pass sleeps, calls refreshGeometry,
 * then peeks the head of queueJ into detectBottom while holding the queue's lock and polls it only
 * afterwards. detectBottom drops frames where three aligned rectangles are found and hands the
 * rest to saveCard. When the frame or outline is missing or invalid, the detector's scorer is
 * reset.
 */
package mm.qmt.com.spring.outcard;

import android.content.Context;
import android.graphics.Bitmap;

import app.layout.four.variant.VariantFourSizer;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import com.spring.app.MyApp;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.c.f.vision.TemplateChecker;

import org.opencv.core.Mat;

public class OutCardThread extends ScreenTaskBase
{
	public TemplateChecker detector=new TemplateChecker();
	protected BitmapCropper shotHelper=new BitmapCropper();

	private int cardWidth=0;
	private int minHeight=0;
	private int minX=0;
	private int width2=0;
	private int leftY=0;
	private int leftX=0;
	private int rightY=0;
	private int borderY=0;
	private VariantFourSizer config;
	private Context context132;

	public OutCardThread(String n, Context context, String puke_left_quad_params, String puke_width_param)
	{
		this.label=n;
		this.context132=context;
		config = new VariantFourSizer(puke_left_quad_params,puke_width_param);
	}

	/**
	 * config.apply runs on every call, but the scaled fields are set only while minX is still
	 * below 1 and MyApp.scale is positive. For example, scale 1.5 and outIntsA[1]=40 give
	 * minHeight 60. If outIntsA[0]*scale truncates to 0, minX stays 0 and the fields are
	 * recomputed on later calls.
	 */
	public void refreshGeometry(){
		{
			double bee= MyApp.scale;
			if(bee>0)
			{
				config.apply(MyApp.scale);
				if(minX<1)
				{
					this.cardWidth=config.stride;
					float h=config.outIntsA[0];
					float minh=config.outIntsA[1];
					this.minX=(int)(h*bee);
					this.minHeight=(int)(minh*bee);
					this.width2=(int)(config.outIntsA[2]*bee);

					leftX=(int)(config.outIntsB[0]*bee);
					leftY=(int)(config.outIntsB[1]*bee);
					rightY=(int)(config.outIntsB[2]*bee);
					borderY=(int)(config.outIntsD[1]*bee);

					FileLogger.writeInfoLog("OUT_MINH=".concat(minHeight+",")+minh+",bee="+bee);
				}
			}
		}
	}


	protected void detectBottom(Bitmap bmp) {

		Mat src = null;
		Mat conv = null;
		Mat mat = null;
		try
		{

			if (bmp != null)
			{
				src = MatConverter2.toMat(bmp);
				conv = MatConverter.convert(src);
				// minHeight is still 0 here until refreshGeometry has run with a positive scale.
				mat = FilterFacade.applyCfsOutline(conv, 0, minHeight, 100, 1500);
				if (MatConverter2.isValid(mat))
				{
					Bitmap outlineBmp = MatConverter2.toBitmap(mat);
					if(outlineBmp!=null)
					{
						// 判断是否为底牌，如果是则跳过识别
						boolean packHCount = AlignedRectChecker.detectThreeAligned(outlineBmp, MyApp.scale);
						if (packHCount) {
							FileLogger.writeInfoLog("猜测为底牌");
							return;
						}

						// The outline bitmap only serves as the non-null gate; the template check
						// itself runs on the original frame.
						saveCard(outlineBmp,bmp, "left",1);
					}
					else
					{
						detector.initScorer();
					}
				}
				else
				{
					detector.initScorer();
				}
			}
			else
			{
				detector.initScorer();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// All three Mats are released on every exit path, including the early return for
			// aligned rectangles and any caught exception; Mats that were never created are still
			// null here.
			MatConverter2.release(mat, conv, src);
		}


	}


	protected void saveCard(Bitmap bmp,Bitmap frm,String mode,int direction) {

		if (bmp != null) {
			try
			{
				// The frame is checked against templates with a 0.9995 threshold, and mode is
				// passed through. Exceptions are caught so the polling loop keeps running.
				detector.checkFirst(frm, mode,0.9995);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();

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
				// Thread.sleep takes milliseconds, so timeoutSeconds is read as a millisecond
				// delay.
				Thread.sleep(timeoutSeconds);
				{
					// Only a task labelled "出牌" consumes queueJ; with any other label the loop
					// just sleeps.
					if(label.equals("出牌"))
					{
						if(BitmapQueues.queueJ.size()>0)
						{
							refreshGeometry();
							synchronized (BitmapQueues.queueJ)
							{
								// Peeking before polling keeps the frame at the head of the queue
								// while it is processed; holding the lock covers both calls.
								detectBottom(BitmapQueues.queueJ.peek());
								BitmapQueues.queueJ.poll();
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
