package mm.qmt.com.spring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.spring.app.MyApp;
import com.spring.gamelauncher.GameIntentFactory;
import mm.oflow.com.card.launch.CardViewRouter;
import mm.qmt.com.spring.uc.adapter.GameListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Game launch and stop: the start button's router picks the capture service for a platform and
 * game, an unknown game gets none, and the list's stop button ends the capture service and the
 * overlay. The stand-in server gives every game no time left, so the launch is taken up behind the
 * list's expiry check, where the confirm dialog starts the two services.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String P = "mm.qmt.com.spring.xjp.fw.";

    /** One game of each router: platform, game, display mode, the capture service it names. */
    @Test
    public void eachRouterNamesItsCaptureService() {
        Context context = RuntimeEnvironment.getApplication();
        String[][] games = {
                {"JJ", "斗地主", "微信小程序", P + "xcx.jjddz.X_JJ_DdzService"},
                {"边锋斗地主-小程序", "斗地主4人25张", "微信小程序", P + "xcx.bfddz.X_Bfddz_DdzSr25Service"},
                {"边锋二打一", "斗地主", "网页", "mm.qmt.com.spring.xjp.zshu.fw.bfedy1.V1_Bfedy1_DdzService"},
                {"通用玩法", "斗地主1副牌3人", "横版", "mm.qmt.com.spring.yojp.fw2.p1.Cy_Ddz3_Service"},
                {"微乐", "斗地主3人", "横版", P + "app.wl.C_Wl_DdzService"},
                {"JJ", "跑的快3人16张", "横版", P + "app.jj.C_JJ_PdkService"},
                {"多乐", "威海保皇", "横版", P + "app.duole.bh.C_Duole_BhwhService"},
                {"心悦麻将", "斗地主2人", "横版", P + "appts.xymj.C_Xymj_DdzErService"},
                {"兴动棋牌", "跑的快", "横版", P + "appts.xdqp.C_Xd_PdkService"},
                {"哈狗游戏", "双扣明牌", "横版", P + "appmb.ahggame.C_Hggame_Skmp27Service"},
                {"科乐麻将", "刨幺", "横版", P + "appts.kele.C_Kele_Py27Service"},
                {"斗棋", "赤壁打滚花牌", "横版", P + "app.douqi.C_Douqi_Cbdg28Service"},
                {"吉祥麻将", "刨幺明牌", "横版", P + "appts.jxmj.C_Jxmj_Pymp27Service"},
                {"闲来麻将", "跑的快", "横版", P + "appc.xlmjgd.C_Xlmjgd_PdkService"},
                {"微友麻将", "斗地主", "横版", P + "appts.wymj.C_Wymj_DdzService"},
                {"大唐麻将", "扎股子", "横版", P + "app.dtmj.C_Dtmj_ZgzService"},
        };
        for (String[] g : games) {
            Intent intent = GameIntentFactory.createLaunchIntent(g[0], g[1], g[2], context);
            assertNotNull(g[0] + " " + g[1], intent);
            assertEquals(g[3], intent.getComponent().getClassName());
        }
    }

    /** A platform or game no router knows gives no intent (the list then offers the update). */
    @Test
    public void anUnknownGameGivesNoIntent() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(GameIntentFactory.createLaunchIntent("某某棋牌", "斗地主3人", "横版", context));
        assertNull(GameIntentFactory.createLaunchIntent("微乐", "斗地主", "横版", context));
    }

    /**
     * Started as the confirm dialog starts them, the capture service and the overlay both stop
     * from the game list's stop button.
     */
    @Test
    public void theStopButtonEndsTheCaptureServiceAndTheOverlay() {
        Context context = RuntimeEnvironment.getApplication();
        Intent capture = GameIntentFactory.createLaunchIntent("吉祥麻将", "斗地主3人17张", "横版", context);
        capture.putExtra("exec", "斗地主3人17张");
        capture.putExtra("platVal", "吉祥麻将");
        context.startForegroundService(capture);
        CardViewRouter.route(context, "吉祥麻将", "斗地主3人17张");
        MyApp.currentGameId = "2001";

        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Set<String> started = new HashSet<>();
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertEquals(2, started.size());

        Map<String, Object> row = new HashMap<>();
        row.put("id", "2001");
        row.put("platid", "1003");
        row.put("t1", "吉祥麻将斗地主");
        row.put("t2", "");
        row.put("game_tongji", "");
        row.put("use_tongji", "");
        row.put("is_runables", "1");
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new GameListAdapter(activity, activity, rows).getView(0, null, new ListView(activity));
        Button button = view.findViewById(R.id.start);
        assertEquals("停止", button.getText().toString());
        button.performClick();
        assertEquals("开始", button.getText().toString());

        Set<String> stopped = new HashSet<>();
        for (Intent i = app.getNextStoppedService(); i != null; i = app.getNextStoppedService()) {
            if (i.getComponent() != null) {
                stopped.add(i.getComponent().getClassName());
            }
        }
        assertTrue(started + " not all in " + stopped, stopped.containsAll(started));
    }
}
