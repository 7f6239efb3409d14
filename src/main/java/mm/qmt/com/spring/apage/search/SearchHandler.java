/*
 * Turns a typed search keyword into an action. Fixed keywords open a screen or a tip dialog. Any
 * other keyword is matched against a platform list built from the product detail when the handler
 * is constructed. The constructor stores the context and activity in static fields and rebuilds
 * the static searchResults, so the newest instance sets the state seen by all. handleMenuAction
 * tests exact keywords first, then substrings, and passes the rest to searchPlatforms, which tries
 * the two SearchMatcher routines in turn. Each path reports the keyword and a result code through
 * SearchSender.
 */
package mm.qmt.com.spring.apage.search;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.spring.app.MyApp;
import com.spring.app.ProductInfo;
import com.spring.app.StateFlags;
import mm.qmt.com.spring.uc.data.search.SearchSender;
import mm.qmt.com.spring.uc.update.model.PlatInfo;
import mm.qmt.com.spring.apage.nav.Navigation;

public class SearchHandler {
    private static Context appContext;
    private static Activity hostActivity;

    /**
     * Each row maps name, icon, id, packs and mtc. SearchMatcher.filterByKeyword reads mtc, and
     * PlatformDialogs.launchPlatform reads name, id and packs.
     */
    public  static List<Map<String, Object>> searchResults = new ArrayList<>();

    public SearchHandler(Context context, Activity activity) {
        appContext = context;
        hostActivity = activity;
        // Cleared first so a second handler does not append the platforms again to the shared
        // list.
        searchResults.clear();
        loadPlatforms();
    }

    private void loadPlatforms() {
        try {
            // The loop reads MyApp.productDetail.platforms directly. Any exception inside is
            // caught and printed, keeping whatever rows were added before it.
            if(ProductInfo.getProductDetail()!=null){
                for (PlatInfo pi : MyApp.productDetail.platforms) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("name", pi.name);
                    row.put("icon", pi.cover);
                    row.put("id", pi.id);
                    row.put("packs", pi.packageName);
                    row.put("mtc", pi.serverCode);
                    searchResults.add(row);
                }
            }else{
                // With no product detail, searchResults stays empty, and a later searchPlatforms
                // then shows its load error instead of a chooser.
                Navigation.showError(appContext, "[小易]迷路记之一", "请重试一次或重启手机");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleMenuAction(String action) {
        try {
            // -1 means searchPlatforms sends its own report; 1 or 2 is sent at the end of this
            // method.
            int action_type = -1;
            // These are exact matches; a null action throws here and the outer catch absorbs it.
            if(action.equals("透视") || action.equals("外挂")){
                action_type=1;
                PlatformDialogs.showNoResult(appContext, action);
            }else{
                if(action.equals("记牌旧版本")){
                    action_type=1;
                    PlatformDialogs.openHome(appContext, hostActivity);
                }else{
                    if(action.equals("帮助") || action.equals("客服") || action.equals("闪退")){
                        action_type=1;
                        Navigation.openUse(hostActivity);
                    }else{
                        if(action.equals("下载")||action.equals("更新")){
                            action_type=1;
                            Navigation.openXz(hostActivity);
                        }else{
                            // Substring match, so 自定义玩法 lands here with type 2.
                            if(action.contains("自定义") || action.contains("其它玩法")){
                                action_type=2;
                                Navigation.openPtong(hostActivity);
                            }else{
                                if(action.contains("心悦") || action.contains("心越") || action.contains("星悦") || action.contains("心动") || action.contains("兴动") || action.contains("兴云")){
                                    // These names only get the contact-service dialog when
                                    // stateIdle is 1; otherwise they go through the normal
                                    // platform search.
                                    if(StateFlags.stateIdle==1){
                                        action_type=1;
                                        PlatformDialogs.showContactService(appContext, action, hostActivity);
                                    }else{
                                        action_type=-1;
                                        searchPlatforms(action);
                                    }
                                }else{
                                    action_type=-1;
                                    searchPlatforms(action);
                                }
                            }
                        }
                    }
                }
            }
            //发送搜索关键字请求成功与否的信息//判断是否搜索成功或者找到数据
            if(action_type>0){SearchSender.sendSearch(appContext, action, action_type);}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    protected void searchPlatforms(String action) {
        try {
            // Result codes sent below: 1111 for an mtc match, 1 for a name match, 2 when nothing
            // matched.
            int last_action_type = 1;
        	// Normalized before matching, so the report below carries 跑的快 rather than the typed
        	// text.
        	action = action.replaceAll("跑得快", "跑的快");
            if (searchResults.size() > 0) {
            	 // The name search runs only when the mtc filter finds nothing.
            	 List result1 = SearchMatcher.filterByKeyword(action, searchResults);
                if (result1.size() > 0) {
                    last_action_type = 1111;
                    PlatformDialogs.showPlatformChooser(appContext, result1);
                } else {
                    List result2 = SearchMatcher.searchByName(action, searchResults);
                    if (result2.size() > 0) {
                        last_action_type = 1;
                        PlatformDialogs.showPlatformChooser(appContext, result2);
                    } else {
                        last_action_type = 2;
                        // Both branches show the same hint, so the keyword's length does not
                        // change the outcome.
                        if (action.length() > 2) {
                            PlatformDialogs.showCustomPlayHint(appContext, action, hostActivity);
                        } else {
                            PlatformDialogs.showCustomPlayHint(appContext, action, hostActivity);
                        }
                    }
                }

                //发送搜索关键字请求成功与否的信息//判断是否搜索成功或者找到数据
                SearchSender.sendSearch(appContext, action, last_action_type);
            } else {
                Navigation.showError(appContext, "加载异常", "请求超时");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



}
