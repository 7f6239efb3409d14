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
import mm.qmt.com.spring.xjp.capture.queue.SplitCropper;

import org.opencv.core.Mat;

/**
 * 出牌识别线程：轮廓提取后按左侧、右侧、弹窗区域截图并匹配
 */
public class MatchWorkerTwo extends ScreenTaskBase {
	protected BitmapCropper cropper = new BitmapCropper();
	protected SplitCropper reporter = new SplitCropper();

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

	protected int cardType = 0;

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
			settings.apply(MyApp.scale);
			if (minWidth < 1) {
				rotation = settings.rotation;
				minWidth = (int) (settings.sizeBounds[0] * s);
				regionY = (int) (settings.sizeBounds[1] * s);
				maxHeight = (int) (settings.sizeBounds[2] * s);
				minHitWidth = (int) (settings.hitBounds[0] * s);
				minHitHeight = (int) (settings.hitBounds[1] * s);
				rangeY = (int) (settings.hitBounds[2] * s);
				offset = (int) (settings.offsets[1] * s);
			}
		}
	}

	protected void processFrame(Bitmap bmp) {
		if (bmp != null) {
			try {
				// 获取原图
				Mat mt = MatConverter2.bitmapToMat(bmp);
				// 轮廓提取
				Mat neutralMat1 = new Mat();
				Mat outlineMat1;
				if (cardType == 1) {
					outlineMat1 = MatConverter.toOutlineStrong(mt);
				} else if (cardType == 24) {
					outlineMat1 = ColorMatUtils.toColorOutline(mt);
				} else { // 常规轮廓
					outlineMat1 = MatConverter.toOutline(mt);
				}
				outlineMat1 = FilterFacade.applyCfsOutline(outlineMat1, 0, regionY, 100, 2000);
				if (MatConverter2.hasContent(outlineMat1)) {
					// 轮廓处理
					neutralMat1 = new Mat();
					if (rotation > 0) {
						neutralMat1 = CfsHelper.applyKernel(outlineMat1, rotation);
					} else {
						neutralMat1 = outlineMat1.a();
					}
					// 轮廓识别
					if (MatConverter2.hasContent(neutralMat1)) {
						Bitmap outlineBmp = MatConverter2.matToBitmap(neutralMat1);
						if (outlineBmp != null) {
							// 判断是否为底牌
							if (AlignedRectChecker.detectThreeAligned(outlineBmp, MyApp.scale)) {
								DebugLog.logTest("猜测为底牌");
							} else {
								// 左侧检查
								if (settings.leftRegion[0] == 1.0) {
									cropAndMatch(outlineBmp, bmp, settings.leftRegion[1], settings.leftRegion[2], settings.leftRegion[3], settings.leftRegion[4], "left");
								}
								// 右侧检查
								if (settings.rightRegion[0] == 1.0) {
									cropAndMatch(outlineBmp, bmp, settings.rightRegion[1], settings.rightRegion[2], settings.rightRegion[3], settings.rightRegion[4], "right");
								}
								// 弹窗检查
								if (settings.popRegion[0] == 1.0) {
									cropAndMatch(outlineBmp, bmp, settings.popRegion[1], settings.popRegion[2], settings.popRegion[3], settings.popRegion[4], "pop");
								}
							}
						}
					}
				} else {
					reporter.release();
				}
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
				Bitmap bmp = RegionCropper.cropLargest(region, bitmap, _bitmap, 0, regionY, 2000, 1);
				if (bmp != null) {
					boolean istatus1, istatus2 = false;
					// 高度范围与最小宽度检测
					istatus1 = (bmp.getHeight() > regionY && bmp.getHeight() < maxHeight);
					istatus2 = (bmp.getWidth() > minWidth && istatus1);
					// 最小宽高检测
					istatus1 = (bmp.getWidth() > minHitWidth && bmp.getHeight() > minHitHeight);
					// 满足任一条件
					if (istatus1 || istatus2) {
						Mat bitmap0 = MatConverter2.bitmapToMat(bmp);
						if (model == 1) {
							reporter.cropSegmentAlt(bitmap0, bmp, istatus1, istatus2, region, offset, rangeY);
						} else {
							reporter.cropSegmentFile(bitmap0, istatus1, istatus2, region, offset, rangeY);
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
				Thread.sleep(timeoutSeconds);
				if (label.equals("出牌") && BitmapQueues.frameQueue.size() > 0) {
					refreshConfig();
					synchronized (BitmapQueues.frameQueue) {
						processFrame(BitmapQueues.frameQueue.peek());
						BitmapQueues.frameQueue.poll();
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
