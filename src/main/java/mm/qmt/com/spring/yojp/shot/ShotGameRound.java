/*
 * Extends ShotGame with handlers that, depending on the service's round flags, either pass a dealt
 * or played hand string on to the XaseShotService and ServiceController or reset the game. The
 * own-hand handlers run only before isRoundStarted is set and otherwise reset. Played cards are
 * forwarded only after that flag is set.
 */
package mm.qmt.com.spring.yojp.shot;

import static mm.qmt.com.spring.uc.utils.LogUtil.FileLogger.writeInfoLog;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import mm.oflow.com.autil.control.ServiceController;
import mm.qmt.com.spring.screenlibrary.xov.XaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import com.spring.facework.match.TileMatcher;

public class ShotGameRound extends ShotGame {

    public ShotGameRound(Service service, Context context) {
        super(service, context);
    }

    public void playHandRound(String fd, int len, int cd) {
        boolean isMyTurn = isOwnTurn();
        if (!isMyTurn) {
            Log.e("Y02的手牌", fd + "," + fd.length());
            ((XaseShotService) service).onOwnHandDealt(fd, fd.length());

            ServiceController.sendPorkcardValue2(context, fd, "sp");

            // Sends an empty played hand when the counts add up to the hand length, e.g. cd 17 and
            // len 3 with a 20-character fd; a len of 0 never triggers it.
            if (len > 0 && cd + len == fd.length()) {
                sendPlayedHand("");
            }
        } else {
            resetGame();
        }
    }

    public void playPlayerHand(String fd, String itemId, String player) {
        boolean isMyTurn = isOwnTurn();
        if (isMyTurn) {
            recordPlay(player, fd);

            // The cards are normalised with the facework TileMatcher before forwarding, and the
            // length passed is that of the normalised text, while ServiceController gets itemId
            // rather than the cards.
            String r = TileMatcher.normalizeTiles(fd);

            ((XaseShotService) service).onPlayerPlayed(r, r.length(), player);

            ServiceController.sendPorkcardValue(context, itemId, player);

        } else {
            writeInfoLog("出牌失败：sp=" + isMyTurn);
        }
    }

    public void showOwnHand(String fg) {
        boolean dp = isOwnTurn();
        if (!dp) {
            ((XaseShotService) service).onOwnHandDealt(fg, fg.length());
            ServiceController.sendPorkcardValue2(context, fg, "sp");

            String fg2 = "本家手牌=" + fg + "=" + fg.length() + ",dp=" + dp;
            writeInfoLog(fg2);
            DebugLog.logTest(fg2);
        } else {
            resetGame();
        }
    }

    public void showOpponentHand(String content) {
        boolean dp = isOpponentTurn();
        if (!dp) {
            ((XaseShotService) service).onOpponentBottomDealt(content, content.length());
            ServiceController.sendPorkcardValue(context, content, "pop");

            String fg2 = "对家手牌=" + content + "=" + content.length() + ",dp=" + dp;
            writeInfoLog(fg2);
            DebugLog.logTest(fg2);

            sendPlayedHand("");
        }
    }
}
