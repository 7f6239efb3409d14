/*
 * Runs a polling loop that drains four shared bitmap queues, reads each frame into a tile string
 * by OCR, and forwards only strings that pass length and filter checks. Queue B frames go through
 * hand recognition, F through pop recognition, and M and O through side recognition labelled left
 * and right. configure must run before frames are processed, because it creates the OCR session
 * that every recognize path uses. Scaled sizes are derived lazily from MyApp.scale, and the
 * TableTracker filter is shared by all paths and cleared through setOccluded.
 */
package mm.qmt.com.spring.scan.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import bxt.dvptu.com.Imgcv.template2.HsRecognizer;
import bxt.dvptu.com.Imgcv.template2.StringEditor;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;
import mm.qmt.com.spring.xjp.ocr.rules.MainRules;

/**
 * 手牌识别器
 * */
public class HandTileRecognizerV2 implements Runnable {

  /**
   * Created only in configure; before that, recognize calls throw inside their try blocks and the
   * frame is dropped.
   */
  private GameOcrSession recognizer;
  private int minLength = 0;
  private int maxLength = 0;
  /**
   * Accepted tile strings must have exactly minLength or minLength + maxLength characters, e.g. 26
   * and 28 accept lengths 26 or 54.
   */
  private int sumLength = 0;
  /**
   * Volatile so that a value written by setOccluded is seen by the run loop on its next check.
   */
  private volatile boolean running = true;
  private TableTracker resultFilter = new TableTracker();
  private String accountKey = "";
  private String deviceKey = "";
  private int baseHeight = 0;
  /**
   * Stays 0 until updateScale finds a positive MyApp.scale.
   */
  private int scaledHeight = 0;
  private int baseWidth = 0;
  private int scaledWidth = 0;
  private BitmapCropper cropper = new BitmapCropper();
  /**
   * These defaults are replaced in the constructor by values from the rules classes.
   */
  private int primarySize = 140;
  private int popMode = 1;

  private int recognizeMode = 1;
  private int threshold = 150;
  private ShotController resultSender;
  private HsRecognizer imageMatcher;
  private Context context;
  protected Service service;

  public HandTileRecognizerV2(String key, Context context, Service service,
      String acc, String dev) {
    this.mode = key;
    this.context = context;
    this.service = service;
    this.accountKey = acc;
    this.deviceKey = dev;
    this.resultSender = new ShotController(service, context);
    this.imageMatcher = new HsRecognizer(context, acc, dev);
    this.primarySize = GameScoreRules.getRoomScore(acc, dev);
    this.recognizeMode = MainRules.getBigScore(acc, dev);
    this.threshold = GameScoreRules.getTableScore(acc, dev);
    // popMode becomes 2 when the account key contains this text and otherwise stays 1; it is
    // passed to recognizeByGameMode.
    if (acc.contains("玉海")) {
      this.popMode = 2;
    }
  }

  /**
   * Resets only the sender's round; it does not clear running, so the loop keeps going.
   */
  public void stop() {
    this.resultSender.resetRound();

  }

  /**
   * Only "OCCR" makes run process the queues; with any other value the loop just sleeps.
   */
  private String mode;

  /**
   * 配置信息
   */
  public void configure(int minLength, int maxLength, int baseHeight, int baseWidth, String key) {
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.sumLength = (minLength + maxLength);
    this.baseHeight = baseHeight;
    this.baseWidth = baseWidth;
    this.recognizer = new GameOcrSession(key, this.context, this.accountKey, this.deviceKey);
  }

  protected void recognizeHandTiles(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }

