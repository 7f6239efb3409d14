package mm.oflow.com.floatout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.dflow.view.FloatPanel;

/**
 * Lists plays for up to three seats (left, right, pop), each as a dash-joined string with its own
 * count label. The layout type y decides which seat rows appear.
 */
public class FloatOutView extends FloatPanel {
    private TextView numLabel1;
    private TextView numLabel2;
    private TextView numLabel3;
    private LinearLayout leftLayout;
    private EditText leftInput;
    private LinearLayout popLayout;
    private EditText popInput;
    private LinearLayout rightLayout;
    private EditText rightInput;
    private int windowWidth;

    public FloatOutView(Context c, int sw, int x, int y) {
        this(c, null);
        initViews(sw, x, y);
        this.windowWidth = y;
    }

    public FloatOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initViews(int sw, int x, int y) {
        LayoutInflater.from(this.context).inflate(R.layout.float5_hor_main_out2_4min, this, true);
        View mainView = findViewById(R.id.float_out_3);
        this.height = mainView.getLayoutParams().height;
        this.width = mainView.getLayoutParams().width;
        this.container = (LinearLayout) findViewById(R.id.float_out_3);
        // When sw > 1 the container width becomes sw - x - 10, e.g. 1080 - 300 - 10 = 770.
        // Otherwise the inflated width is kept.
        if (sw > 1) {
            int wd = (sw - x) - 10;
            ((LinearLayout) findViewById(R.id.float_out_3)).setLayoutParams(new LinearLayout.LayoutParams(wd, -2));
            this.width = wd;
        }
        this.leftInput = (EditText) findViewById(R.id.txt_out_left);
        this.rightInput = (EditText) findViewById(R.id.txt_out_right);
        this.popInput = (EditText) findViewById(R.id.txt_out_pop);
        this.numLabel1 = (TextView) findViewById(R.id.tnum1);
        this.numLabel2 = (TextView) findViewById(R.id.tnum2);
        this.numLabel3 = (TextView) findViewById(R.id.tnum3);
        this.leftLayout = (LinearLayout) findViewById(R.id.v_out_1);
        this.rightLayout = (LinearLayout) findViewById(R.id.v_out_2);
        this.popLayout = (LinearLayout) findViewById(R.id.v_out_3);
        setplay(y);
        set_text_style(y);
    }

    /**
     * Types 1 and 2 show only the pop row, 3 shows left and right without pop, and 4 shows all
     * three. Any other value keeps the inflated visibility.
     */
    private void setplay(int type) {
        if (type == 2 || type == 1) {
            this.leftLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.GONE);
        } else if (type == 3) {
            this.leftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.VISIBLE);
            this.popLayout.setVisibility(View.GONE);
            return;
        } else if (type != 4) {
            return;
        } else {
            this.leftLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.VISIBLE);
        }
        this.popLayout.setVisibility(View.VISIBLE);
    }

    public void adjustHistoryWidth(int length, int ws) {
        LinearLayout lineLayout = (LinearLayout) findViewById(R.id.history_container);
        // The division is done on ints before widening, so scal is a whole number. It is only
        // logged.
        double scal = lineLayout.getLayoutParams().width / 200;
        // The history row width becomes length - ws, e.g. 1920 - 300 = 1620.
        int ssw = length - ws;
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ssw, -2));
        Logger2.error("重设scal=" + scal + ",w=" + length + "，ssw=" + ssw + "，x=" + ws);
    }

    /**
     * The first entry is stored bare so the text never starts with a dash, e.g. "3" then "K" gives
     * "3-K".
     */
    public void appendLeft(String ni) {
        String str;
        if (this.info.length() == 0) {
            str = ni;
        } else {
            str = this.info + "-" + ni;
        }
        this.info = str;
        this.leftInput.setText(this.info);
    }

    public void appendRight(String ni) {
        String str;
        if (this.detail.length() == 0) {
            str = ni;
        } else {
            str = this.detail + "-" + ni;
        }
        this.detail = str;
        this.rightInput.setText(this.detail);
    }

    public void appendPop(String ni) {
        String str;
        if (this.extra.length() == 0) {
            str = ni;
        } else {
            str = this.extra + "-" + ni;
        }
        this.extra = str;
        this.popInput.setText(this.extra);
    }

    public void recordPlay(String user, String num, int m) {
        // A play counts only when num is non-empty and its length equals m. User names match by
        // substring in the order left, right, pop; an unmatched user appends nothing and leaves
        // the labels unchanged.
        if (num.length() == m && num.length() > 0) {
            String converted = TextCodec.substituteChars(num);
            if (user.contains("left")) {
                appendLeft(converted);
            } else if (user.contains("right")) {
                appendRight(converted);
            } else if (user.contains("pop")) {
                appendPop(converted);
            }
            setnums(user);
            Logger2.error("玩家=" + user + ",出牌=" + num);
        }
    }

    public void resetAll() {
        clearTexts();
        this.leftInput.setText("");
        this.rightInput.setText("");
        this.popInput.setText("");
        this.numLabel1.setText("0");
        this.numLabel2.setText("0");
        this.numLabel3.setText("0");
    }

    public void clearState() {
        // Only the open flag changes here; the container's visibility stays as it is.
        this.open = false;
        resetAll();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void set_text_size(int cr) {
        this.leftInput.setTextSize((float) cr);
        this.rightInput.setTextSize((float) cr);
        this.popInput.setTextSize((float) cr);
    }

    public void set_text_style(int yx) {
        int rt;
        // Type 4 and above shows three seats and uses smaller text: 13 for inputs and 11 for
        // counts. Otherwise 18 and 15 are used.
        if (yx >= 4) {
            set_text_size(13);
            rt = 11;
        } else {
            set_text_size(18);
            rt = 15;
        }
        set_textnum_size(rt);
    }

    public void set_textnum_size(int cr) {
        this.numLabel1.setTextSize((float) cr);
        this.numLabel2.setTextSize((float) cr);
        this.numLabel3.setTextSize((float) cr);
    }

    public void setnums(String user) {
        String num;
        TextView label;
        if (user.contains("left")) {
            num = TextCodec.countDigits(this.info);
            label = this.numLabel1;
        } else if (user.contains("right")) {
            num = TextCodec.countDigits(this.detail);
            label = this.numLabel2;
        } else if (user.contains("pop")) {
            num = TextCodec.countDigits(this.extra);
            label = this.numLabel3;
        } else {
            return;
        }
        // The count is recomputed from the whole accumulated string on every play, not
        // incremented.
        label.setText(num);
    }

    public void setopens(boolean vb) {
        int v2;
        LinearLayout linearLayout = this.container;
        if (vb) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            v2 = 0;
        } else {
            v2 = 8;
        }
        linearLayout.setVisibility(v2);
        this.open = vb;
    }
}
