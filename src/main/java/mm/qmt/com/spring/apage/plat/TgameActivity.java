/*
 * Lists the games of one platform; TplatActivity opens it with the platformId, platformName and
 * platformPacks extras. onCreate requests the profile. initViews then attaches a GameListAdapter
 * over gameItems before loadGameList fills that list, since loadGameList ends by notifying the
 * adapter. Each game is placed in one of three tiers by its name or card count. The tier sets the
 * days shown, whether the item can run, and which stored expiry goes with it as gdate.
 */
package mm.qmt.com.spring.apage.plat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import app.dialog.ImageTipDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import com.spring.app.FeatureFlags;
import com.spring.app.MyApp;
import com.spring.app.ProductInfo;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.adapter.GameListAdapter;
import mm.qmt.com.spring.uc.config3.LoginUrls;
import mm.qmt.com.spring.uc.fetch.page.ProfileLoader;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.update.model.AppSettings;
import com.spring.uc.ui.dialog.PromptDialogs;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PlatPrefs;
import mm.qmt.com.spring.uc.utils.prefs.SptPrefs;

public class TgameActivity extends UcBaseActivity {

    protected String platformId = "";
    protected String platformPacks = "";
    protected String platformName = "";
    /**
     * Overwritten for each game in loadGameList, so after the loop it holds the last game's tier
     * value.
     */
    private double gameDays = 0;


    private ListView gameListView = null;
    private List<Map<String, Object>> gameItems = new ArrayList<Map<String, Object>>();
    private GameListAdapter gameAdapter = null;


    /**
     * Clears gameItems first, so calling it again rebuilds the list rather than appending to it.
     * An empty platformId shows the unavailable dialog, and a null product detail shows an error
     * page. Any exception is logged and shown as 记牌异常关闭 with the exception text.
     */
    private void loadGameList() {
        try {
            gameItems.clear();//先清空

            //获得列表信息
            ResourceConfig curVer = ProductInfo.getProductDetail();
            if (platformId == null || platformId.length() <= 0) {
                PromptDialogs.showUnavailableDialog(this, this);
            } else {
                // The three FeatureFlags scores are read once per load and reused for every game.
                double score1 = FeatureFlags.getScoreA();
                double score2 = FeatureFlags.getScoreB();
                double score3 = FeatureFlags.getScoreC();
                //判断直接获得平台游戏列表信息
                if (curVer != null) {
                    List<AppSettings> platgames = curVer.findGamesByChannel(platformId);
                    for (AppSettings vp : platgames) {
                        String gName = vp.name;
                        double gcount = CardCountParser.parseCardCount(gName);

                        String gameExpiry;
                        // Tier 3 wins on any of the four named games or a card count above 35.
                        // Tier 2 covers counts above 20 up to 35, and tier 1 everything else.
                        // Example: a name parsed to 27 cards gives score B and getSpIn2, 54 gives
                        // score C, and 16 gives score A.
                        if (gName.contains("保皇") || gName.contains("够级") || gName.contains("打三片") || gName.contains("拖三字") || gcount > 35) {
                            gameDays = score3;
                            gameExpiry = SptPrefs.getSpIn3();
                        } else if (gcount > 20) {
                            gameDays = score2;
                            gameExpiry = SptPrefs.getSpIn2();
                        } else {
                            gameDays = score1;
                            gameExpiry = SptPrefs.getSpIn();
                        }

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", vp.name);
                        map.put("platid", vp.platformCode);
                        map.put("t1", vp.name);

                        // temp is stored as is_runables. It becomes "1" when the tier's days are
                        // zero or negative.
                        String temp = "0";
                        //判断是否启用，是否关闭
                        String enable_tour = String.valueOf(vp.flag);
                        if ("1".equals("1"))
                        {
                            enable_tour = "1"; //控制关闭使用按键

                            if (gameDays <= 0) {
                                temp = "1";
                            }
                            // The double is concatenated as is, so a value of 3 reads 剩余3.0天*.
                            map.put("t2", String.valueOf("剩余" + gameDays + "天*"));
                        } else {
                            temp = "1";
                            //按钮禁用
                            map.put("t2", String.valueOf("禁用"));
                        }

                        map.put("img", vp.icon);
                        map.put("id", vp.appCode);//对应游戏id，判断额点击
                        map.put("game_tongji", vp.cover);
                        map.put("use_tongji", vp.url);
                        map.put("is_tour", enable_tour);
                        //判断是否需要停用相关功能
                        map.put("is_runables", temp);
                        // the tier's expiry, which the start hands the counter as gdate
                        map.put("gdate", gameExpiry);

                        gameItems.add(map);

                    }
                    gameAdapter.notifyDataSetChanged();
                } else {
                    Navigation.showError(this, "[小易]迷路记之二",
                            "请重试一次或重启手机");
                }
            }
        } catch (Exception e) {
            FileLogger.writeInfoLog("GamePage：" + e + "\n");
            Log.e("GamePage Err", e + "");
            Navigation.showError(this, "记牌异常关闭", e + "");
        }
    }

    protected void initViews() {
        gameListView = (ListView) findViewById(R.id.gameList);

        // The adapter wraps gameItems itself, so loadGameList updates the rows by changing that
        // list and calling notifyDataSetChanged. The adapter must exist before loadGameList runs.
        gameAdapter = new GameListAdapter(this, this, gameItems);
        gameListView.setAdapter(gameAdapter);

        try {
            Intent intent = getIntent();
            // Handles the intent as GamaActivity.initViews does, except that the list loads before
            // the tip dialog. A missing platformName therefore throws after the list is built and
            // is only logged.
            platformId = intent.getStringExtra("platformId");
            FileLogger.writeInfoLog("GamePage_1：" + platformId + "，mid=" + MyApp.currentPlatId + "\n");
            if (platformId == null || platformId.length() < 1 || platformId == "") {
                platformId = PlatPrefs.getCurrentPlatId(this);
            }

            platformName = intent.getStringExtra("platformName");
            platformPacks = intent.getStringExtra("platformPacks");
            MyApp.platformPacks = platformPacks;
            loadGameList();

            if (platformName.length() > 1) {
                ImageTipDialogs.showGameTip(this, platformName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("GamePage_2：" + e + "\n");
        }

    }

    /**
     * Requests the profile from timeUrl only for a logged-in user; exceptions are printed and
     * dropped.
     */
    protected void loadProfile() {
        try {

            if (UserSession.isLoggedIn(this)) {
                ProfileLoader.load(LoginUrls.timeUrl, this, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgame);
        setTitle("游戏");
        setBackButton(R.string.bt_back, true);
        loadProfile();

        ImageCvLoader loader = new ImageCvLoader(this);
        initViews();

    }


    /**
     * 功能介绍
     */

    public void toquest(View v) {
        Navigation.openUse(this);
    }

    /**
     * 定制特权
     */
    public void todingzhi(View v) {
        SupportLinks.openDingzhi(this);
    }

}
