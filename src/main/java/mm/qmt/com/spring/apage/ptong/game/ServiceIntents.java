package mm.qmt.com.spring.apage.ptong.game;

import android.content.Context;
import android.content.Intent;

import mm.qmt.com.spring.yojp.fw2.C_ty_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_Shu_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_Shu_mp_Service;
import mm.qmt.com.spring.yojp.fw2.C_ty_mp_Service;

/**
 * The capture service of a custom game: the landscape one for a "横" game, else the upright one;
 * the open-hand ("明牌") variant when the opponent's hand is shown.
 */
public class ServiceIntents {

    public static Intent create(Context context, String deckCount, String playerCount, String handCards,
                                String bottomCards, String opponentCards, String gameFx) {
        boolean open = opponentCards.contains("是");
        Class<?> cls;
        if (gameFx.contains("横")) {
            cls = open ? C_ty_mp_Service.class : C_ty_Service.class;
        } else {
            cls = open ? C_ty_Shu_mp_Service.class : C_ty_Shu_Service.class;
        }
        return new Intent(context.getApplicationContext(), cls);
    }
}
