/*
 * Runs a worker loop over shared bitmap queues that, for the "手牌" label, crops each frame,
 * preprocesses the crop with MatPreprocessor and tests it with FilterFacade.applySpQuad before
 * routing it by spMode to width tracking or similarity processing. setScreenSize reads
 * MyApp.whRatio, and on devices AspectRatioChecker reports below ratio it scales widths by
 * MyApp.widthScale and selects a different crop. processSpFrame loosens its threshold when the
 * shot service is not running and, on below-ratio devices, lowers minWidth to fit a narrower
 * frame. setScreenSize must succeed before queueA frames are examined.
 */
package mm.qmt.com.spring.detect;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;
import mm.qmt.com.spring.yojp.check.AspectRatioChecker;
import mm.qmt.com.spring.yojp.check.ShotServiceChecker;

import org.opencv.core.Mat;

public class TabletSpDetector extends ScreenTaskBase {

    /**
     * Its updateCount result drives the branches in processSpFrame.
     */
    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    /**
     * Width of the last tracked or accepted frame; checkFrame resets it to 0 on rejection.
     */
    protected int lastWidth = 0;
    /**
     * Action for queueG frames: "find-sp" tracks width, "sp" processes the frame.
     */
    protected String spMode = "find-sp";
    protected boolean newRound;
    /**
     * 0 until setScreenSize succeeds; run drops queueA frames while it is 10 or less.
     */
    protected int scaledWidth = 0;
    protected int refHeight = 0;
    /**
     * Frames no wider are not masked; processSpFrame may lower it on below-ratio devices.
     */
    protected int minWidth = 0;
    protected BitmapCropper cropper = new BitmapCropper();
    /**
     * Stays 0 until setScreenSize copies MyApp.whRatio; AspectRatioChecker chooses crop and
     * scaling from it.
     */
    private double coefficient = 0;//当前机器系数

    /**
     * tab and upole are accepted but not stored; service feeds the shot service check.
     */
    public TabletSpDetector(String label, Context context, Service service,
                            String tab, String upole){
        this.label = label;
        this.context = context;
        this.service = service;
    }

    /**
     * 设置实例截图桌面尺寸
     * 注:只用设置一次
     */
    public void setScreenSize(int screenWidth, int screenHeight, int minimumWidth){
        double screenScale = MyApp.scale;
        //小于1就是默认值，开始刷新
        if(scaledWidth < 1 && screenScale > 0) {
            // Example: screenWidth 1080 and scale 0.5 give 540 unless the below-ratio branch
            // replaces it.
            this.scaledWidth = (int) (screenWidth * screenScale);//拿压缩参考宽度
            this.refHeight = screenHeight;
            this.minWidth = (int) (minimumWidth * screenScale);//计算最小手牌宽度
            this.coefficient = MyApp.whRatio;

            // On below-ratio devices MyApp.widthScale replaces MyApp.scale for both widths. For
            // example, screenWidth 1600 with foldScale 0.4 gives scaledWidth 640.
            if(AspectRatioChecker.isBelowRatio(coefficient)){
                this.scaledWidth = (int) (screenWidth * MyApp.widthScale);//拿压缩参考宽度
                this.minWidth = (int) (minimumWidth * MyApp.widthScale);//计算最小手牌宽度
                FileLogger.writeInfoLog("猜测为折叠屏或平板" + this.minWidth + "," + minimumWidth);
            }
        }
    }

