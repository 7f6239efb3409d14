/*
 * Reuses GamaActivity's page and fills its game list with one days value for every game.
 * super.onCreate sets the layout, binds gameListView and reads the platform extras, so the title
 * change and initAdapter must come after it. initAdapter attaches a GameListAdapter over the
 * inherited gameItems and then loads the items.
 */
package mm.qmt.com.spring.apage.plat;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.qmt.com.spring.apage.nav.Navigation;
import com.spring.app.FeatureFlags;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.uc.adapter.GameListAdapter;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.update.model.AppSettings;
import com.spring.uc.ui.dialog.PromptDialogs;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class WanfaActivity extends GamaActivity {

    private GameListAdapter wanfaAdapter = null;


    /**
     * Must run after initViews assigns gameListView. The adapter is bound before loadWanfaItems so
     * that the final notify reaches it.
     */
    protected void initAdapter() {
        wanfaAdapter = new GameListAdapter(this, this, gameItems);
        gameListView.setAdapter(wanfaAdapter);
        loadWanfaItems();
    }


    /**
     * Unlike TgameActivity, the tier is chosen once from the platform name: 1副 picks score A, 2副
     * picks score B, and anything else picks score C. That selectedDaysLeft labels every game, and
     * no gdate entry is stored. Example: a 2副 name with score B of 5 gives 剩余5.0天* on each row
     * with is_runables "0"; a score of 0 makes it "1".
     */
    private void loadWanfaItems() {
        try {
            gameItems.clear();//先清空
            //获得列表信息
            ResourceConfig curVer = ProductInfo.getProductDetail();
            // An empty platformId shows the unavailable dialog. A null platformName throws on
            // contains, and the catch logs it and shows it as 记牌异常关闭.
            if (platformId==null || platformId.length()<=0) {
                PromptDialogs.showUnavailableDialog(this, this);
            } else {

                day1Left = FeatureFlags.getScoreA();
                day2Left = FeatureFlags.getScoreB();
                day3Left = FeatureFlags.getScoreC();

                if(platformName.contains("1副"))
                    selectedDaysLeft = day1Left;
                else if(platformName.contains("2副"))
                        selectedDaysLeft = day2Left;
                else
                    selectedDaysLeft = day3Left;
                //判断直接获得平台游戏列表信息
                if (curVer != null) {
                    List<AppSettings> platgames = curVer.findGamesByChannel(platformId);
                    for (AppSettings vp : platgames) {

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("name", vp.name);
                        map.put("platid", vp.platformCode);
                        map.put("t1", vp.name);

                        String temp = "0";
                        //判断是否启用，是否关闭
                        String enable_tour = String.valueOf(vp.flag);
                        if("1".equals("1"))
                        {
                            enable_tour = "1"; //控制关闭使用按键
                            
                            if(selectedDaysLeft<=0) {
                                temp = "1";
                            }
                            map.put("t2",String.valueOf("剩余"+ selectedDaysLeft+"天*"));
                        }
                        else{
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

                        gameItems.add(map);

                    }
                    wanfaAdapter.notifyDataSetChanged();
                } else {
                    Navigation.showError(this, "[小易]迷路记之三",
                            "请重试一次或重启手机");
                }
            }
        } catch (Exception e) {
            FileLogger.writeInfoLog("GamePage：" + e + "\n");
            Log.e("GamePage Err", e + "");
            Navigation.showError(this, "记牌异常关闭", e + "");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate so that it replaces the inherited 游戏 title.
        setTitle("玩法");
        initAdapter();
    }
}
