/*
 * Scores bitmaps with one shared PlayCounter and pushes those whose score falls inside a fixed
 * band onto BitmapQueues.queueM when the direction is "left". The check methods differ only in
 * which PlayCounter scoring routine they call and, for checkWithMinScore, in the lower bound used.
 * The constructor resets the scorer through initScorer, and every method uses that same instance.
 */
package mm.qmt.com.spring.yojp.c.f.vision;

import android.graphics.Bitmap;

import app.Torlevo.similarity.PlayCounter;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;

public class TemplateChecker {
    //图片计数器
    protected PlayCounter imageScorer=new PlayCounter();
    /**
     * With the strict comparisons below, lowerBound -1 and upperBound 6 admit scores 0 to 5, and
     * minScore 0 admits 1 to 5.
     */
    protected int minScore = 0;
    protected int lowerBound = -1;
    protected int upperBound = 6;
    public TemplateChecker(){
        initScorer();
    }
    /**
     * Also callable later to reset the same scorer instance again.
     */
    public void initScorer(){
        imageScorer.resetAll();
    }

    /**
     * 评分落在区间内且方向为left时，把位图加入输出队列
     * @param bitmap 位图
     * @param dir 左中右
     * @param threshold 阈值
     */
    public void checkFirst(Bitmap bitmap ,String dir, double threshold){
        if(bitmap!=null){
            boolean got=false;
            try {
                if(bitmap!=null) {
                    // The bitmap is scored whatever dir is; only "left" enqueues it. A score of 0
                    // passes (0 > -1) and 6 does not.
                    int score = imageScorer.trackPlay90(bitmap, threshold);
                    if (score > lowerBound && score < upperBound) {
                        got = true;
                    }
                }
                if (got&&dir.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void checkSecond(Bitmap bitmap ,String dir, double threshold){
        if(bitmap!=null){
            boolean got=false;
            try {
                if(bitmap!=null) {
                    // Same band and left-only rule as checkFirst, scored by trackPlay55 instead.
                    int score = imageScorer.trackPlay55(bitmap, threshold);
                    if (score > lowerBound&& score < upperBound) {
                        got = true;
                    }
                }
                if (got&&dir.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void checkThird(Bitmap bitmap ,String dir, double threshold){
        if(bitmap!=null){
            boolean got=false;
            try {
                if(bitmap!=null) {
                    // trackSimple scoring with the same band and left-only enqueue.
                    int score = imageScorer.trackSimple(bitmap, threshold);
                    if (score > lowerBound&& score < upperBound) {
                        got = true;
                    }
                }
                if (got&&dir.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void checkFourth(Bitmap bitmap ,String dir, double threshold){
        if(bitmap!=null){
            boolean got=false;
            try {
                if(bitmap!=null) {
                    // trackWithMidBand scoring; threshold is passed through unchanged.
                    int score = imageScorer.trackWithMidBand(bitmap, threshold);
                    if (score > lowerBound&& score < upperBound) {
                        got = true;
                    }
                }
                if (got&&dir.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void checkFifth(Bitmap bitmap ,String dir, double threshold){
        if(bitmap!=null){
            boolean got=false;
            try {
                if(bitmap!=null) {
                    // trackSimpleCopy scoring with the same acceptance rule.
                    int score = imageScorer.trackSimpleCopy(bitmap, threshold);
                    if (score > lowerBound&& score < upperBound) {
                        got = true;
                    }
                }
                if (got&&dir.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void checkWithMinScore(Bitmap bitmap ,String dir, double threshold){
        if(bitmap!=null){
            boolean got=false;
            try {
                if(bitmap!=null) {
                    int score = imageScorer.trackPlay90(bitmap, threshold);
                    // The lower bound is minScore rather than lowerBound, so a score of 0 is
                    // rejected here while checkFirst, with the same trackPlay90 scorer, accepts
                    // it.
                    if (score > minScore && score < upperBound) {
                        got = true;
                    }
                }
                if (got&&dir.equals("left")) {
                    BitmapQueues.queueM.offer(bitmap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
