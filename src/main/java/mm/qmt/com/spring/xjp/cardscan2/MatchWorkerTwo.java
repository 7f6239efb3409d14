/*
 * Reads captured frames from queueJ, makes an outline image whose method depends on the game code,
 * and matches played cards in up to three ratio-defined regions, using FourPlayer27Bonus for its
 * limits and regions. run refreshes the scaled limits through refreshConfig and then handles the
 * head frame under the queue lock in processFrame. processFrame filters the outline, skips frames
 * guessed to show bottom cards, and calls cropAndMatch for each enabled region; cropAndMatch crops
 * the outline and source frames alike, and matchTemplate passes the largest target meeting either
 * size test to CaptureCache.
 */
package mm.qmt.com.spring.xjp.cardscan2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import com.spring.app.MyApp;

import app.game.rules.fourPlayer27.FourPlayer27Bonus;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

/**
 * 出牌识别线程：轮廓提取后按左侧、右侧、弹窗区域截图并匹配
 */
public class MatchWorkerTwo extends ScreenTaskBase {
	protected BitmapCropper cropper = new BitmapCropper();
	/**
	 * Collects each accepted region; released when a frame has no valid outline.
	 */
	protected CaptureCache reporter = new CaptureCache();

	/** 轮廓处理参数, 大于 0 时生效 */
	private int rotation = 0;

	/** 区域顶端Y值(同时为最小高度), 有效的最小宽度和最大高度, 第二组检测的最小宽高 */
	private int regionY = 0;
	private int minWidth = 0;
	private int maxHeight = 0;
	private int minHitHeight = 0;
	private int minHitWidth = 0;

	/** 传给结果处理的范围与偏移 */
	private int rangeY = 0;
	private int offset = 0;

	/**
	 * Game code checked against 1 and 24 to pick the outline method.
	 */
	protected int cardType = 0;

	/**
	 * Gives the stride, the unscaled size tables and the three region rows.
	 */
	private FourPlayer27Bonus settings;

	private Context context;

	public MatchWorkerTwo(String name, Context context, String gameName, String gameNick) {
		label = name;
		this.context = context;
		this.settings = new FourPlayer27Bonus(gameName, gameNick);
		this.cardType = GameCodes.gameNameCode(gameName, gameNick);
	}

	public void refreshConfig() {
		double s = MyApp.scale;
		if (s > 0) {
			// checkAndStart is called on every refresh; the limits below are filled only while
			// minWidth stays below 1.
			settings.checkAndStart(MyApp.scale);
			if (minWidth < 1) {
				rotation = settings.stride;
				// Table value times scale, truncated: outIntsA[2] = 300 at scale 0.75 gives
				// maxHeight 225.
				minWidth = (int) (settings.outIntsA[0] * s);
				regionY = (int) (settings.outIntsA[1] * s);
				maxHeight = (int) (settings.outIntsA[2] * s);
				minHitWidth = (int) (settings.outIntsB[0] * s);
				minHitHeight = (int) (settings.outIntsB[1] * s);
				rangeY = (int) (settings.outIntsB[2] * s);
				offset = (int) (settings.outIntsD[1] * s);
			}
		}
	}

