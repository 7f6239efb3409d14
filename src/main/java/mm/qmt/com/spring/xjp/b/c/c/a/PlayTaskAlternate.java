/*
 * Background worker that, while its label is "出牌", takes the head bitmap of BitmapQueues.queueJ
 * and looks for played cards in it. run calls refreshParams, which turns LandlordLayoutB numbers
 * into pixel thresholds using MyApp.scale, and then calls recognize. recognize preprocesses the
 * frame by mode and outlines it. It then either logs a bottom-card guess or crops the left and/or
 * right table areas through cropRegions. drawBoxes passes a region to CaptureCache only if it
 * meets one of two size tests; an invalid outline clears the cache instead.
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
import bxt.dvptu.com.c.c.a.presetb.LandlordLayoutB;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class PlayTaskAlternate extends ScreenTaskBase {
	protected BitmapCropper shotCropper;
	protected CaptureCache checker;
	/**
	 * Taken from config.stride; when above 0 it is the kernel argument for CfsHelper.applyKernel,
	 * otherwise the outlined Mat is cloned unchanged.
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
	 * Scaled from outIntsB[2] and only handed on to CaptureCache with each accepted crop, as is
	 * gap (outIntsD[1]).
	 */
	private int offsetThird;
	private int gap;
	private LandlordLayoutB config;
	/**
	 * Set from GameCodes.dealerCode; recognize picks its preprocessing for codes 1, 24 and 11 and
	 * uses the default for any other value.
	 */
	protected int mode;
	private Context context;

	public PlayTaskAlternate(String label, Context context, String game, String layout) {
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
		this.config = new LandlordLayoutB(game, layout);
		mode = GameCodes.dealerCode(game, layout);
	}


	/**
	 * config.apply runs on every call, but the thresholds are copied only while minWidth is below
	 * 1. For example, outIntsA[0] = 40 at scale 1.5 gives minWidth 60, and later scale changes are
	 * ignored. A scale of 0 or less leaves every threshold at 0.
	 */
	public void refreshParams() {
		double ratio = MyApp.scale;
		if (ratio > 0) {
			config.apply(MyApp.scale);
			if (minWidth < 1) {
				rotation = config.stride;
				minWidth = (int) (config.outIntsA[0] * ratio);
				topY = (int) (config.outIntsA[1] * ratio);
				maxHeight = (int) (config.outIntsA[2] * ratio);
				minWidthAlt = (int) (config.outIntsB[0] * ratio);
				minHeightAlt = (int) (config.outIntsB[1] * ratio);
				offsetThird = (int) (config.outIntsB[2] * ratio);
				gap = (int) (config.outIntsD[1] * ratio);
			}
		}
	}

	protected void recognize(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				Mat source_org = MatConverter2.toMat(bitmap);
				Mat dst_cfs = new Mat();
				dst_cfs.release();
				dst_cfs = (mode == 1 ? MatConverter.preprocessForCode1(source_org)
					: (mode == 24 ? ColorMatUtils.preprocessForCode24(source_org)
						: (mode == 11 ? ColorMatUtils.preprocessForCode11(source_org)
							: MatConverter.preprocessDefault(source_org))));
				// Keeps the preprocessed Mat, because the next line reassigns dst_cfs and both
				// must be released at the end.
				Mat dst_pre = dst_cfs;
				dst_cfs = FilterFacade.applyCfsOutline(dst_cfs, 0, topY, 100, 2000);
				if (MatConverter2.isValid(dst_cfs)) {
					Mat dest = new Mat();
					dest.release();
					dest = rotation > 0 ? CfsHelper.applyKernel(dst_cfs, rotation) : dst_cfs
						.clone();
					if (MatConverter2.isValid(dest)) {
						Bitmap dropix = MatConverter2.toBitmap(dest);
						if (dropix != null) {
							// Three aligned rectangles mark the frame as bottom cards: it is only
							// logged and no table area is cropped.
							if (AlignedRectChecker.detectThreeAligned(dropix, MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							} else {
								// Element 0 switches the area on; elements 1 to 4 are the x, y,
								// width and height ratios for cropRegions.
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
					dest.release();
				} else {
					// A frame with no valid outline clears CaptureCache state.
					checker.release();
				}
				MatConverter2.release(dst_cfs, dst_pre, source_org);

			} catch (Exception e) {
				// Exceptions end only this frame; run still polls it off the queue.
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
				// Both branches make the same call, so "left" and "right" crop alike here;
				// POSITION matters only in drawBoxes and CaptureCache.
				Bitmap result_bitmap = POSITION.contains("right") ? this.shotCropper
					.cropByRatio(dropix, 桌面位置x, 桌面位置y, 牌盒宽度, 牌盒高度) : this.shotCropper
					.cropByRatio(dropix, 桌面位置x, 桌面位置y, 牌盒宽度, 牌盒高度);
				// Cutting the original bitmap with the same ratios means both crops cover the same
				// table area.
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
					// Two size tests. Example: topY 30, maxHeight 120, minWidth 60, minWidthAlt
					// 20, minHeightAlt 50. A crop of 80x100 passes bigenough. A crop of 25x55
					// fails that test but passes small, which has no upper height limit. A crop of
					// 15x40 fails both and is dropped.
					boolean height_ok = cropped.getHeight() > topY && cropped.getHeight() < maxHeight;
					boolean bigenough = cropped.getWidth() > minWidth && height_ok;
					boolean small = cropped.getWidth() > minWidthAlt
						&& cropped.getHeight() > minHeightAlt;
					width_height_ok = bigenough || small;
					if (width_height_ok) {
						Mat _cropped = MatConverter2.toMat(cropped);
						// tag 1 also passes the cropped bitmap; cropRegions always uses 1.
						if (tag == 1) {
							checker.saveMatRegion(_cropped, cropped, small,
								bigenough, POSITION, this.gap, this.offsetThird);
						} else {
							checker.saveMat(_cropped, small, bigenough,
								POSITION, this.gap, this.offsetThird);
						}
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
				// Thread.sleep reads timeoutSeconds as milliseconds.
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌") && (BitmapQueues.queueJ.size() > 0)) {
					this.refreshParams();
					// The frame stays at the head while recognize runs and is polled afterwards.
					// It is removed even if recognize fails, because recognize catches its own
					// exceptions.
					synchronized (BitmapQueues.queueJ) {
						Bitmap recognizing_tile_bitmap = BitmapQueues.queueJ.peek();
						this.recognize(recognizing_tile_bitmap);
						BitmapQueues.queueJ.poll();
					}
				}
			} catch (InterruptedException e) {
				// An interrupt is only printed; the loop goes on while running is true.
				e.printStackTrace();
			}
		}
	}

}
