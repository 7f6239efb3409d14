/*
 * Turns queued screen frames into card-region crops for CaptureCache, and runs only while label
 * equals "出牌". Each pass of run() refreshes the scaled layout values and takes one frame from
 * queueJ. detectCards filters the frame into a mask, outlines it and optionally applies a kernel.
 * A mask that AlignedRectChecker reports as three aligned blocks is only logged. Otherwise every
 * enabled layout row is cropped from both the mask and the frame, and passed through cropSide and
 * recognizeSide. There, an edge crop that passes either size test is saved to cardDrawer.
 */
package mm.qmt.com.spring.xjp.cardplay;

import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.convert.ColorMatUtils;
import bxt.dvptu.com.Imgcv.convert.MatConverter;
import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.crop.EdgeCropper;
import bxt.dvptu.com.Imgcv.filter.CfsHelper;
import bxt.dvptu.com.Imgcv.filter.FilterFacade;
import bxt.dvptu.com.c.c.profile.primary.DetailedPresetProfile;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.bse.checks.GameCodes;
import mm.qmt.com.spring.xjp.capture.queue.AlignedRectChecker;
import mm.qmt.com.spring.xjp.cache.capture.CaptureCache;
import mm.qmt.com.spring.xjp.recognize.ScreenTaskBase;

import org.opencv.core.Mat;

/**
 * Consumer of queueJ when label is "出牌". It builds a mask, skips frames judged to be bottom
 * cards, crops each enabled region and passes size-qualified pieces to CaptureCache.
 */
public class CardPlayThread extends ScreenTaskBase {
    //参数
    private DetailedPresetProfile layout;

    //辅助类
    protected BitmapCropper shotHelper = new BitmapCropper();
    /**
     * Receives every piece that passes the size tests, and is released when a frame yields no
     * valid outline.
     */
    protected CaptureCache cardDrawer = new CaptureCache();


    //掩码 参数化
    private int cropLeft =0,cropTop=0;
    /**
     * These stay 0 until refreshLayout runs with a positive scale. minWidth also acts as the flag
     * that the scaled values have been computed.
     */
    private int minWidth=0,minHeight=0;
    private int maxHeight=0,maxWidth=0;
    private int kernelSize=0;
    /**
     * Passed as the last argument of applyCfsOutline. The constructor lowers it to 1200 when type
     * contains the fixed text it checks.
     */
    private int timeoutMs=2000;

    /**
     * Handed to CaptureCache together with kernelSize for each saved piece.
     */
    private int scaledLeft =0;


    private Context context100;
    private int gameType = 0;

    /**
     * gType becomes label, so run() does work only when the caller passes "出牌".
     */
    public CardPlayThread(String gType, Context context100,String type,String petCode) {
        this.label = gType;
        this.context100 = context100;
        this.layout = new DetailedPresetProfile(type,petCode);

        if(type.contains("多乐")){
            this.timeoutMs =1200;
        }

       // A code of 4001 makes detectCards use filterCode4001 instead of the default filter.
       gameType = GameCodes.duoLeCode(type,petCode);
    }

    //实时布局变更
    public void refreshLayout(){
        double scale = MyApp.scale;
        if(scale>0) {
            //常量常更新
            layout.applyPreset(MyApp.scale);
            // applyPreset runs on every call, but the scaled copies are set only while minWidth is
            // below 1. For example, intsA[0] = 40 at scale 1.5 gives minWidth 60, and later calls
            // keep it.
            if(minWidth<1) {
                // gridSize is taken unscaled and used as the kernel argument in detectCards; 0
                // means the outline is cloned instead.
                cropLeft = layout.gridSize;

                //掩码类
                //四面轮廓
                minWidth = (int) (layout.intsA[0] * scale);//手牌轮廓min参数
                // cropTop serves both as the outline parameter and as the exclusive lower bound on
                // piece height in recognizeSide.
                cropTop = (int) (layout.intsA[1] * scale);
                minHeight = (int) (layout.intsA[2] * scale);

                //出牌轮廓
                maxWidth = (int) (layout.intsB[0] * scale);//轮廓max参数
                maxHeight = (int) (layout.intsB[1] * scale);
                kernelSize=(int)(layout.intsB[2] * scale);



                //局部
                scaledLeft =(int)(scale*layout.intsD[1]);

            }
        }
    }

