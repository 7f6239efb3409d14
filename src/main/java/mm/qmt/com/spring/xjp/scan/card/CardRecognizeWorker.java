package mm.qmt.com.spring.xjp.scan.card;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.profile.secondary.DetailedPresetVariant;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.recognize.play.area.check.PlayAreaHandler;

import org.opencv.core.Mat;

/**
 * Processes screenshots from playQueue by filtering and trimming them. It then crops every enabled
 * preset region from both the processed and the original image. Matches that meet the size rules
 * go to PlayAreaHandler.
 */
public class CardRecognizeWorker extends ScreenTaskBase {
    protected BitmapCropper shotCropper = new BitmapCropper();
    protected PlayAreaHandler playHandler = new PlayAreaHandler();
    private int trimSize = 0;           // 修剪尺寸，大于 0 时生效
    private int smallMinHeight = 0;     // 小尺寸区域最小高度
    private int smallMinWidth = 0;      // 小尺寸区域最小宽度
    private int smallMaxHeight = 0;     // 小尺寸区域最大高度
    private int largeMinHeight = 0;     // 大尺寸区域最小高度
    private int largeMinWidth = 0;      // 大尺寸区域最小宽度
    private int largeSizeParam = 0;     // 交给结果处理的大尺寸参数
    private int extraSizeParam = 0;     // 交给结果处理的附加尺寸参数
    private Context context;            // 上下文
    private DetailedPresetVariant preset;   // 区域预设

    public CardRecognizeWorker(String taskName, Context context, String presetKey, String variantKey) {
        this.taskName = taskName;
        this.context = context;
        preset = new DetailedPresetVariant(presetKey, variantKey);
    }

    // 加载预设，并在首次取得缩放比例时换算尺寸
    public void updateConfig() {
        double scale = MyApp.scale;
        // The preset is reloaded on every call with a positive scale. Sizes are converted only
        // while smallMinWidth is below 1, e.g. smallSize[0] 50 at scale 0.8 gives 40.
        if (scale > 0.0) {
            preset.load(MyApp.scale);
            if (smallMinWidth < 1) {
                trimSize = preset.trimSize;
                smallMinWidth = (int) (preset.smallSize[0] * scale);
                smallMinHeight = (int) (preset.smallSize[1] * scale);
                smallMaxHeight = (int) (preset.smallSize[2] * scale);
                largeMinWidth = (int) (preset.largeSize[0] * scale);
                largeMinHeight = (int) (preset.largeSize[1] * scale);
                largeSizeParam = (int) (preset.largeSize[2] * scale);
                extraSizeParam = (int) (scale * preset.extraSize[1]);
            }
        }
    }

