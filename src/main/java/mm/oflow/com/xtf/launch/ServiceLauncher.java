package mm.oflow.com.xtf.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import mm.oflow.com.config.HandClassifier;
import mm.oflow.com.eflow.use.p2.Jpshow_p2Service;
import mm.oflow.com.eflow.use.p2.lai.Jpshowlai_p2Service;
import mm.oflow.com.euflow.use.gdy.Jpshow_GdyService;
import mm.oflow.com.euflow.use.r4min.Jpshow_r4minService;
import mm.oflow.com.euflow.use.r5.Jpshow_r5Service;
import mm.oflow.com.euflow.use.r6.Jpshow_r6Service;
import mm.oflow.com.euflow.use.rnum.Jpshow_numr5Service;
import mm.oflow.com.euflow.use.ur6.Jpshow_ur6Service;
import mm.oflow.com.ycust.use.prefs.SettingsStore;
import mm.oflow.com.xtf.serv.p1.Tfshow_p1Service;

public class ServiceLauncher {

    public static void launch(Context context, String platform, String gameName) {

        try {
            Log.e("记牌视图2", "plat=" + platform + "，game=" + gameName);

            HandClassifier classifier = new HandClassifier(platform, gameName);
            int playerCount = Integer.valueOf(classifier.playerCount);
            String gameType = classifier.deckLabel;

            Intent intent;
            if (gameName.contains("赖") || gameName.contains("花牌")) {
                intent = new Intent(context.getApplicationContext(), Jpshowlai_p2Service.class);
            } else if (gameName.contains("干瞪眼") || gameName.contains("肉挨肉")) {
                intent = new Intent(context.getApplicationContext(), Jpshow_GdyService.class);
            } else if (playerCount > 4) {
                if (playerCount == 5) {
                    if (gameName.contains("-窄")) {
                        intent = new Intent(context.getApplicationContext(), Jpshow_numr5Service.class);
                    } else {
                        intent = new Intent(context.getApplicationContext(), Jpshow_r5Service.class);
                    }
                } else {
                    Log.e("几副牌", "" + gameType);
                    if (gameType.contains("6副牌") || gameType.contains("六副牌") || gameName.contains("扎股子")) {
                        intent = new Intent(context.getApplicationContext(), Jpshow_ur6Service.class);
                    } else {
                        intent = new Intent(context.getApplicationContext(), Jpshow_r6Service.class);
                    }
                }
            } else {
                if (playerCount == 4 && gameName.contains("-窄")) {
                    intent = new Intent(context.getApplicationContext(), Jpshow_r4minService.class);
                } else {
                    if (classifier.deckLabel.contains("2") || classifier.deckLabel.contains("二")) {
                        intent = new Intent(context.getApplicationContext(), Jpshow_p2Service.class);
                    } else {
                        intent = new Intent(context.getApplicationContext(), Tfshow_p1Service.class);
                    }
                }
            }

            intent.putExtra("player", classifier.playerCount);
            intent.putExtra("dp_num", classifier.teamSize);
            intent.putExtra("sp_num", classifier.maxCardsLabel);
            intent.putExtra("porks", classifier.deckLabel);
            intent.putExtra("gametype", classifier.gameName);

            SettingsStore.saveDpNum(classifier.teamSize, context.getApplicationContext()); SettingsStore.saveSpNum(classifier.maxCardsLabel, context.getApplicationContext());

            SettingsStore.savePlayer(classifier.playerCount, context.getApplicationContext()); SettingsStore.savePorks(classifier.deckLabel, context.getApplicationContext()); SettingsStore.saveGameType(classifier.gameName, context.getApplicationContext());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
