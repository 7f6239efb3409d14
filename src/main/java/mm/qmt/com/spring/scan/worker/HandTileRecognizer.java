package mm.qmt.com.spring.scan.worker;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;

import com.spring.app.MyApp;
import bxt.dvptu.com.Imgcv.template2.CardMatcher;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.shots.a.BitmapCropper;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.xjp.cardlogic.CardStrings;
import mm.qmt.com.spring.xjp.cardlogic.ShotController;
import mm.qmt.com.spring.xjp.cardlogic.ShotValidator;
import mm.qmt.com.spring.xjp.cardlogic.TableTracker;
import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;
import mm.qmt.com.spring.xjp.ocr.rules.GameScoreRules;

/**
 * 手牌识别器
 * **/
public class HandTileRecognizer implements Runnable {

  private GameOcrSession recognizer;
  private int minLength = 0;
  private int maxLength = 0;
  private int sumLength = 0;
  private volatile boolean running = true;
  private TableTracker resultFilter = new TableTracker();
  private String accountKey = "";
  private String deviceKey = "";
  private int baseHeight = 0;
  private int scaledHeight = 0;
  private int baseWidth = 0;
  private int scaledWidth = 0;
  private BitmapCropper cropper = new BitmapCropper();
  private int primarySize = 140;
  private int secondarySize = 140;

  private ShotController resultSender;
  private CardMatcher imageMatcher;
  private Context context;
  protected Service service;

  public HandTileRecognizer(String key, Context context, Service service,
      String acc, String dev) {
    this.mode = key;
    this.context = context;
    this.service = service;
    this.accountKey = acc;
    this.deviceKey = dev;
    this.resultSender = new ShotController(service, context);
    this.imageMatcher = new CardMatcher(context, acc, dev);
    this.primarySize = GameScoreRules.getRoomScore(acc, dev);
    this.secondarySize = GameScoreRules.getGameScore(acc, dev);
  }

