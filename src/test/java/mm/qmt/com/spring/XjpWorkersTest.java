package mm.qmt.com.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import bxt.dvptu.com.Imgcv.convert.MatConverter2;
import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import com.spring.app.MyApp;
import com.spring.app.StoragePaths;
import mm.oflow.com.autil.xt.bitmappool.queue.BitmapQueues;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.xjp.b.g.bottomcard.BottomCardTask;
import mm.qmt.com.spring.xjp.b.g.scan.FrameScannerA;
import mm.qmt.com.spring.xjp.cardlogic.HandTracker;
import mm.qmt.com.spring.xjp.cardscan2.CardScanThread;
import mm.qmt.com.spring.xjp.fpfind.FpFinder;
import mm.qmt.com.spring.xjp.imagefilter.TextBitmapFilter;
import mm.qmt.com.spring.xjp.spfind2.SpFindThread;
import mm.qmt.com.spring.xjp.b.b.a.rulefilter.ThresholdFilterB;
import mm.qmt.com.spring.xjp.task.ocr.OcrWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** xjp workers: crops drawn here go through the queues the capture loop fills, and the worker's output queue is read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XjpWorkersTest {
    private static final int TABLE = Color.rgb(20, 110, 40);
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        new ImageCvLoader(ctx);
        MyApp.scale = 1.0f;
        for (BlockingQueue<Bitmap> q : new BlockingQueue[]{BitmapQueues.queueA, BitmapQueues.queueB, BitmapQueues.queueC,
                BitmapQueues.queueD, BitmapQueues.queueE, BitmapQueues.queueF, BitmapQueues.queueG, BitmapQueues.queueH,
                BitmapQueues.queueI, BitmapQueues.queueJ, BitmapQueues.queueM}) {
            q.clear();
        }
    }

    // A row of n white cards, each with a black rank mark at its top-left corner, on the table.
    private static Bitmap hand(int w, int h, int n) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(TABLE);
        Canvas c = new Canvas(b);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        int left = 40;
        int cardW = 60;
        int step = 30;
        for (int i = 0; i < n; i++) {
            int x = left + i * step;
            c.drawRect(x, 40, x + cardW, h - 10, white);
            c.drawRect(x + 6, 48, x + 18, 70, black);
        }
        return b;
    }

    private static Thread started;

    // Starts the worker as the service does and waits for what it hands on.
    private static Bitmap runUntil(Runnable worker, BlockingQueue<Bitmap> out) throws Exception {
        started = new Thread(worker);
        started.start();
        return out.poll(10, TimeUnit.SECONDS);
    }

    // A stopped worker ends its current pass before the next test fills the queues again; a late
    // hand-on would reach that test's workers (a bottom card, say, clears the hand queue).
    @After
    public void tearDown() throws InterruptedException {
        if (started != null) started.join(10000);
        started = null;
    }

    // Job 1 (手牌): the hand region the capture loop queues (queueA) is read in "sp" mode; once the
    // strip is seen unchanged, it goes on to the OCR queue (queueB).
    @Test
    public void handStripGoesToOcrQueue() throws Exception {
        SpFindThread worker = new SpFindThread("手牌", ctx, "JJ", "斗地主");
        worker.setRegion(20, 20, 100, 0, 0);
        Bitmap frame = hand(800, 200, 17);
        BitmapQueues.queueA.offer(frame);
        BitmapQueues.queueA.offer(frame);
        BitmapQueues.queueA.offer(frame);
        Bitmap strip = runUntil(worker, BitmapQueues.queueB);
        worker.setRunning(false);
        assertNotNull(strip);
        assertTrue(strip.getWidth() > 100);
    }

    private static Bitmap table(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(TABLE);
        return b;
    }

    private static void card(Bitmap b, int x, int y, int w, int h) {
        Canvas c = new Canvas(b);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        c.drawRect(x, y, x + w, y + h, white);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        c.drawRect(x + 6, y + 8, x + 18, y + 30, black);
    }

    // Job 2 (底牌): the bottom-card region (queueE) with three cards shown goes on, once unchanged,
    // to the bottom-card queue (queueF).
    @Test
    public void bottomCardsAreHandedOn() throws Exception {
        BottomCardTask worker = new BottomCardTask("底牌", ctx);
        worker.configure(30, 40, 1000);
        Bitmap frame = table(400, 150);
        card(frame, 60, 20, 70, 100);
        card(frame, 160, 20, 70, 100);
        card(frame, 260, 20, 70, 100);
        for (int i = 0; i < 3; i++) BitmapQueues.queueE.offer(frame);
        Bitmap got = runUntil(worker, BitmapQueues.queueF);
        worker.setRunning(false);
        assertNotNull(got);
    }

    // Job 3 (对家手牌): the partner's shown hand (queueC) is cut to its strip (queueD).
    @Test
    public void partnerHandStripIsCut() throws Exception {
        FrameScannerA worker = new FrameScannerA("对家手牌", ctx, "JJ", "斗地主");
        worker.configure(20, 20, 100, 0, 0);
        BitmapQueues.queueC.offer(hand(800, 200, 13));
        Bitmap got = runUntil(worker, BitmapQueues.queueD);
        worker.setRunning(false);
        assertNotNull(got);
        assertTrue(got.getWidth() > 100);
    }

    // Job 4 (发牌): the dealt cards (queueH) are boxed and, once unchanged, queued for OCR (queueI).
    @Test
    public void dealtCardsAreQueued() throws Exception {
        FpFinder worker = new FpFinder("发牌", ctx, "边锋", "干瞪眼");
        worker.configure(20, 0, 0);
        Bitmap frame = hand(600, 200, 5);
        for (int i = 0; i < 3; i++) BitmapQueues.queueH.offer(frame);
        Bitmap got = runUntil(worker, BitmapQueues.queueI);
        worker.setRunning(false);
        assertNotNull(got);
    }

    // Job 5 (出牌): a card played on the left of the table (queueJ) is cut and queued for the left
    // seat (queueM).
    @Test
    public void leftPlayIsQueuedForLeftSeat() throws Exception {
        CardScanThread worker = new CardScanThread("出牌", ctx, "微乐", "刨幺4人27张");
        Bitmap frame = table(1000, 500);
        card(frame, 100, 250, 100, 120);
        for (int i = 0; i < 4; i++) BitmapQueues.queueJ.offer(frame);
        Bitmap got = runUntil(worker, BitmapQueues.queueM);
        worker.setRunning(false);
        assertNotNull(got);
    }

    // Job 6 (OCCR): the hand strip on the OCR queue (queueB) is read with the game's OCR session;
    // once the same hand is read three times it is reported as the own hand ("sp") to the overlay.
    @Test
    public void handStripIsReadAndReported() throws Exception {
        Files.copy(new File("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata").toPath(),
                new File(StoragePaths.getCncRoot(ctx), "tessdata/djl_test_jj.traineddata").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Intent paid = new Intent().putExtra("exec", "斗地主").putExtra("gdate", "2099-01-01 00:00:00");
        BaseShotService service = Robolectric.buildService(BaseShotService.class, paid).create().startCommand(0, 1).get();
        OcrWorker worker = new OcrWorker("OCCR", service, service, "边锋斗地主_微信小程序", "斗地主4人19张");
        worker.configure(13, 6, 40, 30, "djl_test_jj");
        Bitmap strip = Bitmap.createBitmap(800, 90, Bitmap.Config.ARGB_8888);
        strip.eraseColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setTextSize(56);
        ink.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        float x = 20;
        for (String rank : "3 4 5 6 7 8 9 10 J Q K A 2".split(" ")) {
            new Canvas(strip).drawText(rank, x, 68, ink);
            x += ink.measureText(rank) + 16;
        }
        for (int i = 0; i < 3; i++) BitmapQueues.queueB.offer(strip);
        Thread reader = new Thread(worker);
        reader.start();
        for (int i = 0; i < 200 && !BitmapQueues.queueB.isEmpty(); i++) Thread.sleep(50);
        worker.setOccluded(false, true);
        reader.join();
        Intent sent = null;
        for (Intent it : shadowOf((Application) ctx).getBroadcastIntents()) {
            if ("action_porkcard_value".equals(it.getAction())) sent = it;
        }
        assertNotNull(sent);
        assertEquals("sp", sent.getStringExtra("player"));
        assertEquals("34567891BCDA2", sent.getStringExtra("uac"));
    }

    // Job 7 (OCCR readings): a reading counts once it is read three times. The landlord's hand
    // read again after it played a J and then a pair of Qs (17 of its 20 cards left) is the same
    // hand, not a new deal; a long play of a seat across the table read again with its first card
    // cut off is the same play, not a second one.
    /** A 长乐 room's strip is cleaned by its own region rule alone, as the OCR session reads it. */
    @Test
    public void changleStripKeepsItsOwnCleaning() {
        Bitmap strip = Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888);
        strip.eraseColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(strip).drawRect(60, 30, 75, 85, black);   // a tall mark that only the 长乐 rule keeps
        Bitmap cleaned = TextBitmapFilter.cleanTextImageDual("", strip, 0, 0, 1.0, 150, "长乐斗地主");
        Bitmap own = MatConverter2.toBitmap(ThresholdFilterB.eraseRegionsD(MatConverter2.toBinaryGray(strip, 150), "sp", 1.0, "长乐斗地主"));
        assertTrue(cleaned.sameAs(own));
    }

    @Test
    public void repeatedReadingsOfOneHandOrPlayCountOnce() {
        HandTracker reads = new HandTracker();
        int hands = 0;
        for (String read : new String[]{"33456678899ABCCDD12E", "33456678899ABCCDD12E", "33456678899ABCCDD12E",
                "33456678899ADD12E", "33456678899ADD12E", "33456678899ADD12E"}) {
            if (reads.checkSpecialPlay(read, "sp")) hands++;
        }
        assertEquals(1, hands);
        // another deal, no longer than the last hand, is a new hand
        for (int i = 0; i < 3; i++) {
            if (reads.checkSpecialPlay("44557799ABBCCE12", "sp")) hands++;
        }
        assertEquals(2, hands);
        for (String seat : new String[]{"popleft", "popright"}) {
            int plays = 0;
            for (String read : new String[]{"3456789AB", "3456789AB", "3456789AB", "456789AB", "456789AB", "456789AB"}) {
                if (reads.checkAndRecord(read, seat)) plays++;
            }
            assertEquals(seat, 1, plays);
        }
    }
}
