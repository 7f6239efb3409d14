/*
 * Starts the two-deck card-recording overlay service when the classified deck label contains "2"
 * or "二". Otherwise it shows a long toast saying no recorder exists for that platform or game.
 * HandClassifier turns the raw porks and game strings into the values copied into the intent
 * extras, and any exception is caught and printed.
 */
package mm.oflow.com.card.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import mm.oflow.com.common.ToastUtil;
import mm.oflow.com.config.HandClassifier;
import mm.oflow.com.eflow.use.p2.Jpshow_p2Service;

// 牌型含“2/二”时启动记牌悬浮服务，否则给出提示
public class CardRecordStarter {

    public static void start(Context ctx, String porks, String gameName) {
        try {
            HandClassifier c = new HandClassifier(porks, gameName);

            Intent si = null;
            // For example, a label containing "2" selects Jpshow_p2Service, while a label with
            // neither character leaves si null and takes the toast branch.
            if (c.deckLabel.contains("2") || c.deckLabel.contains("二")) {
                si = new Intent(ctx.getApplicationContext(), Jpshow_p2Service.class);
            }
            if (si != null) {
                si.putExtra("porks", c.deckLabel);
                si.putExtra("player", c.playerCount);
                si.putExtra("dp_num", c.teamSize);
                si.putExtra("sp_num", c.maxCardsLabel);
                si.putExtra("gametype", c.gameName);
                // From API 26 (O) the service is started as a foreground service; older versions
                // use startService.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    ctx.startForegroundService(si);
                } else {
                    ctx.startService(si);
                }
            } else {
                String msg;
                if (si != null) {
                    si.putExtra("type", 1);
                    ctx.startService(si);
                    msg = "仅展示显示图";
                } else {
                    msg = "查无此平台或游戏的记牌功能";
                }
                ToastUtil.showLong(ctx, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
