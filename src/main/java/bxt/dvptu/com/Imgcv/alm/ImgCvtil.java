package bxt.dvptu.com.Imgcv.alm;

import java.util.ArrayList;
import java.util.List;

import app.contour.DpCircleFinder;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Image functions on Mat addresses, written on the OpenCV Java API. Each long argument is the
 * address of a caller's Mat (getNativeObjAddr); results are written into the destination Mat.
 */
public class ImgCvtil
{

    /**
     * The long arguments are native Mat addresses. The Mats behind them must not be released until
     * the call returns.
     */
    // 文字分离：腐蚀加粗深色文字后，只留下文字块，裁到文字所在范围
    public static void imgtxt(long matAddrSrc,long matAddrDst, int scantxt, int errtxt)
    {
        text(at(matAddrSrc), at(matAddrDst), scantxt, errtxt, true);
    }

    // 同 imgtxt，不腐蚀
    public static void imgtxtne(long matAddrSrc,long matAddrDst, int scantxt, int errtxt)
    {
        text(at(matAddrSrc), at(matAddrDst), scantxt, errtxt, false);
    }

    // 轮廓遮罩：宽高面积达标的外轮廓画成白色；rectb 先闭运算连接断边，cfcolor 为 0 时只画边线
    public static void cfs(long matAddrSrc, long matAddrDst, int rectl,  int rectr,  int rectt,  int rectb, int cfcolor)
    {
        Mat bin = binary(at(matAddrSrc));
        if (rectb > 0) Imgproc.morphologyEx(bin, bin, Imgproc.MORPH_CLOSE, kernel(3));
        blobs(bin, at(matAddrDst), rectl, rectr, rectt, cfcolor > 0 ? -1 : 2);
    }

    // 开运算，核边长 cfcolor
    public static void cfsker(long matAddrSrc, long matAddrDst, int cfcolor)
    {
        Imgproc.morphologyEx(at(matAddrSrc), at(matAddrDst), Imgproc.MORPH_OPEN, kernel(cfcolor));
    }

    // 轮廓遮罩：宽大于等于 outlk、高大于等于 start、面积大于等于 cfcolor 的外轮廓填白
    public static void cfsoutlk(long matAddrSrc,long matAddrDst,  int outlk, int start,int cfcolor)
    {
        blobs(binary(at(matAddrSrc)), at(matAddrDst), outlk, start, cfcolor, -1);
    }

    public static void cfsoutlkweb(long matAddrSrc,long matAddrDst,  int outlk, int start,int cfcolor)
    {
        cfsoutlk(matAddrSrc, matAddrDst, outlk, start, cfcolor);
    }

    // 块查找：二值化后按宽、高、面积筛选轮廓（DpCircleFinder），无合格块时 dst 保持为空
    public static void cfinddp2(long matAddrSrc,long matAddrDst , int value, int zc,int cfcolor)
    {
        Mat mask = DpCircleFinder.filterContours(binary(at(matAddrSrc)), value, zc, cfcolor);
        if (mask != null) mask.copyTo(at(matAddrDst));
    }