    //处理
    protected void detectCards(Bitmap originBmp) {
        // A null frame does nothing here, and run() still polls it from the queue.
        if (originBmp != null) {
            try {
                //切范围
                Mat mat0 = MatConverter2.toMat(originBmp);
                Mat src1 = new Mat();
                Mat filtered = gameType==4001? ColorMatUtils.filterCode4001(mat0):MatConverter.filterDefault(mat0);
                Mat mat1 = FilterFacade.applyCfsOutline(filtered, 0, cropTop, 100, timeoutMs);

                //手牌扫描
                if (MatConverter2.isValid(mat1)) {
                    Mat tmp=new Mat();
                    //扫描掩膜
                    Mat outline = mat1;
                    mat1 = cropLeft > 0 ? CfsHelper.applyKernel(mat1,cropLeft) : mat1.clone();
                    if (MatConverter2.isValid(mat1)) {
                        Bitmap maskBmp = MatConverter2.toBitmap(mat1);
                        if (maskBmp != null) {
                            // A mask judged to be bottom cards produces no crops for this frame.
                            if(AlignedRectChecker.detectThreeAligned(maskBmp, MyApp.scale)){
                                DebugLog.logTest("猜测为底牌");
                            }else {
                                // Each row holds an enable flag at index 0 (1 means enabled) and
                                // four ratio bounds at indices 1 to 4 for cropByRatio. The string
                                // names the region that is passed down as the tag.
                                if (layout.rowA[0] == 1) {
                                    cropSide(maskBmp, originBmp, layout.rowA[1], layout.rowA[2], layout.rowA[3], layout.rowA[4], "left");
                                }
                                if (layout.rowB[0] == 1) {
                                    cropSide(maskBmp, originBmp, layout.rowB[1], layout.rowB[2], layout.rowB[3], layout.rowB[4], "right");
                                }
                                if (layout.rowD[0] == 1) {
                                    cropSide(maskBmp, originBmp, layout.rowD[1], layout.rowD[2], layout.rowD[3], layout.rowD[4], "popleft");
                                }
                                if (layout.rowE[0] == 1) {
                                    cropSide(maskBmp, originBmp, layout.rowE[1], layout.rowE[2], layout.rowE[3], layout.rowE[4], "popright");
                                }
                                if (layout.rowC[0] == 1) {
                                    cropSide(maskBmp, originBmp, layout.rowC[1], layout.rowC[2], layout.rowC[3], layout.rowC[4], "pop");
                                }
                            }

                        }
                    }
                    tmp.release();
                    outline.release();

                }else{//none
                    // A frame whose outline is not valid makes the cache drop what it holds.
                    cardDrawer.release();

                }
                // At this point mat1 is the kernel or clone result, or the invalid outline itself.
                if (mat1 != null) {
                    mat1.release();
                }
                if (filtered != null) {
                    filtered.release();
                }
                src1.release();
                mat0.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //二值图，原图
    protected void cropSide(Bitmap maskBmp,Bitmap srcImg, double x0, double y0, double x1, double y1, String tag){
        // The mask and the source are cut with the same ratio bounds, so the two crops cover the
        // same area.
        if (maskBmp != null && srcImg!=null) {
            try {
                Bitmap maskBmp2;
                Bitmap bmp1;
                if(tag.contains("right")){
                    maskBmp2 = shotHelper.cropByRatio(maskBmp,x0,y0,x1,y1);
                    bmp1 = shotHelper.cropByRatio(srcImg,x0,y0,x1,y1);
                }else {
                    if (tag.contains("pop")){
                        maskBmp2 = shotHelper.cropByRatio(maskBmp, x0 , y0, x1 , y1);
                        bmp1 = shotHelper.cropByRatio(srcImg, x0, y0, x1, y1);
                    }else{
                        maskBmp2 = shotHelper.cropByRatio(maskBmp,x0, y0, x1, y1);
                        bmp1 = shotHelper.cropByRatio(srcImg, x0, y0, x1, y1);
                    }

                }
                // Both crops must exist before the pair is passed on. Flag 1 routes the pair to
                // saveMatRegion.
                if(maskBmp2!=null && bmp1!=null ) {
                    recognizeSide(maskBmp2, bmp1, tag, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //协助方法：next-tag切边
    protected void recognizeSide(Bitmap maskBmp,Bitmap srcImg, String next,int flag ) {
        if (maskBmp != null) {
            try {
                Bitmap bmp = EdgeCropper.cropEdge(next,maskBmp,srcImg,0,cropTop,1500,1);
                if (bmp != null) {
                    // Example: with cropTop 20, minHeight 120 and minWidth 60, an 80x100 piece
                    // makes v1 and v2 true. A piece wider than maxWidth and taller than maxHeight
                    // makes v3 true instead.
                    boolean v1 = bmp.getHeight()>cropTop && bmp.getHeight() <minHeight;//轮廓：高一致；宽不一致
                    boolean v2 = bmp.getWidth()>minWidth && v1;//轮廓：高一致；宽不一致
                    boolean v3 = bmp.getWidth() >maxWidth && bmp.getHeight()>maxHeight;//轮廓：高宽均变大
                    if (v2 || v3) {//符合任一条件
                        Mat mat1 = MatConverter2.toMat(bmp);
                        if (flag==1) {
                            // Both test results go to the cache, so it can tell which size rule
                            // matched.
                            cardDrawer.saveMatRegion(mat1, bmp, v3, v2, next, scaledLeft,kernelSize);
                        } else {
                            cardDrawer.saveMat(mat1, v3, v2, next, scaledLeft,kernelSize);
                        }
                        mat1.release();
                    }
                }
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
                // timeoutSeconds from the base class goes to Thread.sleep, which takes
                // milliseconds.
                Thread.sleep(this.timeoutSeconds);
                if (label.equals("出牌")) {

                    if (BitmapQueues.queueJ.size() > 0) {
                        //参数初始化
                        refreshLayout();
                        // The frame is read with peek and then removed with poll under the queue
                        // lock. It is therefore removed even when detectCards returns early, and
                        // detectCards catches its own exceptions.
                        synchronized (BitmapQueues.queueJ) {
                            detectCards(BitmapQueues.queueJ.peek());
                            BitmapQueues.queueJ.poll();
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop continues while running stays true.
                e.printStackTrace();
            }
        }
    }

}
