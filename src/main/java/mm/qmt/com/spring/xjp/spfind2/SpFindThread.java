/*
 * Extracts the hand-card strip from queued frames, and works only while label equals "手牌".
 * processFrame picks a filter by type, builds a mask and checks the kernel result. It then cuts a
 * strip with the scaled region and offsets. The strip goes to trackWidth when the mode contains
 * "find", and to saveFrame otherwise. queueA frames are dropped until setRegion has made
 * regionScale larger than 10. Each queueA frame is then saved in "sp" mode and the field mode is
 * reset to "find-sp". queueG frames use the field mode and track width changes until trackWidth
 * switches it to "sp".
 */
package mm.qmt.com.spring.xjp.spfind2;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.convert.MatPreprocessor;
import bxt.dvptu.com.Imgcv.detect.ImagePreprocessor;
import bxt.dvptu.com.Imgcv.detect.StripCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import app.Torlevo.similarity.BitmapChangeTracker;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.xjp.bse.checks.LobbyCodes;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Consumer for queueA and queueG. Hand frames are read in the current mode: while it contains
 * "find" the strip width is tracked, and once the width settles the mode becomes "sp", after which
 * changed strips are saved.
 */
public class SpFindThread extends ScreenTaskBase {
    /**
     * Counts changes between strips with a similarity of 0.999; saveFrame acts only on counts from
     * 1 to 11.
     */
    protected BitmapChangeTracker matcher = new BitmapChangeTracker();
    /**
     * Set to the strip width plus 10 after a save, set to the strip width by trackWidth, and reset
     * to 0 when a frame gives no valid mask.
     */
    protected int lastWidth = 0;

    /**
     * Only contains("find") is tested. "find-sp" tracks widths and "sp" saves frames. run() puts
     * it back to "find-sp" after every queueA frame.
     */
    protected String mode = "find-sp";//find-sp,sp

    //配置参数
    protected int regionScale = 0;
    /**
     * Used unscaled as the threshold argument of applySpTriple.
     */
    protected int threshold = 0;
    protected int minWidth=0;

    protected int offsetX = 0;
    protected int offsetY = 0;

    //游戏状态
    protected boolean found;
    /**
     * 1, 50 and 60 select dedicated filters in processFrame; any other value uses the default
     * filter.
     */
    protected int type = 0;
    /**
     * Passed as the kernel size to applyKernel. It becomes 2 when gameCode1 contains the fixed
     * text checked in the constructor.
     */
    protected int variant = 8;

    public SpFindThread(String flag, Context context, String gameCode1, String gameCode2) {
        this.label = flag;
        this.context = context;
        type = LobbyCodes.multiCode(gameCode1,gameCode2);
        if(gameCode1.contains("边锋保皇")){
            variant=2;
        }
    }

    /**
     * Only the first call made with a positive scale takes effect. For example, side 20 at scale
     * 1.5 gives regionScale 30, which is above 10 and enables queueA.
     */
    public void setRegion(int side, int threshold, int minW,int offX, int offY) {
        double scale = MyApp.scale;
        if (regionScale < 1 && scale > 0) {
            this.regionScale = (int) (side * scale);
            this.threshold = threshold;
            this.minWidth = (int) (minW*scale);

            this.offsetX = (int) (offX*scale);
            this.offsetY = (int) (offY*scale);
        }

    }

    protected void saveFrame(Bitmap bmp) {
        if (bmp != null) {
            try {
                int cnt = matcher.updateCount(bmp,0.999);
                if (cnt>0 && cnt < 12) {
                    if (bmp.getWidth() > minWidth) {
                        // Stores the width plus 10 before the bitmap is handed to
                        // utils.recycleFirst.
                        lastWidth = bmp.getWidth() + 10;//更新宽度
                        utils.recycleFirst(bmp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void processFrame(Bitmap bmp, String mode) {
        if (bmp != null) {
            Mat mat0 = null, pre = null, mat1 = null, kernel = null, binary = null, mat2 = null;
            try {
                mat0 = MatConverter2.toMat(bmp);
                pre = type==1? MatConverter.filterCodeOne(mat0):
                        type==50?MatPreprocessor.filterCode50(mat0):type==60?MatPreprocessor.filterCode60(mat0):MatConverter.filterDefault(mat0);
                mat1 = FilterFacade.applySpTriple(pre, threshold, 0, 0, 100, 1);

                //扫描般所有牌
                if (MatConverter2.isValid(mat1)) {
                    // This result is only checked for validity; the strip is cut from mat1.
                    kernel = CfsHelper.applyKernel(mat1, variant);
                    if (MatConverter2.isValid(kernel)) {
                        //精简
                        binary = ImagePreprocessor.preprocessBinary(mat0);
                        mat2 = StripCropper.cropStrip(mat1, binary, mat0, regionScale, offsetX,offsetY);
                        if (MatConverter2.isValid(mat2)) {
                            Bitmap bmp1 = MatConverter2.toBitmap(mat2);
                            if (bmp1 != null) {
                                //保存或分析
                                if(mode.contains("find")){
                                    trackWidth(bmp1);
                                }else{
                                    saveFrame(bmp1);
                                }
                            }
                            // Returning here skips updateFindState. The finally block still
                            // releases every Mat.
                            return;
                        }
                    }
                } else {//none
                    // With lastWidth at 0, trackWidth cannot switch the mode on the next strip;
                    // that strip only sets the width.
                    lastWidth = 0;
                }
                // Reached when the mask, kernel or strip is not valid.
                updateFindState(mode);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MatConverter2.release(mat0, pre, mat1, kernel, binary, mat2);
            }
        }
    }

    protected void updateFindState(String mode){
        found = mode.contains("find");
    }

    protected void trackWidth(Bitmap bmp) {
        if (bmp != null) {
            try {
                int width = bmp.getWidth();
                // Example: lastWidth 500 and width 390 set found, because 390 is below 400. The
                // next strip of 400 exceeds 390 - 80 = 310, so the mode becomes "sp" if 400 is
                // also above minWidth.
                if (width < (lastWidth-100)) {
                    found = true;
                }
                if (found&& lastWidth>0) {
                    if (width >(lastWidth-80) && width > minWidth) {
                        mode = "sp";
                    }
                }
                lastWidth = width;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //主循环
    @Override
    public void run() {
        while (running) {
            long t0 = System.currentTimeMillis();
            try {
                Thread.sleep(this.timeoutSeconds);
                if (label.equals("手牌")) {
                    if (BitmapQueues.queueA.size() > 0) {
                        // Frames that arrive before setRegion has a usable scale are discarded
                        // without processing.
                        if(regionScale>10) {
                            synchronized (BitmapQueues.queueA) {
                                processFrame(BitmapQueues.queueA.peek(), "sp");
                                BitmapQueues.queueA.poll();
                                // The reset happens after every queueA frame, so queueG goes back
                                // to tracking widths.
                                mode = "find-sp";
                            }
                        }else{
                            BitmapQueues.queueA.poll();
                        }
                    }
                    if (BitmapQueues.queueG.size() > 0) {
                        synchronized (BitmapQueues.queueG) {
                            // The field mode is read here and can be switched to "sp" by
                            // trackWidth during this call.
                            processFrame(BitmapQueues.queueG.peek(), mode);
                            BitmapQueues.queueG.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
