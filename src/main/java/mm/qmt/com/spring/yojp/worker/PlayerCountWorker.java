/*
 * Runs the same 30 ms polling loop over queueB, queueF and queueM as the other workers, while
 * enabled and only when packageName is "OCCR", but chooses its recognizers from gameVersion. Sp
 * frames use a fixed value of 10 when a deck marker is present. Outpai frames go to one of five
 * tfliteModel methods according to the player count named in gameVersion, and then to
 * handleOpponentCards with true. Clear frames call resetRound. Each pass also measures its own
 * duration.
 */
package mm.qmt.com.spring.yojp.worker;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.ocr.model2.CardResult;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.game.round.CardPlayHandler;

/**
 * 按设置中的人数识别出牌的工作器
 * <p>
 * 图像队列：
 * - spQueue: sp识别
 * - clearQueue: 清空结果文本
 * - outQueue: 出牌识别（outpai）
 */
public class PlayerCountWorker extends CardPlayHandler {

    /**
     * 识别sp图片
     * 设置含1副牌或2副牌时使用固定参数10
     */
    protected void recognizeSp(Bitmap image) {
        // A null frame returns before any recognition, so nothing is passed to tryPlayCards.
        if (image == null) return;
        try {
            String results;
            // With "1副牌" or "2副牌" the threshold is fixed at 10 and this.cardCount is ignored. The
            // check is a substring match on options.
            if (this.gameVersion.contains("1副牌") || this.gameVersion.contains("2副牌")) {
                results = this.tfliteModel.recognizeText(image, "sp", 10);
            } else {
                results = this.tfliteModel.recognizeTextSimple(image, "sp", this.cardCount);
            }
            tryPlayCards(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据设置中的人数（2-6人）选择识别方式，未设置时按3人识别
     */
    protected void recognizeByPlayerCount(Bitmap image, String payloadMode) {
        if (image == null) return;
        List<CardResult> results = null;
        try {
            List<CardResult> errors = new ArrayList<>();
            // The checks run from "6人" down to "2人", and the first substring hit wins. For
            // example, "捉老麻子3人16张" fails the 6, 5 and 4 tests and is read by recognizeBlocks.
            if (this.gameVersion.contains("6人")) {
                results = this.tfliteModel.recognizeWords(image, payloadMode, 0);
            } else if (this.gameVersion.contains("5人")) {
                results = this.tfliteModel.recognizeLines(image, payloadMode, 0);
            } else if (this.gameVersion.contains("4人")) {
                results = this.tfliteModel.recognizeCells(image, payloadMode, 0);
            } else if (this.gameVersion.contains("3人")) {
                results = this.tfliteModel.recognizeBlocks(image, payloadMode, 0);
            } else if (this.gameVersion.contains("2人")) {
                results = this.tfliteModel.recognizeColumns(image, payloadMode, 0);
            } else {
                // A gameVersion that names none of the five counts is handled like 3人.
                results = this.tfliteModel.recognizeBlocks(image, payloadMode, 0);
            }
            if (results != null) {
                // This uses the same true flag as FixedCountWorker; a null result skips the
                // handler.
                handleOpponentCards(results, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空显示的结果文本
     */
    protected void clearBuffer(Bitmap image) {
        try {
            // The bitmap is ignored. This worker resets the round instead of sending an empty
            // played hand as the bottom-card workers do.
            resetRound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * 识别器：每30ms循环一次，从各图像队列中取出图片并识别
     */
    @Override
    public void run() {
        while (this.enabled) {
            long startTime = System.currentTimeMillis();
            try {
                // The sleep sits inside the timed section, so every pass costs at least 30 ms.
                Thread.sleep(30);

                if (this.packageName.equals("OCCR")) {
                    // sp识别
                    if (!BitmapQueues.queueB.isEmpty()) {
                        // This runs before taking the queueB lock, and only when the queue looked
                        // non-empty.
                        applyScale();
                        synchronized (BitmapQueues.queueB) {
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
                            // poll can still yield null, because the isEmpty check was made
                            // without the lock.
                            if (image != null) {
                                // 根据设置中的人数识别出牌
                                recognizeByPlayerCount(image, "outpai");
                            }
                        }
                    }
                }
            } catch (InterruptedException e1) {
                // An interrupt is printed and the loop keeps going; only enabled becoming false
                // stops it.
                e1.printStackTrace();
            }
            // Elapsed time includes the 30 ms sleep, so the 40 ms test flags passes with more than
            // about 10 ms of work. For example, a 30 ms sleep plus 15 ms of recognition gives 45.
            long speed = System.currentTimeMillis() - startTime;
            if (speed > 40) {
                String str = Thread.currentThread().getName() + "，sp1=" + BitmapQueues.queueB.size() + "，out1=" + BitmapQueues.queueM.size();
            }
        }
    }

    /**
     * This constructor is protected and takes no arguments, and it passes null for all seven
     * superclass parameters, so only subclasses or same-package code can create an instance this
     * way.
     */
    protected PlayerCountWorker() {
        super(null, null, null, null, null, null, null);
    }

}
