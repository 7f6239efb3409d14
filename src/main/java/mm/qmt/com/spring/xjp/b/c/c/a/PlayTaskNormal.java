/*
 * Background worker that, while its label is "出牌", processes the head bitmap of
 * BitmapQueues.queueJ to recognize played cards. It takes its thresholds and area ratios from
 * ScoringRule, scaled by MyApp.scale in refreshParams. recognize preprocesses the frame by dealer
 * code and outlines it. It then either logs a bottom-card guess or hands the left and/or right
 * areas to cropRegions. drawBoxes keeps the largest region in each area if it passes one of two
 * size tests and passes it to CaptureCache.
 */
package mm.qmt.com.spring.xjp.b.c.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.rules.ScoringRule;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class PlayTaskNormal extends ScreenTaskBase {
	protected BitmapCropper shotCropper;
	protected CaptureCache checker;
	/**
	 * Copied from config.stride; above 0 it is the kernel argument for CfsHelper.applyKernel,
	 * otherwise the outline is cloned.
	 */
	private int rotation;
	/**
	 * 牌最小高度
	 */
	private int topY;
	/**
	 * 牌最小宽度
	 */
	private int minWidth;
	/**
	 * 牌最大高度
	 */
	private int maxHeight;
	/**
	 * 另一组尺寸条件，牌最小高度
	 */
	private int minHeightAlt;
	/**
	 * 另一组尺寸条件，牌最小宽度
	 */
	private int minWidthAlt;
	/**
	 * From outIntsB[2]; with gap (outIntsD[1]) it is only forwarded to CaptureCache.
	 */
	private int offsetThird;
	private int gap;
	private ScoringRule config;
	/**
	 * Dealer code selecting preprocessing in recognize: 1, 24, 11, or the default for any other
	 * value.
	 */
	protected int mode;
	private Context context;

	public PlayTaskNormal(String label, Context context, String game, String layout) {
		shotCropper = new BitmapCropper();
		checker = new CaptureCache();
		rotation = 0;
		topY = 0;
		minWidth = 0;
		maxHeight = 0;
		minHeightAlt = 0;
		minWidthAlt = 0;
		offsetThird = 0;
		gap = 0;
		mode = 0;
		this.label = label;
		this.context = context;
		this.config = new ScoringRule(game, layout);
		mode = GameCodes.dealerCode(game, layout);
	}

	/**
	 * applyIfMatched runs on each call; the thresholds are set only while minWidth is below 1. For
	 * example, 40 × 1.5 gives 60 and stays fixed. If scale is 0 or less, every threshold stays 0.
	 */
	public void refreshParams() {
		double ratio = MyApp.scale;
		if (ratio > 0) {
			config.applyIfMatched(MyApp.scale);
			if (minWidth < 1) {
				rotation = config.stride;
				minWidth = (int)(config.outIntsA[0] * ratio);
				topY = (int)(config.outIntsA[1] * ratio);
				maxHeight = (int)(config.outIntsA[2] * ratio);
				minWidthAlt = (int)(config.outIntsB[0] * ratio);
				minHeightAlt = (int)(config.outIntsB[1] * ratio);
				offsetThird = (int)(config.outIntsB[2] * ratio);
				gap = (int)(config.outIntsD[1] * ratio);
			}
		}
	}

	/**
	 * Skips null so the cleanup in recognize can pass any Mat.
	 */
	private static void releaseMat(Mat mat) {
		if (mat != null) {
			mat.release();
		}
	}

	protected void recognize(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				Mat source_org = MatConverter2.toMat(bitmap);
				Mat dst_cfs = new Mat();
				dst_cfs = (mode == 1 ? MatConverter.preprocessForCode1(source_org)
					: (mode == 24 ? ColorMatUtils.preprocessForCode24(source_org)
						: (mode == 11 ? ColorMatUtils.preprocessForCode11(source_org)
							: MatConverter.preprocessDefault(source_org))));
				// Keeps the preprocessed Mat, since dst_cfs is reassigned to the outline next and
				// both need releasing.
				Mat pre_cfs = dst_cfs;
				dst_cfs = FilterFacade.applyCfsOutline(dst_cfs, 0, topY, 100, 2000);
				if (MatConverter2.isValid(dst_cfs)) {
					Mat dest = new Mat();
					dest = rotation > 0 ? CfsHelper.applyKernel(dst_cfs, rotation) : dst_cfs
						.clone();
					if (MatConverter2.isValid(dest)) {
						Bitmap dropix = MatConverter2.toBitmap(dest);
						if (dropix != null) {
							// A three-aligned match is taken as bottom cards and only logged; no
							// area is cropped.
							if (AlignedRectChecker.detectThreeAligned(dropix, MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							} else {
								// Element 0 enables the area; elements 1 to 4 are the x, y, width
								// and height ratios.
								if (config.outRowA[0] == 1) {
									cropRegions(dropix, bitmap, config.outRowA[1], config.outRowA[2],
										config.outRowA[3], config.outRowA[4], "left");
								}
								if (config.outRowB[0] == 1) {
									cropRegions(dropix, bitmap, config.outRowB[1], config.outRowB[2],
										config.outRowB[3], config.outRowB[4], "right");
								}
							}
						}
					}
					releaseMat(dest);
				} else {
					// With no valid outline, CaptureCache state is cleared.
					checker.release();
				}
				// All three Mats are released whichever branch ran.
				releaseMat(dst_cfs);
				releaseMat(pre_cfs);
				releaseMat(source_org);

			} catch (Exception e) {
				// Exceptions end this frame only; run still polls it.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按比例从处理后的图和原图中裁出同一区域，再检测其中的牌
	 */
	protected void cropRegions(Bitmap dropix, Bitmap bitmap, double 桌面位置x,
							   double 桌面位置y, double 牌盒宽度, double 牌盒高度, String POSITION) {
		if (dropix != null && bitmap != null) {
			try {
				// Both branches call cropByRatio identically, so left and right differ only in the
				// POSITION passed on.
				Bitmap result_bitmap = POSITION.contains("right") ? this.shotCropper
					.cropByRatio(dropix, 桌面位置x, 桌面位置y, 牌盒宽度, 牌盒高度) : this.shotCropper
					.cropByRatio(dropix, 桌面位置x, 桌面位置y, 牌盒宽度, 牌盒高度);
				// Cropping the original with the same ratios keeps the two images aligned.
				Bitmap bitmap_cropped = this.shotCropper.cropByRatio(bitmap, 桌面位置x,
					桌面位置y, 牌盒宽度, 牌盒高度);
				if (result_bitmap != null && bitmap_cropped != null) {
					this.drawBoxes(result_bitmap, bitmap_cropped, POSITION, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	protected void drawBoxes(Bitmap dropix, Bitmap source, String POSITION, int tag) {
		if (dropix != null) {
			try {
				Bitmap cropped = RegionCropper.cropLargest(POSITION, dropix, source, 0, this
					.topY, 2000, 1);
				if (cropped != null) {
					boolean width_height_ok = false;
					// Example: topY 30, maxHeight 120, minWidth 60, minWidthAlt 20, minHeightAlt
					// 50. A region of 80x100 passes bigenough. A region of 25x55 passes only
					// small, which has no height ceiling. A region of 15x40 is rejected.
					boolean height_ok = cropped.getHeight() > topY && cropped.getHeight() < maxHeight;
					boolean bigenough = cropped.getWidth() > minWidth && height_ok;
					boolean small = cropped.getWidth() > minWidthAlt
						&& cropped.getHeight() > minHeightAlt;
					width_height_ok = bigenough || small;
					if (width_height_ok) {
						Mat _cropped = MatConverter2.toMat(cropped);
						// cropRegions always passes 1, so the bitmap goes to saveMatRegion too.
						if (tag == 1) {
							checker.saveMatRegion(_cropped, cropped, small,
								bigenough, POSITION, this.gap, this.offsetThird);
						} else {
							checker.saveMat(_cropped, small, bigenough,
								POSITION, this.gap, this.offsetThird);
						}
						// The Mat copy is released after CaptureCache has used it.
						_cropped.release();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			try {
				// Thread.sleep takes timeoutSeconds as milliseconds.
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌") && (BitmapQueues.queueJ.size() > 0)) {
					this.refreshParams();
					// The frame is peeked, processed and then polled under one lock, so it leaves
					// the queue even if recognition fails.
					synchronized (BitmapQueues.queueJ) {
						Bitmap recognizing_tile_bitmap = BitmapQueues.queueJ.peek();
						this.recognize(recognizing_tile_bitmap);
						BitmapQueues.queueJ.poll();
					}
				}
			} catch (InterruptedException e) {
				// Interrupts are printed and the loop keeps running.
				e.printStackTrace();
			}
		}
	}


}
