package bxt.dvptu.com.Imgcv.alm;

/**
 * Static bridge to functions in the native library. Every method is native, so each signature must
 * match an exported symbol; a mismatch throws UnsatisfiedLinkError at the call.
 */
public class ImgCvtil
{

    /**
     * The long arguments are native Mat addresses. The Mats behind them must not be released until
     * the call returns.
     */
    public native static void imgtxt(long matAddrSrc,long matAddrDst, int scantxt, int errtxt);
    public native static void imgtxtne(long matAddrSrc,long matAddrDst, int scantxt, int errtxt);

    public native static void cfs(long matAddrSrc, long matAddrDst, int rectl,  int rectr,  int rectt,  int rectb, int cfcolor);
    public native static void cfsker(long matAddrSrc, long matAddrDst, int cfcolor);
    public native static void cfsoutlk(long matAddrSrc,long matAddrDst,  int outlk, int start,int cfcolor);
    public native static void cfsoutlkweb(long matAddrSrc,long matAddrDst,  int outlk, int start,int cfcolor);
    public native static void cfinddp2(long matAddrSrc,long matAddrDst , int value, int zc,int cfcolor);

    public native static void colorp1(long matAddrSrc, long matAddrDst, int cfcolor);
    public native static void colorp2(long matAddrSrc, long matAddrDst, int cfcolor, int outcf);
    public native static void colorp13(long matAddrSrc, long matAddrDst, int cfcolor, int outcf);
    public native static void colorptyp(long matAddrSrc, long matAddrDst, int cfcolor, int xs);
    public native static void colorp3(long matAddrSrc, long matAddrDst, int cfcolorh, int cfcolorl, int outcf);
    public native static void colorp2add(long matAddrSrc, long matAddrDst, int cfcolor, int cfcolorul);
    public native static void colorp13add(long matAddrSrc, long matAddrDst, int cfcolor, int outcf);

    public native static int imgtemp3(long matAddrSrc,long matAddrTpl,long matAddrMask,int rectx,int recty);
    public native static int imgtempcolor(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf);
    public native static int imgtempcolorduo(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf);
    public native static int outimgtempcolorduo(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf);
    public native static int imgtempcolorhuasep3(long matAddrSrc,long matAddrTpl,long matAddrMask,int mplc,int scancf);

    public native static void getmaxlunkuo(long matAddrSrc,long matAddrDst,int cf1,int cf2,int[] lk);

    static {
        // This runs once, when the class is initialised. If the library cannot be loaded, the
        // first use of this class throws and no method here can be called.
        System.loadLibrary("native-lib");
    }

}
