/*
 * Static helpers that each build one TipsDialogBuilder dialog with a fixed title, a message and a
 * button set, then wire the buttons to app actions. Those actions are the update download,
 * navigation screens, support contact, clipboard copy and preference writes. Every helper runs
 * init, the setters and show in a single chain, and each button dismisses its dialog after its
 * action, so an empty listener acts as a plain close button. Several helpers lead into others: the
 * service dialogs go to showContactDialog, which uses ProductInfo.isTrackingEnabled to choose
 * between showCustomPage and the contact-details dialog. context is used to build the dialog, and
 * activity is what the navigation and download calls receive.
 */
package com.spring.uc.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.spring.app.MyApp;
import com.spring.app.ProductInfo;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.nav.SupportLinks;
import mm.qmt.com.spring.uc.config.AppSettings;
import mm.qmt.com.spring.uc.launch.model.UpdateChecker;
import mm.qmt.com.spring.uc.data.net.ErrorFeedbackSender;
import mm.qmt.com.spring.uc.download.UpdateManager;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;

/**
 * 提示窗
 */
public class TipsDialogs {

    /**
     * 检测到新版本，是否更新
     */
    public static void showNewVersionDialog(final Context context, final Activity activity) {
        // The positive button starts the download flow through UpdateManager. The negative button
        // does more than close: it starts a new UpdateChecker run against MyApp.productConfig, so
        // declining still leads to a config version check.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("发现新版本")
                .setContent("检测到新版本，是否更新？")
                .setPositiveButton("马上更新", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        UpdateManager.checkVersionAndDownload(context, activity,"发现新版本" );
                    }
                })
                .setNegativeButton("下次再说", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        UpdateChecker updateChecker = new UpdateChecker(context,activity);
                        updateChecker.checkConfigVersion(MyApp.productConfig);
                    }
                }).show();

    }

    /**
     * 提示窗-指定窗口提示
     */
    public static void showUpdateDialog(final Context context, final Activity activity, String msg) {
        // Here the positive slot holds the do-nothing label and the negative slot starts the
        // download, the reverse of showNewVersionDialog. updateButtons styles buttons by slot, not
        // by meaning, so the download button gets the negative background.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent(msg)
                .setPositiveButton("下次再说", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("马上更新", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        UpdateManager.checkVersionAndDownload(context, activity,"下载新版本" );
                    }
                }).show();
    }

    /**
     * 客服提示!
     */
    public static void showServiceDialog(final Context context, String msg) {
        // msg is rendered as HTML. The contact button calls showContactDialog with a null
        // activity, so whichever path that method takes receives null for it.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContentHtml(msg)
                .setPositiveButton("联系客服", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        showContactDialog(context, null);
                    }
                })
                .setNegativeButton("关闭", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 客服或自定义玩法!
     */
    public static void showServiceAndCustomDialog(final Context context, String msg, final Activity activity) {
        // The contact button goes straight to the contact-details dialog and skips the
        // isTrackingEnabled choice that showContactDialog makes. The middle button only closes,
        // and the negative button hands activity to Navigation.openPtong.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContentHtml(msg)
                .setPositiveButton("联系客服", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        showContactWeChatDialog(context, activity);
                    }
                })
                .setMiddleButton("关闭", new TipsDialogBuilder.MiddleClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("自定义玩法", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigation.openPtong(activity);
                    }
                }).show();
    }

    /**
     * 联系客服 (启用时显示客服页面 否则显示微信)!
     */
    public static void showContactDialog(final Context context, final Activity activity) {
        // This is the single place where the support route is chosen: with tracking enabled it
        // opens showCustomPage, otherwise it opens the dialog with the copy and contact buttons.
        if (ProductInfo.isTrackingEnabled()) {
            showCustomPage(context, activity);
        } else {
            showContactWeChatDialog(context, activity);
        }
    }

    /**
     * 充值提示!
     */
    public static void showRechargeDialog(final Context context, final Activity activity, String msg) {
        // The positive button passes activity to SupportLinks.openBuyCoin; the negative button
        // only closes.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent(msg)
                .setPositiveButton("充值", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        SupportLinks.openBuyCoin(activity);
                    }
                })
                .setNegativeButton("取消", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 提示窗-指定窗口提示
     */
    public static void showConfirmDialog(final Context context, String msg) {
        // With only one button set, updateButtons gives it the single-button background; its
        // listener is empty, so a click only dismisses.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent(msg)
                .setPositiveButton("确定", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 客服或者玩法定制!
     */
    public static void showServiceAndCustomizeDialog(final Context context, String msg, final Activity activity) {
        // Same layout as showServiceAndCustomDialog, except that contact goes through
        // showContactDialog, so the tracking flag decides the target, and the third button calls
        // SupportLinks.openDingzhi.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContentHtml(msg)
                .setPositiveButton("联系客服", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        showContactDialog(context, activity);
                    }
                })
                .setMiddleButton("关闭", new TipsDialogBuilder.MiddleClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("去定制", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        SupportLinks.openDingzhi(activity);
                    }
                }).show();
    }


    /**
     * context is not used here; only activity reaches SupportLinks.openKefuWx.
     */
    public static void showCustomPage(Context context, final Activity activity){
        SupportLinks.openKefuWx(activity);
    }

    /**
     * 提示窗-仅关闭按钮
     */
    public static void showCloseDialog(final Context context, final Activity activity, String msg) {
        // Only the negative slot is set, so as the lone button it gets the single-button
        // background and simply closes.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent(msg)
                .setNegativeButton("关闭", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 联系微信
     */
    public static void showContactWeChatDialog(final Context context, final Activity activity) {
        // Both contact values are read from AppSettings when this method is called and held in
        // final locals, so the click handlers act on the same values the text shows.
        final String wechat = AppSettings.getChannelKey();
        final String qq = AppSettings.getChannelId();
        // The working-hours line is fixed text; Java string concatenation writes a null setting as
        // the word null.
        String content = "在线时间：9:00至17:00(工作日)\n客服QQ  ：" + qq + "\n客服微信：" + wechat;
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("联系客服")
                .setContent(content + "\n\n" + "请务必告知游戏平台及玩法，并简洁描述您遇到的问题，更有助于客服为您解答！")
                .setPositiveButton("复制微信号", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the getChannelKey value to the clipboard; the dialog dismisses
                        // afterwards.
                        SupportLinks.copyToClipboard(wechat, context);
                    }
                })
                .setMiddleButton("关闭", new TipsDialogBuilder.MiddleClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("QQ客服", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the getChannelId value and context to the SupportLinks contact
                        // handler.
                        SupportLinks.contactQq(qq, context);
                    }
                })
                .show();
    }

    /**
     * 提示窗-指定窗口提示
     */
    public static void showPermissionConfirmDialog(final Context context, final Activity activity, String msg) {
        // Confirm opens Navigation.openLogin. Because init disables cancelling and this is the
        // only button, this button is the only way to leave the dialog, and it both navigates and
        // dismisses.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent(msg)
                .setPositiveButton("确定", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigation.openLogin(activity);
                    }
                }).show();
    }

    /**
     * 拒绝授权
     */
    public static void showPermissionDeniedDialog(final Context context, final Activity activity) {
        // The error report is sent before the dialog is built, so it goes out on every call,
        // whether or not the user later grants access.
        ErrorFeedbackSender.sendError(context, "未启用屏幕授权");
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent("您已拒绝授权！！\n拒绝授权将无法记牌！！\n为保证您的正常使用，请您同意授权！")
                .setPositiveButton("授权", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The grant button opens the screen from Navigation.openMedia.
                        Navigation.openMedia(activity);
                    }
                })
                .setNegativeButton("取消", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 发现新版本更新
     */
    public static void showNewVersionUpdateDialog(final Context context, final Activity activity, String msg) {
        // msg is rendered as HTML. Update goes to Navigation.openXz, while declining calls
        // VersionPrefs.saveAntaTime.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("发现新版本")
                .setContentHtml(msg)
                .setPositiveButton("立即更新", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigation.openXz(activity);
                    }
                })
                .setNegativeButton("下次再说", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        VersionPrefs.saveAntaTime();
                    }
                }).show();
    }

    /**
     * 屏幕授权
     */
    public static void showPermissionDialog(final Context context, final Activity activity) {
        // Sends the same report and uses the same buttons as showPermissionDeniedDialog; only the
        // body text is different.
        ErrorFeedbackSender.sendError(context, "未启用屏幕授权");
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent("同意屏幕授权才能正常记牌！\n当前没有开启授权！！ \n为保证您正常使用，请同意授权…")
                .setPositiveButton("授权", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigation.openMedia(activity);
                    }
                })
                .setNegativeButton("取消", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    /**
     * 文件丢失下载
     */
    public static void showFileMissingDialog(final Context context, final Activity activity) {
        // As in showUpdateDialog, the action sits in the negative slot: negative calls
        // Navigation.openMx and positive only closes.
        TipsDialogBuilder dialogBuilder = new TipsDialogBuilder(context);
        dialogBuilder.init()
                .setTitle("提示")
                .setContent("文件丢失，请先下载相关文件，否则无法正常运行")
                .setPositiveButton("下次再说", new TipsDialogBuilder.PositiveClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("马上下载", new TipsDialogBuilder.NegativeClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigation.openMx(activity);
                    }
                }).show();
    }
}
