package mm.oflow.com.euflow.ui.panel.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatPanel;

public class NumFloatView extends FloatPanel {
    private int popThreshold = 5;
    private ImageView shuIcon;
    private TextView leftNumLabel;
    private TextView rightNumLabel;
    private TextView popLeftNumLabel;
    private TextView popRightNumLabel;
    private TextView popNumLabel;
    private LinearLayout popLayout;

    public NumFloatView(Context ctx, int total, int side, int popCount) {
        this(ctx, null);
        this.popThreshold = popCount;
        initViews(total, side, popCount);
    }

    public NumFloatView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
    }

    private void initViews(int total, int side, int popCount) {
        LayoutInflater.from(context).inflate(R.layout.float6_hor_main_outnum, this, true);

        View panel = findViewById(R.id.float_out_3);
        height = panel.getLayoutParams().height;
        width = panel.getLayoutParams().width;

        container = findViewById(R.id.float_out_3);
        shuIcon = findViewById(R.id.num_shu);

        leftNumLabel = findViewById(R.id.tnum_1_left);
        rightNumLabel = findViewById(R.id.tnum_3_right);
        popLeftNumLabel = findViewById(R.id.tnum_2_leftpop);
        popRightNumLabel = findViewById(R.id.tnum_4_rightpop);
        popNumLabel = findViewById(R.id.tnum_5_pop);
        popLayout = findViewById(R.id.linpop);

        set_text_style(popCount);

        shuIcon = findViewById(R.id.num_shu);
        shuIcon.setOnClickListener(this);
    }

    public void appendLeft(String card) {
        if (info.length() == 0) {
            info = card;
        } else {
            info = info + "-" + card;
        }
    }

    public void appendRight(String card) {
        if (detail.length() == 0) {
            detail = card;
        } else {
            detail = detail + "-" + card;
        }
    }

    public void appendPop(String card) {
        if (extra.length() == 0) {
            extra = card;
        } else {
            extra = extra + "-" + card;
        }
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
            } else if (side.contains("pop")) {
                appendPop(normalized);
            }
            setnums(side);
            Logger2.error("玩家=" + side + ",出牌=" + cards);
        }
    }

    public void appendPopLeft(String card) {
        if (label.length() == 0) {
            label = card;
        } else {
            label = label + "-" + card;
        }
    }

    public void updateTextSize(int textSize, int popCount) {
        leftNumLabel.setTextSize(textSize);
        rightNumLabel.setTextSize(textSize);
        popLeftNumLabel.setTextSize(textSize);
        popRightNumLabel.setTextSize(textSize);
        popNumLabel.setTextSize(textSize);

        // the extra "pop" row is only shown for more than five players
        if (popCount > 5) {
            popLayout.setVisibility(VISIBLE);
        } else {
            popLayout.setVisibility(GONE);
        }
    }

    public void appendPopRight(String card) {
        if (note.length() == 0) {
            note = card;
        } else {
            note = note + "-" + card;
        }
    }

    public void clearAll() {
        clearTexts();
        leftNumLabel.setText("0");
        rightNumLabel.setText("0");
        popLeftNumLabel.setText("0");
        popRightNumLabel.setText("0");
        popNumLabel.setText("0");
    }

    public void resetState() {
        open = false;
        clearAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.num_shu) {
            onShuTapped();
        }
    }

    public void onShuTapped() {
        ServiceController.showVertical(context);
        Logger2.error("fnum_shu");
    }

    public void set_text_style(int popCount) {
        updateTextSize(18, popCount);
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
        } else if (side.contains("pop")) {
            src = TextCodec.countDigits(extra);
            label = popNumLabel;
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
