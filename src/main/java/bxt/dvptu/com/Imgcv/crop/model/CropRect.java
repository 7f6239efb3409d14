package bxt.dvptu.com.Imgcv.crop.model;

/**
 * 轮廓外接矩形：x, y, width, height。
 */
public class CropRect {
    public int x;
    public int y;
    public int width;
    public int height;

    public CropRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
