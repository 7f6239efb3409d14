package mm.qmt.com.spring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mm.qmt.com.spring.yojp.c.e.pattern.CardTypeDetector;
import mm.qmt.com.spring.yojp.c.e.rect.PlayCooldown;
import mm.qmt.com.spring.yojp.cardtype.CardTypeChecker;

/** yojp play-validity rules on the detector's card labels. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YojpTest {

    @Test
    public void cardTypesFromLabels() {
        // a pair, a five-card straight with the ace after the king, a broken run
        assertTrue(CardTypeDetector.checkEncodedCards("-fk03-ht03-"));
        assertFalse(CardTypeDetector.checkEncodedCards("-fk03-ht04-"));
        assertTrue(CardTypeChecker.isValidHandString("-fk10-mh11-rt12-ht13-fk01-"));
        assertFalse(CardTypeChecker.isValidHandString("-fk03-mh04-rt09-ht10-fk12-"));
        // a wild card joins a pair sequence
        assertTrue(CardTypeDetector.checkEncodedCards("-fk05-ht05-mh06-plai-"));
    }

    @Test
    public void repeatInsideCooldown() {
        PlayCooldown cooldown = new PlayCooldown();
        cooldown.recordTime("left", "-fk03-ht04-");
        // the same two cards read in another order inside 4 s are the same play
        assertFalse(cooldown.isRepeatBlocked("-ht04-fk03-", "-fk03-ht04-", "left"));
        // another play is new
        assertTrue(cooldown.isRepeatBlocked("-fk09-ht09-", "-fk03-ht04-", "left"));
    }
}
