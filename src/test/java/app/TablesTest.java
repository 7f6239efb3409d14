package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bomb.tune.ShellTuneB;
import app.game.rules.fourPlayer27.FourPlayer27Bonus;
import app.rule.modethree.ModeThreeRuleTwo;
import app.rule.variant.LoggingRule;
import app.rule.variant.SixPlayerRule;
import app.tuning.first.FirstLogger;
import bxt.dvptu.com.c.c.profile.primary.DetailedPresetProfile;
import bxt.dvptu.com.c.c.variant1.PresetBeta;
import bxt.dvptu.com.card.engine.strategy.rules.twocard.LayoutRule;
import bxt.dvptu.com.core.config.game.rules.ddz.RegionRule;
import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanA;
import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanB;
import bxt.dvptu.com.landlord.weihaiplan.WeihaiPlanC;
import bxt.dvptu.com.rules.GameScorer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen-layout tables per (platform, room): one test per table family (the four bases). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class TablesTest {

    /** Region family: crop ratios for hand, bottom and play areas; the play-area minimums scale. */
    @Test
    public void regionTableFillsAreasForKnownRoomAndRefusesUnknown() {
        GameScorer regions = new GameScorer("JJ", "斗地主3人17张");
        assertTrue(regions.scoreHand(1.5f));
        assertArrayEquals(new double[]{0.0, 1.44f, 1.0, 1.2f}, regions.spValues, 1e-6);
        assertEquals(3.2f, regions.spBackup[0], 1e-6);
        assertEquals(1.5 * 6.0f, regions.refValues[0], 1e-4);
        assertEquals(17, regions.phase);
        assertEquals(3, regions.phaseB);

        assertFalse(new GameScorer("JJ", "斗地主4人25张").scoreHand(1.5f));
        assertFalse(new GameScorer("未知平台", "斗地主3人17张").scoreHand(1.5f));
        // the 干瞪眼 table serves both of its apps
        assertTrue(new ModeThreeRuleTwo("大同棋牌", "干瞪眼5人").tryApply(1.5f));
    }

    /** Thread family: card width, height and spacing; the spacing rises on a wide screen. */
    @Test
    public void threadTableFillsCardSizesAndRefusesUnknownPlatform() {
        FirstLogger cardInfo = new FirstLogger("微乐", "升级4人25张");
        assertTrue(cardInfo.apply(2f));
        assertEquals(68, cardInfo.timeoutA);
        assertEquals(25, cardInfo.timeoutB);
        assertEquals(1250, cardInfo.workerCount);
        assertEquals(1250, cardInfo.paramsPrimary[1]);

        FirstLogger narrow = new FirstLogger("微乐", "升级4人25张");
        assertTrue(narrow.apply(1.5f));
        assertEquals(1200, narrow.workerCount);

        assertFalse(new FirstLogger("未知平台", "升级4人25张").apply(2f));
        assertFalse(new FirstLogger("微乐", "未知房间").apply(2f));
    }

    /** Output family: size thresholds, OCR box and left/right/pop rows whose [0] == 1 enables. */
    @Test
    public void outputTableFillsRowsAndSizesAndRefusesUnknownPlatform() {
        ShellTuneB deviceInfo = new ShellTuneB("微乐", "掼蛋4人27张");
        assertTrue(deviceInfo.launch(1.5f));
        assertArrayEquals(new int[]{68, 85, 145, 28}, deviceInfo.outIntsA);
        assertArrayEquals(new int[]{240, 160, 46}, deviceInfo.outIntsB);
        assertArrayEquals(new int[]{40, 44}, deviceInfo.outIntsD);
        assertArrayEquals(new double[]{1, 0, 3.5, 2.1, 0}, deviceInfo.outRowA, 1e-6);
        assertEquals(1.0, deviceInfo.outRowB[0], 0);
        assertEquals(1.0, deviceInfo.outRowC[0], 0);
        assertEquals(1, deviceInfo.stride);

        ShellTuneB unknown = new ShellTuneB("未知平台", "掼蛋4人27张");
        assertFalse(unknown.launch(1.5f));
        assertEquals(0, unknown.outRowA.length);
    }

    /** Wide output family: five rows and the packed ints; a wide screen widens one size. */
    @Test
    public void wideOutputTableFillsRowsAndRefusesUnknownPlatform() {
        DetailedPresetProfile layout = new DetailedPresetProfile("微乐", "够级-开点发-6人33张");
        assertTrue(layout.applyPreset(2.2f));
        assertArrayEquals(new int[]{72, 107, 130}, layout.intsA);
        assertArrayEquals(new int[]{50, 38}, layout.intsD);
        assertEquals(1.0, layout.rowA[0], 0);
        assertEquals(1.0, layout.rowE[0], 0);

        assertFalse(new DetailedPresetProfile("未知平台", "够级-开点发-6人33张").applyPreset(2.2f));
    }

    /** Region and thread families: the hand count is the room's card count (6人51张, 斗地主 13张). */
    @Test
    public void handCountIsTheRoomsCardCount() {
        SixPlayerRule gouJi = new SixPlayerRule("", "够级-6副牌-6人51张");
        assertTrue(gouJi.tryApply(2f));
        assertEquals(306, gouJi.phaseC);
        assertEquals(51, gouJi.phase);
        LoggingRule gouJiHand = new LoggingRule("", "够级-6副牌-6人51张");
        assertTrue(gouJiHand.tryApply(2f));
        assertEquals(51, gouJiHand.paramsPrimary[0]);

        LayoutRule twoPlayers = new LayoutRule("", "斗地主2人13张");
        assertTrue(twoPlayers.accept(2f));
        assertEquals(13, twoPlayers.phase);
        RegionRule threePlayers = new RegionRule("", "斗地主3人13张");
        assertTrue(threePlayers.acceptWithCards(2f, 2f));
        assertEquals(13, threePlayers.phase);
    }

    /** Output family: 中至's 小程序 打三狗 room (the 赣牌圈 打三片 counter) gets its rows; another room is refused. */
    @Test
    public void outputTableServesBothFortyCardRoomsAndRefusesOthers() {
        PresetBeta sanGou = new PresetBeta("中至赣牌圈-微信小程序", "打三狗4人40张");
        assertTrue(sanGou.shouldLaunch(1.5f));
        assertArrayEquals(new int[]{50, 64, 100, 28}, sanGou.outIntsA);
        assertEquals(1.0, sanGou.outRowA[0], 0);
        assertFalse(new PresetBeta("中至", "斗地主3人17张").shouldLaunch(1.5f));
    }

    /** A table that serves one room of a platform refuses that platform's other rooms. */
    @Test
    public void roomTablesRefuseAnotherRoomOfTheirPlatform() {
        assertTrue(new FourPlayer27Bonus("哈狗游戏", "双扣4人27张").checkAndStart(1.5f));
        assertFalse(new FourPlayer27Bonus("哈狗游戏", "掼蛋4人27张").checkAndStart(1.5f));
        assertFalse(new WeihaiPlanA("网页边锋", "斗地主3人17张").apply(1.5f));
        assertFalse(new WeihaiPlanB("网页边锋", "斗地主3人17张").apply(1.5f));
        assertFalse(new WeihaiPlanC("网页边锋", "斗地主3人17张").apply(1.5f));
    }
}
