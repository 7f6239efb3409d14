/*
 * A card-tracker panel that inflates the hand layout, binds one image per rank plus extra slots,
 * and keeps a running remaining-card total in the inherited cardWidth field, shown in valueText.
 * playCard and onPlayerPlayed append played card strings and subtract their count from the total.
 * resetRound restores the total from cardHeight and clears the text fields. A click on the total
 * opens the mode menu through ServiceController, and a click on the reset image resets the card
 * values and the round.
 */
package mm.oflow.com.ycust.bshow.flovs.game.cview.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.cards.PokerCardLayout;

public class HandCardView extends PokerCardLayout {
    /**
     * place is stored as layoutMode and applied at the end of initViews.
     */
    public HandCardView(Context context, int place) {
        this(context, place, null);
    }

    public HandCardView(Context context, int place, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutMode = place;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.yflot_hor_main, this, true);
        rotatedPanel = (RotateLinLayouts) findViewById(R.id.float_mcards);
        count = rotatedPanel.getLayoutParams().height;
        bet = rotatedPanel.getLayoutParams().width;
        // Keeps the panel's declared width as its default size.
        defaultSize = bet;
        // Same id as rotatedPanel, so setMainVisible hides the very panel that setRotationAngles
        // rotates.
        rotatedView = (RotateLinLayouts) findViewById(R.id.float_mcards);
        infoBar = (LinearLayout) findViewById(R.id.container);
        flipThreeView = (ImageView) findViewById(R.id.main_reset);
        threeView = (ImageView) findViewById(R.id.img_3);
        fourView = (ImageView) findViewById(R.id.img_4);
        fiveView = (ImageView) findViewById(R.id.img_5);
        sixView = (ImageView) findViewById(R.id.img_6);
        sevenView = (ImageView) findViewById(R.id.img_7);
        eightView = (ImageView) findViewById(R.id.img_8);
        nineView = (ImageView) findViewById(R.id.img_9);
        tenView = (ImageView) findViewById(R.id.img_10);
        jackView = (ImageView) findViewById(R.id.img_j);
        queenView = (ImageView) findViewById(R.id.img_q);
        kingView = (ImageView) findViewById(R.id.img_k);
        aceView = (ImageView) findViewById(R.id.img_a);
        twoView = (ImageView) findViewById(R.id.img_2);
        extraOneView = (ImageView) findViewById(R.id.img_e);
        extraTwoView = (ImageView) findViewById(R.id.img_ed);
        extraThreeView = (ImageView) findViewById(R.id.img_ex);
        backView = (ImageView) findViewById(R.id.pg_e);
        flipOneView = (ImageView) findViewById(R.id.pg_ed);
        flipTwoView = (ImageView) findViewById(R.id.pg_ex);
        valueText = (TextView) findViewById(R.id.totel_numshot);
        valueText.setOnClickListener(this);
        flipThreeView.setOnClickListener(this);
        // Runs last, after every view is bound and the constructor has set layoutMode.
        applyLayoutMode();
    }

    /**
     * 重置手动输入值
     */
    private void resetRound() {
        // cardHeight is the starting total: with cardHeight 108 the total shows 108 in white, and
        // with 0 it shows in red.
        cardWidth = cardHeight;
        suitText = "";
        inputHistory = "";
        shownText = "";
        totalText = "";
        bonusText = "";
        rankText = "";
        showCards();
        valueText.setTextColor(cardWidth > 0 ? Color.WHITE : Color.RED);
        setValueText(String.valueOf(cardWidth));
    }

    /**
     * 手牌模式切换
     */
    private void openMenu() {
        selected = true;
        ServiceController.switchMode(context);
        Logger2.info("打开功能选项菜单=is_open=" + selected);
    }

    /**
     * 减去已经出了的牌为剩余手牌
     */
    private void set_totle_num(int value) {
        // With a total of 54, playing 5 cards leaves 49 in white; reaching 0 or below turns it
        // red, and nothing stops it from going negative.
        cardWidth -= value;
        if (cardWidth > 0) {
            valueText.setTextColor(Color.WHITE);
        } else {
            valueText.setTextColor(Color.RED);
        }
        setValueText(String.valueOf(cardWidth));
    }

    /**
     * 出牌-目前仅使用了对家的和自己的
     */
    public void playCard(String who, String cardStr, int num) {
        // Acts only when num equals the string length and the string is not empty. A string
        // identical to the last one in shownText is logged as a repeat and skipped, so the same
        // hand reported twice in a row is counted once.
        if (cardStr.length() == num) {
            if (cardStr.length() > 0) {
                if (!cardStr.equals(shownText)) {
                    shownText = cardStr;
                    appendInput(cardStr);
                    set_totle_num(num);
                } else {
                    Logger2.debug("手牌重复" + cardStr);
                }
            }
        }
    }

    /**
     * 显示隐藏的手牌布局
     */
    public void setMainVisible(boolean unfold) {
        rotatedView.setVisibility(unfold ? View.VISIBLE : View.GONE);
        selected = unfold;
        Logger2.debug("main_显隐动作=" + selected);
    }

    //其他的出牌情况
    public void onPlayerPlayed(String player, String cardStr, int num) {
        // There is no repeat check here. An empty string with num 0 still runs set_totle_num(0),
        // which repaints the total unchanged.
        if (cardStr.length() == num) {
            if (cardStr.length() > 0) {
                appendInput(cardStr);
                Logger2.info("玩家=" + player + "，出牌=" + cardStr);
            }
            set_totle_num(num);
        }
    }

    //关闭功能选项菜单
    public void closeMenu() {
        // Resets the card value in the service first and then the local round; cancelRound does
        // only the local part.
        ServiceController.resetCardValue(context);
        selected = false;
        resetRound();
    }

    //计算复位
    public void cancelRound() {
        selected = false;
        resetRound();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.e("0_xcard=", "x=" + v.getX());
        // Clicks on any other view are only logged.
        if (id == R.id.totel_numshot) {
            openMenu();
            Log.e("0_xcard=", "x=totel_numshow");
        } else if (id == R.id.main_reset) {
            closeMenu();
            Log.e("0_xcard=", "x=main_reset");
        }
    }

    public void setRotationAngles(int angle) {
        if (angle > 0) {
            rotatedPanel.setRotationAngle(angle);
        }
    }

}
