/*
 * Runs the same frame-to-card-crop pipeline as the grayscale worker, but prepares frames by a game
 * code instead of converting to gray. The constructor stores a colour mode from
 * GameCodes.gameNameCode; mode 24 filters an HSV copy, and any other mode filters a normalized
 * copy. run() takes frames from the shared queue, loadScale() sets the scaled limits once, and
 * processBitmap() builds the outline, rejects aligned layouts and crops each enabled region.
 * matchAndReport() checks sizes and saves accepted crops with the outline offset and width.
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

import app.rules.mode.ModeRuleB;

import com.spring.app.MyApp;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class PlayCardWorkerColor extends ScreenTaskBase {
  /**
   * Crops the outline and the raw frame with the same ratios, so the two crops cover the same
   * screen area.
   */
  protected BitmapCropper shotCropper = new BitmapCropper();
  /**
   * Holds the accepted crops; it is released when a frame gives no valid outline.
   */
  protected CaptureCache resultHandler = new CaptureCache();
  private int rotation = 0;
  private int threshold = 0;
  private int minWidth = 0;
  private int maxHeight = 0;
  private int popMinHeight = 0;
  private int popMinWidth = 0;
  private int outlineWidth = 0;
  private int outlineOffset = 0;
  /**
   * Set once in the constructor; only the value 24 changes how processBitmap prepares a frame.
   */
  protected int colorMode = 0;
  private Context context;
  /**
   * Fills outIntsA, outIntsB, outIntsD and the three region rows after tryApply receives the
   * scale.
   */
  private ModeRuleB regionConfig;

  /**
   * run() acts only when the tag equals "出牌"; game and version choose both the tuning data and
   * colorMode.
   */
  public PlayCardWorkerColor(String tag, Context context, String game, String version) {
    label = tag;
    this.context = context;
    regionConfig = new ModeRuleB(game, version);
    colorMode = GameCodes.gameNameCode(game, version);
  }

  /**
   * Returns while scale is not above 0. Example: outIntsB[1]=40 at scale 1.5 gives popMinHeight
   * 60, with the cast truncating any fraction.
   */
  public void loadScale() {
    double scale = MyApp.scale;
    if (!(scale > 0.0D)) {
      return;
    }
    // Called on every frame with a known scale, before the once-only guard below.
    this.regionConfig.tryApply(MyApp.scale);
    // sizes are only scaled once, on the first frame with a known scale
    if (this.minWidth < 1) {
      this.rotation = regionConfig.outIntsA[3];
      this.minWidth = (int) (regionConfig.outIntsA[0] * scale);
      this.threshold = (int) (regionConfig.outIntsA[1] * scale);
      this.maxHeight = (int) (regionConfig.outIntsA[2] * scale);
      this.popMinWidth = (int) (regionConfig.outIntsB[0] * scale);
      // Here outIntsB maps to popMinWidth, popMinHeight and outlineWidth, and outIntsD[1] maps to
      // outlineOffset.
      this.popMinHeight = (int) (regionConfig.outIntsB[1] * scale);
      this.outlineWidth = (int) (regionConfig.outIntsB[2] * scale);
      this.outlineOffset = (int) (regionConfig.outIntsD[1] * scale);
    }
  }

  /**
   * The finally block frees rgb, prepared, outline and rotated on every path, early returns
   * included.
   */
  protected void processBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }

    Mat rgb = null;
    Mat prepared = null;
    Mat outline = null;
    Mat rotated = null;
    try {
      rgb = MatConverter2.toMat(bitmap);
      // Mode 24 filters an HSV conversion and leaves rgb as the Mat made from the bitmap.
      if (this.colorMode == 24) {
        prepared = ColorMatUtils.toHsv(rgb);
      } else {
        Mat normalized = MatConverter.normalize(rgb);
        // Frees the first Mat only when normalize gave a new one; if normalize returned its input,
        // releasing here would free the Mat still in use.
        if (normalized != rgb) {
          rgb.release();
        }
        rgb = normalized;
        // In this branch prepared and rgb point to the same Mat.
        prepared = rgb;
      }
      
      // threshold is scaled by loadScale and serves again as the lower height bound in
      // matchAndReport.
      outline = FilterFacade.applyCfsOutline(prepared, 0, this.threshold, 100, 2000);
      if (!MatConverter2.isValid(outline)) {
        this.resultHandler.release();
        return;
      }

      new Mat();
      if (this.rotation > 0) {
        rotated = CfsHelper.applyKernel(outline, this.rotation);
      } else {
        // Cloning keeps rotated distinct from outline, as both are released in the finally block.
        rotated = outline.clone();
      }

      if (!MatConverter2.isValid(rotated)) {
        return;
      }

      Bitmap positionBitmap = MatConverter2.toBitmap(rotated);
      if (positionBitmap == null) {
        return;
      }

      // Frames matching the aligned layout are logged and skipped, and no region is cropped.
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
      // An exception drops only this frame; the loop in run() carries on.
      e.printStackTrace();
    } finally {
      MatConverter2.release(rgb, prepared, outline, rotated);
    }
  }

  /**
   * Returns at once if either bitmap is null; a crop that comes back null stops the match.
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
        // Mode 1 routes accepted crops to saveMatRegion along with the cropped bitmap.
        matchAndReport(cropSrc, cropSource, type, 1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A crop is accepted by width over minWidth with threshold < height < maxHeight, or by width
   * over popMinWidth with height over popMinHeight. Example: popMinWidth 90, popMinHeight 60 and a
   * 100x70 crop pass through the second test.
   */
  protected void matchAndReport(Bitmap src, Bitmap source, String type, int mode) {
    if (src == null) {
      return;
    }

    try {
      // Keeps the largest shape found across the outline crop and the raw crop.
      Bitmap cropped = RegionCropper.cropLargest(type, src, source, 0, threshold, 2000, 1);
      if (cropped == null) {
        return;
      }

      boolean planeDetail;
      boolean isValid;
      boolean isValidPlus;
      boolean finalValid;
      planeDetail = cropped.getHeight() > this.threshold && cropped.getHeight() < this.maxHeight;
      isValid = cropped.getWidth() > this.minWidth && planeDetail;
      isValidPlus = cropped.getWidth() > this.popMinWidth && cropped.getHeight() > this.popMinHeight;
      finalValid = isValid || isValidPlus;
      if (finalValid) {
        Mat mat = MatConverter2.toMat(cropped);
        if (mode == 1) {
          // This worker passes outlineOffset and outlineWidth as the last two arguments.
          resultHandler.saveMatRegion(mat, cropped, isValidPlus, isValid, type, this.outlineOffset, this.outlineWidth);
        } else {
          resultHandler.saveMat(mat, isValidPlus, isValid, type, this.outlineOffset, this.outlineWidth);
        }
        // The temporary Mat is freed right after saving, whichever save method was used.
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
        // The pause length goes to Thread.sleep, which reads it as milliseconds.
        Thread.sleep(timeoutSeconds);
        if (label.equals("出牌")) {
          if (BitmapQueues.queueJ.size() > 0) {
            loadScale();
            synchronized (BitmapQueues.queueJ) {
              // The head frame is processed before it is polled, with the queue lock held for the
              // whole step.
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
