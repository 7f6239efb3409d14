/*
 * Runs a polling loop that drains several shared bitmap queues, reads each screenshot into a card
 * string through a GameOcrSession and passes accepted strings to a ShotController. setConfig has
 * to run before any frame can be recognized, because it is what creates the OCR session; the pixel
 * limits are derived lazily from MyApp.scale in updateScale. A TableTracker decides, per position
 * label, whether a string goes on to the controller. setTunnel either stops the loop or resets
 * that tracker.
 */
package mm.qmt.com.spring.xjp.occlusion;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import bxt.dvptu.com.image.RuleParams;
import bxt.dvptu.com.Imgcv.template2.HandMatcher;

import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import com.spring.app.MyApp;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.imagefilter.ImageCropper;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;

public class OcclusionRecognizer implements Runnable {
	private Context context;
	protected android.app.Service service;
	private String cardType;
	private ShotController dispatcher;
	private GameOcrSession recognizer;
	/**
	 * totalWidth is always minWidth + maxWidth; recognizeSpecial accepts lengths equal to minWidth
	 * or to this sum, e.g. left 17 and right 3 accept lengths 17 or 20.
	 */
	private int minWidth = 0,maxWidth=0,totalWidth;
	/**
	 * The default of 1 is replaced in the constructor by the MainRules score; it is forwarded to
	 * recognizeByCode.
	 */
	private int ocrType=1;
	
	/**
	 * volatile so a setTunnel(false) call from another thread is seen by the run loop, which exits
	 * on its next check.
	 */
	private volatile boolean running = true;
	private TableTracker textMatcher = new TableTracker();
	private String configKey = "", configValue = "";
	
	/**
	 * heightLimit and widthLimit stay 0 until updateScale finds a positive MyApp.scale.
	 */
	private int baseHeight = 0, heightLimit = 0, baseWidth = 0, widthLimit = 0;
	
	private BitmapCropper shotCropper = new BitmapCropper();
	private HandMatcher textReader;
	/**
	 * A positive first element switches readCardTextRegion to the bounded crop path.
	 */
	private int[] regionBounds = {};
		
	/**
	 * Controller, mark reader, OCR score and region bounds all come from the same item/code pair;
	 * the OCR session itself is only created by setConfig.
	 */
	public OcclusionRecognizer(String type, Context context, Service s,String item,String code) {
		this.cardType = type;
		this.context = context;
		this.service=s;
		this.configKey=item;
		this.configValue=code;
		this.dispatcher = new ShotController(service,context);
		this.textReader = new HandMatcher(context, configKey, configValue);
		this.ocrType  =MainRules.getMainScore(configKey, configValue);
		this.regionBounds = RuleParams.loadRuleValues(configKey, configValue);
	}
	
	/**
	 * Resets only the controller's round; the TableTracker keeps its records.
	 */
	public void stopDispatch() {
		this.dispatcher.resetRound();
	}
	
	/**
	 * Each call builds a new GameOcrSession, replacing any earlier one.
	 */
	public void setConfig(int left,int right,int bbase,int wbase,String code) {
		this.minWidth = left;
		this.maxWidth = right;
		this.totalWidth = left+right;
		this.baseHeight = bbase;
		this.baseWidth = wbase;
		this.recognizer = new GameOcrSession(code, context, configKey, configValue);
	}
	