    // 预处理整图后，按启用的各区域分别识别
    protected void recognizePlay(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // Before updateConfig has converted sizes, smallMinHeight is 0 here.
                Mat mat = FilterFacade.filterBySize(MatPreprocessor.preprocess(MatConverter.bitmapToMat(bitmap)), 0, smallMinHeight, 100, 2000);
                if (MatConverter.isValid(mat)) {
                    new Mat();
                    Mat trimmed;
                    // A trim size of 0 or less skips trimming.
                    if (trimSize > 0) {
                        trimmed = CfsHelper.trim(mat, trimSize);
                    } else {
                        trimmed = mat.a();
                    }
                    if (MatConverter.isValid(trimmed)) {
                        Bitmap trimmedBitmap = MatConverter.matToBitmap(trimmed);
                        if (trimmedBitmap != null) {
                            // When the aligned-rect check holds, only a log line is written and no
                            // region is recognized.
                            if (AlignedRectChecker.check(trimmedBitmap, MyApp.scale)) {
                                DebugLog.logTest("猜测为底牌");
                            } else {
                                // Element 0 equal to 1.0 enables a region. Elements 1 to 4 are the
                                // x, y, width and height ratios handed to cropByRatio. Regions run
                                // in the order left, right, popleft, popright, pop.
                                if (preset.leftRegion[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.leftRegion[1], preset.leftRegion[2], preset.leftRegion[3], preset.leftRegion[4], "left");
                                }
                                if (preset.rightRegion[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.rightRegion[1], preset.rightRegion[2], preset.rightRegion[3], preset.rightRegion[4], "right");
                                }
                                if (preset.popLeftRegion[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.popLeftRegion[1], preset.popLeftRegion[2], preset.popLeftRegion[3], preset.popLeftRegion[4], "popleft");
                                }
                                if (preset.popRightRegion[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.popRightRegion[1], preset.popRightRegion[2], preset.popRightRegion[3], preset.popRightRegion[4], "popright");
                                }
                                if (preset.popRegion[0] == 1.0) {
                                    recognizeRegion(trimmedBitmap, bitmap, preset.popRegion[1], preset.popRegion[2], preset.popRegion[3], preset.popRegion[4], "pop");
                                }
                            }
                        }
                    }
                } else {
                    // Only an invalid filtered mat resets the handler; an invalid trimmed mat does
                    // not.
                    playHandler.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 从处理后的图与原图中裁出同一区域
    protected void recognizeRegion(Bitmap bitmap, Bitmap source, double x, double y, double width, double height, String side) {
        if (bitmap != null && source != null) {
            try {
                Bitmap region;
                BitmapCropper cropper;
                if (side.contains("right")) {
                    region = this.shotCropper.cropByRatio(bitmap, x, y, width, height);
                    cropper = this.shotCropper;
                } else if (side.contains("pop")) {
                    region = this.shotCropper.cropByRatio(bitmap, x, y, width, height);
                    cropper = this.shotCropper;
                } else {
                    region = this.shotCropper.cropByRatio(bitmap, x, y, width, height);
                    cropper = this.shotCropper;
                }
                // The same ratios are applied to the original image, so both crops cover the same
                // fraction of their image.
                Bitmap sourceRegion = cropper.cropByRatio(source, x, y, width, height);
                if (region != null && sourceRegion != null) {
                    // Mode 1 selects the handler variant that also receives the matched bitmap.
                    matchRegion(region, sourceRegion, side, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 裁出匹配部分，满足大或小尺寸条件时交给结果处理
    protected void matchRegion(Bitmap bitmap, Bitmap source, String side, int mode) {
        if (bitmap != null) {
            try {
                Bitmap matched = EdgeCropper.cropMatched(side, bitmap, source, 0, this.smallMinHeight, 2000, 1);
                if (matched != null) {
                    // The small test requires the height strictly between the two height bounds
                    // and enough width, e.g. bounds 40 and 90 with min width 30. Both flags may be
                    // true together.
                    boolean smallMatch = matched.getHeight() > smallMinHeight
                            && matched.getHeight() < smallMaxHeight
                            && matched.getWidth() > smallMinWidth;
                    boolean largeMatch = matched.getWidth() > largeMinWidth && matched.getHeight() > largeMinHeight;
                    // Before sizes are converted all thresholds are 0, so any non-empty match
                    // passes the large test.
                    if (smallMatch || largeMatch) {
                        Mat mat = MatConverter.bitmapToMat(matched);
                        if (mode == 1) {
                            playHandler.handleWithBitmap(mat, matched, largeMatch, smallMatch, side, extraSizeParam, largeSizeParam);
                        } else {
                            playHandler.handle(mat, largeMatch, smallMatch, side, extraSizeParam, largeSizeParam);
                        }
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
                Thread.sleep(sleepInterval);
                // Only the task named "出牌" consumes playQueue. Other tasks just sleep.
                if (taskName.equals("出牌") && BitmapQueues.playQueue.size() > 0) {
                    updateConfig();
                    // The entry is removed only after recognition, and recognition catches its own
                    // exceptions.
                    synchronized (BitmapQueues.playQueue) {
                        recognizePlay(BitmapQueues.playQueue.peek());
                        BitmapQueues.playQueue.poll();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