	protected void processFrame(Bitmap bmp) {
		if (bmp != null) {
			try {
				// 获取原图
				Mat mt = MatConverter2.toMat(bmp);
				// 轮廓提取
				Mat neutralMat1 = new Mat();
				Mat outlineMat1;
				// Code 1 uses the strong outline, 24 the colour outline, others the regular
				// outline.
				if (cardType == 1) {
					outlineMat1 = MatConverter.toOutlineStrong(mt);
				} else if (cardType == 24) {
					outlineMat1 = ColorMatUtils.toColorOutline(mt);
				} else { // 常规轮廓
					outlineMat1 = MatConverter.toOutline(mt);
				}
				// Kept so the pre-filter Mat can be passed to the release call at the end together
				// with the filtered one.
				Mat rawOutline = outlineMat1;
				outlineMat1 = FilterFacade.applyCfsOutline(outlineMat1, 0, regionY, 100, 2000);
				if (MatConverter2.isValid(outlineMat1)) {
					// 轮廓处理
					neutralMat1 = new Mat();
					if (rotation > 0) {
						// rotation at 0 or less means the outline is cloned rather than run
						// through the kernel.
						neutralMat1 = CfsHelper.applyKernel(outlineMat1, rotation);
					} else {
						neutralMat1 = outlineMat1.clone();
					}
					// 轮廓识别
					if (MatConverter2.isValid(neutralMat1)) {
						Bitmap outlineBmp = MatConverter2.toBitmap(neutralMat1);
						if (outlineBmp != null) {
							// 判断是否为底牌
							if (AlignedRectChecker.detectThreeAligned(outlineBmp, MyApp.scale)) {
								// Three aligned rectangles are read as bottom cards; the frame is
								// logged and not matched.
								DebugLog.logTest("猜测为底牌");
							} else {
								// 左侧检查
								if (settings.outRowA[0] == 1.0) {
									// Flag at index 0 must equal 1.0; indexes 1 to 4 are the crop
									// ratios.
									cropAndMatch(outlineBmp, bmp, settings.outRowA[1], settings.outRowA[2], settings.outRowA[3], settings.outRowA[4], "left");
								}
								// 右侧检查
								if (settings.outRowB[0] == 1.0) {
									cropAndMatch(outlineBmp, bmp, settings.outRowB[1], settings.outRowB[2], settings.outRowB[3], settings.outRowB[4], "right");
								}
								// 弹窗检查
								if (settings.outRowC[0] == 1.0) {
									cropAndMatch(outlineBmp, bmp, settings.outRowC[1], settings.outRowC[2], settings.outRowC[3], settings.outRowC[4], "pop");
								}
							}
						}
					}
				} else {
					// A frame without a valid outline releases the reporter's held state.
					reporter.release();
				}
				// All four Mats, including the unfiltered outline, go to one release call; it is
				// skipped if anything above threw.
				MatConverter2.release(mt, rawOutline, outlineMat1, neutralMat1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 截图->截模-识别
	 */
	protected void cropAndMatch(Bitmap src, Bitmap tmp, double x1, double y1, double x2, double y2, String region) {
		if (src != null && tmp != null) {
			try {
				// 原图与模板的截图
				Bitmap bmp;
				Bitmap bmp_;
				if (region.contains("right")) {
					// Each branch crops the same box from the outline (src) and the source frame
					// (tmp), so the crops line up.
					bmp = cropper.cropByRatio(src, x1, y1, x2, y2);
					bmp_ = cropper.cropByRatio(tmp, x1, y1, x2, y2);
				} else if (region.contains("pop")) {
					bmp = cropper.cropByRatio(src, x1, y1, x2, y2);
					bmp_ = cropper.cropByRatio(tmp, x1, y1, x2, y2);
				} else {
					bmp = cropper.cropByRatio(src, x1, y1, x2, y2);
					bmp_ = cropper.cropByRatio(tmp, x1, y1, x2, y2);
				}
				// 模板识别
				if (bmp != null && bmp_ != null) {
					matchTemplate(bmp, bmp_, region, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 截取区域内的目标, 满足尺寸条件时交给结果处理
	 */
	protected void matchTemplate(Bitmap bitmap, Bitmap _bitmap, String region, int model) {
		if (bitmap != null) {
			try {
				// Largest target within regionY and 2000; a null result means nothing to test.
				Bitmap bmp = RegionCropper.cropLargest(region, bitmap, _bitmap, 0, regionY, 2000, 1);
				if (bmp != null) {
					boolean istatus1, istatus2 = false;
					// 高度范围与最小宽度检测
					istatus1 = (bmp.getHeight() > regionY && bmp.getHeight() < maxHeight);
					// Computed before istatus1 is overwritten: needs height strictly between
					// regionY and maxHeight and width above minWidth.
					istatus2 = (bmp.getWidth() > minWidth && istatus1);
					// 最小宽高检测
					istatus1 = (bmp.getWidth() > minHitWidth && bmp.getHeight() > minHitHeight);
					// 满足任一条件
					if (istatus1 || istatus2) {
						// Example: regionY 30, maxHeight 100, minWidth 50 and an 80x60 target pass
						// the first test, so it is saved even if the minimum-hit test fails.
						Mat regionMat = MatConverter2.toMat(bmp);
						if (model == 1) {
							reporter.saveMatRegion(regionMat, bmp, istatus1, istatus2, region, offset, rangeY);
						} else {
							reporter.saveMat(regionMat, istatus1, istatus2, region, offset, rangeY);
						}
						regionMat.release();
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
			System.currentTimeMillis();
			try {
				Thread.sleep(timeoutSeconds);
				// Only a worker labelled 出牌 takes frames from queueJ.
				if (label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
					refreshConfig();
					synchronized (BitmapQueues.queueJ) {
						// The head frame is processed and then polled under the lock; exceptions
						// stay inside processFrame, so the poll always follows.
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
