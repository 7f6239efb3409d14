package mm.qmt.com.spring.apage.ptong.game;

import android.content.Context;
import android.content.Intent;

import mm.oflow.com.ycust.use.hors.dispatch.Ytshow_p1Service;
import mm.oflow.com.ycust.use.hors.p2.Ytshow_p2Service;
import mm.oflow.com.ycust.use.hvsp1.p1.Yvshow_p1Service;

/**
 * The card window of a custom game: the upright one for an upright game, else the one or two deck
 * window; null when no window fits the choice.
 */
public class ServiceIntents {

    public static Intent create(Context context, String deckCount, String playerCount, String handCards,
                                String bottomCards, String opponentCards, String gameFx) {
        Class<?> cls = null;
        if (gameFx.contains("竖")) {
            if (deckCount.contains("1副")) {
                cls = Yvshow_p1Service.class;
            }
        } else if (deckCount.contains("1副")) {
            cls = Ytshow_p1Service.class;
        } else if (deckCount.contains("2副")) {
            cls = Ytshow_p2Service.class;
        }
        return cls == null ? null : new Intent(context.getApplicationContext(), cls);
    }
}
