/*
 * Builds the dialogs and screen launches that SearchHandler triggers for a search keyword. Some
 * are fixed tip messages with the keyword wrapped in red HTML font markup; the other is a
 * single-choice list of matching platforms. showPlatformChooser turns the rows into names with
 * platformNames and keeps the current pick in the static checkedIndex. On confirm it passes the
 * row at that index to launchPlatform, which copies the row's "name", "id" and "packs" values into
 * an Intent. Because checkedIndex is static, every chooser shares it, and each showing resets it
 * to 0.
 */
package mm.qmt.com.spring.apage.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.plat.TgameActivity;
import mm.qmt.com.spring.apage.plat.WanfaActivity;

public class PlatformDialogs {
    // index currently checked in the platform chooser dialog
    public static int checkedIndex = -3;

    public static void openHome(Context context, Activity activity) {
        Navigation.openTplat(activity);
    }

    public static void showNoResult(Context context, String action) {
        // The keyword sits inside font and br markup, so 透视 appears as 【<font
        // color='#fe040a'>透视</font>】 in the message.
        TipsDialogs.showServiceDialog(context, "您查找的【<font color='#fe040a'>" + action + "</font>】，暂无数据！\n<br/><br/>请尝试搜索相关玩法！");
    }

    public static void showContactService(Context context, String action, Activity activity) {
        TipsDialogs.showServiceAndCustomizeDialog(context, "您查找的【<font color='#fe040a'>" + action + "</font>】，可联系客服进行咨询！\n<br/><br/>请尝试搜索相关玩法！", activity);
    }

    public static void showPlatformChooser(final Context context, final List platforms) {
        final String[] names = PlatformDialogs.platformNames(platforms);
        // Reset so the stored index matches the item pre-checked below; otherwise a pick from an
        // earlier chooser would carry over.
        checkedIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择平台");
        // Item 0 starts checked, and each tap only updates the shared index without closing the
        // dialog.
        builder.setSingleChoiceItems(names, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	PlatformDialogs.checkedIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An index of -1 or lower shows a toast with that index instead of launching.
                if (PlatformDialogs.checkedIndex > -1) {
                	PlatformDialogs.launchPlatform(platforms, PlatformDialogs.checkedIndex, context);
                } else {
                    Toast.makeText(context, "您还没有选择=" + PlatformDialogs.checkedIndex, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The empty listener still closes the dialog, since AlertDialog buttons dismiss it by
        // default.
        builder.setNeutralButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * An out-of-range index or a non-String value throws inside the try block. The exception is
     * caught and printed, and no activity starts.
     */
    public static void launchPlatform(final List<Map<String, Object>> result, int selectedIndex, Context context) {
        try {
            if (result.size() > 0) {
                final String name = (String) result.get(selectedIndex).get("name");
                String id = (String) result.get(selectedIndex).get("id");
                String packs = (String) result.get(selectedIndex).get("packs");
                FileLogger.writeInfoLog("A平台=" + name);
                Intent intent = new Intent();
                intent.putExtra("platformId", id);
                intent.putExtra("platformName", name);
                intent.putExtra("platformPacks", packs);
                // Every launch carries the same game type extras, with id 1.
                intent.putExtra("gametype", "jj比赛");
                intent.putExtra("gametype_id", 1);
                // Names containing 通用 open WanfaActivity and all others open TgameActivity; a row
                // without a name throws here, and the catch absorbs it.
                if (name.contains("通用")) {
                    intent.setClass(context, WanfaActivity.class);
                } else {
                    intent.setClass(context, TgameActivity.class);
                }
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The array keeps the list's length and order, so the index the chooser reports maps back to
     * the same row in launchPlatform.
     */
    public static String[] platformNames(List<Map<String, Object>> result) {
        String[] arr = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            String name = (String) result.get(i).get("name");
            arr[i] = name;
       }
		return arr;
    }

    public static void showCustomPlayHint(Context context, String action, Activity activity) {
        TipsDialogs.showServiceAndCustomDialog(context, "您查找的【<font color='#fe040a'>" + action + "</font>】，可联系客服进行咨询！\n<br/><br/>或者尝试自定义玩法的功能！", activity);
    }

}
