/*
 * Polls shared bitmap queues in a loop and turns screenshots into card strings. Hand images go
 * through recognizeHand; the left, right and pop images go through recognizeCard. Validated
 * results are sent to ShotController, and TableTracker records what each seat has played.
 * configure must be called before frames arrive, and updateScale sizes the crop region from
 * MyApp.scale.
 */
package mm.qmt.com.spring.xjp.task.ocr;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.Imgcv.template2.HandMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.cache.CardOcrSession;

public class OcrWorker implements Runnable {

	/**
	 * totalCount is set in configure as hand plus side and is not read in this class.
	 */
	private int handCount = 0, sideCount = 0, totalCount = 0;
	private volatile boolean running = true;
	private HandMatcher cardRecognizer;
	private ShotController resultDisplay;
	private CardOcrSession recognizer;
	private TableTracker checker = new TableTracker();
	private String gameId = "", channel = "", mode, sessionKey = "";
	protected Service service;
	private  Context context;
	/**
	 * Raw sizes come from configure; the scaled ones are derived from them once in updateScale.
	 */
	private int rawHeight = 0, scaledHeight = 0, rawCardWidth = 0, scaledCardWidth = 0;
	private BitmapCropper cropper = new BitmapCropper();

	public OcrWorker(String m, Context c, Service s, String gId, String ch) {
		this.mode = m;
		this.context = c;
		this.service = s;
		this.gameId = gId;
		this.channel = ch;
		this.sessionKey = gameId + "-" + channel;
		resultDisplay = new ShotController(service, context);
		cardRecognizer = new HandMatcher(context,gameId,ch);
	}

	public void stop() {
		resultDisplay.resetRound();
	}

	/**
	 * Creates the CardOcrSession. Until this runs, recognizer is null, each recognize call throws
	 * inside its try, and the frame is dropped.
	 */
	public void configure(int hand, int side, int h, int w, String tmpLabel) {
		this.handCount = hand;
		this.sideCount = side;
		this.totalCount = hand + side;
		this.rawHeight = h;
		this.rawCardWidth = w;
		this.recognizer = new CardOcrSession(tmpLabel,context,gameId,channel);
		DebugLog.logTest("ocr手牌张数=" + hand);
	}

	protected void recognizeHand(Bitmap bm) {
		try {
			if(bm != null){
				String destString = recognizer.recognizeWithRule(bm, "sp",
						sessionKey);
				// A result of 10 characters or fewer is ignored. After normalizeSuits, the length
				// must equal handCount exactly and pass checkSpecialPlay before it is played.
				if (destString.length() > 10) {
					destString = CardStrings.normalizeSuits(destString);
					if (destString.length() == handCount
							&& checker.checkSpecialPlay(destString, "sp")) {
						resultDisplay.playHand(destString);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void recognizeCard(Bitmap bm, String who) {
		try {
			if(bm != null){
				updateScale();
				String card = recognizeText(bm, who);
				// A card is forwarded only if it is non-empty, passes the width-based repeat
				// check, and TableTracker accepts it for that seat.
				if(card.length() > 0
						&& ShotValidator.checkRepeatRecognition(
								bm.getWidth(), scaledCardWidth, card)){
					if(checker.checkAndRecordLeft(card, who))
						resultDisplay.replyCard(card, who);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Despite the name, the first argument sets the loop flag, so passing false ends run after its
	 * current pass. When isTun is false, the tracker's round is also reset.
	 */
	public void setOccluded(boolean occe,boolean isTun){
		this.running = occe;
		DebugLog.logTest("isTun_occ "+running);
		if(!isTun){
			checker.resetRound();
		}
	}

	protected String recognizeText(Bitmap bm, String label) {
		String card="";
		// With scaledHeight 75, a 90-pixel-tall image is cut to its top 75 rows. An 80-pixel-tall
		// one is not, since 80 is not above 85.
		boolean isCut = bm.getHeight() > scaledHeight + 10
				&& scaledHeight > 10;
		
		// 裁剪顶部区域
		if(isCut){
			Bitmap tempA = cropper
					.cropPixelsCopy(bm, 0, 0, bm.getWidth(), scaledHeight);
			card = recognizer.recognizeAlt(tempA, label, this.sessionKey);
			String destString = CardStrings.keepCardChars(card);
			int n = destString.length();
			
			// When fewer than 3 card characters come back, the result is extended with HandMatcher
			// marks, except for games whose id contains 多乐.
			if (!gameId.contains("多乐") && n < 3 && n > 0) {
				card += cardRecognizer.recognizeMarks(bm,  "", MyApp.scale);
			}
		}
		else {
			// With scaledCardWidth 30 this is 240 px.
			int width = 8 * scaledCardWidth;

			// 超过8张牌宽度时
			if (bm.getWidth() > width) {
				card = recognizer.recognize(bm, label, width);
			}
			// 整张图
			else {
				card = recognizer.recognizeAlt(bm, label, this.sessionKey);
			}
		}
		return card;
	}

	public void updateScale() {
		// 按屏幕比例缩放高度及宽度
		double scale = MyApp.scale;
		// Scales only once: after scaledHeight reaches 1 it is never recomputed, even if
		// screenScale changes. rawHeight 100 at scale 0.75 gives 75.
		if (scale > 0 && scaledHeight < 1) {
			scaledHeight = (int) (rawHeight * scale);
			scaledCardWidth = (int) (rawCardWidth * scale);
		}
	}

	protected void flushResult(Bitmap bm) {
		try {
			resultDisplay.submitHand("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// Each pass sleeps 35 ms first, so at most one bitmap per queue is handled every 35 ms or
		// more.
		long t = 0, s = 35;
		while (this.running) {
			t = System.currentTimeMillis();
			try {
				Thread.sleep(s);
				// Only mode OCCR does any work; in any other mode the loop just sleeps until
				// running is cleared.
				if (mode.equals("OCCR")) {
					if (BitmapQueues.queueB.size() > 0) {
						updateScale();
						// The size check sits outside the lock, but peek and poll run inside it,
						// so the bitmap that is processed is the one that gets removed.
						synchronized (BitmapQueues.queueB) {
							recognizeHand(BitmapQueues.queueB.peek());
							BitmapQueues.queueB.poll();
						}
					}
					if (BitmapQueues.queueF.size() > 0) {
						synchronized (BitmapQueues.queueF) {
							flushResult(BitmapQueues.queueF.peek());
							BitmapQueues.queueF.poll();
						}
					}
					if (BitmapQueues.queueM.size() > 0) {
						synchronized (BitmapQueues.queueM) {
							recognizeCard(BitmapQueues.queueM.peek(),
									"left");
							BitmapQueues.queueM.poll();
						}
					}
					if (BitmapQueues.queueO.size() > 0) {
						synchronized (BitmapQueues.queueO) {
							recognizeCard(BitmapQueues.queueO.peek(),
									"right");
							BitmapQueues.queueO.poll();
						}
					}
					if (BitmapQueues.queueQ.size() > 0) {
						synchronized (BitmapQueues.queueQ) {
							recognizeCard(BitmapQueues.queueQ.peek(),
									"pop");
							BitmapQueues.queueQ.poll();
						}
					}
				}
			} catch (InterruptedException e) {
				// An interrupt does not end the loop; only running becoming false does.
				e.printStackTrace();
			}
		}
	}
}
