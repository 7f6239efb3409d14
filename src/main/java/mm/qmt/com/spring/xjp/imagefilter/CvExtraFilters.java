/*
 * Produces an output bitmap in three steps. It binarizes the input at the given threshold, strips
 * regions with BoundaryFilter using config, s and mode, then runs the native imgtxt step with n
 * and a on what is left.
 */
package mm.qmt.com.spring.xjp.imagefilter;

import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.alm.ImgCvtil;
import mm.qmt.com.spring.xjp.b.b.a.cutfilter.BoundaryFilter;

import org.opencv.core.Mat;

public class CvExtraFilters {

	/**
	 * Returns null when the BoundaryFilter result or the imgtxt output fails isValid, or when any
	 * step throws and the stack trace is printed.
	 */
	public static Bitmap filterImage(String config, Bitmap bitmap, int n, int a, double s, int threshold, String mode) {
		Bitmap imageBitmap = null;
		try {
			Mat grayMat = MatConverter2.toBinaryGray(bitmap, threshold);
			Mat srcMat = BoundaryFilter.removeGameRects(grayMat, config, s, mode);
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
	
}
