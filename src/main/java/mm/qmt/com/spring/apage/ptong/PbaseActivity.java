/*
 * Drives a settings screen for a card tracker. It binds eight rule spinners and fourteen
 * card-value spinners, fills them from option arrays, and copies saved positions in and out
 * through SettingsStore. The index fields carry state between loadDeckState, which reads the
 * store, and restoreDeckState, which applies it to the spinners. Because of this, the views,
 * option arrays and adapters must exist before restoring. startGame and stopGame flip the global
 * MyApp.isRunning flag, lock or unlock every control and swap the two buttons. startGame also
 * saves the on-screen choices. The deck-count and player-count labels decide which resource arrays
 * back the hand-size and card-value spinners. buildCardCountMap turns the current card-value
 * labels into numbers with DigitParser.
 */
package mm.qmt.com.spring.apage.ptong;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import bxt.dvptu.com.Imgcv.loader.ImageCvLoader;
import mm.qmt.com.spring.R;
import com.spring.app.MyApp;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.apage.ptong.game.DigitParser;
import mm.qmt.com.spring.apage.ptong.game.GameStarter;
import mm.qmt.com.spring.apage.ptong.game.SettingsStore;
import mm.qmt.com.spring.apage.ptong.uis.GridRadioGroup;
import mm.qmt.com.spring.xjp.stop.ShotServiceStopper;

/**
 * Base activity holding the shared widgets, option arrays and saved indices. loadOptionArrays and
 * loadStringArray are public and can be overridden to supply other arrays.
 */
public class PbaseActivity extends UcBaseActivity {
    /**
     * Every widget field is filled by initViews. Any method that touches a widget before initViews
     * has run fails with a NullPointerException.
     */
    protected TextView cusXfcText;
    protected GridRadioGroup wfRadioGroup;
    protected Spinner gameRuleSpinner;
    protected LinearLayout gameWfsLayout;

    // 规则 spinner
    protected Spinner deckCountSpinner, hsSpinner , dzwSpinner , renSpinner ,gameFxSpinner, opponentShowCardSpinner, bottomCardSpinner, handCardNumberSpinner;

    // 牌值 spinner
    protected Spinner numaESpinner , numa2Spinner , numa3Spinner , numa4Spinner , numa5Spinner,
            numa6Spinner ,numa7Spinner , numa8Spinner,numa9Spinner , numa10Spinner , numaJSpinner,
            numaQSpinner ,numaKSpinner , numaASpinner;

    // 公共数据
    protected String[] deckCountOptions;
    /**
     * Fixed option lists. collectSelections and restoreDeckState use a spinner's position directly
     * as an index into its array, so each array must be the one its adapter was built from. Saved
     * indices are positions in these lists.
     */
    protected String[] bottomCardOptions = {"无", "有"};
    protected String[] extraDeckOptions = {"0张", "1张", "2张"};
    protected String[] opponentShowOptions = {"否", "是"};
    protected String[] gameFxOptions = {"横屏", "竖屏", "竖屏反转", "立屏"};
    protected String[] playerCountOptions = {"2人", "3人", "4人", "5人", "6人"};
    /**
     * These two options back dzwSpinner, not renSpinner. renSpinner is backed by
     * playerCountOptions.
     */
    protected String[] renOptions = {"合并", "区分"};
    protected String[] hsOptions = {"否", "是"};
    /**
     * nCardPeOptions backs only numaESpinner. nCardOptions is shared by the other thirteen
     * card-value spinners. Both are replaced by updateNCardOptions.
     */
    protected String[] nCardPeOptions, nCardOptions;
    protected String[] handCardOptions;

    // 公共状态变量
    protected int deckCountIndex = 0, handCardIndex = 0, bottomCardIndex = 0, spareIndex = 0;
    /**
     * Positions copied from SettingsStore by loadDeckState and applied by restoreDeckState. Zero
     * means the first item, and restoreDeckState writes zero back for any rule index outside its
     * array.
     */
    protected int opponentShowIndex = 0, gameFxIndex = 0, renIndex = 0, dzwIndex = 0, hsIndex = 0;
    protected int numaEIndex = 0, extraIndex = 0, numa2Index = 0, numaAIndex = 0, numaKIndex = 0;
    protected int numaQIndex = 0, numaJIndex = 0, numa10Index = 0, numa9Index = 0, numa8Index = 0;
    protected int numa7Index = 0, numa6Index = 0, numa5Index = 0, numa4Index = 0, numa3Index = 0;
    // 按钮
    protected Button startButton, stopButton;

    // 帮助类
    protected  SettingsStore deckCounter;
    /**
     * Both helpers are created in onCreate. deckCounter saves and restores the selections, while
     * gameHelper is only constructed in this class.
     */
    protected GameStarter gameHelper;