  public void stop() {
    this.resultSender.resetRound();

  }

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
          this.recognizer.recognizeByCode(bitmap,
              "sp", 2);
      // OCR results of 20 characters or fewer are dropped without a send.
      if (tiles.length() > 20) {
        tiles = CardStrings.normalizeSuits(tiles);
        tiles = CardStrings.normalizeE(tiles);

        boolean isComplete = false;
        // A result is complete only at exactly minLength or minLength + maxLength, as set by
        // configure. configure must run first, because it creates the recognizer.
        if ((tiles.length() == this.minLength) || (tiles.length() == this.sumLength)) {
          isComplete = true;
        } else {
          // 长度不符时用图像匹配补全
          String suffix =
              this.imageMatcher.imgOnlyZTWh(bitmap, "",
                  MyApp.scale);
          tiles += suffix;
          // A 26-character result gains one "F", making 27. It still counts only if 27 equals one
          // of the accepted lengths.
          if (tiles.length() == 26) {
            tiles += "F";
          }
          isComplete = ((tiles.length() == this.minLength) || (tiles.length() == this.sumLength));
          DebugLog.logTest("手牌=" + tiles + ",hs=" + suffix + ",len=" + tiles.length());
        }

        if (isComplete
            && this.resultFilter.checkSpecialPlay(tiles,
                "sp")) {
          this.resultSender.playSelfHand(tiles);
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  /**
   *
   * 识别单边的牌。
   *
   * @param bitmap 位图
   * @param direction 方向
   */
  protected void recognizeSide(Bitmap bitmap, String direction) {
    if (bitmap == null) {
      return;
    }

    try {
      this.updateScale();
      String tiles = recognizeRegion(bitmap, direction);
      if (tiles.length() > 0) {
        if (ShotValidator.checkRecognitionLength(bitmap.getWidth(), scaledWidth,
            tiles) && this.resultFilter.checkAndRecordLeft(tiles, direction)) {
          this.resultSender.replyCard(tiles, direction);
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  /**
   * A false flag ends the run loop after its current pass, and this thread's loop does not start
   * again. The filter's round state is kept only when broadcast is true.
   */
  public void setOccluded(boolean flag, boolean broadcast) {
    this.running = flag;
    DebugLog.logTest("isTun_occ " + flag);
    if (!broadcast) {
      this.resultFilter.resetRound();
    }
  }

  protected String recognizeRegion(Bitmap bitmap, String direction) {
    // Crop only when the frame is more than 10 px taller than scaledHeight and scaledHeight is
    // above 10. Example: scaledHeight 60 crops only frames taller than 70, keeping the top 60
    // rows. Otherwise a frame wider than eight scaled widths goes to recognizeSeventh, and any
    // other frame is read whole.
    if (bitmap.getHeight() > (this.scaledHeight + 10) && this.scaledHeight > 10) {
      Bitmap actioned = this.cropper.cropPixelsCopy(bitmap, 0, 0, bitmap.getWidth(), this.scaledHeight);
      String cards = this.recognizer.recognizeByType(actioned, direction, 2, this.secondarySize);
      cards = CardStrings.normalizeE(cards);
      String cleaned = CardStrings.keepCardChars(cards);
      // Image matching runs only when OCR gives no card characters. If the matcher also returns
      // nothing, the raw OCR string is returned, even if it is not empty.
      if (cleaned.length() == 0) {
        String outCards = this.imageMatcher.imgOutTempString(bitmap, direction, MyApp.scale);
        if (outCards.length() > 0) {
          return outCards;
        }
      }
      return cards;
    } else if (bitmap.getWidth() > (this.scaledWidth * 8)) {
      return this.recognizer.recognizeSeventh(bitmap, direction,
          (this.scaledWidth * 8));
    } else {
      return this.recognizer.recognizeByType(bitmap, direction, 2, this.secondarySize);
    }
  }

  public void updateScale() {
    // Runs once: after scaledHeight reaches 1 it is never recomputed, even if MyApp.scale changes.
    // Example: baseHeight 40 and MyApp.scale 1.5 give 60. A product that truncates to 0 is retried on
    // the next call.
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
              "popsp", 2, this.primarySize);

      if (tiles.length() > 20) {
        tiles =  CardStrings.normalizeE(CardStrings.normalizeSuits(tiles));
        boolean isComplete = (tiles.length() == this.minLength)
            || (tiles.length() == this.sumLength);
        if (!isComplete) {
          String patch = "";
          // Pads 23 to 26 characters with "E" up to 27. Example: 24 + "EEE" = 27. Other lengths
          // are left as they are.
          if (tiles.length() == 23) {
            patch = "EEEE";
          } else if (tiles.length() == 24) {
            patch = "EEE";
          } else if (tiles.length() == 25) {
            patch = "EE";
          } else if (tiles.length() == 26) {
            patch = "E";
          }
          tiles += patch;
          isComplete = (tiles.length() == this.minLength)
              || (tiles.length() == this.sumLength);
        }
        if (isComplete) {
          boolean checkLength = ShotValidator.checkRecognitionLength(bitmap.getWidth(),
              this.scaledWidth, tiles);
          if (checkLength) {
            if (this.resultFilter.checkAndRecordLeft(tiles, "pop")) {
              this.resultSender.popBottomHand(tiles);
            }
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
        Thread.sleep(35L);
        // Any mode other than "OCCR" leaves the loop just sleeping 35 ms per pass. mode must not
        // be null, or equals throws and ends the thread.
        if (this.mode.equals("OCCR")) {

          if (BitmapQueues.queueB.size() > 0) {
            this.updateScale();

            // Peek inside the lock and poll only after recognition, so the frame stays at the head
            // of the queue while it is read. The recognize methods catch every Exception, so a
            // frame that fails is still polled and never retried.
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
              recognizeSide(BitmapQueues.queueM.peek(), "left");
              BitmapQueues.queueM.poll();
            }
          }
          if (BitmapQueues.queueO.size() > 0) {
            synchronized (BitmapQueues.queueO) {
              recognizeSide(BitmapQueues.queueO.peek(),
                  "right");
              BitmapQueues.queueO.poll();
            }
          }

          if (BitmapQueues.queueQ.size() > 0) {
            synchronized (BitmapQueues.queueQ) {
              recognizeSide(BitmapQueues.queueQ.peek(),
                  "pop");
              BitmapQueues.queueQ.poll();
            }
          }

        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

}