    /**
     * 对手牌图片跟踪处理
     */
    protected void processSpFrame(Bitmap bitmap){
        if(bitmap != null) {
            try {
                double similarity = 0.9999;
                // With the shot service not running, the threshold drops from 0.9999 to 0.999.
                if(!ShotServiceChecker.isShotServiceRunning(service)){
                    similarity = 0.999;
                }

                int num = matcher.updateCount(bitmap, similarity);//执行元素算相似
                if (num > 0) {
                    // Counts 1 to 24 are processed, 25 to 30 ignored, above 30 queueB is cleared;
                    // 0 or less is only logged.
                    if (num < 25) {
                        // The frame must be strictly wider than minWidth to be masked.
                        boolean c = bitmap.getWidth() > minWidth;

                        if (c) {
                            lastWidth = bitmap.getWidth();
                            Bitmap bm = BandMask.maskHeaderAndFooter(bitmap);// 过滤状态栏与底边色块
                            //java层识别
                            utils.recycleFirst(bm);
                        }else {
                            FileLogger.writeInfoLog("pd1-sp0=c="+ c+",w=" + bitmap.getWidth() + ",mw=" + minWidth);
                            // On below-ratio devices minWidth drops to this frame's width minus
                            // 10, so a 600-wide frame sets it to 590 and the same width passes
                            // next time.
                            if (AspectRatioChecker.isBelowRatio(coefficient)) {
                                this.minWidth = bitmap.getWidth() - 10;
                            }
                        }
                        FileLogger.writeInfoLog("pd1-sp1=" + num);
                    } else if (num > 30) {
                        BitmapQueues.queueB.clear();
                    }
                } else {
                    FileLogger.writeInfoLog("pd2-sp=" + num);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验手牌图是否存在
     */
    protected void checkFrame(Bitmap bitmap, String action){
        if(bitmap != null) {
            try {
                Bitmap sp = null;

                // Below-ratio devices use a different crop region for the presence test.
                if(AspectRatioChecker.isBelowRatio(coefficient)){
                    sp = cropper.cropByRatio(bitmap, 0, 1.45, 1, 1.05);
                }else {
                    sp = cropper.cropByRatio(bitmap, 0, 1.8, 1, 1.16);
                }
                Mat spMat = MatConverter2.toMat(sp);
                Mat pre = MatPreprocessor.preprocess(spMat);
                Mat quad = FilterFacade.applySpQuad(pre, 10, 0, 0, 100, 1);
                boolean isSp = MatConverter2.isValid(quad);
                // Native Mats and the crop are freed before routing, leaving only the full bitmap
                // in use.
                quad.release();
                pre.release();
                spMat.release();
                sp.recycle();
                if(isSp){
                    routeFrame(bitmap, action);
                }else {
                    // With lastWidth 0, the next find-stage frame cannot mark a new round.
                    lastWidth = 0;
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * find第一步对手牌图片跟踪处理
     */
    protected void trackFindFrame(Bitmap bitmap){
        if(bitmap != null) {
            try {
                int spWidth = bitmap.getWidth();
                // A width no greater than the last marks a new round.
                if (spWidth <= lastWidth) {
                    newRound = true;
                } else {
                    newRound = false;
                }

                if(newRound) {
                    Log.e("T判断新一局="+newRound," spw="+spWidth+",new_sp="+spMode+",spw_bak="+lastWidth+",spminw="+minWidth);
                    // Example: lastWidth 500 and spWidth 450 pass (450 > 420) and set "sp" when
                    // 450 also exceeds minWidth; 400 fails.
                    if(lastWidth > 0 && spWidth > lastWidth - 80){//容错
                        if(spWidth > minWidth) {
                            spMode = "sp";
                        }
                    }
                }
                // Updated on every frame so each comparison uses the frame just before.
                lastWidth = spWidth;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 对手牌图片处理分流
     */
    protected void routeFrame(Bitmap bitmap, String action){
        if(bitmap != null) {
            // "find-sp" goes to tracking; "sp" goes to processSpFrame.
            if(action.contains("find")) { //寻找阶段
                this.trackFindFrame(bitmap);
            } else {
                this.processSpFrame( bitmap);
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            long end = System.currentTimeMillis();
            try {
                // Thread.sleep takes milliseconds, so timeoutSeconds serves as a millisecond
                // interval.
                Thread.sleep(timeoutSeconds); // 线程间隔

                // Only the task with this label reads the queues.
                if(label.equals("手牌")){
                    if(BitmapQueues.queueA.size() > 0){
                        if(scaledWidth > 10){//压缩宽度存在
                            // The lock covers peek, check and poll, so the frame removed is the
                            // one checked.
                            synchronized (BitmapQueues.queueA){
                                this.checkFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                // Each handled queueA frame puts queueG processing back in the
                                // find stage.
                                spMode = "find-sp";
                            }
                        }else {
                            // Without a screen size the head frame is discarded unchecked.
                            BitmapQueues.queueA.poll();//自然丢
                        }
                    }

                    if(BitmapQueues.queueG.size() > 0){
                        synchronized (BitmapQueues.queueG){
                            // spMode as left by trackFindFrame decides how this frame is handled.
                            this.checkFrame(BitmapQueues.queueG.peek(), spMode);//对手牌图片跟踪处理
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }
}
