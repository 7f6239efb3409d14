/*
 * Drives card recognition from screenshots in a landscape service. onConfigurationChanged sets
 * landFlag from the orientation and calls setRunning, which raises or clears the workers' run
 * flags and starts their threads. CaptureTask loops while landFlag holds and, by round state,
 * stores each frame in cardStore whole, cropped to the bottom-card area or cropped to the
 * played-card area. The first usable frame records its size and calls initParams, which applies
 * the three CustomPlan configs and hands their values to the workers; if any apply fails, every
 * screenshot service is stopped and an error is shown.
 */
package mm.qmt.com.spring.yojp.bse2;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.landlord.customplan.CustomPlanA;
import bxt.dvptu.com.landlord.customplan.CustomPlanB;
import bxt.dvptu.com.landlord.customplan.CustomPlanC;

import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.screenlibrary.xov.Hp_Service;
import mm.qmt.com.spring.screenlibrary.xov.ShupService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;
import com.spring.vision.detect.BottomCardThread;
import com.spring.vision.detect.HandCardThread;
import com.spring.vision.detect.LeftTileDetector;
import mm.qmt.com.spring.yojp.worker.PlayerCountWorker;

import static mm.qmt.com.spring.screenlibrary.shots.ShoetService.startIfIdle;

public class P_ty_Service extends Hp_Service
{
	protected HandCardThread handDetector;
	protected BottomCardThread bottomDetector;
	protected PlayerCountWorker tableMonitor;
	protected LeftTileDetector outDetector;
	protected CustomPlanC layoutConfig;
	protected CustomPlanA regionConfig;
	protected CustomPlanB templateConfig;
	private int missCount = 0;
	/**
	 * These thread handles are kept between calls so setRunning can pass each one back to
	 * startIfIdle on the next start.
	 */
	private Thread captureThread;
	private Thread handThread;
	private Thread tableThread;
	private Thread bottomThread;
	private Thread outThread;
	
	//---------------------------------------------------------------------截图线程
	
	//开始与暂停
	public void setRunning(boolean running)
	{
		// A true call starts a thread only for each worker that is not already alive. False only
		// clears the run flags; the capture loop exits on its own once landscape is false.
		if (running)
		{
			handDetector.setRunning(true);
			tableMonitor.setEnabled(true, true);
			outDetector.setRunning(true);
			bottomDetector.setRunning(true);

			captureThread = startIfIdle(captureThread, new CaptureTask("截图"));
			handThread = startIfIdle(handThread, handDetector);
			tableThread = startIfIdle(tableThread, tableMonitor);
			bottomThread = startIfIdle(bottomThread, bottomDetector);
			outThread = startIfIdle(outThread, outDetector);
		}
		else
		{
			// Only the flags are cleared; the threads are not joined or interrupted, and their
			// handles stay set.
			handDetector.setRunning(running);
			tableMonitor.setEnabled(running, running);
			bottomDetector.setRunning(running);
			outDetector.setRunning(running);
		}
	}
	
	//检查系统状态
	public boolean checkStatus()
	{
		// While ShupService.projectionReady is false, the capture loop calls this on each pass
		// after a 200 ms wait.
		projectionReady = tableMonitor.runInference();
		return projectionReady;
	}
	
	//---------------------------------------------------------------------截图线程方法
	
	//配置变化
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		
		// Any orientation other than landscape, including undefined, counts as not landscape and
		// pauses the workers.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)	//横屏
		{
			landFlag = true;
			DebugLog.logTest("aaa");
		}
		else
		{
			landFlag = false;
			DebugLog.logTest("bbbbb");
		}
		
		//开始或暂停
		setRunning(landFlag);
	}
	
	//服务停止
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		setRunning(false);

		tableMonitor.releaseModel();
	}
	


	protected void initParams() {

		// Setup runs once, and only when MyApp.scale is positive and cardCount is still zero or
		// less.
		if (MyApp.scale > 0 && cardCount <= 0)
		{
			String reason = "";
			boolean flag = true;

			// cardCount is copied before the applies, so it takes layoutConfig's value whatever
			// their outcome.
			cardCount =layoutConfig.cardCount;
			// Configs are applied in order: region with height and width (T1), layout (T2),
			// template (T3); the first that returns false sets reason to its tag and skips the
			// rest.
			if (regionConfig.applyWithRatio(MyApp.screenHeight, MyApp.screenWidth))
			{
				if (layoutConfig.apply(MyApp.screenWidth))
				{
					if (templateConfig.apply(MyApp.screenWidth))
					{
						// Workers get their timing and layout values only after all three applies
						// succeed.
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
			// With minScore 100, shotMaxSpeed is 110, so a pass whose sleep plus capture takes 110
			// ms or less is dropped.
			int shotMaxSpeed = minScore+10;
			Bitmap bitmap;
			
			// landFlag is read once per pass, so clearing it ends the loop after the current pass;
			// an interrupt is only logged and looping goes on.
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
							bitmap = getBitmap(cardHeight, 0);
							//本轮耗时超过间隔+10ms才处理
							if (System.currentTimeMillis()-shot_start > shotMaxSpeed && bitmap != null)
							{
								// Until setup succeeds, each frame only supplies its height and
								// width and retries initParams; continue skips checkCardLimits.
								if (cardCount <= 0)
								{
									cardUser = bitmap.getHeight();
									cardHand = bitmap.getWidth();
									initParams();
									continue;
								}
								// Before a round starts, the full frame goes to the first slot;
								// once a round has started, frames go to the bottom-card slot
								// until bottomDealt, then to the played-card slot.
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
										// With dp zero or less, no bottom frame is stored and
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
										// The full frame is copied so recycleSecond holds its own
										// uncropped bitmap, apart from the one cropped and stored
										// next.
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
}
