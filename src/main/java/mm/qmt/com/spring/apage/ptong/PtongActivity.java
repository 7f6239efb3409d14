/*
 * Play-settings screen that turns the spinner and radio choices into a card-counter launch.
 * onCreate builds the inherited views and adapters, loads saved deck state, then wires listeners:
 * deck count rebuilds the hand and bottom adapters, player count refreshes hand options, radio and
 * rule choices apply presets, and the other spinners show tip dialogs. The start button runs
 * startGame and then startCardCounter, which reads every selection, sends it through
 * PokerUrlSender, checks the limit and rating, and starts gameHelper only if a service intent
 * exists and resources verify. The app-wide MyApp.isRunning flag decides whether listeners restore
 * earlier indexes or reset them, whether tips appear, and whether onResume restarts the game.
 */
package mm.qmt.com.spring.apage.ptong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.dialog.RuleTipDialogs;
import app.dialog.ScreenTipDialogs;

import java.util.Map;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.ptong.game.DeckRating;
import mm.qmt.com.spring.apage.ptong.game.PokerUrlSender;
import mm.qmt.com.spring.apage.ptong.game.ServiceIntents;
import com.spring.app.MyApp;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.resource.update.ResourceUpdater;
import mm.oflow.com.common.ToastUtil;
import com.spring.uc.ui.dialog.TipsDialogs;

