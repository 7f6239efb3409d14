/*
 * Runs a polling loop that turns queued bitmaps into card results for the CardPlayHandler base.
 * While enabled, and only when packageName is "OCCR", each pass takes at most one frame from
 * queueB, then queueF, then queueM. queueB frames become text for tryPlayCards. Any queueF frame
 * sends an empty played hand. queueM frames are recognized by type using playerCount, cardType and
 * the screen size, then given to handleOpponentCards. Each poll runs while holding that queue's
 * own monitor.
 */
package mm.qmt.com.spring.yojp.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

import app.ocr.model2.CardResult;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.game.round.CardPlayHandler;

/**
 * 按行列设置识别出牌的工作器
 * 图像队列：
 * - spQueue: sp识别
 * - clearQueue: 清空结果文本
 * - outQueue: 出牌识别（outpai）
 */
public class FixedCountWorker extends CardPlayHandler {


    /**
     * 构造函数
     */
    public FixedCountWorker(String category, Context cxt, Service service, String name, String mode, String initHandler) {
        super(category, cxt, null, service, name, mode, initHandler);
        // This runs after super returns, so it logs cardCount, handCount, cardType and playerCount
        // as the superclass constructor left them; mode is this constructor's own argument.
        Log.e("X游戏玩法", "=" + mode + "," + this.cardCount + "," + this.handCount + "，" + this.cardType + "，" + this.playerCount + "，" + this.cardType);
    }

    /**
     * 识别sp图片
     */
    protected void recognizeSp(Bitmap image) {
        if (image == null) return;
        try {
            String results;
            // Both are plain substring tests on gameVersion. A null gameVersion throws here and is
            // caught below, so the frame is dropped without reaching tryPlayCards.
            if (this.gameVersion.contains("1副牌") || this.gameVersion.contains("2副牌")) {
                // Unlike PlayerCountWorker, both branches use this.cardCount, including with 1副牌
                // or 2副牌.
                results = this.tfliteModel.recognizeText(image, "sp", this.cardCount);
            } else {
                results = this.tfliteModel.recognizeTextSimple(image, "sp", this.cardCount);
            }
            tryPlayCards(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 识别出牌信息
     * 按rows、columns及数量范围识别
     */
    protected void recognizeFixed(Bitmap image, String payloadMode) {
        if (image == null) return;
        List<CardResult> results = null;
        try {
            // Only a non-null list reaches handleOpponentCards. The true flag passed there differs
            // from the same call in PopRecognizeWorker, which passes false.
            results = this.tfliteModel.recognizeByType(image, payloadMode, 0, playerCount, cardType, screenWidth, screenHeight);
            if (results != null) {
                handleOpponentCards(results, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底牌已找到：结束底牌阶段
     */
    protected void clearBuffer(Bitmap image) {
        // The bitmap is never read; the arrival of a frame in queueF is itself the signal.
        try {
            // A bottom-card worker's find: the empty result ends the bottom stage.
            cardRecognizer.sendPlayedHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * 识别器：循环从图像队列中取出图片并识别
     */
    @Override
    public void run() {
        while (this.enabled) {
            long startTime = System.currentTimeMillis();
            try {
                // An interrupt only prints its trace and the loop goes on, so setting enabled to
                // false is what ends it, and that is checked only between passes.
                Thread.sleep(30);

                if (this.packageName.equals("OCCR")) {
                    // sp识别
                    if (!BitmapQueues.queueB.isEmpty()) {
                        // This is called outside the lock, and only when queueB looked non-empty.
                        applyScale();
                        synchronized (BitmapQueues.queueB) {
                            // The isEmpty test above is made without the lock, so poll may still
                            // return null, which the next check skips.
                            Bitmap image = BitmapQueues.queueB.poll();
                            if (image != null) {
                                recognizeSp(image);
                            }
                        }
                    }

                    // 清空结果文本
                    if (!BitmapQueues.queueF.isEmpty()) {
                        synchronized (BitmapQueues.queueF) {
                            Bitmap image = BitmapQueues.queueF.poll();
                            if (image != null) {
                                clearBuffer(image);
                            }
                        }
                    }

                    // 出牌识别
                    if (!BitmapQueues.queueM.isEmpty()) {
                        synchronized (BitmapQueues.queueM) {
                            Bitmap image = BitmapQueues.queueM.poll();
                            if (image != null) {
                                recognizeFixed(image, "outpai");
                            }
                        }
                    }
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            System.currentTimeMillis();
        }
    }

}
