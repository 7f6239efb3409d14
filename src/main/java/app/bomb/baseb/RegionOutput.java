package app.bomb.baseb;

import app.dialog.DebugLog;

public class RegionOutput {

    public double[] outRowA = new double[0];
    public double[] outRowB = new double[0];
    public double[] outRowC = new double[0];

    public int[] outIntsA = new int[0];
    public int[] outIntsB = new int[0];
    public int[] outIntsC = new int[0];
    public int[] outIntsD = new int[0];

    public int scale = 1;
    protected int cropX = 0;
    protected int cropY = 0;
    protected int cropW = 0;
    protected int thickness = 0;
    protected int margin = 0;
    protected int padding = 0;
    public int columns = 0;
    public int rows = 0;
    protected int lineEnd = 0;
    protected int lineStart = 0;
    protected int cropH = 0;
    protected int stepX = 1;
    protected int limitX = 100;
    protected int limitY = 2000;
    public int stride = 3;
    protected int stepY = 1;

    protected double rowA0 = 0.0f;
    protected double rowA1 = 0.0f;
    protected double rowA2 = 0.0f;
    protected double rowA3 = 0.0f;
    protected double rowA4 = 0.0f;

    protected double rowB0 = 0.0f;
    protected double rowB1 = 0.0f;
    protected double rowB2 = 0.0f;
    protected double rowB3 = 0.0f;
    protected double rowB4 = 0.0f;

    protected double rowC0 = 0.0f;
    protected double rowC1 = 0.0f;
    protected double rowC2 = 0.0f;
    protected double rowC3 = 0.0f;
    protected double rowC4 = 0.0f;

    /**
     * Fields are packed in a fixed order. outIntsA is {cropX, cropY, cropW, cropH} even though
     * cropH is declared apart from the other crop fields, and outIntsD puts lineStart before
     * lineEnd.
     */
    protected void applyOutput() {
        outRowA = new double[]{rowA0, rowA1, rowA2, rowA3, rowA4};
        outRowB = new double[]{rowB0, rowB1, rowB2, rowB3, rowB4};
        outRowC = new double[]{rowC0, rowC1, rowC2, rowC3, rowC4};

        outIntsA = new int[]{cropX, cropY, cropW, cropH};
        outIntsB = new int[]{thickness, margin, padding};
        // With the defaults this is {3, 1, 100, 2000, 1}.
        outIntsC = new int[]{stride, stepX, limitX, limitY, stepY};
        outIntsD = new int[]{lineStart, lineEnd};

        // Each log line shows only the first four entries of its array, so rowA4 and stepY never
        // appear.
        DebugLog.print("区域参数-out：" + outRowA[0] + "," +
                outRowA[1] + "," + outRowA[2] + "," + outRowA[3] + ",");
        DebugLog.print("区域参数-out：" + outIntsC[0] + "," +
                outIntsC[1] + "," + outIntsC[2] + "," + outIntsC[3] + ",");
    }
}
