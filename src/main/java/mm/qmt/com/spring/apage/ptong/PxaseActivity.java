package mm.qmt.com.spring.apage.ptong;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.data.net.ErrorFeedbackSender;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.uc.utils.overlay.OverlayPermissionHelper;
import mm.qmt.com.spring.uc.utils.prefs.VersionPrefs;
import mm.qmt.com.spring.yojp.check.DeviceFeatureChecker;

/**
 * Holds the preset and permission-status logic for the settings screen; the spinner and text
 * fields are inherited.
 */
public class PxaseActivity extends PbaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies a selection index to each of the custom card spinners.
     */
    private void applySpinnerValues(int deckCountIndex, int ramnducardIndex, int handCardsIndex,
                                    int bottomCardsIndex, int cardCountIndexAt5, int cardCountIndexAt3, int cardCountIndexAt6,
                                    int cardCountIndexAt7, int cardCountIndexAt8, int cardCountIndexAt8p, int cardCountIndexAt6p ,
                                    int cardCountIndexAt9,int cardCountIndexAt10,int cardCountIndexAt13
            ) {
        // Mapping is by position: the 1st argument goes to numaE, then numa2, numaA, numaK, numaQ,
        // numaJ, numa10 and so on down to numa3, so callers must pass all 14 in this order.
        numaESpinner.setSelection(deckCountIndex);
        numa2Spinner.setSelection(ramnducardIndex);
        numaASpinner.setSelection(handCardsIndex);
        numaKSpinner.setSelection(bottomCardsIndex);
        numaQSpinner.setSelection(cardCountIndexAt5);
        numaJSpinner.setSelection(cardCountIndexAt3);
        numa10Spinner.setSelection(cardCountIndexAt6);
        numa9Spinner.setSelection(cardCountIndexAt7);
        numa8Spinner.setSelection(cardCountIndexAt8);
        numa7Spinner.setSelection(cardCountIndexAt8p);
        numa6Spinner.setSelection(cardCountIndexAt6p);
        numa5Spinner.setSelection(cardCountIndexAt9);
        numa4Spinner.setSelection(cardCountIndexAt10);
        numa3Spinner.setSelection(cardCountIndexAt13);

        Log.e("自定义玩法", "55");
    }

    /**
     * Sets preset values for a "斗地主" (Chinese card game) with different settings based on the provided content.
     *
     * @param content The content to check for specific game settings such as "2人", "13张" or "16张".
     */
    private void applyLandlordPreset(String content) {
        // Set base configuration for all game types
        deckCountSpinner.setSelection(0, true);

        // Check if the content is for "2人" or default case
        if (content.contains("2人")) {
            // "2人" selects player index 0; anything else selects index 1.
            renSpinner.setSelection(0, true);
        } else {
            // Default case
            renSpinner.setSelection(1, true);
        }

        // Use Handler to post a delayed runnable
        new android.os.Handler().postDelayed(new Runnable() {
            // Runs 20 ms later so the deck and player listeners have already rebuilt the hand and
            // bottom adapters; a selection set earlier would be replaced. This relies on those
            // listeners finishing within 20 ms.
            @Override
            public void run() {

                // Set base selections
                bottomCardSpinner.setSelection(1, true); // Bottom card selection

                // Set handCardNumberSpinner based on content
                if (content.contains("13张")) {
                    // "13张" is tested before "16张", so content holding both takes the 13 path. The
                    // numbers passed are list positions, not card counts.
                    handCardNumberSpinner.setSelection(7, true); // Setting for "13张"
                } else if (content.contains("16张")) {
                    handCardNumberSpinner.setSelection(4, true); // Setting for "16张"
                } else {
                    handCardNumberSpinner.setSelection(3, true); // Default case
                }

                // Disable other Spinners
                disableSpinners();

                // Set specific applySpinnerValues values based on the content
                if (content.contains("13张")) {
                    // For 13 cards only the last three custom spinners (numa5, numa4, numa3) move,
                    // to index 4.
                    applySpinnerValues(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 4, 4);
                } else if (content.contains("16张")) {
                    applySpinnerValues(0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                } else {
                    applySpinnerValues(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                }
            }
        }, 20); // Delay of 20 milliseconds
    }


    /**
     * Sets preset values for the "跑得快" game with different settings based on the provided content.
     *
     * @param content The content to check for specific game settings such as "2人", "13张" or "16张".
     */
    private void applyRunFastPreset(String content) {
        // Set base configuration
        deckCountSpinner.setSelection(0, true);

        if (content.contains("2人")) {
            renSpinner.setSelection(0, true);
        } else {
            renSpinner.setSelection(1, true);
        }

        // Use Handler to post a delayed runnable
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // Set base selections
                bottomCardSpinner.setSelection(0, true); // Bottom card selection

                // Set handCardNumberSpinner based on content
                if (content.contains("13张")) {
                    // Unlike the landlord preset, "16张" uses hand index 3 here and the default
                    // case uses 4.
                    handCardNumberSpinner.setSelection(7, true); // Setting for "13张"
                } else if (content.contains("16张")) {
                    handCardNumberSpinner.setSelection(3, true); // Setting for "16张"
                } else {
                    handCardNumberSpinner.setSelection(4, true); // Default case
                }

                // Disable other Spinners
                disableSpinners();

                // Set specific applySpinnerValues values based on the content
                if (content.contains("13张")) {
                    applySpinnerValues(2, 3, 3, 1, 0, 0, 0, 0, 0, 0, 0, 4, 4, 4);
                } else if (content.contains("16张")) {
                    applySpinnerValues(2, 3, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                } else {
                    applySpinnerValues(2, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                }
            }
        }, 20); // Delay of 20 milliseconds
    }


    /**
     * Sets preset values for certain game scenarios, such as "掼蛋", "双扣", or "刨幺", with different settings based on the provided content.
     *
     * @param content The content to check for specific game settings.
     */
    private void applyOpenCardPreset(String content) {
        // Set base configuration
        deckCountSpinner.setSelection(1, true);
        // Open-card games fix deck index 1 and player index 2.
        renSpinner.setSelection(2, true);

        // Use Handler to post a delayed runnable
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                // Set base selections
                handCardNumberSpinner.setSelection(0, true); // Default handCardNumberSpinner index
                bottomCardSpinner.setSelection(0, true); // Default bottom card index

                // Disable other Spinners
                disableSpinners();

                // Set specific selections based on the content
                if (content.contains("明牌")) {
                    // Set after disableSpinners, which forces this spinner to 0; done in the other
                    // order, the "明牌" choice would be lost.
                    opponentShowCardSpinner.setSelection(0, true); // Setting for "明牌"
                } else {
                    opponentShowCardSpinner.setSelection(1, true); // Default case
                }
            }
        }, 20); // Delay of 20 milliseconds
    }


    /**
     * Resets the spinners to their default values.
     */
    private void resetSpinners() {
        // Reset all spinners to default values
        deckCountSpinner.setSelection(0, true);
        // Used for 4-player single-deck mode; unlike resetAllSpinners, this disables the spinners.
        renSpinner.setSelection(2, true);

        // Use Handler to post a delayed runnable
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handCardNumberSpinner.setSelection(0, true);
                bottomCardSpinner.setSelection(0, true);

                // Disable the preset spinners
                disableSpinners();
            }
        }, 20); // Delay of 20 milliseconds
    }


    /**
     * Sets preset values for two decks configuration and disables the spinners it fixes.
     */
    private void applyTwoDeckPreset() {
        // Set base configuration for two decks
        deckCountSpinner.setSelection(1, true);
        renSpinner.setSelection(2, true);

        // Use Handler to post a delayed runnable
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The two-deck preset leaves handCardNumberSpinner enabled, unlike
                // disableSpinners.
                handCardNumberSpinner.setSelection(0, true);
                bottomCardSpinner.setSelection(0, true);
                opponentShowCardSpinner.setSelection(0, true);
                hsSpinner.setSelection(0, true);

                // Disable the fixed spinners
                opponentShowCardSpinner.setEnabled(false);
                renSpinner.setEnabled(false);
                deckCountSpinner.setEnabled(false);
                hsSpinner.setEnabled(false);
            }
        }, 20); // Delay of 20 milliseconds
    }




    /**
     * Resets spinners to their default values and enables them.
     */
    private void resetAllSpinners() {
        // Leaves the renSpinner selection and the handCardNumberSpinner enabled state unchanged.
        deckCountSpinner.setSelection(0, true);
        bottomCardSpinner.setSelection(0, true);
        opponentShowCardSpinner.setSelection(0, true);
        hsSpinner.setSelection(0, true);

        // Enable the spinners
        opponentShowCardSpinner.setEnabled(true);
        renSpinner.setEnabled(true);
        deckCountSpinner.setEnabled(true);
        hsSpinner.setEnabled(true);
    }


    protected void applyModeSetup(String content) {
        // 根据选中的状态显示或隐藏常规玩法布局
        if (content.contains("常规")) {
            // Also falls through to resetAllSpinners; the rule chosen on gameRuleSpinner then
            // applies its own preset through that listener.
            gameWfsLayout.setVisibility(View.VISIBLE);
            gameRuleSpinner.setSelection(0, true);
        } else {
            gameWfsLayout.setVisibility(View.GONE);
            // "4人" with "2副" gets the two-deck preset, and "4人" alone gets resetSpinners; every
            // other mode ends in resetAllSpinners.
            if (content.contains("4人")) {
                if (content.contains("2副")) {
                    applyTwoDeckPreset();
                    return;
                }
                resetSpinners();
                return;
            }
        }
        resetAllSpinners();
    }

    /**
     * Applies the play preset configurations based on the provided game type.
     *
     * @param content The content to check for specific game types such as "斗地主" "跑得快" etc.
     */
    protected void applyPlayPreset(String content) {
        // Apply the appropriate preset based on the selected game type
        if (content.contains("斗地主")) {
            // The first contains-match wins, so content holding several names gets the earliest
            // preset.
            applyLandlordPreset(content);
        } else if (content.contains("跑的快")) {
            applyRunFastPreset(content);
        } else if (content.contains("掼蛋") || content.contains("双扣") || content.contains("刨幺")) {
            applyOpenCardPreset(content);
        } else {
            // Default case
            resetAllSpinners();
        }
    }

    /**
     * Disables specific Spinners.
     */
    protected void disableSpinners() {
        // Opponent and flower choices are forced to 0 here, so callers needing other values must
        // set them after this call.
        opponentShowCardSpinner.setSelection(0,true);
        hsSpinner.setSelection(0,true);
        handCardNumberSpinner.setEnabled(false);
        opponentShowCardSpinner.setEnabled(false);
        renSpinner.setEnabled(false);
        deckCountSpinner.setEnabled(false);
        hsSpinner.setEnabled(false);
    }





    /**
     * Displays a floating window status message.
     *
     * @param context The context of the application.
     */
    public void showFloatingStatus(Context context) {
        // Only the overlay and screen checks turn the text red; weak Vulkan support just adds a
        // note.
        boolean allGranted = true;
        String statusMsg = "悬浮窗权限：未知";

        // If an exception is thrown, the text built so far is shown; an early failure leaves the
        // "未知" message in gray.
        try {
            // 检查悬浮窗权限
            int floatPermission = OverlayPermissionHelper.overlayPermissionState(PxaseActivity.this);
            // Only state 1 counts as granted.
            if (floatPermission == 1) {
                statusMsg = "已开悬浮。";
            } else {
                statusMsg = "悬浮窗未开启！";
                allGranted = false;
            }

            // 检查是否已经配置截屏自启
            if (VersionPrefs.getScreenIn().equals("1")) {
                statusMsg += "已开截屏。";
            } else {
                statusMsg += "截屏未授权！";
                allGranted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!DeviceFeatureChecker.hasVulkanFeature(this)) {
            statusMsg += "设备支持性较弱。";
        }
        if (!allGranted) {
            statusMsg += "请启用相关授权，否则不记牌";
            cusXfcText.setText(statusMsg);
            cusXfcText.setTextColor(Color.RED);
        } else {
            cusXfcText.setText(statusMsg);
            cusXfcText.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * Checks and updates the permission status, sending feedback if necessary.
     *
     * @param context The context of the application.
     */
    public void checkPermissionStatus(Context context) {
        // Unlike showFloatingStatus, weak Vulkan support counts as a failure here. Each failure
        // adds its tag after the leading "B".
        boolean allGranted = true;
        String statusMsg = "B";

        try {
            // 检查悬浮窗权限
            int floatstatus = OverlayPermissionHelper.overlayPermissionState(PxaseActivity.this);
            if (floatstatus != 1) {
                statusMsg += "-未开启悬浮窗B";
                allGranted = false;
            }

            // 检查截屏授权
            if (!VersionPrefs.getScreenIn().equals("1")) {
                statusMsg += "-屏幕未授权B";
                allGranted = false;
            }

            // 检查设备支持性
            if (!DeviceFeatureChecker.hasVulkanFeature(this)) {
                statusMsg += "-设备支持性较弱";
                allGranted = false;
            }

            // 只有在任一检查未通过的情况下才发送错误信息
            if (!allGranted) {
                ErrorFeedbackSender.sendError(this, statusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.writeInfoLog("异常=" + e);
        }
    }


    /**
     * Opens the authorization management page.
     *
     * @param view The view that was clicked.
     */
    public void tosetqx(View view) {
        // Public with a single View parameter, so a layout android:onClick can call it.
        Navigation.openUse(PxaseActivity.this);
    }

}
