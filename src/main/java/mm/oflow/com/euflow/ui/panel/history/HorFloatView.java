package mm.oflow.com.euflow.ui.panel.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.dflow.view.FloatPanel;

public class HorFloatView extends FloatPanel {
    private EditText leftInput;
    private EditText rightInput;
    private EditText popLeftInput;
    private EditText popRightInput;
    private TextView leftNumLabel;
    private TextView rightNumLabel;
    private TextView popLeftNumLabel;
    private TextView popRightNumLabel;
    private int tableWidth;

    public HorFloatView(Context ctx, int total, int side, int textWidth) {
        this(ctx, null);
        initViews(total, side, textWidth);
        this.tableWidth = textWidth;
    }

    public HorFloatView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
    }

    private void initViews(int total, int side, int textWidth) {
        LayoutInflater.from(context).inflate(
                R.layout.float7_hor_main_outgdy, this, true);

        View panel = findViewById(R.id.float_out_3);
        height = panel.getLayoutParams().height;
        width = panel.getLayoutParams().width;

        container = findViewById(R.id.float_out_3);
        if (total > 1) {
            int newW = total - side - 10;
            LinearLayout lay = findViewById(R.id.float_out_3);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newW, ViewGroup.LayoutParams.WRAP_CONTENT);
            lay.setLayoutParams(lp);
            width = newW;
        }

        leftInput = findViewById(R.id.txt_out_left);
        rightInput = findViewById(R.id.txt_out_right);
        popLeftInput = findViewById(R.id.txt_out_popleft);
        popRightInput = findViewById(R.id.txt_out_popright);

        leftNumLabel = findViewById(R.id.tnuml1);
        rightNumLabel = findViewById(R.id.tnumr2);
        popLeftNumLabel = findViewById(R.id.tnumdl_4);
        popRightNumLabel = findViewById(R.id.tnumdr3);

        set_text_style(textWidth);
    }

    public void resizeHistory(int totalWidth, int side) {
        LinearLayout historyContainer = findViewById(R.id.history_container);
        int currentWidth = historyContainer.getLayoutParams().width;
        double scale = currentWidth / 200;

        int newWidth = totalWidth - side;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        historyContainer.setLayoutParams(lp);

        Logger2.error("重设scal=" + scale + ",w=" + totalWidth + "，ssw=" + newWidth + "，x=" + side);
    }

    public void appendLeft(String card) {
        if (info.length() == 0) {
            info = card;
        } else {
            info = info + "-" + card;
        }
        leftInput.setText(info);
    }

    public void appendRight(String card) {
        if (detail.length() == 0) {
            detail = card;
        } else {
            detail = detail + "-" + card;
        }
        rightInput.setText(detail);
    }

    public void appendPopLeft(String card) {
        if (label.length() == 0) {
            label = card;
        } else {
            label = label + "-" + card;
        }
        popLeftInput.setText(label);
    }

    public void appendPopRight(String card) {
        if (note.length() == 0) {
            note = card;
        } else {
            note = note + "-" + card;
        }
        popRightInput.setText(note);
    }

    public void recordPlay(String side, String cards, int digits) {
        if (cards.length() == digits && cards.length() > 0) {
            String normalized = TextCodec.substituteChars(cards);
            if (side.contains("popleft")) {
                appendPopLeft(normalized);
            } else if (side.contains("popright")) {
                appendPopRight(normalized);
            } else if (side.contains("left")) {
                appendLeft(normalized);
            } else if (side.contains("right")) {
                appendRight(normalized);
            }
            setnums(side);
            Logger2.error("玩家=" + side + ",出牌=" + cards);
        }
    }

    public void resetState() {
        open = false;
        clearAll();
    }

    public void clearAll() {
        clearTexts();
        leftInput.setText("");
        rightInput.setText("");
        popLeftInput.setText("");
        popRightInput.setText("");

        leftNumLabel.setText("0");
        rightNumLabel.setText("0");
        popLeftNumLabel.setText("0");
        popRightNumLabel.setText("0");
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void set_text_size(int textSize) {
        leftInput.setTextSize(textSize);
        rightInput.setTextSize(textSize);
        popLeftInput.setTextSize(textSize);
        popRightInput.setTextSize(textSize);
    }

    public void set_text_style(int width) {
        set_text_size(14);
        set_textnum_size(11);
    }

    public void set_textnum_size(int textSize) {
        leftNumLabel.setTextSize(textSize);
        rightNumLabel.setTextSize(textSize);
        popLeftNumLabel.setTextSize(textSize);
        popRightNumLabel.setTextSize(textSize);
    }

    public void setnums(String side) {
        String src = null;
        TextView label = null;
        if (side.contains("popleft")) {
            src = TextCodec.countDigits(this.label);
            label = popLeftNumLabel;
        } else if (side.contains("popright")) {
            src = TextCodec.countDigits(note);
            label = popRightNumLabel;
        } else if (side.contains("left")) {
            src = TextCodec.countDigits(info);
            label = leftNumLabel;
        } else if (side.contains("right")) {
            src = TextCodec.countDigits(detail);
            label = rightNumLabel;
        } else {
            return;
        }
        label.setText(src);
    }

    public void setopens(boolean show) {
        LinearLayout view = container;
        if (show) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
        this.open = show;
    }
}