    try {
      String tiles =
          this.recognizer.recognizeTriple(bitmap, "sp");
      // Results of 20 characters or fewer are dropped before normalization, so the length match
      // below uses normalized characters.
      if (tiles.length() > 20) {
        tiles = CardStrings.normalizeSuits(tiles);
        boolean condition = (tiles.length() == this.minLength)
            || (tiles.length() == this.sumLength);
        if (condition) {
          condition =
              this.resultFilter.checkSpecialPlay(tiles,
                  "sp");
          if (condition) {
            this.resultSender.playSelfHand(tiles);
          }
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  /**
   *
   * @param bitmap 位图
   * @param direction 边部
   */
  protected void recognizeSide(Bitmap bitmap, String direction) {
    if (bitmap == null) {
      return;
    }

    try {
      this.updateScale();
      String tiles = recognizeRegion(bitmap, direction);
      if (tiles.length() > 0) {
        // Short-circuit evaluation means nothing is recorded in the filter when the width check
        // fails.
        if (ShotValidator.checkRecognitionLength(bitmap.getWidth(), scaledWidth,
            tiles) && this.resultFilter.checkAndRecordLeft(tiles, direction)) {
          this.resultSender.replyCard(tiles, direction);
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  public void setOccluded(boolean flag, boolean isTun) {
    // Passing false ends run at its next check; passing true does not restart a loop that has
    // already ended.
    this.running = flag;
    DebugLog.logTest("isTun_occ " + flag);
    if (!isTun) {
      this.resultFilter.resetRound();
    }
  }

  protected String recognizeRegion(Bitmap bitmap, String direction) {
    // Uses one of three paths: a frame taller than scaledHeight + 10 is cropped to its top
    // scaledHeight rows, e.g. with scaledHeight 50, height 61 is cropped but height 60 is not;
    // otherwise a frame wider than 8 × scaledWidth goes to recognizeSeventh; any other frame is
    // read whole.
    if (bitmap.getHeight() > (this.scaledHeight + 10) && this.scaledHeight > 10) {
      Bitmap actioned =
          this.cropper.cropPixelsCopy(bitmap, 0, 0, bitmap.getWidth(),
              this.scaledHeight);
      String cards = recognizer.recognizeByType(actioned, direction,
          recognizeMode, this.threshold);
      // len counts card characters before anything is appended, so the len > 1 test below ignores
      // the appended matcher text.
      int len = CardStrings.keepCardChars(cards).length();
      if (len < 3 && len > 0) {
        String hs = imageMatcher.imgDready(bitmap, "", MyApp.scale);
        cards += hs;
      }
      // When at least two card characters were read and the template match returns text, position
      // 0 is edited, and position 1 as well if that text is two characters long.
      if (len > 1) {
        String outCards =
            this.imageMatcher.imgOutTempString(bitmap, direction, MyApp.scale);
        if (outCards.length() > 0) {
          cards = StringEditor.replaceCharAt(0, cards);
          if (outCards.length() == 2) {
            cards = StringEditor.replaceCharAt(1, cards);
          }
        }

      }
      return cards;
    } else if (bitmap.getWidth() > (this.scaledWidth * 8)) {
      return recognizer.recognizeSeventh(bitmap, direction,
          (this.scaledWidth * 8));
    } else {
      return recognizer.recognizeByType(bitmap, direction, recognizeMode,
          this.threshold);
    }
  }

  /**
   * Computed once from MyApp.scale, as in the hand worker. Later changes to MyApp.scale are ignored after
   * scaledHeight reaches 1.
   */
  public void updateScale() {
    // Runs until scaledHeight is at least 1, e.g. baseHeight 40 and scale 1.5 give 60; if
    // truncation yields 0, the next call computes it again.
    if (MyApp.scale > 0.0 && this.scaledHeight < 1) {

      this.scaledHeight = ((int) (this.baseHeight * MyApp.scale));
      this.scaledWidth = ((int) (this.baseWidth * MyApp.scale));
    }
  }

  protected void recognizePopTiles(Bitmap bitmap) {

    if (bitmap == null) {
      return;
    }
    try {
      this.updateScale();
      String tiles =
          this.recognizer.recognizeByGameMode(bitmap,
              "popsp", this.popMode,
              this.primarySize);
      if (tiles.length() > 20) {
        tiles = CardStrings.normalizeSuits(tiles);

        boolean isComplete = (tiles.length() == this.minLength)
            || (tiles.length() == this.sumLength);

        if (isComplete) {
          boolean checkLength =
              ShotValidator.checkRecognitionLength(bitmap.getWidth(),
                  this.scaledWidth, tiles);
          // The "pop" key keeps this path's records apart from the "left" and "right" side keys in
          // the same filter.
          if (checkLength
              && this.resultFilter.checkAndRecordLeft(tiles, "pop")) {
            this.resultSender.popBottomHand(tiles);
          }
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    while (this.running) {
      long curStrTime = System.currentTimeMillis();

      try {
        // The 35 ms sleep paces each pass; an interrupt is printed and the loop continues while
        // running is true.
        Thread.sleep(35);
        if (this.mode.equals("OCCR")) {

          // The size is read outside the lock, but peek and poll happen inside it, and the head is
          // removed only after recognition returns, even when recognition failed.
          if (BitmapQueues.queueB.size() > 0) {
            this.updateScale();
            synchronized (BitmapQueues.queueB) {
              recognizeHandTiles(BitmapQueues.queueB.peek());
              BitmapQueues.queueB.poll();
            }
          }

          if (BitmapQueues.queueF.size() > 0) {
            synchronized (BitmapQueues.queueF) {
              recognizePopTiles(BitmapQueues.queueF.peek());
              BitmapQueues.queueF.poll();
            }
          }

          if (BitmapQueues.queueM.size() > 0) {

            synchronized (BitmapQueues.queueM) {
              // Frames from queueM are read as the left side and frames from queueO as the right
              // side.
              recognizeSide(BitmapQueues.queueM.peek(), "left");
              BitmapQueues.queueM.poll();
            }
          }
          if (BitmapQueues.queueO.size() > 0) {

            synchronized (BitmapQueues.queueO) {

              recognizeSide(BitmapQueues.queueO.peek(), "right");
              BitmapQueues.queueO.poll();
            }
          }


        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

}
