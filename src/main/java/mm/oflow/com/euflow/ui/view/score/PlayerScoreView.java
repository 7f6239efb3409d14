/*
 * Shows a four-seat card play log in a floating panel: left, right, popleft and popright each have
 * a text box with the joined cards and a count label. onPlay picks the seat from a path string,
 * appends the converted card text to that seat's accumulated string, then updates that seat's
 * count. The accumulated strings, the open flag and the container come from the FloatPanel base.
 * clearAll and close empty the boxes and zero the counts, and setopens shows or hides the
 * container.
 */
package mm.oflow.com.euflow.ui.view.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatPanel;

/**
 * 显示玩家出牌记录的悬浮窗内容
 */
public class PlayerScoreView extends FloatPanel {
    private int pageIndex;
    private EditText leftText;
    private EditText rightText;
    private EditText popLeftText;
    private EditText popRightText;

    ///加入牌数量
    private TextView leftCount;
    private TextView rightCount;
    private TextView popLeftCount;
    private TextView popRightCount;

    /**
     * initViews must follow the two-argument constructor, which sets the context that inflation
     * uses; pageIndex is stored only after the views exist.
     */
    public PlayerScoreView(Context context, int view_type, int offset, int position) {
        this(context, null);
        initViews(view_type,offset, position);
        this.pageIndex = position;
    }

    public PlayerScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    private void initViews(int view_type,int offset, int pos) {
        LayoutInflater.from(context).inflate(R.layout.float6_hor_main_out5, this, true);
        View mainContainer = findViewById(R.id.float_out_3);
        height = mainContainer.getLayoutParams().height;
        width = mainContainer.getLayoutParams().width;
        container=findViewById(R.id.float_out_3);

        // A view_type above 1 narrows the panel. With view_type 1080 and offset 40, the width
        // becomes 1080 - 40 - 10 = 1030, replacing the width read from the layout.
        if (view_type>1){
            int min_scrW=view_type-offset-10;
            LinearLayout main=findViewById(R.id.float_out_3);
            LinearLayout.LayoutParams cardExpandParams = new LinearLayout.LayoutParams(min_scrW, ViewGroup.LayoutParams.WRAP_CONTENT);
            main.setLayoutParams(cardExpandParams);
            width=min_scrW;
        }

        leftText = findViewById(R.id.txt_out_left);
        rightText = findViewById(R.id.txt_out_right);
        popLeftText = findViewById(R.id.txt_out_popleft);
        popRightText = findViewById(R.id.txt_out_popright);


        leftCount=findViewById(R.id.tnuml1);
        rightCount=findViewById(R.id.tnumr2);
        popLeftCount=findViewById(R.id.tnumdl_4);
        popRightCount=findViewById(R.id.tnumdr3);
        // Runs last because it sets sizes on the text boxes and count labels found above.
        set_text_style(pos);
    }

    public void setHistoryWidth(int view_type, int offset) {
        LinearLayout main = findViewById(R.id.history_container);
        int def_ssw = main.getLayoutParams().width;

        double scal = def_ssw / 200;
        // The history container gets view_type minus offset, 10 more than the main panel set in
        // initViews; for 1080 and 40 that is 1040, with wrap-content height.
        int min_scrW = view_type - offset;
        LinearLayout.LayoutParams cardExpandParams = new LinearLayout.LayoutParams(min_scrW, ViewGroup.LayoutParams.WRAP_CONTENT);
        main.setLayoutParams(cardExpandParams);

        Logger2.error("重设scal="+scal+",w="+view_type+"，ssw="+min_scrW+"，x="+offset);
    }

    /**
     * 添加牌
     */
    public void appendLeft(String card) {
        // Cards join with a dash: an empty info becomes "A", and adding "B" then gives "A-B".
        info = info.length() == 0 ? card : info + "-" + card;
        leftText.setText(info);
    }

    public void onPlay(String path_card, String card,int ssd) {
        // card must be non-empty and exactly ssd characters long; otherwise nothing changes and
        // nothing is logged.
        if (card.length() == ssd && card.length() > 0) {
            String card2 = TextCodec.substituteChars(card);

            // popleft and popright are tested before left and right because each contains the
            // shorter name; otherwise "popleft" would land in the left box.
            if (path_card.contains("popleft")) {
                appendPopLeft(card2);
            } else if (path_card.contains("popright")) {
                appendPopRight(card2);
            } else if (path_card.contains("left")) {
                appendLeft(card2);
            } else if (path_card.contains("right")) {
                appendRight(card2);
            }


            // setnums uses the same order of tests, so the count updates the seat that just
            // changed.
            setnums(path_card);
            Logger2.error("玩家=" + path_card + ",出牌=" + card);
        }

    }
    /**
     * 清除所有文本框内容
     */
    public void clearAll() {
        // clearTexts from the base runs first, then every box is emptied and every count set to
        // "0".
        clearTexts();
        leftText.setText("");
        rightText.setText("");
        popLeftText.setText("");
        popRightText.setText("");

        leftCount.setText("0");
        rightCount.setText("0");
        popLeftCount.setText("0");
        popRightCount.setText("0");
    }
    /**
     * 添加牌
     */
    public void appendRight(String card) {
        // Same dash joining as appendLeft, but it accumulates in detail and shows in the right
        // box.
        detail = detail.length() == 0 ? card : detail + "-" + card;
        rightText.setText(detail);
    }

    /**
     * 关闭所有
     */
    public void close() {
        open = false;
        clearAll();
    }


    /**
     * 添加牌
     */
    public void appendPopLeft(String card) {
        // Accumulates in label, which setnums counts for the popleft seat.
        label = label.length() == 0 ? card : label + "-" + card;
        popLeftText.setText(label);
    }

    /**
     * 添加牌
     */
    public void appendPopRight(String card) {
        note = note.length() == 0 ? card : note + "-" + card;
        popRightText.setText(note);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * 设置文字大小
     */
    public void set_text_size(int size) {
        leftText.setTextSize(size);
        rightText.setTextSize(size);
        popLeftText.setTextSize(size);
        popRightText.setTextSize(size);
    }

    public void set_text_style(int position) {
            int def_size=14;
            set_text_size(def_size);
            // Count labels use a size three smaller than the card text: 14 and 11.
            set_textnum_size(def_size-3);
    }
    /**
     * 设置文字大小
     */
    public void set_textnum_size(int size) {
        leftCount.setTextSize(size);
        rightCount.setTextSize(size);
        popLeftCount.setTextSize(size);
        popRightCount.setTextSize(size);
    }
    public void setnums(String path_card){
        if (path_card.contains("popleft")) {
            // The label shows TextCodec.countDigits over the whole joined string for that seat,
            // not a running tally kept here.
            String t3= TextCodec.countDigits(label);
            popLeftCount.setText(t3);
        } else if (path_card.contains("popright")) {
            String t3= TextCodec.countDigits(note);
            popRightCount.setText(t3);
        } else if (path_card.contains("left")) {
            String t3= TextCodec.countDigits(info);
            leftCount.setText(t3);
        } else if (path_card.contains("right")) {
            String t4= TextCodec.countDigits(detail);
            rightCount.setText(t4);
        }
    }

    public void setopens(boolean opends){
        if (opends){
            container.setVisibility(View.VISIBLE);
        }else {
            // GONE also frees the panel's layout space, not only its drawing.
            container.setVisibility(View.GONE);
        }
        open=opends;
    }
}
