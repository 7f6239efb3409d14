/*
 * Background worker that, while its label is "出牌", takes the head bitmap of BitmapQueues.queueJ
 * and recognizes played cards in it. It uses LandlordLayoutE for layout numbers and
 * GameCodes.qqOrJjCode to choose between code-1002 preprocessing and the default. Each processed
 * frame is written under "Out/all/<size>/" before the bottom-card check. cropRegions then cuts
 * matching left and right areas from the processed and original images. drawBoxes passes each
 * area's largest region to CaptureCache if it meets one of two size tests.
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
import bxt.dvptu.com.c.c.a.presetc.LandlordLayoutE;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapRotator;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class PlayTaskMode1002 extends ScreenTaskBase {
	protected BitmapCropper shotCropper;
	protected CaptureCache checker;
	/**
	 * From config.stride; above 0 it is the kernel argument for CfsHelper.applyKernel, otherwise
	 * the outline is only cloned.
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
	 * Scaled from outIntsB[2] and, like gap (outIntsD[1]), only handed on to CaptureCache with
	 * accepted crops.
	 */
	private int offsetThird;
	private int gap;
	private LandlordLayoutE config;
	/**
	 * Only 1002 picks the special preprocessing in recognize; any other code uses the default.
	 */
	private int mode;
	private Context context;
	public PlayTaskMode1002(String label, Context context, String game, String layout) {
		shotCropper = new BitmapCropper();
		checker = new CaptureCache();
		rotation = 0;
		topY = 0;
		minWidth = 0;
		maxHeight = 0;
		minHeightAlt = 0;
		minWidthAlt = 0;
		offsetThird = 0;
		gap= 0;
		mode = 0;
		this.label = label;
		this.context = context;
		this.config = new LandlordLayoutE(game, layout);
		mode = GameCodes.qqOrJjCode(game, layout);
	}

	/**
	 * config.apply runs on each call; the thresholds are copied only while minWidth is below 1.
	 * For example, outIntsA[0] = 40 at scale 1.5 gives minWidth 60, which then stays fixed. A
	 * scale of 0 or less leaves every threshold at 0.
	 */
	public void refreshParams() {
		double ratio = MyApp.scale;
		if (ratio > 0) {
			config.apply(MyApp.scale);
			if (minWidth < 1) {
				rotation = config.stride;
				minWidth = (int)(config.outIntsA[0] * ratio);
				topY = (int)(config.outIntsA[1] * ratio);
				maxHeight = (int)(config.outIntsA[2] * ratio);
				minWidthAlt = (int)(config.outIntsB[0] * ratio);
				minHeightAlt = (int)(config.outIntsB[1] * ratio);
				offsetThird = (int)(config.outIntsB[2] * ratio);
				gap = (int)(config.outIntsD[1]*ratio);
			}
		}
	}

	protected void recognize(Bitmap bitmap) {
		if (bitmap != null) {
			try {

				Mat source_org = MatConverter2.toMat(bitmap);
				Mat dst_cfs = new Mat();
				dst_cfs = mode == 1002 ? ColorMatUtils.preprocessForCode1002(source_org)
					: MatConverter.preprocessDefault(source_org);
				// Holds the preprocessed Mat because dst_cfs is reassigned next, so both can be
				// released at the end.
				Mat cfs_input = dst_cfs;
				dst_cfs = FilterFacade.applyCfsOutline(dst_cfs, 0, topY, 100, 2000);
				if (MatConverter2.isValid(dst_cfs)) {
					Mat dest = new Mat();
					dest = rotation > 0 ? CfsHelper.applyKernel(dst_cfs, rotation ) : dst_cfs
						.clone();
					if (MatConverter2.isValid(dest)) {
						Bitmap dropix = MatConverter2.toBitmap(dest);
						// dest can be released here because the bitmap has already been made from
						// it.
						dest.release();
						if (dropix != null) {
							
							// Every processed frame is saved to disk, grouped in a folder named by
							// describeSize, before any area is cropped.
							BitmapRotator.saveBitmap(dropix, "Out/all/" +
								BitmapRotator.describeSize(dropix) + "/");
							// Three aligned rectangles mean the frame is treated as bottom cards
							// and only logged.
							if (AlignedRectChecker.detectThreeAligned(dropix,
								MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							} else {
								// Element 0 enables the area; elements 1 to 4 are the x, y, width
								// and height ratios.
								if (config.outRowA[0] == 1) {
									cropRegions(dropix, bitmap, config.outRowA[1],
										config.outRowA[2], config.outRowA[3],
										config.outRowA[4], "left");
								}
								if (config.outRowB[0] == 1) {
									cropRegions(dropix, bitmap, config.outRowB[1],
										config.outRowB[2], config.outRowB[3],
										config.outRowB[4], "right");
								}
							}
						}
					}
				} else {
					// A frame without a valid outline clears CaptureCache state.
					checker.release();
				}
				// Releases the source, the preprocessed Mat and the outline on both paths.
				source_org.release();
				if (cfs_input != null) {
					cfs_input.release();
				}
				if (dst_cfs != null) {
					dst_cfs.release();
				}
			} catch (Exception e) {
				// Exceptions end only this frame; run still polls it.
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
				// Both branches make the same call, so left and right areas crop identically;
				// POSITION is used later.
				Bitmap result_bitmap = POSITION.contains("right") ? this.shotCropper
					.cropByRatio(dropix, 桌面位置x, 桌面位置y, 牌盒宽度, 牌盒高度) : this.shotCropper
					.cropByRatio(dropix, 桌面位置x, 桌面位置y, 牌盒宽度, 牌盒高度);
				// The same ratios cut the original bitmap, so the two crops line up.
				Bitmap bitmap_cropped = this.shotCropper.cropByRatio(bitmap, 桌面位置x,
					桌面位置y, 牌盒宽度, 牌盒高度);
				if (result_bitmap != null && bitmap_cropped != null) {
					this.drawBoxes(result_bitmap, bitmap_cropped, POSITION,
						1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	protected void drawBoxes(Bitmap dropix, Bitmap source, String POSITION,
							 int tag) {
		if (dropix != null) {
			try {
				Bitmap cropped = RegionCropper.cropLargest(POSITION, dropix,
					source, 0, this.topY, 2000, 1);
				if (cropped != null) {
					boolean width_height_ok = false;
					// Example: topY 30, maxHeight 120, minWidth 60 and alternates 20 wide and 50
					// high. A region of 80x100 passes bigenough. A region of 25x55 passes only
					// small, which has no height ceiling. A region of 15x40 is dropped.
					boolean height_ok = cropped.getHeight() > topY
						&& cropped.getHeight() < maxHeight;
					boolean bigenough = cropped.getWidth() > minWidth
						&& height_ok;
					boolean small = cropped.getWidth() > minWidthAlt
						&& cropped.getHeight() > minHeightAlt;
					width_height_ok = bigenough || small;
					if (width_height_ok) {
						Mat _cropped = MatConverter2.toMat(cropped);
						// cropRegions always passes 1, so saveMatRegion also receives the bitmap.
						if (tag == 1) {
							checker.saveMatRegion(_cropped, cropped, small,
								bigenough, POSITION, this.gap,
								this.offsetThird);
						} else {
							checker.saveMat(_cropped, small, bigenough,
								POSITION, this.gap,
								this.offsetThird);
						}
						// The Mat copy is released once CaptureCache has been called.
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
				// timeoutSeconds is passed to Thread.sleep, which takes milliseconds.
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌") && (BitmapQueues.queueJ.size() > 0)) {
					this.refreshParams();
					// peek, recognize and poll run under one lock, so the frame is removed only
					// after processing, even when processing fails.
					synchronized (BitmapQueues.queueJ) {
						Bitmap recognizing_tile_bitmap = BitmapQueues.queueJ.peek();
						this.recognize(recognizing_tile_bitmap);
						BitmapQueues.queueJ.poll();
					}
				}
			} catch (InterruptedException e) {
				// Interrupts are printed and the loop continues while running is true.
				e.printStackTrace();
			}
		}
	}

}
