package com.spring.uc.ui.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Prompts of the platform and game lists.
 */
public class PromptDialogs {

    /** No platform was chosen, so there is no game list to show. */
    public static void showUnavailableDialog(Context context, Activity activity) {
        TipsDialogs.showCloseDialog(context, activity, "当前平台暂不可用，请返回重新选择平台！");
    }

    /** The usage time is used up: offers buying more. */
    public static void showExpiredDialog(Activity activity) {
        TipsDialogs.showRechargeDialog(activity, activity, "记牌器的使用时长已到期！\n\n请先购买使用时长！");
    }
}
