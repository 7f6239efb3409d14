/*
 * Shows up to three rows of played cards, keyed by whether the user name contains "left", "right"
 * or "pop". Each row keeps a running string of cards joined by "-" in the inherited fields info,
 * detail and extra, and shows it in an EditText. Next to it sits a count that
 * TextCodec.countDigits derives from that string. recordPlay converts the input with
 * TextCodec.substituteChars, appends it to the matching row and then refreshes only that row's
 * count. The style value chooses which rows are visible and how large the text is. maxSide and the
 * x offset narrow the panel.
 */
package mm.oflow.com.dflow.horizontal.out;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatPanel;
import mm.oflow.com.R;

public class HorizontalOutView extends FloatPanel {
    private LinearLayout oneRow;
    private LinearLayout twoRow;
    private LinearLayout threeRow;
    private int style;
    private EditText leftText;
    private EditText rightText;
    private EditText popText;
    private TextView leftNum;
    private TextView rightNum;
    private TextView popNum;

    /**
     * initViews runs before style is stored, so setplay and set_text_style work from the parameter
     * s rather than the field.
     */
    public HorizontalOutView(Context context, int maxSide, int x, int s) {
        this(context, null);
        initViews(maxSide, x, s);
        this.style = s;
    }

    public HorizontalOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initViews(int maxSide, int x, int s) {
        LayoutInflater.from(context).inflate(R.layout.float5_hor_main_out2_4, this, true);
        // Height and width start as the sizes declared on float_out_3 in the layout, before any
        // narrowing.
        this.height = findViewById(R.id.float_out_3).getLayoutParams().height;
        this.width=findViewById(R.id.float_out_3).getLayoutParams().width;
        this.container = (LinearLayout) findViewById(R.id.float_out_3);
        // shrink the panel to the space left beside the x offset
        if(maxSide>1){
            // Example: maxSide 1080 and x 200 give a width of 870; the -2 height means wrap
            // content, and width is updated so the window is sized to match.
            int ss=maxSide-x-10;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ss,-2);
            ((LinearLayout) findViewById(R.id.float_out_3)).setLayoutParams(layoutParams);
            this.width=ss;
        }
        this.leftText=findViewById(R.id.txt_out_left);
        this.rightText=findViewById(R.id.txt_out_right);
        this.popText=findViewById(R.id.txt_out_pop);
        this.leftNum=findViewById(R.id.tnum1);
        this.rightNum=findViewById(R.id.tnum2);
        this.popNum=findViewById(R.id.tnum3);
        oneRow = (LinearLayout) findViewById(R.id.v_out_1);
        twoRow = (LinearLayout) findViewById(R.id.v_out_2);
        threeRow = (LinearLayout) findViewById(R.id.v_out_3);
        setplay(s);
        set_text_style(s);

    }

    /**
     * Styles 1 and 2 show only the third row, style 3 shows the first two, and style 4 shows all
     * three; any other value leaves the visibilities from the layout.
     */
    private void setplay(int s) {
        switch (s) {
            case 1:
            case 2:
                oneRow.setVisibility(View.GONE);
                twoRow.setVisibility(View.GONE);
                threeRow.setVisibility(View.VISIBLE);
                break;
            case 3:
                oneRow.setVisibility(View.VISIBLE);
                twoRow.setVisibility(View.VISIBLE);
                threeRow.setVisibility(View.GONE);

                break;
            case 4:
                oneRow.setVisibility(View.VISIBLE);
                twoRow.setVisibility(View.VISIBLE);
                threeRow.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resizes history_container to maxside minus x with wrap-content height, without the extra 10
     * that initViews subtracts; for example, 1080 and 200 give 880. scal only appears in the log
     * line.
     */
    public void adjustWidth(int maxside,int x) {
        LinearLayout box = (LinearLayout) findViewById(R.id.history_container);
        int w = box.getLayoutParams().width;
        double scal=w/200;
        int ssw=maxside-x;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ssw,-2);
        box.setLayoutParams(layoutParams);
        Logger2.error("重设scal=" + scal + ",w="+maxside+"，ssw=" +ssw + "，x=" + x);

    }

    /**
     * The first card replaces the empty string, and later cards are joined with "-"; for example,
     * "3" then "K" gives "3-K". The whole string is written back to the field each time.
     */
    public void appendLeft(String curCard) {
        if (info.length() == 0) {
            info = curCard;
        } else {
            info += "-" + curCard;
        }
        leftText.setText(info);
    }


    /**
     * Names are tested in the order left, right, pop, so a name containing both "left" and "right"
     * only updates the left row. A name matching none changes no text, and setnums then returns
     * without doing anything.
     */
    public void recordPlay(String userName, String inp, int len) {
        if (inp.length() != len || inp.length() <= 0) {
            return;
        }
        String card = TextCodec.substituteChars(inp);
        if (userName.contains("left")) {
            appendLeft(card);
        } else if (userName.contains("right")) {
            appendRight(card);
        } else if (userName.contains("pop")) {
            appendPop(card);
        }
        // The count is refreshed after the append so it reflects the string that now includes the
        // new card.
        setnums(userName);
        Logger2.error("玩家=" + userName + ",出牌=" + inp);
    }

    /**
     * After clearTexts, the three card fields are blanked and each count is set back to "0".
     */
    public void clearOutputs() {
        clearTexts();

        leftText.setText("");
        rightText.setText("");
        popText.setText("");


        leftNum.setText("0");
        rightNum.setText("0");
        popNum.setText("0");
    }

    /**
     * Same joining rule as appendLeft, applied to detail and the right row.
     */
    public void appendRight(String curCard) {
        if (detail.length() == 0) {
            detail = curCard;
        } else {
            detail += "-" + curCard;
        }
        rightText.setText(detail);
    }

    /**
     * This clears the open flag without hiding the container, unlike setopens(false).
     */
    public void resetState() {
        this.open = false;
        clearOutputs();
    }

    /**
     * Same joining rule as appendLeft, applied to extra and the pop row.
     */
    public void appendPop(String curCard) {
        if (extra.length() == 0) {
            extra = curCard;
        } else {
            extra += "-" + curCard;
        }
        popText.setText(extra);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void set_text_size(int s) {
        leftText.setTextSize(s);
        rightText.setTextSize(s);
        popText.setTextSize(s);

    }

    /**
     * Style 4 and above uses size 13 for the card text and 11 for the counts; lower styles use 20
     * and 15.
     */
    public void set_text_style(int s) {
        int san = 15;
        if (s >= 4) {
            san = 11;
            set_text_size(13);
        } else {
            san = 15;
            set_text_size(20);
        }
        set_textnum_size(san);
    }

    public void set_textnum_size(int s) {
        leftNum.setTextSize(s);
        rightNum.setTextSize(s);
        popNum.setTextSize(s);
    }

    /**
     * Uses the same substring order as recordPlay, so the count updated is the one for the row
     * that just received the card; tt is non-null whenever setText is reached.
     */
    public void setnums(String userName) {
        String zi = null;
        TextView tt = null;
        if (userName.contains("left")) {
            zi = TextCodec.countDigits(info);
            tt = leftNum;
        } else if (userName.contains("right")) {
            zi = TextCodec.countDigits(detail);
            tt = rightNum;
        } else if (userName.contains("pop")) {
            zi = TextCodec.countDigits(extra);
            tt = popNum;
        } else {
            return;
        }
        tt.setText(zi);
    }


    /**
     * Keeps the container's visibility and the open flag in step.
     */
    public void setopens(boolean open) {
        if (open) {
            this.container.setVisibility(View.VISIBLE);
        } else {
            this.container.setVisibility(View.GONE);
        }
        this.open = open;
    }
}
