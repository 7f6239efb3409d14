/*
 * Polls BitmapQueues.queueJ while labelled "出牌" and, for each frame, finds card-sized regions in a
 * "left" and a "right" screen area defined by a ScoringRule, saving them to a CaptureCache.
 * loadConfig scales the rule's limits by MyApp.scale into instance fields. processFrame converts
 * the frame, builds an outline and hands it with the original frame to cropRegion. detectCards
 * picks the largest region and tests it against those fields. Because the fields start at 0 and
 * are filled only once a positive scale is seen, loadConfig is called before each frame.
 */
package mm.qmt.com.spring.xjp.b.c.c.a;

import android.content.Context;
import android.graphics.Bitmap;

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

public class ScanThread extends ScreenTaskBase {

	/**
	 * One cropper serves both sides; cropRegion calls it once for the outline image and once for
	 * the original frame.
	 */
	protected BitmapCropper shotCropper = new BitmapCropper();
	/**
	 * Collects accepted regions; processFrame calls release on it when a frame yields no valid
	 * outline.
	 */
	protected CaptureCache drawer = new CaptureCache();
	private Context context;
	private ScoringRule config;
	/**
	 * Set from config.stride; above 0, processFrame passes it to CfsHelper.applyKernel, otherwise
	 * the outline Mat is cloned.
	 */
	private int rotation = 0;
	/**
	 * Scaled pixel limits, 0 until loadConfig sees a positive scale; at 0 no region passes the
	 * card test, while any region with non-zero width and height passes the box test.
	 */
	private int minHeight = 0;
	private int minWidth = 0;
	private int maxHeight = 0;
	private int minBoxHeight = 0;
	private int minBoxWidth = 0;
	private int maxBoxHeight = 0;
	private int borderOffset = 0;

	protected int gameType = 0;

	public ScanThread(String label, Context context, String title, String subtitle) {
		this.label = label;
		this.context = context;
		this.config = new ScoringRule(title, subtitle);
		// gameType comes from qqLandlordCode. 101 selects MatConverter.applyFilter in processFrame;
		// any other value uses convertDefault.
		this.gameType = GameCodes.qqLandlordCode(title, subtitle);
	}

	public void loadConfig() {
		double cale = MyApp.scale;
		if (cale > 0) {
			// The rule is applied on every call with a positive scale, but its values are copied
			// below only while minWidth is still under 1.
			this.config.applyIfMatched(MyApp.scale);
			// Limits are computed only once, on the first call with a known scale
			if (this.minWidth < 1) {
				this.rotation = this.config.stride;
				// Example: outIntsB = {200, 50, 300} at scale 1.25 gives minBoxWidth 250,
				// minBoxHeight 62 and maxBoxHeight 375, since the cast drops the fraction of 62.5.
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
				mat = gameType == 101 ? MatConverter.applyFilter(mat) : MatConverter.convertDefault(mat);
				// The raw Mat from toMat is released once the converted one exists, and the
				// converted one once the outline result exists.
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
							// A positive aligned-rectangle check ends the frame with a log line
							// and no cropping.
							if(AlignedRectChecker.detectThreeAligned(bm2, MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							} else {
								// Element 0 equal to 1.0 enables a side; elements 1 to 4 are the
								// offsets and sizes given to cropByRatio.
								if (this.config.outRowA[0] == 1.0) {
									cropRegion(bm2, bmp, this.config.outRowA[1], this.config.outRowA[2], this.config.outRowA[3], this.config.outRowA[4], "left");
								}
								if (this.config.outRowB[0] == 1.0) {
									cropRegion(bm2, bmp, this.config.outRowB[1], this.config.outRowB[2], this.config.outRowB[3], this.config.outRowB[4], "right");
								}
							}
						}
					}
					// mat2 is released before mat; mat itself is released after the if/else, on
					// both the valid and invalid paths.
					mat2.release();
				} else {
					drawer.release();
				}
				mat.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void cropRegion(Bitmap bw, Bitmap bgw, double xx, double yy, double wx, double wy, String suffix) {
		if (bw != null && bgw != null) {
			try {
				// Both images are cut with the same four ratios, so the outline crop lines up with
				// the original crop; detection runs only when both exist.
				Bitmap bw2 = suffix.contains("right") ? this.shotCropper.cropByRatio(bw, xx, yy, wx, wy)
						: this.shotCropper.cropByRatio(bw, xx, yy, wx, wy);
				Bitmap bw3 = suffix.contains("right") ? this.shotCropper.cropByRatio(bgw, xx, yy, wx, wy)
						: this.shotCropper.cropByRatio(bgw, xx, yy, wx, wy);

				if (bw2 != null && bw3 != null) {
					detectCards(bw2, bw3, suffix, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void detectCards(Bitmap bw, Bitmap bgw, String suffix, int ri) {
		if (bw != null) {
			try {
				// The side tag, both crops and minHeight go to cropLargest; a null result means no
				// region, and the method returns.
				Bitmap bmp = RegionCropper.cropLargest(suffix, bw, bgw, 0, this.minHeight, 2000, 1);
				if(bmp == null)return;
				// Example with minWidth 60, minHeight 90, maxHeight 180, minBoxWidth 250 and
				// minBoxHeight 62: 70x120 sets only bhcc, 260x200 sets only dds (200 is not below
				// 180), and 50x80 sets neither and is skipped.
				boolean btcc = bmp.getHeight() > this.minHeight && bmp.getHeight() < this.maxHeight;
				boolean bhcc = (bmp.getWidth() > this.minWidth) && btcc;
				boolean dds = (bmp.getWidth() > this.minBoxWidth) && (bmp.getHeight() > this.minBoxHeight);
				// Keep the region if it fits either the card size limits or the box limits
				if (bhcc || dds) {
					Mat samMat = MatConverter2.toMat(bmp);
					// cropRegion always passes 1, so this branch saves through saveMatRegion with
					// the bitmap.
					if (ri == 1) {
						drawer.saveMatRegion(samMat, bmp, dds, bhcc, suffix, borderOffset, this.maxBoxHeight);
					} else {
						drawer.saveMat(samMat, dds, bhcc, suffix, borderOffset, this.maxBoxHeight);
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
				Thread.sleep(this.timeoutSeconds);
				// The queue is checked outside the lock; processFrame returns at once if peek
				// yields null.
				if (this.label.equals("出牌") && BitmapQueues.queueJ.size() > 0) {
					loadConfig();

					// Process the oldest queued frame, then drop it
					synchronized (BitmapQueues.queueJ) {
						// Processing happens while holding the queue's lock, and the frame is
						// polled afterwards whether or not detection succeeded, since processFrame
						// catches its own exceptions.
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