    /**
     * Looks up each widget by id in the current content view, so setContentView with a layout
     * holding all these ids must come first. A missing id leaves its field null.
     */
    protected void initViews() {
        // 绑定控件
        cusXfcText = findViewById(R.id.cus_xfc);
        wfRadioGroup = findViewById(R.id.radioGroupwf);
        gameRuleSpinner = findViewById(R.id.game_rule);
        gameWfsLayout = findViewById(R.id.game_wfs);
        deckCountSpinner = findViewById(R.id.spinnerDeckCount);
        handCardNumberSpinner = findViewById(R.id.handCardNumberSpinner);
        bottomCardSpinner = findViewById(R.id.bottomCardSpinner);
        opponentShowCardSpinner = findViewById(R.id.opponentShowCardSpinner);
        gameFxSpinner = findViewById(R.id.gamefxSpinner);
        renSpinner = findViewById(R.id.renSpinner);
        dzwSpinner = findViewById(R.id.dzwSpinner);
        hsSpinner = findViewById(R.id.hsSpinner);
        numaESpinner = findViewById(R.id.numa_e);
        numa2Spinner = findViewById(R.id.numa_2);
        numaASpinner = findViewById(R.id.numa_a);
        numaKSpinner = findViewById(R.id.numa_k);
        numaQSpinner = findViewById(R.id.numa_q);
        numaJSpinner = findViewById(R.id.numa_j);
        numa10Spinner = findViewById(R.id.numa_10);
        numa9Spinner = findViewById(R.id.numa_9);
        numa8Spinner = findViewById(R.id.numa_8);
        numa7Spinner = findViewById(R.id.numa_7);
        numa6Spinner = findViewById(R.id.numa_6);
        numa5Spinner = findViewById(R.id.numa_5);
        numa4Spinner = findViewById(R.id.numa_4);
        numa3Spinner = findViewById(R.id.numa_3);
        startButton = findViewById(R.id.startButton);
        stopButton = findViewById(R.id.stopButton);
    }

    /**
     * 设置牌值 Spinner 的选中项
     * @param caseType 1:全部设为第0项；其他:恢复保存的索引值
     */
    protected void applyDefaultSelections(int caseType) {
        // caseType 1 forces every card-value spinner to position 0. Any other value, such as the 2
        // passed by restoreDeckState, applies the saved numa indices. Every call is bounds-checked
        // in setSpinnerSelection against nCardPeOptions or nCardOptions, so those fields must
        // match the adapters at call time.
        if (caseType == 1) {
            // 全部设为第一项（索引0）
            setSpinnerSelection(numaESpinner, 0, nCardPeOptions, "e");
            setSpinnerSelection(numa2Spinner, 0, nCardOptions, "2");
            setSpinnerSelection(numaASpinner, 0, nCardOptions, "a");
            setSpinnerSelection(numaKSpinner, 0, nCardOptions, "k");
            setSpinnerSelection(numaQSpinner, 0, nCardOptions, "q");
            setSpinnerSelection(numaJSpinner, 0, nCardOptions, "j");
            setSpinnerSelection(numa10Spinner, 0, nCardOptions, "10");
            setSpinnerSelection(numa9Spinner, 0, nCardOptions, "9");
            setSpinnerSelection(numa8Spinner, 0, nCardOptions, "8");
            setSpinnerSelection(numa7Spinner, 0, nCardOptions, "7");
            setSpinnerSelection(numa6Spinner, 0, nCardOptions, "6");
            setSpinnerSelection(numa5Spinner, 0, nCardOptions, "5");
            setSpinnerSelection(numa4Spinner, 0, nCardOptions, "4");
            setSpinnerSelection(numa3Spinner, 0, nCardOptions, "3");
        } else  { // 恢复保存的索引
            // E is checked against nCardPeOptions and the rest against nCardOptions. For example,
            // a saved numaKIndex of 5 with a five-item nCardOptions is out of range, so the K
            // spinner goes to 0 and the log shows pnum=k,0.
            setSpinnerSelection(numaESpinner, numaEIndex, nCardPeOptions, "e");
            setSpinnerSelection(numa2Spinner, numa2Index, nCardOptions, "2");
            setSpinnerSelection(numaASpinner, numaAIndex, nCardOptions, "a");
            setSpinnerSelection(numaKSpinner, numaKIndex, nCardOptions, "k");
            setSpinnerSelection(numaQSpinner, numaQIndex, nCardOptions, "q");
            setSpinnerSelection(numaJSpinner, numaJIndex, nCardOptions, "j");
            setSpinnerSelection(numa10Spinner, numa10Index, nCardOptions, "10");
            setSpinnerSelection(numa9Spinner, numa9Index, nCardOptions, "9");
            setSpinnerSelection(numa8Spinner, numa8Index, nCardOptions, "8");
            setSpinnerSelection(numa7Spinner, numa7Index, nCardOptions, "7");
            setSpinnerSelection(numa6Spinner, numa6Index, nCardOptions, "6");
            setSpinnerSelection(numa5Spinner, numa5Index, nCardOptions, "5");
            setSpinnerSelection(numa4Spinner, numa4Index, nCardOptions, "4");
            setSpinnerSelection(numa3Spinner, numa3Index, nCardOptions, "3");
        }
    }

