/*
 * Polls shared bitmap queues on a worker thread and, for the "手牌" label, tests each frame by
 * cropping it, converting the crop with MatConverter.convertBasic and filtering it through
 * FilterFacade.applySpQuad. Passing frames go through routeFrame to trackFindFrame while spMode
 * contains "find", otherwise to processSpFrame, which counts frames via the change tracker and
 * hands masked copies to utils. trackFindFrame may switch spMode to "sp" when a frame is slightly
 * narrower or the same width as the last, and run resets it to "find-sp" after each queueA frame.
 * This variant uses its own crop and filter arguments and writes no file logs.
 */
package mm.qmt.com.spring.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import app.Torlevo.similarity.BitmapChangeTracker;
import app.color.BandMask;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

public class SimpleSpDetector extends ScreenTaskBase {

    /**
     * Its count decides whether a frame is masked, ignored or queueB is cleared.
     */
    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    /**
     * Width of the last tracked or accepted frame; set to 0 when checkFrame rejects a frame.
     */
    protected int lastWidth = 0;
    /**
     * Action passed with queueG frames: "find-sp" tracks width, "sp" processes the frame.
     */
    protected String spMode = "find-sp";
    protected boolean newRound;
    /**
     * 0 until setScreenSize succeeds; run drops queueA frames while it is 10 or less.
     */
    protected int scaledWidth = 0;
    protected int refHeight = 0;
    /**
     * Frames no wider than this are neither masked nor able to switch spMode to "sp".
     */
    protected int minWidth = 0;
    protected BitmapCropper cropper = new BitmapCropper();

    /**
     * tab and upole are accepted but not stored.
     */
    public SimpleSpDetector(String label, Context context,
                        String tab, String upole){
        this.label = label;
        this.context = context;
    }
    /**
     * 设置实例截图桌面尺寸
     * 注:只用设置一次
     */
    public void setScreenSize(int screenWidth, int screenHeight, int minimumWidth){
        double screenScale = MyApp.scale;
        //小于1就是默认值，开始刷新
        if(scaledWidth < 1 && screenScale > 0) {
            // Example: screenWidth 720 and scale 0.5 give 360; minimumWidth 400 gives minWidth
            // 200.
            this.scaledWidth = (int) (screenWidth * screenScale);//拿压缩参考宽度
            this.refHeight = screenHeight;
            this.minWidth = (int) (minimumWidth * screenScale);//计算最小手牌宽度
        }
    }

    /**
     * 对手牌图片跟踪处理
     */
    protected void processSpFrame(Bitmap bitmap){
        if(bitmap != null) {
            try {
                double similarity = 0.9999;
                int num = matcher.updateCount(bitmap, similarity);//执行元素算相似
                if (num > 0) {
                    // Counts 1 to 19 are processed, 20 to 30 ignored, above 30 the B queue is
                    // emptied; 0 or less does nothing.
                    if (num < 20) {
                        boolean c = bitmap.getWidth() > minWidth;
                        if (c) {
                            lastWidth = bitmap.getWidth();
                            // The masked copy is what utils.recycleFirst receives.
                            Bitmap bm = BandMask.maskHeaderAndFooter(bitmap);// 过滤状态栏与底边色块
                            //java层识别
                            utils.recycleFirst(bm);
                        }
                    } else {
                        if (num > 30) {
                            BitmapQueues.queueB.clear();
                        }
                    }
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
                // This variant crops with its own arguments and filters with convertBasic and
                // different applySpQuad parameters.
                Bitmap sp = cropper.cropByRatio(bitmap, 10, 1.8, 1.2, 1.155);
                Mat spMat = MatConverter2.toMat(sp);
                Mat basic = MatConverter.convertBasic(spMat);
                Mat quad = FilterFacade.applySpQuad(basic, 4, 0, 0, 100, 3000);
                boolean isSp = MatConverter2.isValid(quad);
                // Native Mats and the crop are released before routing, leaving only the full
                // bitmap in use.
                quad.release();
                basic.release();
                spMat.release();
                sp.recycle();

                if(isSp){
                    routeFrame(bitmap, action);
                }else {
                    // With lastWidth 0, the next find-stage frame cannot count as a new round.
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
                if (newRound) {
                    Log.e("T判断新一局="+newRound," spw="+spWidth+",new_sp="+spMode+",spw_bak="+lastWidth+",spminw="+minWidth);

                    // Example: lastWidth 500, spWidth 421 passes (> 420) while 420 fails; a
                    // passing width also has to exceed minWidth to set "sp".
                    if(lastWidth > 0 && spWidth > lastWidth - 80){//容错
                        if(spWidth > minWidth) {
                            spMode = "sp";
                        }
                    }
                }
                // Stored every time so the next frame compares with this one.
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
                // Thread.sleep takes milliseconds, so timeoutSeconds acts as a millisecond
                // interval.
                Thread.sleep(timeoutSeconds); // 线程间隔

                // Only the task with this label consumes the queues.
                if(label.equals("手牌")){
                    if(BitmapQueues.queueA.size() > 0){
                        if(scaledWidth > 10){//压缩宽度存在
                            // The lock spans peek, check and poll so the frame removed is the one
                            // examined.
                            synchronized (BitmapQueues.queueA){
                                this.checkFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                // After each handled queueA frame, queueG returns to the find
                                // stage.
                                spMode = "find-sp";
                            }
                        }else {
                            // Without a screen size the frame is removed unchecked.
                            BitmapQueues.queueA.poll();//自然丢
                        }
                    }

                    if(BitmapQueues.queueG.size() > 0){
                        synchronized (BitmapQueues.queueG){
                            // spMode from trackFindFrame selects tracking or processing for this
                            // frame.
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
