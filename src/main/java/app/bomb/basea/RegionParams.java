package app.bomb.basea;

import app.dialog.DebugLog;

public class RegionParams {

    public double[] spValues = new double[0];
    public double[] spBackup = new double[0];
    public double[] refValues = new double[0];
    public double[] auxValues = new double[0];

    public boolean hasBackup = false;
    public boolean hasAux = false;

    public int levelCount = 3;
    public int phase = 0;
    public int phaseB = 0;
    public int phaseC = 0;

    public boolean isLocked = false;
    public boolean isReady = false;
    public boolean isRunning = false;
    public boolean isPaused = false;
    public boolean isDone = false;

    protected double spMinX = 0.0f;
    protected double spMinY = 1.0f;
    protected double spMaxX = 1.5f;
    protected double spMaxY = 1.2f;

    protected double backupMinX = 0.0f;
    protected double backupMinY = 0.0f;
    protected double backupMaxX = 0.0f;
    protected double backupMaxY = 0.0f;

    protected double refMinX = 0.0f;
    protected double refMinY = 0.0f;
    protected double refMaxX = 0.0f;
    protected double refMaxY = 0.0f;

    protected double auxMinX = 0.0f;
    protected double auxMinY = 0.0f;
    protected double auxMaxX = 0.0f;
    protected double auxMaxY = 0.0f;

    /**
     * Each four-element array is built as {minX, maxX, minY, maxY}, not in field declaration
     * order. With the defaults, spValues becomes {0.0, 1.5, 1.0, 1.2}.
     */
    protected void applyRegion() {
        spValues = new double[]{spMinX, spMaxX, spMinY, spMaxY};
        refValues = new double[]{refMinX, refMaxX, refMinY, refMaxY};

        // When a flag is false, spBackup or auxValues keeps its previous array, which starts
        // empty.
        if (hasBackup) {
            spBackup = new double[]{backupMinX, backupMaxX, backupMinY, backupMaxY};
        }
        if (hasAux) {
            auxValues = new double[]{auxMinX, auxMaxX, auxMinY, auxMaxY};
        }

        // Only the sp bounds are logged.
        DebugLog.print("区域参数-sp：" + spValues[0] + "," +
                spValues[1] + "," + spValues[2] + "," + spValues[3] + ",");
    }
}