    /**
     * 加载默认的选项数组
     */
    public void loadOptionArrays(Context context) {
        // 直接加载通用配置，子类可以覆盖
        deckCountOptions = loadStringArray(context, R.array.deck_count_options);
        // The base version loads the one-deck (_1) hand-size and card-value arrays.
        // updateNCardOptions and updateHandCardOptions swap these fields later, when the
        // deck-count or player-count choice changes.
        handCardOptions = loadStringArray(context, R.array.hand_card_p_1);
        nCardPeOptions = loadStringArray(context, R.array.n_card_pe_1);
        nCardOptions = loadStringArray(context, R.array.n_card_p_1);
    }

    /**
     * Binds the supplied adapters to the fourteen card-value spinners, then applies selections.
     * The selections are checked against the nCardPeOptions and nCardOptions fields, not the
     * adapters passed in, so the two must hold the same lists.
     */
    protected void setAdapters(ArrayAdapter<String> nCardPeAdapter, ArrayAdapter<String> nCardAdapter, int caseType) {
        numaESpinner.setAdapter(nCardPeAdapter);
        numa2Spinner.setAdapter(nCardAdapter);
        numaASpinner.setAdapter(nCardAdapter);
        numaKSpinner.setAdapter(nCardAdapter);
        numaQSpinner.setAdapter(nCardAdapter);
        numaJSpinner.setAdapter(nCardAdapter);
        numa10Spinner.setAdapter(nCardAdapter);
        numa9Spinner.setAdapter(nCardAdapter);
        numa8Spinner.setAdapter(nCardAdapter);
        numa7Spinner.setAdapter(nCardAdapter);
        numa6Spinner.setAdapter(nCardAdapter);
        numa5Spinner.setAdapter(nCardAdapter);
        numa4Spinner.setAdapter(nCardAdapter);
        numa3Spinner.setAdapter(nCardAdapter);
        // 统一设置默认选中项
        applyDefaultSelections(caseType);
    }


    /**
     * 牌值 安全设置选中项
     */
    protected void setSpinnerSelection(Spinner spinner, int index, String[] array, String log) {
        // Valid range is 0 up to array.length - 1. An index such as -1 or array.length falls back
        // to the first item and prints the log tag, and an empty array always takes the fallback
        // branch.
        if (index >= 0 && index < array.length) {
            spinner.setSelection(index, true);

        } else {
            spinner.setSelection(0, true);
            System.out.println("异常：pnum=" + log + ",0");

        }
    }

    /**
     * 加载字符串数组
     */
    public String[] loadStringArray(Context context, int arrayResId) {
        // 默认直接返回资源数组
        return getResources().getStringArray(arrayResId);
    }

    /**
     * 为所有 Spinner 设置适配器
     */
    protected void setupSpinnerAdapters() {
        // 适配器

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, deckCountOptions);
        // Each rule spinner gets its own adapter over its own array, so positions line up with the
        // arrays indexed in collectSelections and restoreDeckState. deckCountOptions and
        // handCardOptions must already be loaded, because ArrayAdapter throws a
        // NullPointerException on a null array.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deckCountSpinner.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, handCardOptions);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        handCardNumberSpinner.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, bottomCardOptions);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bottomCardSpinner.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, opponentShowOptions);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opponentShowCardSpinner.setAdapter(adapter4);

