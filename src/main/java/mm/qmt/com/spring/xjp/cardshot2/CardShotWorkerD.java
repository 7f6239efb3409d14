package mm.qmt.com.spring.xjp.cardshot2;

import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

import game.bot.variantThree.PlayConfig;
import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import org.opencv.core.Mat;

/**
 * Handles frames only when labelled "出牌". It filters each frame, may rotate it, crops every region
 * PlayConfig enables, and passes the crops to CaptureCache.
 */
public class CardShotWorkerD extends ScreenTaskBase {
	protected BitmapCropper screenShotter = new BitmapCropper();
	protected CaptureCache resultSender = new CaptureCache();
	private int rotateAngle = 0;
	private int topMargin = 0;
	private int cardMinWidth = 0;
	private int cardMaxHeight = 0;
	private int regionMinHeight = 0;
	private int regionMinWidth = 0;
	private int resultOffset = 0;
	private int resultSpacing = 0;
	protected int mode = 0;
	private Context context;
	private PlayConfig config;

	public CardShotWorkerD(String objectID, Context context, String game, String rule){
		this.label = objectID;
		this.context = context;
		config = new PlayConfig(game, rule);
		mode = GameCodes.threeCardsCode(game, rule);
	}

	/**
	 * Does nothing until MyApp.scale is positive, so every size stays zero until then.
	 */
	public void refreshConfig() {
		double scale = MyApp.scale;
		if(scale > 0) {
			config.tryPlay(MyApp.scale);
			// sizes are scaled only once, on the first refresh
			if(cardMinWidth < 1) {
				// Sizes are scaled config values, e.g. a cardBounds[1] of 40 at scale 1.5 gives a
				// topMargin of 60. The rotation is not scaled. If cardMinWidth scales below 1,
				// this block runs again on every refresh.
				rotateAngle = config.stride;
				topMargin = (int)(config.outIntsA[1] * scale);
				cardMinWidth = (int)(config.outIntsA[0] * scale);
				cardMaxHeight = (int)(config.outIntsA[2] * scale);
				regionMinHeight = (int)(config.outIntsB[1] * scale);
				regionMinWidth = (int)(config.outIntsB[0] * scale);
				resultOffset = (int)(config.outIntsB[2] * scale);
				resultSpacing = (int)(config.outIntsD[1] * scale);
			}
		}
	}

	/**
	 * Exceptions are caught and printed, so a bad frame never stops the worker loop.
	 */
	protected void processFrame(Bitmap frame) {
		if (frame == null) return;
		Mat inputMat = null;
		Mat outputMat = null;
		try {
			inputMat = MatConverter2.toMat(frame);
			outputMat = new Mat();
			// Modes 1 and 3 have their own preprocessing; every other mode uses the default.
			if (mode == 1) {
				inputMat = releaseIfReplaced(inputMat, MatConverter.preprocessModeOne(inputMat));
			} else if (mode == 3){
				inputMat = releaseIfReplaced(inputMat, ColorMatUtils.preprocessModeThree(inputMat));
			} else {
				inputMat = releaseIfReplaced(inputMat, MatConverter.preprocess(inputMat));
			}
			inputMat = releaseIfReplaced(inputMat, FilterFacade.applyCfsOutline(inputMat, 0, topMargin, 100, 2000));
			if(MatConverter2.isValid(inputMat)) {
				outputMat = releaseIfReplaced(outputMat, new Mat());
				// Only a positive angle rotates; zero or a negative angle takes inputMat.clone()
				// instead.
				if (rotateAngle > 0) {
					outputMat = releaseIfReplaced(outputMat, CfsHelper.applyKernel(inputMat, rotateAngle));
				} else {
					outputMat = releaseIfReplaced(outputMat, inputMat.clone());
				}
				if (MatConverter2.isValid(outputMat)) {
					Bitmap CardCatImg = MatConverter2.toBitmap(outputMat);
					if (CardCatImg == null) return;
					//底牌
					if(AlignedRectChecker.detectThreeAligned(CardCatImg, MyApp.scale)){
						DebugLog.logTest("猜测为底牌");
						return;
					}
					//左亮牌區//
					if(config.outRowA[0] == 1) {
						this.cropRegion(CardCatImg, frame, config.outRowA[1], config.outRowA[2], config.outRowA[3], config.outRowA[4], "left");
					}
					//右亮牌區//
					if(config.outRowB[0] == 1) {
						this.cropRegion(CardCatImg, frame, config.outRowB[1], config.outRowB[2], config.outRowB[3], config.outRowB[4], "right");
					}
					//弹出亮牌區//
					if(config.outRowC[0] == 1) {
						this.cropRegion(CardCatImg, frame, config.outRowC[1], config.outRowC[2], config.outRowC[3], config.outRowC[4], "pop");
					}
				}

			}else {
				// An invalid filtered image calls release() on resultSender.
				resultSender.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputMat != null) outputMat.release();
			if (inputMat != null) inputMat.release();
		}
	}

