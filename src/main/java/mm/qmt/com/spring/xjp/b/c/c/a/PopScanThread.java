package mm.qmt.com.spring.xjp.b.c.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.rules.com.classic.LandlordTableRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * Scanner for a single "pop" region. The whole processed frame goes to detectCards with no left or
 * right cropping, and results go to a CaptureCache.
 */
public class PopScanThread extends ScreenTaskBase {

	protected CaptureCache drawer = new CaptureCache();
	private Context context;
	private int rotation = 0;
	private int minHeight = 0;
	private int minWidth = 0;
	private int maxHeight = 0;

	private int minBoxHeight = 0;
	private int minBoxWidth = 0;
	private int maxBoxHeight = 0;
	
	private LandlordTableRule config;
	private int borderOffset = 0;

	protected int gameType = 0;

	public PopScanThread(String label, Context context, String title, String subtitle) {
		this.label = label;
		this.context = context;
		this.config = new LandlordTableRule(title, subtitle);
		// gameType picks the colour conversion in processFrame. Codes 1, 24 and 1002 have their
		// own converters; any other code uses convertDefault.
		this.gameType = GameCodes.dealerCode(title, subtitle);
	}

	public void loadConfig() {
		// Limits are scaled once, truncated toward zero. All of them stay 0 while the scale is not
		// positive.
		double cale = MyApp.scale;
		if (cale > 0) {
			
			this.config.tryPlay(MyApp.scale);
			
			// Limits are computed only once, on the first call with a known scale
			if (this.minWidth < 1) {
				this.rotation = this.config.stride;
				this.minWidth = (int) (this.config.outIntsA[0] * cale);
				this.minHeight = (int) (this.config.outIntsA[1] * cale);
				this.maxHeight = (int) (this.config.outIntsA[2] * cale);
				
				this.minBoxWidth = (int) (this.config.outIntsB[0] * cale);
				this.minBoxHeight = (int) (this.config.outIntsB[1] * cale);
				this.maxBoxHeight = (int) (this.config.outIntsB[2] * cale);
				
				this.borderOffset = (int) (this.config.outIntsD[1] * cale);
			}
		}
	}

	protected void processFrame(Bitmap bmp) {
		if (bmp != null) {
			try {
				Mat mat = MatConverter2.toMat(bmp);
				Mat src = mat;
				mat = gameType == 1 ? MatConverter.convertType1(mat) : (gameType == 24 ? ColorMatUtils.convertType24(mat) : (gameType == 1002 ? ColorMatUtils.convertType1002(mat) : MatConverter.convertDefault(mat)));
				src.release();
				src = mat;

				mat = FilterFacade.applyCfsOutline(mat, 0, this.minHeight, 100, 2000);
				src.release();
				if (MatConverter2.isValid(mat)) {
					Mat mat2;
					if (this.rotation > 0) {
						mat2 = CfsHelper.applyKernel(mat, this.rotation);
					} else {
						mat2 = mat.clone();
					}
					if (MatConverter2.isValid(mat2)) {
						Bitmap bm2 = MatConverter2.toBitmap(mat2);
						if (bm2 != null) {
							// Frames passing the three-aligned check are only logged and never
							// cropped.
							if(AlignedRectChecker.detectThreeAligned(bm2, MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							} else if (bm2 != null) {
								detectCards(bm2, bmp, "pop", 1);
							}
						}
					}
					mat2.release();
				} else {
					// When the outline result is invalid, the cropper is released instead of
					// cropping.
					drawer.release();
				}
				mat.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A region is kept if it fits the card-size limits, with strict lower and upper height bounds,
	 * or if it exceeds both box minimums. Both flags are passed on. ri 1 uses saveMatRegion with
	 * the bitmap; any other value uses saveMat.
	 */
	protected void detectCards(Bitmap bw, Bitmap bgw, String suffix, int ri) {
		if (bw != null) {
			try {
				Bitmap bmp = RegionCropper.cropLargest(suffix, bw, bgw, 0, this.minHeight, 2000, 1);
				if(bmp == null)return;
				boolean btcc = bmp.getHeight() > this.minHeight && bmp.getHeight() < maxHeight;
				boolean bhcc = true && (bmp.getWidth() > this.minWidth) && btcc;
				boolean dds = (true && (bmp.getWidth() > minBoxWidth)) && (bmp.getHeight() > minBoxHeight);
				// Keep the region if it fits either the card size limits or the box limits
				if (bhcc || dds) {
					Mat samMat = MatConverter2.toMat(bmp);
					if (ri == 1) {
						drawer.saveMatRegion(samMat, bmp, dds, bhcc, suffix, borderOffset, maxBoxHeight);
					} else {
						drawer.saveMat(samMat, dds, bhcc, suffix, borderOffset, maxBoxHeight);
					}
					samMat.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		while (this.running) {
			long stime = System.currentTimeMillis();
			try {
				// Thread.sleep reads this value as milliseconds.
				Thread.sleep(this.timeoutSeconds);
				if (this.label.equals("出牌") && (BitmapQueues.queueJ.size() > 0)) {
					loadConfig();

					// Process the oldest queued frame, then drop it
					synchronized (BitmapQueues.queueJ) {
						// Peek and poll share one lock, so the frame processed is the one removed.
						// processFrame swallows its exceptions, so a failing frame is still
						// dropped.
						processFrame(BitmapQueues.queueJ.peek());
						BitmapQueues.queueJ.poll();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
