/*
 * Eight static entry points share one pipeline and differ only in the region-removal call in the
 * middle. Each binarizes the bitmap at the threshold and hands the gray Mat with config and s to a
 * RegionFilter or ContourFilter method. If that result passes isValid, it runs the native imgtxt
 * step with n and a and converts the output Mat back to a bitmap. Each returns null on invalid
 * intermediate results or on any caught exception, so callers must handle null.
 */
package mm.qmt.com.spring.xjp.imagefilter;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import mm.qmt.com.spring.xjp.image.process.erase.cutfilter.ContourFilter;
import mm.qmt.com.spring.xjp.b.b.a.cutfilter.RegionFilter;

import org.opencv.core.Mat;

public class CvFilters {

	/**
	 * Uses RegionFilter.removeNoiseRects; despite the method name, no threshold step beyond the
	 * binarization happens here.
	 */
	public static Bitmap thresholdImage(String config, Bitmap bitmap, int n, int a, double s, int threshold) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = RegionFilter.removeNoiseRects(grayMat, config, s);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				// imgtxt takes native object addresses, so it writes straight into codeMat.
				// codeMat must not be released before toBitmap copies it out.
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Same pipeline as thresholdImage, but mode is also passed to
	 * RegionFilter.removeNoiseRectsByGame.
	 */
	public static Bitmap thresholdImageByMode(String config, Bitmap bitmap, int n, int a, double s, int threshold, String mode) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = RegionFilter.removeNoiseRectsByGame(grayMat, config, s, mode);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Passes approxRange through to RegionFilter.splitMergedRects; its length and meaning are set
	 * by that method, not checked here.
	 */
	public static Bitmap thresholdImageByMask(String config, Bitmap bitmap, int n, int a,
			double s, int threshold, int[] approxRange) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = RegionFilter.splitMergedRects(grayMat, config, s, approxRange);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Uses RegionFilter.removeEdgeRects; the name suggests adaptive thresholding, but only the
	 * fixed-threshold binarization in toBinaryGray is applied.
	 */
	public static Bitmap adaptiveThreshold(String config, Bitmap bitmap, int n, int a, double s, int threshold) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = RegionFilter.removeEdgeRects(grayMat, config, s);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Uses RegionFilter.removeCornerRects with mode; otherwise identical to adaptiveThreshold.
	 */
	public static Bitmap adaptiveThresholdByMode(String config, Bitmap bitmap, int n, int a,
			double s, int threshold, String mode) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = RegionFilter.removeCornerRects(grayMat, config, s, mode);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Uses ContourFilter.eraseShapesA with mode; no erosion is applied in this method itself.
	 */
	public static Bitmap erodeImage(String config, Bitmap bitmap, int n, int a, double s, int threshold, String mode) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = ContourFilter.eraseShapesA(grayMat, config, s, mode);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Uses ContourFilter.eraseShapesB with mode; no dilation is applied in this method itself.
	 */
	public static Bitmap dilateImage(String config, Bitmap bitmap, int n, int a, double s, int threshold, String mode) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = ContourFilter.eraseShapesB(grayMat, config, s, mode);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
	/**
	 * Uses ContourFilter.eraseShapesC with mode; no morphological opening is applied in this
	 * method itself.
	 */
	public static Bitmap openImage(String config, Bitmap bitmap, int n, int a, double s, int threshold, String mode) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = ContourFilter.eraseShapesC(grayMat, config, s, mode);
			if(MatConverter2.isValid(srcMat)) {
				Mat codeMat = new Mat();
				ImgCvtil.imgtxt(srcMat.getNativeObjAddr(), codeMat.getNativeObjAddr(), n, a);
				if(MatConverter2.isValid(codeMat)) {
					imageBitmap = MatConverter2.toBitmap(codeMat);
				}
				codeMat.release();
			}
			// grayMat is released only on the success path; if an earlier step throws, control
			// jumps to the catch and skips this line.
			grayMat.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageBitmap;
	}
	
}
