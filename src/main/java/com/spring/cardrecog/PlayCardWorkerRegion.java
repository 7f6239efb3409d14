/*
 * Runs the frame-to-card-crop pipeline with a frame treatment chosen by GameCodes.upgradeCode and
 * an optional extra height band. The constructor stores the game and version names; one match of
 * both adds the band in loadScale(), which also sets cropWidth. processBitmap() inverts, binarizes
 * or normalizes the frame and builds an outline with cropWidth. It rejects aligned layouts and
 * crops each enabled region of the outline and the raw frame. matchAndReport() uses
 * RegionCropper.cropRegion and accepts a crop when it fits either height band or the second size
 * test.
 */
package com.spring.cardrecog;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.RegionCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;

import app.tuning.first.FirstTuner;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class PlayCardWorkerRegion extends ScreenTaskBase {
  protected BitmapCropper shotCropper = new BitmapCropper();
  protected CaptureCache resultHandler = new CaptureCache();
  /**
   * From GameCodes.upgradeCode: 1 selects invert, 1002 selects binary, and any other value selects
   * normalize.
   */
  protected int modeCode = 0;
  /**
   * Stays 0 unless loadScale sees the matching names; with 0 and 0 the alt band test can never
   * pass, since no height is both above 0 and below 0.
   */
  protected int altMinHeight = 0;
  protected int altMaxHeight = 0;
  protected String gameName = "";
  protected String versionName = "";
  private int rotation = 0;
  private int threshold = 0;
  private int minWidth = 0;
  private int maxHeight = 0;
  private int minHeight = 0;
  private int popMinWidth = 0;
  private int outlineWidth = 0;
  private int outlineOffset = 0;
  /**
   * Replaces threshold in the outline filter and in RegionCropper.cropRegion once the alt band is
   * set.
   */
  private int cropWidth = 0;
  private Context context;
  private FirstTuner regionConfig;

  /**
   * Keeps the game and version strings, which loadScale checks on every call.
   */
  public PlayCardWorkerRegion(String tag, Context context, String game, String version) {
    label = tag;
    this.context = context;
    this.regionConfig = new FirstTuner(game, version);
    this.gameName = game;
    this.versionName = version;
    this.modeCode = GameCodes.upgradeCode(game, version);
  }

  /**
   * Returns while the scale is not above 0. The minWidth guard keeps the base limits from the
   * first usable frame, while the alt band and cropWidth are set again on each call.
   */
  public void loadScale() {
    double scale = MyApp.scale;
    if (!(scale > 0.0D)) {
      return;
    }
    // Called on every call with a known scale, before the once-only copy below.
    regionConfig.apply(MyApp.scale);

    // sizes are only scaled once, on the first frame with a known scale
    if (this.minWidth < 1) {
      this.rotation = regionConfig.outIntsA[3];
      this.minWidth = (int) (regionConfig.outIntsA[0] * scale);
      this.threshold = (int) (regionConfig.outIntsA[1] * scale);
      this.maxHeight = (int) (regionConfig.outIntsA[2] * scale);
      this.popMinWidth = (int) (regionConfig.outIntsB[0] * scale);
      this.minHeight = (int) (regionConfig.outIntsB[1] * scale);
      this.outlineWidth = (int) (regionConfig.outIntsB[2] * scale);
      this.outlineOffset = (int) (regionConfig.outIntsD[1] * scale);
    }

    // this game and mode gets an extra accepted card height band
    if (this.gameName.contains("微乐") && this.versionName.contains("升级")) {
      // 85 is an int multiplied by a double; at scale 1.5, 127.5 truncates to 127 and the upper
      // bound becomes 150.
      this.altMinHeight = (int) (85 * scale);
      this.altMaxHeight = (int) (scale * 100);
    }

    // Example: at scale 1.0 the band gives 85, so cropWidth is 85; at scale 0.1 it gives 8, not
    // above 10, so cropWidth falls back to threshold.
    if (this.altMinHeight > 10) {
      this.cropWidth = this.altMinHeight;
    } else {
      this.cropWidth = this.threshold;
    }
  }

  /**
   * The finally block frees src, rgb, outline and rotated on every path, early returns included.
   */
  protected void processBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }

    Mat src = null;
    Mat rgb = null;
    Mat outline = null;
    Mat rotated = null;
    try {
      src = MatConverter2.toMat(bitmap);
      // rgb starts as the same Mat as src and is then replaced by the treated copy.
      rgb = src;
      if (this.modeCode == 1) {
        rgb = MatConverter.invert(rgb);
      } else {
        if (this.modeCode == 1002) {
          rgb = ColorMatUtils.toBinary(rgb);
        } else {
          rgb = MatConverter.normalize(rgb);
        }
      }

      // cropWidth is either the alt band's lower bound or threshold, as loadScale chose.
      outline = FilterFacade.applyCfsOutline(rgb, 0, this.cropWidth, 100, 2000);
      // An unusable outline releases resultHandler and ends the frame.
      if (!MatConverter2.isValid(outline)) {
        this.resultHandler.release();
        return;
      }
      if (this.rotation > 0) {
        rotated = CfsHelper.applyKernel(outline, this.rotation);
      } else {
        // A clone keeps rotated separate from outline, as both are released in the finally block.
        rotated = outline.clone();
      }

      if (!MatConverter2.isValid(rotated)) {
        return;
      }
      Bitmap positionBitmap = MatConverter2.toBitmap(rotated);
      if (positionBitmap == null) {
        return;
      }

      // A match means the frame looks like the aligned layout; it is logged and no region is
      // cropped.
      if (AlignedRectChecker.detectThreeAligned(positionBitmap, MyApp.scale)) {
        DebugLog.logTest("猜测为底牌");
        return;
      }

      // a region is enabled when its first entry is 1
      if (this.regionConfig.outRowA[0] == 1.0D) {
        // Entries 1 to 4 of each enabled row are the left, top, right and bottom crop ratios.
        this.cropRegion(positionBitmap,
                bitmap,
                this.regionConfig.outRowA[1],
                this.regionConfig.outRowA[2],
                this.regionConfig.outRowA[3],
                this.regionConfig.outRowA[4],
                "left"
        );
      }
      if (this.regionConfig.outRowB[0] == 1.0D) {
        this.cropRegion(positionBitmap,
                bitmap,
                this.regionConfig.outRowB[1],
                this.regionConfig.outRowB[2],
                this.regionConfig.outRowB[3],
                this.regionConfig.outRowB[4],
                "right"
        );
      }
      if (this.regionConfig.outRowC[0] == 1.0D) {
        this.cropRegion(positionBitmap,
                bitmap,
                this.regionConfig.outRowC[1],
                this.regionConfig.outRowC[2],
                this.regionConfig.outRowC[3],
                this.regionConfig.outRowC[4],
                "pop"
        );
      }
    } catch (Exception e) {
      // An exception drops only this frame; the loop in run() goes on.
      e.printStackTrace();
    } finally {
      MatConverter2.release(src, rgb, outline, rotated);
    }
  }

  /**
   * Both bitmaps must be non-null; the same ratios cut the outline and the raw frame so that the
   * crops line up.
   */
  protected void cropRegion(Bitmap src, Bitmap source, double leftRatio, double topRatio, double rightRatio, double bottomRatio, String type) {
    if (src == null || source == null) {
      return;
    }

    try {
      Bitmap cropSrc;
      Bitmap cropSource;
      if (type.contains("right")) {
        cropSrc = this.shotCropper.cropByRatio(src, leftRatio, topRatio, rightRatio, bottomRatio);
        cropSource = this.shotCropper.cropByRatio(source, leftRatio, topRatio, rightRatio, bottomRatio);
      } else if (type.contains("pop")) {
        cropSrc = this.shotCropper.cropByRatio(src, leftRatio, topRatio, rightRatio, bottomRatio);
        cropSource = this.shotCropper.cropByRatio(source, leftRatio, topRatio, rightRatio, bottomRatio);
      } else {
        cropSrc = this.shotCropper.cropByRatio(src, leftRatio, topRatio, rightRatio, bottomRatio);
        cropSource = this.shotCropper.cropByRatio(source, leftRatio, topRatio, rightRatio, bottomRatio);
      }

      if (cropSrc != null && cropSource != null) {
        // Mode 1 sends accepted crops to saveMatRegion with the cropped bitmap.
        this.matchAndReport(cropSrc, cropSource, type, 1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void matchAndReport(Bitmap src, Bitmap source, String type, int mode) {
    if (src == null) {
      return;
    }

    try {
      // Unlike the other workers, this one passes cropWidth and 1800 to RegionCropper.cropRegion.
      Bitmap cropped = RegionCropper.cropRegion(type, src, source, 0, this.cropWidth, 1800, 1);
      if (cropped == null) {
        return;
      }

      boolean validAltHeight;
      boolean validHeight;
      boolean isValid;
      boolean isValidPlus;
      validAltHeight = cropped.getHeight() > this.altMinHeight && cropped.getHeight() < this.altMaxHeight;
      validHeight = cropped.getHeight() > this.threshold && cropped.getHeight() < this.maxHeight;
      // Example with threshold 60, maxHeight 80 and the band 127 to 150: a crop 90 high passes
      // neither band, while one 130 high passes the alt band if it is also wider than minWidth.
      isValid = cropped.getWidth() > minWidth && (validHeight || validAltHeight);
      // The second test uses minHeight, taken from outIntsB[1].
      isValidPlus = cropped.getWidth() > popMinWidth && cropped.getHeight() > minHeight;
      if (isValid || isValidPlus) {
        Mat mat = MatConverter2.toMat(cropped);
        if (mode == 1) {
          // outlineOffset and outlineWidth go to the cache as the last two arguments.
          resultHandler.saveMatRegion(mat, cropped, isValidPlus, isValid, type, this.outlineOffset, this.outlineWidth);
        } else {
          resultHandler.saveMat(mat, isValidPlus, isValid, type, this.outlineOffset, this.outlineWidth);
        }
        // The temporary Mat is freed right after saving.
        mat.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    // Loops until running is cleared; an interrupted sleep is printed and the loop goes on.
    while (this.running) {
      System.currentTimeMillis();
      try {
        // Thread.sleep reads timeoutSeconds as milliseconds.
        Thread.sleep(timeoutSeconds);
        if (label.equals("出牌")) {
          if (BitmapQueues.queueJ.size() > 0) {
            // Sizes, the alt band and cropWidth are refreshed before the frame is read.
            loadScale();
            synchronized (BitmapQueues.queueJ) {
              // The head frame is processed before it is polled, with the lock on the queue held
              // across both steps.
              processBitmap(BitmapQueues.queueJ.peek());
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
