/*
 * Lists the platforms from the product detail and opens TgameActivity for the one tapped.
 * initPlatformList attaches a PlatListAdapter over platformItems, fills that list from
 * curVer.platforms and then registers the click handler, which reads the tapped row's map by
 * position. While MyApp.isExpired is set, a tap only shows the expired dialog. Otherwise the
 * choice is stored in MyApp.currentPlatId and PlatPrefs, and TgameActivity starts only if saving
 * returned true.
 */
package mm.qmt.com.spring.apage.plat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import com.spring.app.MyApp;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.uc.adapter.PlatListAdapter;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.update.model.PlatInfo;
import com.spring.uc.ui.dialog.PromptDialogs;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.prefs.PlatPrefs;

public class TplatActivity extends UcBaseActivity {

    private ListView platformListView = null;
    private List<Map<String, Object>> platformItems = new ArrayList<Map<String, Object>>();

    private PlatListAdapter platformAdapter = null;

    protected void initPlatformList(final Context context) {


        // The adapter is attached before the try, so if reading the config throws, the page shows
        // an empty list with no click handler.
        platformListView = (ListView) findViewById(R.id.platList);

        platformAdapter = new PlatListAdapter(context, platformItems);
        platformListView.setAdapter(platformAdapter);
        try {

            //获得列表信息
            ResourceConfig curVer = ProductInfo.getProductDetail();
            // Each PlatInfo becomes a map with name, icon (from cover), id and packs; the click
            // handler below reads these keys back.
            List<PlatInfo> platlist = curVer.platforms;

            for (PlatInfo vp : platlist) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", vp.name);
                map.put("icon", vp.cover);
                map.put("id", vp.id);
                map.put("packs", vp.packageName);
                platformItems.add(map);
            }
            platformAdapter.notifyDataSetChanged();

            // 每项的点击事件定义
            platformListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // position indexes platformItems, the same list handed to the adapter.
                    String pid = (String) platformItems.get(position).get("id");
                    String pname = (String) platformItems.get(position).get("name");
                    String picon = (String) platformItems.get(position).get("icon");
                    String platformPacks = (String) platformItems.get(position).get("packs");

                    if (MyApp.isExpired) {
                        PromptDialogs.showExpiredDialog(TplatActivity.this);
                    } else {

                        MyApp.currentPlatId = pid;
                        FileLogger.writeInfoLog("p平台=" + pname + "，myid=" + MyApp.currentPlatId);

                        // The save is tagged "PlatAct". On false, only a 提示 confirmation shows and
                        // no page starts.
                        boolean saveValue = PlatPrefs.savePlatform(pid, "PlatAct", context, pname);
                        if (saveValue) {
                            Intent intent = new Intent();
                            // TgameActivity.initViews reads these three extras; it does not read
                            // gametype or gametype_id.
                            intent.putExtra("platformId", pid);
                            intent.putExtra("platformName", pname);
                            intent.putExtra("platformPacks", platformPacks);
                            intent.putExtra("gametype", "jj比赛");
                            intent.putExtra("gametype_id", 1);
                            intent.setClass(getApplicationContext(), TgameActivity.class);
                            startActivity(intent);
                        } else {
                            TipsDialogs.showConfirmDialog(context, "提示");
                        }
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cplat);
        setTitle("平台");
        setBackButton(R.string.bt_back, true);
        initPlatformList(this);

    }


}