	protected void recognizeSpecial(Bitmap bitmap) {
		try {
			if (bitmap != null) {
				String cardString = recognizer.recognizeByCode(bitmap, "sp",ocrType);
				// Strings of 3 characters or fewer are dropped before normalization; the length
				// test below applies to the normalized string.
				if (cardString.length() > 3) {
					cardString = CardStrings.normalizeSuits(cardString);
					if ((cardString.length() == minWidth||cardString.length() == totalWidth)) {
						if(textMatcher.checkSpecialPlay(cardString, "sp"))
							dispatcher.playPartialHand(cardString, maxWidth,minWidth);
					}
					 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * updateScale runs first so widthLimit is in place before the length check and before
	 * readCardText picks its path.
	 */
	protected void recognizeOccluded(Bitmap bitmap,String position) {
		try {
			if (bitmap != null) {
				updateScale();
				String cardString = readCardText(bitmap, position);
				if ((cardString.length() > 0 && ShotValidator.checkRecognitionLength(bitmap.getWidth(),widthLimit, cardString))) {
					if (textMatcher.checkAndRecordLeft(cardString, position)) dispatcher.replyCard(cardString, position);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With isInit true the tracker is left as it is, so an initial call only sets the running
	 * flag.
	 */
	public void setTunnel(boolean bln,boolean isInit) {
		this.running=bln;
		DebugLog.logTest("isTun_occ "+bln);
		if(!isInit)textMatcher.resetRound();
	}
	
	// tall images are read from their top strip; wide ones are read in segments
	protected String readCardText(Bitmap bitmap,String mode) {
		String str = "";
		// heightLimit > 10 keeps an unscaled limit of 0 from triggering this path. E.g.
		// heightLimit 60 and a 75 px tall bitmap: 75 > 70, so only the top 60 rows are read.
		if (bitmap.getHeight() > heightLimit+10&&heightLimit>10){
			 str = readCardTextRegion(shotCropper.cropPixelsCopy(bitmap, 0, 0, bitmap.getWidth(), heightLimit),mode);
			 // When the strip yields 1 or 2 card characters, marks read from the whole bitmap are
			 // appended; 0 or 3+ characters leave the result unchanged.
			 if(CardStrings.keepCardChars(str).length()<3&&CardStrings.keepCardChars(str).length()>0)str+=textReader.recognizeMarks(bitmap, "", MyApp.scale);
		}
		else {
			// E.g. widthLimit 40 gives a cut-off of 320 px; wider bitmaps go to recognizeSeventh
			// with that width.
			if(bitmap.getWidth() > widthLimit*8)str = recognizer.recognizeSeventh(bitmap, mode, widthLimit*8);
			else str = readCardTextRegion(bitmap,mode);
		}
		return str;
	}
	
	/**
	 * Computed at most once: after heightLimit is positive, later scale changes are ignored. If
	 * baseHeight × scale truncates to 0, the next call tries again.
	 */
	public void updateScale() {
		if(MyApp.scale > 0 && heightLimit < 1){
			heightLimit = (int) (baseHeight*MyApp.scale);
			widthLimit = (int) (baseWidth * MyApp.scale);
		}
	}
	

	/**
	 * The bitmap is not used; each queueF item leads to one submitHand call with an empty string.
	 */
	protected void handleBottomCard(Bitmap bitmap) {
		try {
			dispatcher.submitHand( "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected String readCardTextRegion(Bitmap bitmap,String mode) {
		String cardString = "";
		// With bounds, the image is cropped to width 150 and read raw; a null crop leaves the
		// result empty. Without bounds, the whole bitmap is read by type 1 at width 150.
		if (regionBounds[0] > 0) {
			Bitmap roi = ImageCropper.cropToWidth(bitmap, mode, 150, regionBounds);
			if (roi != null) {
				cardString = recognizer.recognizeRaw(roi, mode);
			}
		} else { 
			cardString = recognizer.recognizeByType(bitmap, mode, 1, 150);
		}
		return cardString;
	}

	
	@Override
	public void run() {
		// Each pass sleeps 35 ms, then handles at most one bitmap per queue in the order B, F, M,
		// O, Q, S, U, and only when cardType is "OCCR".
		while (running) {
			long ct = System.currentTimeMillis(),interval=35;
			try {
				Thread.sleep(interval);
				if (cardType.equals("OCCR")) {
					if (BitmapQueues.queueB.size() > 0) {
						updateScale();
						// The head is peeked and processed while the queue's lock is held, then
						// polled, so any other code locking the same queue waits until the frame
						// is done.
						synchronized (BitmapQueues.queueB) {
							recognizeSpecial(BitmapQueues.queueB.peek());
							BitmapQueues.queueB.poll();
						}
					}
					if (BitmapQueues.queueF.size() > 0) {
						synchronized (BitmapQueues.queueF) { 
							handleBottomCard(BitmapQueues.queueF.peek());
							BitmapQueues.queueF.poll();
						}
					}
					if (BitmapQueues.queueM.size() > 0) {
						synchronized (BitmapQueues.queueM) {
							// Queue-to-position mapping: M left, O right, Q pop, S popleft, U
							// popright.
							recognizeOccluded(BitmapQueues.queueM.peek(), "left");
							BitmapQueues.queueM.poll();
						}
					}
					
					if (BitmapQueues.queueO.size() > 0) {
						synchronized (BitmapQueues.queueO) {
							recognizeOccluded(BitmapQueues.queueO.peek(), "right");
							BitmapQueues.queueO.poll();
						}
					}
					
					if (BitmapQueues.queueQ.size() > 0) {
						synchronized (BitmapQueues.queueQ) { 	
							recognizeOccluded(BitmapQueues.queueQ.peek(), "pop");
							BitmapQueues.queueQ.poll();
						}
					}
					
					if (BitmapQueues.queueS.size() > 0) {
						synchronized (BitmapQueues.queueS) {
							recognizeOccluded(BitmapQueues.queueS.peek(), "popleft");
							BitmapQueues.queueS.poll();
						}
					}
					
					if (BitmapQueues.queueU.size() > 0) {
						synchronized (BitmapQueues.queueU) {
							recognizeOccluded(BitmapQueues.queueU.peek(), "popright");
							BitmapQueues.queueU.poll();
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
