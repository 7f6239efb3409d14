package app.bomb.baseb;

import app.dialog.DebugLog;

public class RegionOutputWide {

    public double[] rowA = new double[0];
    public double[] rowB = new double[0];
    public double[] rowC = new double[0];
    public double[] rowD = new double[0];
    public double[] rowE = new double[0];

    public int[] intsA = new int[0];
    public int[] intsB = new int[0];
    public int[] intsC = new int[0];
    public int[] intsD = new int[0];

    public int scale = 1;
    protected int intX1 = 0;
    protected int intX2 = 0;
    protected int intX3 = 0;
    protected int intX4 = 0;
    protected int intX5 = 0;
    protected int intX6 = 0;
    public int colCount = 0;
    public int rowCount = 0;
    protected int limitH = 0;
    protected int stepXWide = 1;
    protected int limitXWide = 100;
    protected int limitYWide = 2000;
    public int gridSize = 10;
    protected int stepYWide = 1;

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

    protected double rowD0 = 0.0f;
    protected double rowD1 = 0.0f;
    protected double rowD2 = 0.0f;
    protected double rowD3 = 0.0f;
    protected double rowD4 = 0.0f;

    protected double rowE0 = 0.0f;
    protected double rowE1 = 0.0f;
    protected double rowE2 = 0.0f;
    protected double rowE3 = 0.0f;
    protected double rowE4 = 0.0f;

    /**
     * Rows A to E each hold their five fields in 0 to 4 order.
     */
    protected void applyOutput() {
        rowA = new double[]{rowA0, rowA1, rowA2, rowA3, rowA4};
        rowB = new double[]{rowB0, rowB1, rowB2, rowB3, rowB4};
        rowC = new double[]{rowC0, rowC1, rowC2, rowC3, rowC4};
        rowD = new double[]{rowD0, rowD1, rowD2, rowD3, rowD4};
        rowE = new double[]{rowE0, rowE1, rowE2, rowE3, rowE4};

        // intX1 and intX2 go into both intsA and intsC, and colCount goes into both intsC and
        // intsD. Changing one of these fields therefore changes two arrays.
        intsA = new int[]{intX1, intX2, intX3};
        intsB = new int[]{intX4, intX5, intX6};
        // With the defaults this is {0, 0, 1, 100, 2000, 10, 1, 0}, and intsD is {0, 0}.
        intsC = new int[]{intX1, intX2, stepXWide, limitXWide, limitYWide, gridSize, stepYWide, colCount};
        intsD = new int[]{rowCount, colCount};

        // Only the first four entries are logged, so gridSize and the values after it in intsC
        // never show.
        DebugLog.print("区域参数-out：" + rowA[0] + "," +
                rowA[1] + "," + rowA[2] + "," + rowA[3] + ",");
        DebugLog.print("区域参数-out：" + intsC[0] + "," +
                intsC[1] + "," + intsC[2] + "," + intsC[3] + ",");
    }
}
