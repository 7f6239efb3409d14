/*
 * Runs the same card scan as the landscape service, but chooses its mode by polling rather than by
 * configuration changes. startDetection must run first: it builds the workers and configs, checks
 * the model, broadcasts a status change when the model is ready and starts PollTask. PollTask
 * reads the orientation from startNormalDisplay every delayTime ms and calls setScanMode, which
 * sets landFlag and the poll interval and then calls setRunning. CaptureTask captures each frame
 * with rotationAngle and hands it to saveShotIfNeeded before storing it by round state; initParams
 * does the three-step config setup.
 */
package mm.qmt.com.spring.yojp.bse2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.landlord.customplan.CustomPlanA;
import bxt.dvptu.com.landlord.customplan.CustomPlanB;
import bxt.dvptu.com.landlord.customplan.CustomPlanC;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.xov.ShupService;
import mm.qmt.com.spring.screenlibrary.xov.Vp_Service;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.ocr.rules.ModelFileChecker;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.vision.detect.BottomCardThread;
import com.spring.vision.detect.HandCardThread;
import com.spring.vision.detect.OutTileDetector;
import mm.qmt.com.spring.yojp.worker.FixedCountWorker;

public class P_ty_shu_Service extends Vp_Service
{
	private int missCount = 0,bottomCount2=0;
	protected HandCardThread handDetector;
	protected BottomCardThread bottomDetector;
	protected FixedCountWorker tableMonitor;
	protected OutTileDetector outDetector;
	protected CustomPlanA regionConfig;
	protected CustomPlanC layoutConfig;
	protected CustomPlanB templateConfig;

	protected void startDetection(String title, String subtitle)
	{
		// Workers and configs stay null until this method runs, so setRunning, checkStatus and
		// onDestroy need startDetection called first.
		startRotatedDisplay();

		tableMonitor = new FixedCountWorker("OCCR", this, this, title, subtitle, extraInfo);
		handDetector = new HandCardThread("手牌", this, this, title, subtitle);
		// bottomDetector is built here and sized in initParams, but setRunning neither flags nor
		// starts it.
		bottomDetector = new BottomCardThread("底牌", this, title, subtitle);
		outDetector = new OutTileDetector("出牌", this, title, subtitle);
		regionConfig = new CustomPlanA(title, subtitle, sp, ren);
		layoutConfig = new CustomPlanC(title, subtitle, sp, ren);
		templateConfig = new CustomPlanB(title, subtitle);
		// projectionReady is set here, before the broadcast check below.
		checkStatus();

		if (projectionReady)
		{
			// md_status_change with md_status 1 is sent only when the model is ready here;
			// otherwise nothing is sent.
			Intent statusBar = new Intent("md_status_change");
			statusBar.putExtra("md_status", 1);
			sendBroadcast(statusBar);
		}
		ModelFileChecker.checkLocalModel(extraInfo,this);
		Log.e("牌张数", "=" + expectedCount);

		// The poll thread's handle is not kept; the thread ends only when running_state_flag turns
		// false.
		Thread thread_dog = new Thread(new PollTask("xc_vsta"));
		thread_dog.start();
	}


	//---------------------------------------------------------------------旋转检查任务

	public void setScanMode(boolean running)
	{
		// The delayTime set here is the sleep before PollTask's next check: 5000 ms in landscape,
		// 2000 ms otherwise.
		if (running)
		{
			landFlag = true;
			delayTime = 5000;
		}
		else
		{
			landFlag = false;
			delayTime = 2000;
		}
		setRunning(landFlag);
	}

	//---------------------------------------------------------------------截图线程
	
	//开始与暂停
	public void setRunning(boolean running)
	{
		if (running)
		{
			handDetector.setRunning(true);
			tableMonitor.setEnabled(true, true);
			outDetector.setRunning(true);

			Thread thread = new Thread(new CaptureTask("截图"));
			thread.start();
			Thread thread2 = new Thread(handDetector);
			thread2.start();
			Thread thread3 = new Thread(tableMonitor);
			thread3.start();
			Thread thread5 = new Thread(outDetector);
			thread5.start();
		}
		else
		{
			handDetector.setRunning(running);
			// On stop, only tableMonitor's first flag is cleared; the second is still passed as
			// true.
			tableMonitor.setEnabled(running, true);
			outDetector.setRunning(running);
		}
	}

	//检查系统状态
	public boolean checkStatus()
	{
		// While ShupService.projectionReady is false, the capture loop calls this after each 200
		// ms wait.
		projectionReady = tableMonitor.runInference();
		return projectionReady;
	}
	
	//---------------------------------------------------------------------截图线程方法
	
	//服务停止
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		setRunning(false);