public class PtongActivity extends PxaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptong);
        setTitle("玩法设置");
        setBackButton(R.string.bt_back, true);

        // The listener registrations below dereference the inherited spinner fields, so these
        // setup calls run before them; loadDeckState comes after the adapters are set.
        initViews();
        loadOptionArrays(this);
        setupButtons();
        setupSpinnerAdapters();
        loadDeckState();

        // Each deck-count change refreshes the card option arrays and then installs newly built
        // adapters, so the hand and bottom lists always match the deck just picked.
        deckCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateNCardOptions();

                String selectedOption = deckCountOptions[position];
                selectedOption.equals(deckCountOptions[deckCounter.getSelectedIndex()]);
                // While running, the saved handCardIndex is restored so that re-entering the
                // screen keeps the user's hand size; otherwise the first option is chosen.
                if (MyApp.isRunning) {
                    handCardNumberSpinner.setSelection(handCardIndex,true);
                } else {
                    handCardNumberSpinner.setSelection(0,true);
                }
                ArrayAdapter<String> handnumAdapter = new ArrayAdapter<>(PtongActivity.this, R.layout.spinner_view, nCardPeOptions);
                handnumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                ArrayAdapter<String> bottomAdapter = new ArrayAdapter<>(PtongActivity.this, R.layout.spinner_view, nCardOptions);
                bottomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // The last argument tells setAdapters which mode to use: 2 while running, so saved
                // state is kept, and 1 for a fresh setup.
                if (MyApp.isRunning) {
                    setAdapters(handnumAdapter, bottomAdapter, 2);

                }else {
                    setAdapters(handnumAdapter, bottomAdapter, 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        renSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hand-card choices depend on the player count, so they are recomputed whenever
                // the player count changes.
                updateHandCardOptions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gameFxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedOption = gameFxOptions[position];
                System.out.println("方向="+selectedOption);
                // Tips appear only while stopped, so restoring selections in a running session
                // never opens dialogs; "横屏" is the choice that needs no tip.
                if (!MyApp.isRunning){
                    if (!selectedOption.equals("横屏")){
                ScreenTipDialogs.showOrientationTip(PtongActivity.this, selectedOption);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        hsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedOption = hsOptions[position];
                System.out.println("花色="+selectedOption);
                if (!MyApp.isRunning){
                    if (!selectedOption.equals("否")){
                        RuleTipDialogs.showFlowerColorTip(PtongActivity.this, "区分花色："+selectedOption);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dzwSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is read from renOptions, the same array startCardCounter uses for this
                // spinner; "合并" is the choice that needs no tip.
                String selectedOption = renOptions[position];
                System.out.println("大小王="+selectedOption);
                if (!MyApp.isRunning){
                    if (!selectedOption.equals("合并")){
                        RuleTipDialogs.showKingTip(PtongActivity.this, "区分大小王："+selectedOption);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        wfRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId of -1 means the group was cleared; otherwise the button label goes
                // to applyModeSetup, which matches substrings such as "常规", "4人" and "2副", so
                // those words must stay in the labels.
                if (checkedId != -1) { // -1表示没有选中
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    String selectedText = radioButton.getText().toString();
                    Log.e("aa选中值", ""+selectedText);
                    applyModeSetup(selectedText);
                } else {
                    Log.e("aa选中值", ""+checkedId);
                }
            }
        });

        gameRuleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 获取选中的项
                String selectedItem = parent.getItemAtPosition(position).toString();
                System.out.println("常规玩法="+selectedItem);
                // 根据选中的项执行相应操作
                applyPlayPreset(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        System.out.println("aaaa-ce");
        // Sends error feedback when the overlay permission, screen-capture flag or Vulkan check
        // fails.
        checkPermissionStatus(PtongActivity.this);

    }
    protected void setupButtons() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startGame runs first, and startCardCounter gets a null WebView, so
                // PokerUrlSender receives no page to load into.
                startGame();
                startCardCounter(null);
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopGame();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        showFloatingStatus(PtongActivity.this);

        if (MyApp.isRunning) {
            loadDeckState();
            restoreDeckState();
            startGame();
            ToastUtil.showShort(PtongActivity.this,"运行中");
            Log.e("状态","重进");
        }else {
            ToastUtil.showShort(PtongActivity.this,"待启动");
        }
        System.out.println("aaaa-rs");
    }

    /**
     * 启动游戏服务
     * @return 是否成功启动
     */
    public boolean startCardCounter(WebView webView) {
        // Each value indexes an option array by spinner position, so every array must hold at
        // least as many entries as its spinner's adapter.
        String deckCount = deckCountOptions[deckCountSpinner.getSelectedItemPosition()];
        String handCards = handCardOptions[handCardNumberSpinner.getSelectedItemPosition()];
        String bottomCards = bottomCardOptions[bottomCardSpinner.getSelectedItemPosition()];
        String opponentCards = opponentShowOptions[opponentShowCardSpinner.getSelectedItemPosition()];
        String gameFx = gameFxOptions[gameFxSpinner.getSelectedItemPosition()];
        String playerCount = playerCountOptions[renSpinner.getSelectedItemPosition()];
        String smallBigJoker = renOptions[dzwSpinner.getSelectedItemPosition()];
        String flowerColor = hsOptions[hsSpinner.getSelectedItemPosition()];
        // Holds the custom card-count spinner values that gameHelper.start receives.
        Map<String, Integer> spinnerValuesMap = buildCardCountMap();
        boolean isStart = false;
        String deckRating = DeckRating.getStatus(deckCount);
        String channel = UserSession.getChannel();
        // "99999" is passed twice to PokerUrlSender and is also appended to the expiry message.
        String fixedValue = "99999";
        PokerUrlSender.send(deckRating, webView, this, fixedValue, fixedValue, channel, deckCount, playerCount, handCards, gameFx, bottomCards, opponentCards, smallBigJoker,flowerColor);
        String nickname = MyApp.cardLimit;
        // An empty cardLimit or "99999" lets the launch continue; any other value means the open
        // limit is reached, so the user sees a dialog naming the platform id and app code, and the
        // game is stopped.
        if (!nickname.equals("") && !"99999".equals(nickname)) {
            String projectName = "【" + MyApp.appSettings.platform.id + "-" + MyApp.appSettings.appCode + "】记牌器！";
            String tipMessage = "记牌器已达到开启数量上限！\n\n如果需要继续开启，请先关闭：" + projectName;
            TipsDialogs.showConfirmDialog(this, tipMessage);
            stopGame();

        } else {

            // A rating of "20" from DeckRating marks expired usage time, so the game is stopped
            // and nothing is started.
            if (deckRating.equals("20")) {
                String message = "记牌器的使用时长已到期！\n\n请先购买使用时长！" + "_" + deckRating + "_" + fixedValue;
                TipsDialogs.showConfirmDialog(this, message);
                stopGame();

            } else {


                Intent serviceIntent = ServiceIntents.create(
                        this,
                        deckCount,
                        playerCount,
                        handCards,
                        bottomCards,
                        opponentCards,
                        gameFx);
                // A null intent means this combination of deck, players and cards is unsupported,
                // so the game stops and an update dialog is offered.
                if (serviceIntent == null) {

                    stopGame();

                    TipsDialogs.showUpdateDialog(this, this, "A1当前版本暂不支持该玩法，可尝试下载最新版本！");

                } else {
                    // If resources fail to verify, a dialog is shown, the game is stopped and
                    // isStart stays false.
                    if (ResourceUpdater.verifyResources(this,2)) {
                        // isStart is set only here, so it becomes true only when a service intent
                        // exists, resources verify and gameHelper reports success.
                        isStart = gameHelper.start(
                                channel,
                                serviceIntent,
                                deckCount,
                                playerCount,
                                handCards,
                                gameFx,
                                bottomCards,
                                opponentCards,
                                smallBigJoker,flowerColor, spinnerValuesMap);
                    } else {
                        TipsDialogs.showFileMissingDialog(this, this);
                        stopGame();
                    }
                }
            }



            // Logged only on the branch that passed the limit check, whether or not the start
            // succeeded.
            Log.e("启动配置=" + deckCount, playerCount + "，" + handCards + "，" + bottomCards + "，" + opponentCards);
        }

        // Every branch that stops early returns false.
        return isStart;
    }
}
