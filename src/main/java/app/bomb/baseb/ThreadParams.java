package app.bomb.baseb;

import app.dialog.DebugLog;

public class ThreadParams {

    public int[] paramsPrimary = new int[]{0, 0, 0, 0, 0};
    public int[] paramsSecondary = new int[]{0, 0, 0, 0, 0};
    public int[] paramsTertiary = new int[]{0, 0, 0, 0, 0};

    public boolean isEnabled = false;
    public boolean isAsync = false;

    public int workerCount = 0;
    public int queueSize = 0;
    public int batchSize = 0;
    protected int minWorkers = 0;
    protected int maxWorkers = 0;
    protected int stepWorkers = 0;
    public int timeoutA = 0;
    public int timeoutB = 0;
    protected int retryLimit = 10;
    public int maxBytes = 81;
    public int idleMs = 0;
    public int waitMs = 0;
    public int spinMs = 0;
    protected int sleepA = 0;
    protected int sleepB = 0;
    public int pollMs = 300;
    protected int priority = 1;
    protected int burst = 10;
    public int delayA = 0;
    protected int delayB = 0;
    protected int delayC = 0;
    protected int delayD = 0;
    protected int delayE = 0;
    public int offsetA = 0;
    public int offsetB = 0;
    protected int gapSize = 10;
    public int tickA = 0;
    public int tickB = 0;

    /**
     * Replaces all three arrays, so read them only after this call. Their lengths become 9, 8 and
     * 9, not the initial 5.
     */
    protected void applyParams() {
        // retryLimit, burst and gapSize each fill the last two slots of their array. With the
        // defaults, paramsSecondary is {1, 0, 0, 0, 0, 300, 10, 10}.
        paramsPrimary = new int[]{timeoutB, workerCount, queueSize, timeoutA,
                minWorkers, maxWorkers, stepWorkers, retryLimit, retryLimit};
        paramsSecondary = new int[]{priority, idleMs, waitMs, sleepA,
                sleepB, pollMs, burst, burst};
        paramsTertiary = new int[]{offsetB, delayA, delayB, offsetA,
                delayC, delayD, delayE, gapSize, gapSize};

        // Only the first four primary values are logged.
        DebugLog.print("线程参数-sp：" + paramsPrimary[0] + "," +
                paramsPrimary[1] + "," + paramsPrimary[2] + "," + paramsPrimary[3] + ",");
    }
}