        ArrayAdapter<String> adapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gameFxOptions);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameFxSpinner.setAdapter(adapter5);

        ArrayAdapter<String> adapter6 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, playerCountOptions);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // renSpinner shows player counts, while dzwSpinner just below shows renOptions. Check
        // collectSelections and restoreDeckState when changing either pairing.
        renSpinner.setAdapter(adapter6);


        ArrayAdapter<String> adapter7 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, renOptions);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dzwSpinner.setAdapter(adapter7);

        ArrayAdapter<String> adapter8 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, hsOptions);
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hsSpinner.setAdapter(adapter8);

        // The card-value spinners use the app's own spinner_view item layout for the closed view,
        // but the platform layout for the drop-down.
        ArrayAdapter<String> nCardPeAdapter = new ArrayAdapter<>(this, R.layout.spinner_view, nCardPeOptions);
        nCardPeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numaESpinner.setAdapter(nCardPeAdapter);

        // One adapter serves thirteen spinners. It keeps the list it was built from, so assigning
        // a new nCardOptions array later does not change what these spinners show until a new
        // adapter is set.
        ArrayAdapter<String> nCardAdapter = new ArrayAdapter<>(this, R.layout.spinner_view, nCardOptions);
        nCardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        numa2Spinner.setAdapter(nCardAdapter);
        numaASpinner.setAdapter(nCardAdapter);
        numaKSpinner.setAdapter(nCardAdapter);
        numaQSpinner.setAdapter(nCardAdapter);
        numaJSpinner.setAdapter(nCardAdapter);
        numa10Spinner.setAdapter(nCardAdapter);
        numa9Spinner.setAdapter(nCardAdapter);
        numa8Spinner.setAdapter(nCardAdapter);
        numa7Spinner.setAdapter(nCardAdapter);
        numa6Spinner.setAdapter(nCardAdapter);
        numa5Spinner.setAdapter(nCardAdapter);
        numa4Spinner.setAdapter(nCardAdapter);
        numa3Spinner.setAdapter(nCardAdapter);
    }

    // ========== 通用UI控制方法 ==========

    // 禁用所有控制控件
    protected void disableControls() {
        // The group and each of its direct RadioButton children are disabled separately. A button
        // nested inside another child view is not reached by this loop.
        wfRadioGroup.setEnabled(false);
        for (int i = 0; i < wfRadioGroup.getChildCount(); i++) {
            View child = wfRadioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setEnabled(false);
            }
        }
        // This list must mirror enableControls. A spinner added to one method but not the other
        // stays locked or stays editable during a run.
        deckCountSpinner.setEnabled(false);
        handCardNumberSpinner.setEnabled(false);
        bottomCardSpinner.setEnabled(false);
        opponentShowCardSpinner.setEnabled(false);
        gameFxSpinner.setEnabled(false);
        renSpinner.setEnabled(false);
        dzwSpinner.setEnabled(false);
        hsSpinner.setEnabled(false);
        numaESpinner.setEnabled(false);
        numa2Spinner.setEnabled(false);
        numaASpinner.setEnabled(false);
        numaKSpinner.setEnabled(false);
        numaQSpinner.setEnabled(false);
        numaJSpinner.setEnabled(false);
        numa10Spinner.setEnabled(false);
        numa9Spinner.setEnabled(false);
        numa8Spinner.setEnabled(false);
        numa7Spinner.setEnabled(false);
        numa6Spinner.setEnabled(false);
        numa5Spinner.setEnabled(false);
        numa4Spinner.setEnabled(false);
        numa3Spinner.setEnabled(false);
    }

    // 启用所有控制控件
    protected void enableControls() {
        // Same walk as in disableControls, re-enabling only direct RadioButton children.
        wfRadioGroup.setEnabled(true);
        for (int i = 0; i < wfRadioGroup.getChildCount(); i++) {
            View child = wfRadioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setEnabled(true);
            }
        }
        deckCountSpinner.setEnabled(true);
        handCardNumberSpinner.setEnabled(true);
        bottomCardSpinner.setEnabled(true);
        opponentShowCardSpinner.setEnabled(true);
        gameFxSpinner.setEnabled(true);
        renSpinner.setEnabled(true);
        dzwSpinner.setEnabled(true);
        hsSpinner.setEnabled(true);
        numaESpinner.setEnabled(true);
        numa2Spinner.setEnabled(true);
        numaASpinner.setEnabled(true);
        numaKSpinner.setEnabled(true);
        numaQSpinner.setEnabled(true);
        numaJSpinner.setEnabled(true);
        numa10Spinner.setEnabled(true);
        numa9Spinner.setEnabled(true);
        numa8Spinner.setEnabled(true);
        numa7Spinner.setEnabled(true);
        numa6Spinner.setEnabled(true);
        numa5Spinner.setEnabled(true);
        numa4Spinner.setEnabled(true);
        numa3Spinner.setEnabled(true);
    }

    // 收集所有用户设置的参数
    protected void collectSelections() {
        // 规则
        String deckCount = deckCountOptions[deckCountSpinner.getSelectedItemPosition()];
        // Like the deck-count line above, each label is read by the spinner's current position. A
        // spinner with no selection returns -1 from getSelectedItemPosition, and the array lookup
        // then throws ArrayIndexOutOfBoundsException.
        String handCardNumber = handCardOptions[handCardNumberSpinner.getSelectedItemPosition()];
        String bottomCard = bottomCardOptions[bottomCardSpinner.getSelectedItemPosition()];
        String opponentShowCard = opponentShowOptions[opponentShowCardSpinner.getSelectedItemPosition()];
        String gameFx = gameFxOptions[gameFxSpinner.getSelectedItemPosition()];
        String playerCount = playerCountOptions[renSpinner.getSelectedItemPosition()];
        String dzw = renOptions[dzwSpinner.getSelectedItemPosition()];
        String hs = hsOptions[hsSpinner.getSelectedItemPosition()];

        // Spinners and their labels go to SettingsStore in one fixed order: deck count, hand size,
        // bottom card, opponent reveal, orientation, player count, dzw, suit. The two argument
        // lists must stay aligned.
        deckCounter.saveRuleSpinners(deckCountSpinner, handCardNumberSpinner, bottomCardSpinner, opponentShowCardSpinner, gameFxSpinner,
                renSpinner, dzwSpinner, hsSpinner);
        // 保存状态
        deckCounter.saveRuleValues(deckCount, handCardNumber, bottomCard, opponentShowCard, gameFx,
                playerCount, dzw, hs);


        // 牌值
        String numa_eSpinner = nCardPeOptions[numaESpinner.getSelectedItemPosition()];
        // E is read from nCardPeOptions and the others from nCardOptions. If those fields were
        // swapped after the adapters were built, a label can differ from what the spinner
        // displays.
        String numa_2Spinner = nCardOptions[numa2Spinner.getSelectedItemPosition()];
        String numa_aSpinner = nCardOptions[numaASpinner.getSelectedItemPosition()];
        String numa_kSpinner = nCardOptions[numaKSpinner.getSelectedItemPosition()];
        String numa_qSpinner = nCardOptions[numaQSpinner.getSelectedItemPosition()];
        String numa_jSpinner = nCardOptions[numaJSpinner.getSelectedItemPosition()];
        String numa_10Spinner = nCardOptions[numa10Spinner.getSelectedItemPosition()];
        String numa_9Spinner = nCardOptions[numa9Spinner.getSelectedItemPosition()];
        String numa_8Spinner = nCardOptions[numa8Spinner.getSelectedItemPosition()];
        String numa_7Spinner = nCardOptions[numa7Spinner.getSelectedItemPosition()];
        String numa_6Spinner = nCardOptions[numa6Spinner.getSelectedItemPosition()];
        String numa_5Spinner = nCardOptions[numa5Spinner.getSelectedItemPosition()];
        String numa_4Spinner = nCardOptions[numa4Spinner.getSelectedItemPosition()];
        String numa_3Spinner = nCardOptions[numa3Spinner.getSelectedItemPosition()];


        // Card order is E, 2, A, K, Q, J, then 10 down to 3. The same order is used by
        // saveCardValues and by the log keys in applyDefaultSelections.
        deckCounter.saveCardSpinners(numaESpinner, numa2Spinner, numaASpinner, numaKSpinner, numaQSpinner, numaJSpinner,
                numa10Spinner, numa9Spinner, numa8Spinner, numa7Spinner, numa6Spinner, numa5Spinner,
                numa4Spinner, numa3Spinner);
        // 保存状态
        deckCounter.saveCardValues(numa_eSpinner, numa_2Spinner, numa_aSpinner, numa_kSpinner, numa_qSpinner, numa_jSpinner,
                numa_10Spinner, numa_9Spinner, numa_8Spinner, numa_7Spinner, numa_6Spinner, numa_5Spinner,
                numa_4Spinner, numa_3Spinner);

        // Joins every chosen label into one summary text: rules one per line, then card values
        // separated by full-width commas in the same card order.
        String resultText = "扑克牌副数：" + deckCount
                + "\n手牌张数：" + handCardNumber
                + "\n底牌：" + bottomCard
                + "\n对家明牌：" + opponentShowCard
                + "\n游戏方向：" + gameFx
                + "\n人数：" + playerCount
                + "\n大小王：" + dzw
                + "\n花色：" + hs
                + "\n牌值：" + numa_eSpinner + "，" + numa_2Spinner + "，" + numa_aSpinner + "，"
                + numa_kSpinner + "，" + numa_qSpinner + "，" + numa_jSpinner + "，" + numa_10Spinner + "，"
                + numa_9Spinner + "，" + numa_8Spinner + "，" + numa_7Spinner + "，" + numa_6Spinner + "，"
                + numa_5Spinner + "，" + numa_4Spinner + "，" + numa_3Spinner;
    }

    // 恢复记牌器状态
    protected void loadDeckState() {
        // Only copies saved indices into fields and leaves the spinners untouched.
        // restoreDeckState must run afterwards, once the adapters are set, to show them.
        try {
            deckCountIndex = deckCounter.getDeckCountIndex();
            handCardIndex = deckCounter.getHandCardIndex();
            bottomCardIndex = deckCounter.getBottomCardIndex();

            opponentShowIndex = deckCounter.getOpponentShowIndex();
            gameFxIndex = deckCounter.getGameFxIndex();
            renIndex = deckCounter.getRenIndex();

            dzwIndex = deckCounter.getDzwIndex();
            hsIndex = deckCounter.getHsIndex();

            numaEIndex = deckCounter.getNumaEIndex();
            extraIndex = deckCounter.getExtraIndex();
            numa2Index = deckCounter.getNuma2Index();

            numaAIndex = deckCounter.getNumaAIndex();
            numaKIndex = deckCounter.getNumaKIndex();
            numaQIndex = deckCounter.getNumaQIndex();

            numaJIndex = deckCounter.getNumaJIndex();
            numa10Index = deckCounter.getNuma10Index();
            numa9Index = deckCounter.getNuma9Index();

            numa8Index = deckCounter.getNuma8Index();
            numa7Index = deckCounter.getNuma7Index();
            numa6Index = deckCounter.getNuma6Index();

            numa5Index = deckCounter.getNuma5Index();
            numa4Index = deckCounter.getNuma4Index();
            numa3Index = deckCounter.getNuma3Index();
            System.out.println("ApokDeck_0=" + deckCountIndex + "," + handCardIndex + "," + bottomCardIndex
                    + "," + opponentShowIndex + "," + gameFxIndex + "," + renIndex + "," + dzwIndex
                    + "," + hsIndex);
            // A non-zero deck-count or hand-size index is taken to mean a run was configured. For
            // example, indices 0 and 0 show no toast even if other saved indices are non-zero.
            if (deckCountIndex != 0 || handCardIndex != 0) {
                Toast.makeText(this, "记牌器运行中", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A failing read is printed and swallowed. Fields not yet reached keep their previous
            // values, which are zero on a fresh instance.
            e.printStackTrace();
        }
    }

    // 恢复所有 Spinner 选中项
    protected void restoreDeckState() {
        // Each rule index is checked against its option array before selecting. An invalid index
        // is written back as zero so the field and the spinner agree. The digit printed in each
        // fallback branch identifies which rule was reset.
        try {
            System.out.println("ApokDeck_1=" + deckCountIndex + "," + handCardIndex + "," + bottomCardIndex
                    + "," + opponentShowIndex + "," + gameFxIndex + "," + renIndex + "," + dzwIndex
                    + "," + hsIndex);
            // 恢复选中项
            if (deckCountIndex >= 0 && deckCountIndex < deckCountOptions.length) {
                deckCountSpinner.setSelection(deckCountIndex, true);
            } else {
                deckCountIndex = 0;
                deckCountSpinner.setSelection(0, true);
                System.out.println("0");
            }
            // handCardOptions is whatever array is loaded at this moment. A saved hand index is
            // therefore bounded by the current list, which may differ from the list it was saved
            // against.
            if (handCardIndex >= 0 && handCardIndex < handCardOptions.length) {
                handCardNumberSpinner.setSelection(handCardIndex, true);
            } else {
                handCardIndex = 0;
                handCardNumberSpinner.setSelection(0, true);
                System.out.println("1");
            }

            if (bottomCardIndex >= 0 && bottomCardIndex < bottomCardOptions.length) {
                bottomCardSpinner.setSelection(bottomCardIndex, true);
            } else {
                bottomCardIndex = 0;
                bottomCardSpinner.setSelection(0, true);
                System.out.println("2");
            }
            if (opponentShowIndex >= 0 && opponentShowIndex < opponentShowOptions.length) {
                opponentShowCardSpinner.setSelection(opponentShowIndex, true);
            } else {
                opponentShowIndex = 0;
                opponentShowCardSpinner.setSelection(0, true);
                System.out.println("4");
            }

            if (gameFxIndex >= 0 && gameFxIndex < gameFxOptions.length) {
                gameFxSpinner.setSelection(gameFxIndex, true);
            } else {
                gameFxIndex = 0;
                gameFxSpinner.setSelection(0, true);
                System.out.println("5");
            }
            if (renIndex >= 0 && renIndex < playerCountOptions.length) {
                renSpinner.setSelection(renIndex, true);
            } else {
                renIndex = 0;
                renSpinner.setSelection(0, true);
                System.out.println("6");
            }
            // dzwIndex is bounded by renOptions because that is the array behind dzwSpinner.
            if (dzwIndex >= 0 && dzwIndex < renOptions.length) {
                dzwSpinner.setSelection(dzwIndex, true);
            } else {
                dzwIndex = 0;
                dzwSpinner.setSelection(0, true);
                System.out.println("7");
            }
            if (hsIndex >= 0 && hsIndex < hsOptions.length) {
                hsSpinner.setSelection(hsIndex, true);
            } else {
                hsIndex = 0;
                hsSpinner.setSelection(0, true);
                System.out.println("8");
            }
            System.out.println("ApokDeck_2=" + deckCountIndex + "," + handCardIndex + "," + bottomCardIndex
                    + "," + opponentShowIndex + "," + gameFxIndex + "," + renIndex + "," + dzwIndex
                    + "," + hsIndex);
            // Card-value spinners are restored last from the saved numa indices. Any value other
            // than 1 selects the restore branch.
            applyDefaultSelections(2);
        } catch (Exception e) {
            // Errors such as a null option array are printed and swallowed. Spinners already set
            // before the failure keep their new positions.
            e.printStackTrace();
        }
    }

    // 开始
    protected void startGame() {
        // The running flag is set before the controls are locked. collectSelections runs after
        // disableControls, so the values saved are exactly the ones frozen on screen.
        MyApp.isRunning = true;
        disableControls();
        startButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        collectSelections();

        Log.e("按钮", "开始");
    }

    // 停止
    public void stopGame() {
        // Reverses startGame: clears the flag and unlocks the controls, stops services through
        // ShotServiceStopper, then swaps the buttons back and shows a toast.
        MyApp.isRunning = false;
        enableControls();
        ShotServiceStopper.stopAllServices(this);
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        Toast.makeText(this, "运行状态不支持更改", Toast.LENGTH_SHORT).show();
        Log.e("按钮", "停止");
    }

    // ========== 通用工具方法 ==========

    // 构建牌数 Map
    public Map<String, Integer> buildCardCountMap() {
        // Parses each card-value label with DigitParser and stores the result under p_e, p_2, p_a
        // and so on down to p_3, plus p_all as their sum. Labels are read through the current
        // nCardPeOptions and nCardOptions fields.
        Map<String, Integer> map = new HashMap<>();
        int peCount = 0, p2Count = 0, paCount = 0, pkCount = 0, pqCount = 0, pjCount = 0,
                p10Count = 0, p9Count = 0, p8Count = 0, p7Count = 0, p6Count = 0,
                p5Count = 0, p4Count = 0, p3Count = 0;
        String selected = nCardPeOptions[numaESpinner.getSelectedItemPosition()];
        peCount = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa2Spinner.getSelectedItemPosition()];
        p2Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numaASpinner.getSelectedItemPosition()];
        paCount = DigitParser.parseNumber(selected);
        selected = nCardOptions[numaKSpinner.getSelectedItemPosition()];
        pkCount = DigitParser.parseNumber(selected);
        selected = nCardOptions[numaQSpinner.getSelectedItemPosition()];
        pqCount = DigitParser.parseNumber(selected);
        selected = nCardOptions[numaJSpinner.getSelectedItemPosition()];
        pjCount = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa10Spinner.getSelectedItemPosition()];
        p10Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa9Spinner.getSelectedItemPosition()];
        p9Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa8Spinner.getSelectedItemPosition()];
        p8Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa7Spinner.getSelectedItemPosition()];
        p7Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa6Spinner.getSelectedItemPosition()];
        p6Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa5Spinner.getSelectedItemPosition()];
        p5Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa4Spinner.getSelectedItemPosition()];
        p4Count = DigitParser.parseNumber(selected);
        selected = nCardOptions[numa3Spinner.getSelectedItemPosition()];
        p3Count = DigitParser.parseNumber(selected);
        // Sum of all fourteen counts with E included. For example, if every label parses to 4,
        // p_all is 56.
        int allCount = p3Count + p4Count + p5Count + p6Count + p7Count + p8Count + p9Count + p10Count + pjCount
                + pqCount + pkCount + paCount + p2Count+peCount;

        // Keys are fixed literals, so any code reading the map must use exactly these names.
        map.put("p_e", peCount);
        map.put("p_2", p2Count);
        map.put("p_a", paCount);
        map.put("p_k", pkCount);
        map.put("p_q", pqCount);
        map.put("p_j", pjCount);
        map.put("p_10", p10Count);
        map.put("p_9", p9Count);
        map.put("p_8", p8Count);
        map.put("p_7", p7Count);
        map.put("p_6", p6Count);
        map.put("p_5", p5Count);
        map.put("p_4", p4Count);
        map.put("p_3", p3Count);
        map.put("p_all", allCount);

        return map;
    }

    // ========== 动态设置方法 ==========
    protected void updateNCardOptions() {
        // Picks card-value arrays from the deck label. The rules are: exactly 1副牌; any label
        // containing 2副牌; exactly 3副牌 or 4副牌; anything else falls to the _6 arrays. Only the
        // fields change, and adapters built earlier keep showing old values until replaced.
        String currentDeck = deckCountOptions[deckCountSpinner.getSelectedItemPosition()];
        // 根据副数切换两套数组
        if (currentDeck.equals("1副牌")) {
            nCardPeOptions = getResources().getStringArray(R.array.n_card_pe_1);
            nCardOptions = getResources().getStringArray(R.array.n_card_p_1);
        } else if (currentDeck.contains("2副牌")) {
            // Within the 2副牌 branch, a label also containing 特殊 picks n_card_pe_2_1 for E. Both
            // 2副牌 variants share n_card_p_2 for the other thirteen.
            if (currentDeck.contains("特殊")) {
                nCardPeOptions = getResources().getStringArray(R.array.n_card_pe_2_1);
            } else {
                nCardPeOptions = getResources().getStringArray(R.array.n_card_pe_2);
            }
            nCardOptions = getResources().getStringArray(R.array.n_card_p_2);
        } else if (currentDeck.equals("3副牌")) {
            nCardPeOptions = getResources().getStringArray(R.array.n_card_pe_3);
            nCardOptions = getResources().getStringArray(R.array.n_card_p_3);
        } else if (currentDeck.equals("4副牌")) {
            nCardPeOptions = getResources().getStringArray(R.array.n_card_pe_4);
            nCardOptions = getResources().getStringArray(R.array.n_card_p_4);
        } else {
            nCardPeOptions = getResources().getStringArray(R.array.n_card_pe_6);
            nCardOptions = getResources().getStringArray(R.array.n_card_p_6);
        }
        // Hand-size options also depend on the deck label, so they are refreshed right after the
        // card arrays.
        updateHandCardOptions();
    }

    // 根据副数和人数动态更新手牌选项
    protected void updateHandCardOptions() {
        // Chooses the hand-size array from the deck and player labels using contains, then
        // rebuilds the hand spinner's adapter. Each deck branch first sets a base array, then
        // overrides it per player count. An empty branch keeps the base; for example, 1副牌 with 3人
        // keeps hand_card_p_1.
        String currentDeck = deckCountOptions[deckCountSpinner.getSelectedItemPosition()];
        String currentHsSelected = playerCountOptions[renSpinner.getSelectedItemPosition()];
        System.out.println("设置选项1=" + currentDeck + "，" + currentHsSelected);

        // This branch tests with contains, so 1副牌 matches any label that includes it.
        // updateNCardOptions tests with equals for the same text.
        if (currentDeck.contains("1副牌")) {
            handCardOptions = getResources().getStringArray(R.array.hand_card_p_1);
            if (currentHsSelected.contains("3人")) {
            } else if (currentHsSelected.contains("4人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_1_r4);
            } else if (currentHsSelected.contains("5人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_1_r5);
            } else if (currentHsSelected.contains("6人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_1_r6);
            }
        } else if (currentDeck.contains("2副牌")) {
            handCardOptions = getResources().getStringArray(R.array.hand_card_p_2);
            if (currentHsSelected.contains("3人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_2_r3);
            } else if (currentHsSelected.contains("4人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_2_r4);
            } else if (currentHsSelected.contains("5人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_2_r5);
            } else if (currentHsSelected.contains("6人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_2_r6);
            }
        } else if (currentDeck.contains("3副牌")) {
            handCardOptions = getResources().getStringArray(R.array.hand_card_p_3);
            if (currentHsSelected.contains("3人")) {
            } else if (currentHsSelected.contains("4人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_3_r4);
            } else if (currentHsSelected.contains("5人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_3_r5);
            } else if (currentHsSelected.contains("6人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_3_r6);
            }
        } else if (currentDeck.contains("4副牌")) {
            handCardOptions = getResources().getStringArray(R.array.hand_card_p_4);
            // With 4副牌, both 3人 and 4人 keep hand_card_p_4. 2人 also keeps it, because no player
            // branch matches.
            if (currentHsSelected.contains("3人") || currentHsSelected.contains("4人")) {
            } else if (currentHsSelected.contains("5人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_4_r5);
            } else if (currentHsSelected.contains("6人")) {
                handCardOptions = getResources().getStringArray(R.array.hand_card_p_4_r6);
            }
        } else {
            // Any deck label not matched above falls back to the one-deck base list.
            handCardOptions = getResources().getStringArray(R.array.hand_card_p_1);
        }

        // Setting a new adapter puts the hand spinner back on its first item. A saved hand index
        // must be applied again afterwards if it should show.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, handCardOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        handCardNumberSpinner.setAdapter(adapter);
    }

    // ========== 生命周期方法 ==========
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The store and helper are created right after the base class, so a subclass that calls
        // super.onCreate first can use them. The image loader is constructed with this activity
        // but no reference to it is kept.
        super.onCreate(savedInstanceState);
        deckCounter = new SettingsStore(this);
        gameHelper = new GameStarter(this,this);
        new ImageCvLoader(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