	private static Mat releaseIfReplaced(Mat old, Mat next) {
		if (old != null && old != next) old.release();
		return next;
	}

	/**
	 * Every type crops the filtered image and the raw frame with the same ratios, so both crops
	 * line up.
	 */
	protected void cropRegion(Bitmap cardImage, Bitmap frame, double regionLeft, double regionTop, double regionRight, double regionBottom, String type) {
		if (cardImage == null || frame == null) { return; }
		try {
			Bitmap screenSplits0 = null;
			Bitmap screenSplits1 = null;
			if (type.contains("right")) {
				screenSplits0 = screenShotter.cropByRatio(cardImage, regionLeft, regionTop, regionRight, regionBottom);
				screenSplits1 = screenShotter.cropByRatio(frame, regionLeft, regionTop, regionRight, regionBottom);
			} else if (type.contains("pop")) {
				screenSplits0 = screenShotter.cropByRatio(cardImage, regionLeft, regionTop, regionRight, regionBottom);
				screenSplits1 = screenShotter.cropByRatio(frame, regionLeft, regionTop, regionRight, regionBottom);
			} else {
				screenSplits0 = screenShotter.cropByRatio(cardImage, regionLeft, regionTop, regionRight, regionBottom);
				screenSplits1 = screenShotter.cropByRatio(frame, regionLeft, regionTop, regionRight, regionBottom);
			}
			if (screenSplits0 != null && screenSplits1 != null) {
				// This always passes mode 1, so matchRegion takes saveMatRegion.
				matchRegion(screenSplits0, screenSplits1, type, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The mode parameter hides the field of the same name.
	 */
	protected void matchRegion(Bitmap cardRegion, Bitmap frameRegion, String region, int mode) {
		if (cardRegion == null) { return; }
		try {
			Bitmap screenRecognize = RegionCropper.cropLargest(region, cardRegion, frameRegion, 0, topMargin, 2000, 1);
			if (screenRecognize != null) {
				boolean canProcess = false;
				// A crop passes if its height is strictly between topMargin and cardMaxHeight and
				// its width is over cardMinWidth, or if it is over both region minimums. E.g. with
				// 40, 120 and 30, a 50x80 crop passes. While all sizes are zero, any non-empty
				// crop passes.
				boolean cardOrientV = screenRecognize.getHeight() > topMargin && screenRecognize.getHeight() < cardMaxHeight;
				boolean cardOrientH = screenRecognize.getWidth() > cardMinWidth && cardOrientV;
				boolean regionOrientV = screenRecognize.getWidth() > regionMinWidth && screenRecognize.getHeight() > regionMinHeight;
				if (cardOrientH || regionOrientV) {
					canProcess = true;
				}
				if (canProcess) {
					Mat regionMat = MatConverter2.toMat(screenRecognize);
					if (mode == 1) {
						resultSender.saveMatRegion(regionMat, screenRecognize, regionOrientV, cardOrientH, region, resultSpacing, resultOffset);
					} else {
						resultSender.saveMat(regionMat, regionOrientV, cardOrientH, region, resultSpacing, resultOffset);
					}
					regionMat.release();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void run() {
		while (running) {
			long noStart = System.currentTimeMillis();
			try {
				// Thread.sleep takes milliseconds.
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌")) {
					if (BitmapQueues.queueJ.size() > 0) {
						refreshConfig();
						// processFrame catches its own exceptions, so the peeked frame is still
						// polled. peek may give null if the queue emptied after the size check,
						// and processFrame ignores null.
						synchronized (BitmapQueues.queueJ) {
							Bitmap frame = BitmapQueues.queueJ.peek();
							processFrame(frame);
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