    // 颜色遮罩：灰度大于 cfcolor 为白（cfcolor 不大于 0 时用 Otsu 阈值）
    public static void colorp1(long matAddrSrc, long matAddrDst, int cfcolor)
    {
        Mat g = gray(at(matAddrSrc));
        if (cfcolor > 0) Imgproc.threshold(g, at(matAddrDst), cfcolor, 255, Imgproc.THRESH_BINARY);
        else Imgproc.threshold(g, at(matAddrDst), 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
    }

    // 同 colorp1，outcf 非 0 时反色
    public static void colorp2(long matAddrSrc, long matAddrDst, int cfcolor, int outcf)
    {
        colorp1(matAddrSrc, matAddrDst, cfcolor);
        out(at(matAddrDst), outcf);
    }

    // 白色遮罩：三个通道都大于 cfcolor（无色的亮处），outcf 非 0 时反色
    public static void colorp13(long matAddrSrc, long matAddrDst, int cfcolor, int outcf)
    {
        Mat src = at(matAddrSrc);
        Mat dst = at(matAddrDst);
        Core.inRange(rgb(src), new Scalar(cfcolor + 1, cfcolor + 1, cfcolor + 1), new Scalar(255, 255, 255), dst);
        out(dst, outcf);
    }

    // colorp1 之后按 xs 闭运算，把相邻的块连成一片
    public static void colorptyp(long matAddrSrc, long matAddrDst, int cfcolor, int xs)
    {
        colorp1(matAddrSrc, matAddrDst, cfcolor);
        if (xs > 0) Imgproc.morphologyEx(at(matAddrDst), at(matAddrDst), Imgproc.MORPH_CLOSE, kernel(xs));
    }

    // 灰度在 cfcolorl 与 cfcolorh 之间为白，outcf 非 0 时反色
    public static void colorp3(long matAddrSrc, long matAddrDst, int cfcolorh, int cfcolorl, int outcf)
    {
        Mat dst = at(matAddrDst);
        Core.inRange(gray(at(matAddrSrc)), new Scalar(cfcolorl), new Scalar(cfcolorh), dst);
        out(dst, outcf);
    }

    // colorp1 再加上红色处（红通道大于 cfcolorul 且明显高于绿、蓝）
    public static void colorp2add(long matAddrSrc, long matAddrDst, int cfcolor, int cfcolorul)
    {
        Mat src = at(matAddrSrc);
        Mat dst = at(matAddrDst);
        colorp1(matAddrSrc, matAddrDst, cfcolor);
        Mat red = red(src, cfcolorul);
        Core.bitwise_or(dst, red, dst);
    }

    // colorp13 再加上 colorp1 的亮处（同一阈值）
    public static void colorp13add(long matAddrSrc, long matAddrDst, int cfcolor, int outcf)
    {
        Mat bright = new Mat();
        colorp1(matAddrSrc, bright.getNativeObjAddr(), cfcolor);
        colorp13(matAddrSrc, matAddrDst, cfcolor, 0);
        Mat dst = at(matAddrDst);
        Core.bitwise_or(dst, bright, dst);
        out(dst, outcf);
    }

    // 灰度模板匹配，返回匹配到的处数
    public static int imgtemp3(long matAddrSrc,long matAddrTpl,long matAddrMask,int rectx,int recty)
    {
        return count(gray(at(matAddrSrc)), gray(at(matAddrTpl)), at(matAddrMask), 0.8);
    }

    // 彩色模板匹配，返回匹配到的处数
    public static int imgtempcolor(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf)
    {
        return count(rgb(at(matAddrSrc)), rgb(at(matAddrTpl)), at(matAddrMask), 0.9);
    }

    public static int imgtempcolorduo(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf)
    {
        return count(rgb(at(matAddrSrc)), rgb(at(matAddrTpl)), at(matAddrMask), 0.9);
    }

    public static int outimgtempcolorduo(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf)
    {
        return count(rgb(at(matAddrSrc)), rgb(at(matAddrTpl)), at(matAddrMask), 0.9);
    }

    public static int imgtempcolorhuasep3(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf)
    {
        return count(rgb(at(matAddrSrc)), rgb(at(matAddrTpl)), at(matAddrMask), 0.9);
    }

    // 最大外轮廓：lk 填 {x, y, w, h}，dst 为该范围的裁图；没有轮廓时 dst 保持为空
    public static void getmaxlunkuo(long matAddrSrc,long matAddrDst,int cf1,int cf2,int[] lk)
    {
        Mat src = at(matAddrSrc);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(binary(src), contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        double maxArea = 0;
        Rect max = null;
        for (MatOfPoint c : contours) {
            double area = Imgproc.contourArea(c);
            if (area > maxArea) {
                maxArea = area;
                max = Imgproc.boundingRect(c);
            }
        }
        if (max != null) {
            lk[0] = max.x;
            lk[1] = max.y;
            lk[2] = max.width;
            lk[3] = max.height;
            new Mat(src, max).copyTo(at(matAddrDst));
        }
    }

    // 调用方 Mat 的视图：不释放调用方的 Mat
    private static Mat at(long addr) {
        return new Mat(addr) {
            @Override
            protected void finalize() {
            }
        };
    }

    private static Mat gray(Mat src) {
        Mat g = new Mat();
        if (src.channels() == 4) Imgproc.cvtColor(src, g, Imgproc.COLOR_RGBA2GRAY);
        else if (src.channels() == 3) Imgproc.cvtColor(src, g, Imgproc.COLOR_RGB2GRAY);
        else src.copyTo(g);
        return g;
    }

    private static Mat rgb(Mat src) {
        Mat c = new Mat();
        if (src.channels() == 4) Imgproc.cvtColor(src, c, Imgproc.COLOR_RGBA2RGB);
        else if (src.channels() == 1) Imgproc.cvtColor(src, c, Imgproc.COLOR_GRAY2RGB);
        else src.copyTo(c);
        return c;
    }

    // 亮处（灰度大于 127）为白的二值图
    private static Mat binary(Mat src) {
        Mat b = gray(src);
        Imgproc.threshold(b, b, 127, 255, Imgproc.THRESH_BINARY);
        return b;
    }

    private static Mat red(Mat src, int level) {
        List<Mat> ch = new ArrayList<>();
        Core.split(rgb(src), ch);
        Mat r = new Mat();
        Mat gb = new Mat();
        Core.max(ch.get(1), ch.get(2), gb);
        Core.add(gb, new Scalar(60), gb);
        Core.compare(ch.get(0), gb, r, Core.CMP_GT);
        Mat high = new Mat();
        Core.compare(ch.get(0), new Scalar(level), high, Core.CMP_GT);
        Core.bitwise_and(r, high, r);
        return r;
    }

    private static void out(Mat dst, int outcf) {
        if (outcf != 0) Core.bitwise_not(dst, dst);
    }

    private static Mat kernel(int size) {
        return Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(Math.max(size, 1), Math.max(size, 1)));
    }

    private static void blobs(Mat bin, Mat dst, int minW, int minH, double minArea, int thickness) {
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(bin, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Mat mask = Mat.zeros(bin.size(), CvType.CV_8UC1);
        boolean found = false;
        for (int i = 0; i < contours.size(); i++) {
            Rect r = Imgproc.boundingRect(contours.get(i));
            if (r.width >= minW && r.height >= minH && Imgproc.contourArea(contours.get(i)) >= minArea) {
                Imgproc.drawContours(mask, contours, i, new Scalar(255), thickness);
                found = true;
            }
        }
        if (found) mask.copyTo(dst);
    }

    private static void text(Mat src, Mat dst, int minW, int minH, boolean erode) {
        Mat g = gray(src);
        if (erode) Imgproc.erode(g, g, kernel(2));
        Mat ink = new Mat();
        Imgproc.threshold(g, ink, 127, 255, Imgproc.THRESH_BINARY_INV);
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(ink, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Mat mask = Mat.zeros(g.size(), CvType.CV_8UC1);
        Rect all = null;
        for (int i = 0; i < contours.size(); i++) {
            Rect r = Imgproc.boundingRect(contours.get(i));
            // 贴满整图高或整图宽的是边框，不是文字
            if (r.width > minW && r.height > minH && r.height < g.rows() && r.width < g.cols()) {
                Imgproc.drawContours(mask, contours, i, new Scalar(255), Imgproc.FILLED);
                all = all == null ? r : union(all, r);
            }
        }
        if (all == null) return;
        Mat txt = new Mat(g.size(), CvType.CV_8UC1, new Scalar(255));
        g.copyTo(txt, mask);
        int x = Math.max(all.x - 2, 0);
        int y = Math.max(all.y - 2, 0);
        Rect box = new Rect(x, y, Math.min(all.x + all.width + 2, g.cols()) - x, Math.min(all.y + all.height + 2, g.rows()) - y);
        new Mat(txt, box).copyTo(dst);
    }

    private static Rect union(Rect a, Rect b) {
        int x = Math.min(a.x, b.x);
        int y = Math.min(a.y, b.y);
        return new Rect(x, y, Math.max(a.x + a.width, b.x + b.width) - x, Math.max(a.y + a.height, b.y + b.height) - y);
    }

    // 匹配度不低于 level 的位置逐个计数，每次计数后抹掉该位置附近一个模板大小的范围
    private static int count(Mat src, Mat tpl, Mat result, double level) {
        Imgproc.matchTemplate(src, tpl, result, Imgproc.TM_CCOEFF_NORMED);
        Mat r = result.clone();
        int n = 0;
        while (true) {
            Core.MinMaxLocResult m = Core.minMaxLoc(r);
            if (!(m.maxVal >= level)) break;
            n++;
            Imgproc.rectangle(r, new Point(m.maxLoc.x - tpl.cols() / 2.0, m.maxLoc.y - tpl.rows() / 2.0),
                    new Point(m.maxLoc.x + tpl.cols() / 2.0, m.maxLoc.y + tpl.rows() / 2.0), new Scalar(-1), -1);
        }
        return n;
    }

}
