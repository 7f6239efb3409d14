/*
 * Static helpers for support and purchase actions. Most open an in-app screen through
 * IntentHelper.launchActivity, while copyToClipboard, contactQq and openAdc call platform services
 * or build intents directly. contactQq builds a QQ chat deep link from qqChatUrl plus a number and
 * starts it only after AppInstallChecker reports true. openAdc passes a key extra to AdcActivity
 * and prints launch failures instead of throwing them. The only state is the two public static URL
 * strings.
 */
package mm.qmt.com.spring.apage.nav;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import mm.qmt.com.spring.apage.pweb.AboutmeActivity;
import mm.qmt.com.spring.apage.pweb.BuyCoinActivity;
import mm.qmt.com.spring.apage.pweb.BuyTimeActivity;
import mm.qmt.com.spring.apage.pweb.DingzhiActivity;
import mm.qmt.com.spring.apage.pweb.FeedbackActivity;
import mm.qmt.com.spring.apage.pweb.HelpActivity;
import mm.qmt.com.spring.apage.pweb.JfdetailActivity;
import mm.qmt.com.spring.apage.pweb.KefuActivity;
import mm.qmt.com.spring.apage.pweb.KefuwxActivity;
import mm.qmt.com.spring.apage.pweb.UctgActivity;
import mm.qmt.com.spring.apage.pweb.pad.AdcActivity;
import mm.oflow.com.common.ToastUtil;
import mm.qmt.com.spring.uc.utils.IntentHelper;
import mm.qmt.com.spring.uc.utils.device.AppInstallChecker;

public class SupportLinks {

    public static void openDingzhi(Activity from) {
        IntentHelper.launchActivity(from, DingzhiActivity.class);
    }

    public static void openFeedback(Activity from) {
        IntentHelper.launchActivity(from, FeedbackActivity.class);
    }

    /**
     * Puts content on the system clipboard as plain text with a null label, which replaces the
     * previous clip, then shows a short success toast.
     */
    public static void copyToClipboard(String content, Context cont) {
        ClipboardManager cm = (ClipboardManager) cont.
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(null, content);
        cm.setPrimaryClip(myClip);
        ToastUtil.showShort(cont, "复制成功");
    }

    public static void openBuyCoin(Activity from) {
            IntentHelper.launchActivity(from, BuyCoinActivity.class);
    }

    /**
     * Prefix for contactQq's deep link. The number is appended as-is, with no encoding, and since
     * the field is public and non-final, any class can change it.
     */
    public static String qqChatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=";
    public static String qqChatLink = "mqqwpa://im/chat?chat_type=wpa&uin=";

    public static void contactQq(String qqno, Context cont) {
        boolean isInstalled = AppInstallChecker.isInstalled(cont);
        // When the check reports false, only a toast asking the user to install QQ appears and no
        // intent is started.
        if (!isInstalled) {
            ToastUtil.showShort(cont, "请先安装QQ");
        } else {
            String url = (qqChatUrl + qqno).trim();
            cont.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openAdc(Activity from, String key) {
        try {
            // The key goes under the "key" extra. Any exception while building or starting the
            // intent is printed, and the caller continues with no screen opened.
            Intent mintent = new Intent(from, AdcActivity.class);
            mintent.putExtra("key", key);
            from.startActivity(mintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBuyTime(Activity from) {
        IntentHelper.launchActivity(from, BuyTimeActivity.class);
    }




    //兑换积分详情
    public static void openJfdetail(Activity from) {
        IntentHelper.launchActivity(from, JfdetailActivity.class);
    }

    //客服
    public static void openKefu(Activity from) {
        IntentHelper.launchActivity(from, KefuActivity.class);
    }


    //客服微信
    public static void openKefuWx(Activity from) {
        IntentHelper.launchActivity(from, KefuwxActivity.class);
    }


    //关于我们
    public static void openAboutMe(Activity from) {
        IntentHelper.launchActivity(from, AboutmeActivity.class);
    }

    //帮助
    public static void openHelp(Activity from) {
        IntentHelper.launchActivity(from, HelpActivity.class);
    }


    //推广二维码
    public static void openUctg(Activity from) {
        IntentHelper.launchActivity(from, UctgActivity.class);
    }
}
