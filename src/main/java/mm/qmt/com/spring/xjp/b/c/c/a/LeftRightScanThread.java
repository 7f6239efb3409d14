/*
 * Takes screenshots from the shared BitmapQueues.queueJ in a polling loop while the label is "出牌",
 * and looks for card regions in up to two configured screen areas tagged "left" and "right". On
 * each pass, run calls loadConfig to scale the ScoringRule size limits by MyApp.scale.
 * processFrame then turns the frame into an outline image, cropRegion cuts the same area from that
 * image and from the original frame, and detectCards keeps the largest region that passes the
 * limits and saves it in the CaptureCache. The limits are instance fields written by loadConfig
 * and read by every later stage.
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
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;

import org.opencv.core.Mat;

public class LeftRightScanThread extends ScreenTaskBase {

	protected BitmapCropper shotCropper = new BitmapCropper();
	/**
	 * Receives every accepted region; processFrame calls release on it instead when a frame gives
	 * no valid outline.
	 */
	protected CaptureCache drawer = new CaptureCache();

	private Context context;
	private ScoringRule config;

	/**
	 * Holds config.stride; a positive value makes processFrame run CfsHelper.applyKernel, while
	 * zero copies the filtered Mat unchanged.
	 */
	private int rotation = 0;
	/**
	 * The limits below are screen pixels after scaling and stay 0 until loadConfig sees a positive
	 * scale; at 0 the card test cannot pass (height must be below maxHeight), while the box test
	 * accepts any region with non-zero width and height.
	 */
	private int minHeight = 0;
	private int minWidth = 0;
	private int maxHeight = 0;
	private int minBoxHeight = 0;
	private int minBoxWidth = 0;
	private int maxBoxHeight = 0;
	private int borderOffset = 0;

	public LeftRightScanThread(String label, Context context, String title, String subtitle) {
		this.label = label;
		this.context = context;
		this.config = new ScoringRule(title, subtitle);
	}

	public void loadConfig() {
		double cale = MyApp.scale;
		if (cale > 0) {

			// applyIfMatched runs on every call with a positive scale, but the fields below are
			// filled only while minWidth is under 1, so a rule whose scaled width truncates to 0
			// is recomputed on each call.
			this.config.applyIfMatched(MyApp.scale);
			// Limits are computed only once, on the first call with a known scale
			if (this.minWidth < 1) {
				this.rotation = this.config.stride;
				float swidth = this.config.outIntsA[0];
				float sheight = this.config.outIntsA[1];
				// Example: outIntsA = {40, 60, 120} at scale 1.5 gives minWidth 60, minHeight 90
				// and maxHeight 180; the cast drops any fraction.
				this.minWidth = (int) (swidth * cale);
				this.minHeight = (int) (sheight * cale);
				this.maxHeight = (int) (this.config.outIntsA[2] * cale);
				this.minBoxWidth = (int) (this.config.outIntsB[0] * cale);
				this.minBoxHeight = (int) (this.config.outIntsB[1] * cale);
				this.maxBoxHeight = (int) (this.config.outIntsB[2] * cale);

				this.borderOffset = (int) (this.config.outIntsD[1] * cale);

				FileLogger.writeInfoLog("OUT_MINH=" + this.minHeight + "," + sheight + ",bee=" + cale);
			}
		}
	}

	protected void processFrame(Bitmap bmp) {
		if (bmp != null) {
			try {
				// The source bitmap belongs to the queue and is only read here; each intermediate
				// Mat is released only when the next stage returned a different object, so a stage
				// that works in place does not lose its result.
				Mat mat = MatConverter2.toMat(bmp);
				Mat src = mat;
				mat = MatConverter.convertDefault(mat);
				if (src != null && src != mat) {
					src.release();
				}
				src = mat;
				// minHeight from loadConfig is one of the arguments here, so before a positive
				// scale is known this pass receives 0.
				mat = FilterFacade.applyCfsOutline(mat, 0, this.minHeight, 100, 1900);
				if (src != null && src != mat) {
					src.release();
				}
				if (MatConverter2.isValid(mat)) {
					Mat mat2 = new Mat();
					if (this.rotation > 0) {
						mat2 = CfsHelper.applyKernel(mat, this.rotation);
					} else {
						mat2 = mat.clone();
					}
					if (MatConverter2.isValid(mat2)) {
						Bitmap bm2 = MatConverter2.toBitmap(mat2);
						if (bm2 != null) {
							// When the aligned-rectangle check matches, the frame is only logged
							// and neither side is cropped.
							if(AlignedRectChecker.detectThreeAligned(bm2, MyApp.scale)){
								FileLogger.writeInfoLog("猜测为底牌");
							} else {
								// Element 0 of a row enables that side only when it is exactly
								// 1.0; elements 1 to 4 are handed to cropByRatio as the area's
								// offsets and sizes.
								if (this.config.outRowA[0] == 1.0) {
									cropRegion(bm2, bmp, this.config.outRowA[1], this.config.outRowA[2],
											this.config.outRowA[3], this.config.outRowA[4],
											"left");
								}
								if (this.config.outRowB[0] == 1.0) {
									cropRegion(bm2, bmp, this.config.outRowB[1], this.config.outRowB[2],
											this.config.outRowB[3], this.config.outRowB[4],
											"right");
								}
							}
						}
					}
					// applyKernel may return mat itself, so mat2 is released only when it is a
					// separate object; mat is released just after, on both the valid and invalid
					// paths.
					if (mat2 != null && mat2 != mat) {
						mat2.release();
					}
				} else {
					drawer.release();
				}
				if (mat != null) {
					mat.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void cropRegion(Bitmap bw, Bitmap bgw, double xx, double yy, double wx, double wy, String suffix) {
		if (bw != null && bgw != null) {
			try {
				// The outline image and the original frame are cut with the same ratios so both
				// crops cover the same area; detection runs only when both crops exist.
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
				// A null result means no region was found, and the method returns without touching
				// the cache.
				Bitmap bmp = RegionCropper.cropLargest(suffix, bw, bgw, 0, this.minHeight, 1800, 1);
				if(bmp == null)return;
				// Example with minWidth 60, minHeight 90, maxHeight 180, minBoxWidth 300,
				// minBoxHeight 80: a 70x120 region passes only the card test; a 320x200 region
				// fails it (200 is not below 180) but passes the box test.
				boolean btcc = bmp.getHeight() > this.minHeight && bmp.getHeight() < maxHeight;
				boolean bhcc = true && (bmp.getWidth() > this.minWidth) && btcc;
				boolean dds = (true && (bmp.getWidth() > this.minBoxWidth)) && (bmp.getHeight() > this.minBoxHeight);
				// Keep the region if it fits either the card size limits or the box limits
				if (bhcc || dds) {
					Mat samMat = MatConverter2.toMat(bmp);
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
				// The size check runs outside the lock; if the queue empties in between,
				// processFrame ignores the null frame.
				if (this.label.equals("出牌") && (BitmapQueues.queueJ.size() > 0)) {
					loadConfig();

					// Process the oldest queued frame, then drop it
					synchronized (BitmapQueues.queueJ) {
						// The frame is polled only after processing, and processFrame catches its
						// own exceptions, so a failing frame is still removed rather than retried.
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