		tableMonitor.releaseModel();
	}
	


	protected void initParams() {

		// Runs once, and only with a positive MyApp.scale and a cardCount that is still zero or
		// less.
		if (MyApp.scale > 0 && cardCount <= 0)
		{
			String reason = "";
			boolean flag = true;

			// cardCount is copied from layoutConfig before the applies, so it is set whether or
			// not they succeed.
			cardCount =layoutConfig.cardCount;
			// Region (T1), layout (T2) and template (T3) are applied in that order; the first
			// false result puts the step's tag in reason and skips the rest.
			if (regionConfig.applyWithRatio(MyApp.screenHeight, MyApp.screenWidth))
			{
				if (layoutConfig.apply(MyApp.screenWidth))
				{
					if (templateConfig.apply(MyApp.screenWidth))
					{
						// Workers receive their timing and layout values only when all three
						// applies succeed.
						handDetector.initScale(layoutConfig.timeoutA, layoutConfig.timeoutB, layoutConfig.workerCount);
						bottomDetector.initScale(layoutConfig.idleMs, layoutConfig.waitMs, layoutConfig.pollMs);
						tableMonitor.setCardLayout(regionConfig.phase, regionConfig.phaseB, templateConfig.outIntsD[1], templateConfig.outIntsD[0],extraInfo );

						flag = false;
					}
					else
					{
						reason = "缺少相关信息T3";
					}
				}
				else
				{
					reason = "缺少相关信息T2";
				}

			}else
			{
				reason = "缺少相关信息T1";
			}

			if (flag)
			{
				// Failure stops every screenshot service and shows the step tag with the room
				// title and subtitle.
				ShotServiceStopper.stopAllServices(this);
				Navigation.showError(this, "记牌器启动异常", reason+"—"+roomTitle+","+roomSubtitle);
			}
		}

		DebugLog.logTest("线程初始——设置参数");
		if (cardCount > 0)
		{
			String msgStr = ",area="+regionConfig.refValues[0]+"，"+regionConfig.refValues[1]+"，"+regionConfig.refValues[2]+"，"+regionConfig.refValues[3];
			FileLogger.writeInfoLog("out-h="+cardHeight + ","+cardCount+","+ cardHand + "," + cardUser + msgStr);
		}
	}
	
	class CaptureTask implements Runnable
	{
		private String command;
		
		CaptureTask(String arg)
		{
			command = arg;
		}
		
		@Override
		public void run()
		{
			// For minScore 100, shotMaxSpeed is 110, so a pass whose sleep and capture take 110 ms
			// or less is dropped.
			int shotMaxSpeed = minScore+10;
			Bitmap bitmap;
			
			// landFlag is read once per pass, so clearing it ends the thread after the current
			// pass; an interrupt is only logged and the loop keeps going.
			while (landFlag)
			{
				long shot_start = System.currentTimeMillis();
				try
				{
					//截图
					Thread.sleep(minScore);
					if (command.equals("截图"))
					{
						if (ShupService.projectionReady)
						{
							handleTriggers();
							tableMonitor.applyScale();
							// rotationAngle is passed to the capture, and the sizes recorded below
							// come from the bitmap it returns.
							bitmap = getBitmap(cardHeight, rotationAngle);
							//本轮耗时超过间隔+10ms才处理
							if (System.currentTimeMillis()-shot_start > shotMaxSpeed && bitmap != null)
							{
								// Every processed frame reaches saveShotIfNeeded first, including
								// frames used only for sizing.
								saveShotIfNeeded(bitmap);

								// Until setup succeeds, each frame only supplies its size and
								// retries initParams; continue skips checkCardLimits.
								if (cardCount <= 0)
								{
									cardUser = bitmap.getHeight();
									cardHand = bitmap.getWidth();
									initParams();
									continue;
								}
								// Before a round, the full frame goes to the first slot; during
								// one, frames go to the bottom-card slot until bottomDealt, then
								// to the played-card slot.
								if (!roundStarted)
								{
									cardStore.recycleFirst(bitmap);
									if (bottomDealt)
									{
										Log.e("T找手牌", ""+ roundStarted);
									}

									missCount = 0;
								}
								else
								{
									clearCardBuffer();
									if (!bottomDealt)	//找底牌
									{
										// When dp is zero or less, no bottom frame is stored and
										// onBottomCardDealt is called at once with an empty string
										// and 0.
										if (dp > 0)
										{
											//裁剪底牌截图
											bitmap = shot_bm.cropByRatio(bitmap, regionConfig.spBackup[0], regionConfig.spBackup[1], regionConfig.spBackup[2], regionConfig.spBackup[3]);
											cardStore.recycleFourth(bitmap);

										}
										else
										{
											onBottomCardDealt("", 0);
										}
									}
									else	//找出牌
									{
										// Copying keeps an uncropped frame in recycleSecond,
										// separate from the cropped one stored next.
										if (autoReset == 0 && cardsSeen > num)
										{
											Bitmap prev = bitmap.copy(bitmap.getConfig(), true);
											cardStore.recycleSecond(prev);
										}

										//裁剪出牌截图
										bitmap = shot_bm.cropByRatioInset(bitmap, regionConfig.refValues[0], regionConfig.refValues[1], regionConfig.refValues[2], regionConfig.refValues[3]);
										cardStore.recycleSixth(bitmap);

										if (checkRoundResult())
										{
											tableMonitor.restartRound();
										}
									}
								}

								checkCardLimits();								
							}
						}
						else
						{
							Thread.sleep(200);
							checkStatus();
							FileLogger.writeInfoLog("模型加载中…");
						}
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			DebugLog.logTest("线程="+command+" over ");
		}
	}


	class PollTask implements Runnable
	{
		private String command;
		
		PollTask(String arg)
		{
			command = arg;
		}
		
		@Override
		public void run()
		{
			// Loops until running_state_flag is false; any exception is logged and polling goes
			// on.
			while (running_state_flag)
			{
				try
				{
					Thread.sleep(delayTime);
					if (command.equals("xc_vsta"))
					{
						int status = startNormalDisplay();
						{
							// Any status other than 1 or 2 leaves landFlag and delayTime as they
							// are.
							if (status == 1)	//横屏
							{
								setScanMode(true);
							}
							else if (status == 2)	//竖屏
							{
								setScanMode(false);
							}
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
