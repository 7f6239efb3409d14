/*
 * Runs the shared 30 ms polling loop for a worker that feeds recognizeHand from the "sp_pop" model
 * mode instead of recognizing hand text. While enabled and packageName is "OCCR", each pass takes
 * at most one frame per queue. queueB frames become row results for recognizeHand. Any queueF
 * frame sends an empty played hand through cardRecognizer. queueM frames are recognized by type
 * and handed to handleOpponentCards with false.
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
 * 使用sp_pop识别的工作器
 * 图像队列：
 * - spQueue: sp_pop识别
 * - clearQueue: 清空结果文本
 * - outQueue: 出牌识别（outpai）
 */
public class PopRecognizeWorker extends CardPlayHandler {

    /**
     * 构造函数
     */
    public PopRecognizeWorker(String category, Context cxt, Service service, String name, String mode, String initHandler) {
        super(category, cxt, null, service, name, mode, initHandler);
        // The logged values come from the superclass constructor, which has already run; the third
        // super argument is null.
        Log.e("X游戏玩法", "=" + mode + "," + this.cardCount + "," + this.handCount + "，" + this.cardType );
    }

    /**
     * 底牌已找到：结束底牌阶段
     */
    protected void clearBuffer(Bitmap image) {
        // A bottom-card worker's find: the empty result ends the bottom stage.
        try {
            // The bitmap is never read; a queueF frame alone triggers this.
            cardRecognizer.sendPlayedHand("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 识别出牌信息
     * 按rows、columns及数量范围识别
     */
    protected void recognizeOutpai(Bitmap image, String payloadMode) {
        if (image == null) return;
        List<CardResult> results = null;
        try {
            // The arguments are the same as in FixedCountWorker's recognizeFixed; only the flag
            // passed on below differs, false here where the other two workers pass true.
            results = this.tfliteModel.recognizeByType(image, payloadMode, 0, playerCount, cardType, screenWidth, screenHeight);
            if (results != null) {
                handleOpponentCards(results,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 识别sp_pop图片
     */
    protected void recognizePop(Bitmap image) {
        if (image == null) return;
        List<CardResult> results = null;
        try {
            // spQueue frames go through recognizeRows in "sp_pop" mode and then recognizeHand,
            // not tryPlayCards.
            results = this.tfliteModel.recognizeRows(image, "sp_pop", 0);
            // A null list from the model skips recognizeHand, and any exception drops the frame
            // after printing its trace.
            if (results != null) {
                recognizeHand(results);
            }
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
                // An interrupt is only printed; the loop ends when enabled is false at the top of
                // a pass.
                Thread.sleep(30);

                if (this.packageName.equals("OCCR")) {
                    // sp_pop识别
                    if (!BitmapQueues.queueB.isEmpty()) {
                        // This is called before the lock, and only when queueB looked non-empty.
                        applyScale();
                        synchronized (BitmapQueues.queueB) {
                            // isEmpty was checked without the lock, so poll may return null; the
                            // check below skips it.
                            Bitmap image = BitmapQueues.queueB.poll();
                            if (image != null) {
                                recognizePop(image);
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
                                // queueM is drained last in each pass, after the sp_pop and clear
                                // queues.
                                recognizeOutpai(image, "outpai");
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
