package mm.oflow.com.xtf.vout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.TextFloatView;

/**
 * Shows the cards played by each seat in rows for left, right and "pop". Which rows appear depends
 * on the player count given to the constructor.
 */
public class OutRecordView extends TextFloatView {

    private EditText leftText;
    private EditText rightText;
    private EditText popLeftText;
    private EditText popRightText;
    private LinearLayout onesRow;
    private LinearLayout popRow;
    private LinearLayout row2;
    private LinearLayout popRow2;
    private LinearLayout row1;
    private LinearLayout popRow1;

    public OutRecordView(Context context,int number) {
        this(context, null);
        // This must run after this(context, null), because it inflates into this view and uses the
        // context set there.
        initViews(number);
    }

    public OutRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initViews(int number) {
        LayoutInflater.from(context).inflate(
                R.layout.float5_v_out_record_4, this,true);

        final View view = findViewById(R.id.rout_id_2);
        width = view.getLayoutParams().height;
        height = view.getLayoutParams().width;
        Logger2.debug("h="+width);
        // This is the same view that was looked up for width and height. setopens toggles it.
        container = (LinearLayout) findViewById(R.id.rout_id_2);
        leftText = (EditText) findViewById(R.id.tv_out_left);

        rightText = (EditText) findViewById(R.id.tv_out_right);
        popLeftText = (EditText) findViewById(R.id.tv_out_pop_l);
        popRightText = (EditText) findViewById(R.id.tv_out_pop_2);
        onesRow = (LinearLayout) this.findViewById(R.id.v_out_ones);
        popRow = (LinearLayout) this.findViewById(R.id.v_out_pop);
        row1 = (LinearLayout) this.findViewById(R.id.v_out_1);
        row2 = (LinearLayout) this.findViewById(R.id.v_out_2);
        popRow1 = (LinearLayout) this.findViewById(R.id.v_out_p1);
        popRow2 = (LinearLayout) this.findViewById(R.id.v_out_p2);
        setplay(number);
        set_text_style(number);
    }

    //按玩家数显示对应的出牌行
    private void setplay(int number ){

        if(number < 3){
            onesRow.setVisibility(View.GONE);
            popRow.setVisibility(View.VISIBLE);
        }else if(number == 3){
            onesRow.setVisibility(View.VISIBLE);
            popRow.setVisibility(View.GONE);
        }else {
            onesRow.setVisibility(View.VISIBLE);
            popRow.setVisibility(View.VISIBLE);
        }

        if(number <= 2){
            row1.setVisibility(View.GONE);
            row2.setVisibility(View.GONE);
            popRow1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so popRow2 still takes its space in the layout.
            popRow2.setVisibility(View.INVISIBLE);
        }else if(number == 3){
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);
            popRow1.setVisibility(View.GONE);
            popRow2.setVisibility(View.GONE);
        }else if(number >= 4){
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);
            popRow1.setVisibility(View.VISIBLE);
            popRow2.setVisibility(View.VISIBLE);
        }
        Logger2.error("float_vout_24  玩家="+number);
    }

    /**
     * Appended text accumulates in the inherited info field, joined with "-". For example, "A" and
     * then "K" shows "A-K". The same rule applies to detail and extra below.
     */
    public void appendLeft(String text) {
        if (info.length() != 0) {
            info += "-" + text;
        } else {
            info = text;
        }
        leftText.setText(info);
    }

    /**
     * count must equal msg length and msg must be non-empty; otherwise nothing happens. The seat
     * is matched by substring in the order left, right, pop, so an action containing both "left"
     * and "right" goes to left. An action that matches none of them is only logged. The log prints
     * the raw msg, not the substituted text.
     */
    public void addOutCard(String action,String msg,int count){
        String strText = "";
        if(msg.length()==count && msg.length()>0){
            strText = TextCodec.substituteChars(msg);
            if(action.contains("left")){
                appendLeft(strText);
            }else if(action.contains("right")){
                appendRight(strText);
            }else if(action.contains("pop")){
                appendPop(strText);
            }

            Logger2.error("玩家="+action+",出牌="+msg);
        }
    }
    public void clearTexts2(){
        // The inherited clearTexts runs first, then all four fields are blanked, including
        // popRightText, which no append method fills.
        clearTexts();
        leftText.setText("");
        rightText.setText("");
        popLeftText.setText("");
        popRightText.setText("");
    }

    public void appendRight(String text) {
        if (detail.length() != 0) {
            detail += "-" + text;
        } else {
            detail = text;
        }
        rightText.setText(detail);
    }

    public void appendPop(String text) {
        if (extra.length() != 0) {
            extra += "-" + text;
        } else {
            extra = text;
        }
        // Pop cards are only ever written to popLeftText.
        popLeftText.setText(extra);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    public void set_text_size(int number) {
        leftText.setTextSize(number);
        rightText.setTextSize(number);
        popLeftText.setTextSize(number);
        popRightText.setTextSize(number);
    }
    /**
     * Text size is 20 for up to 3 players and 14 for 4 or more, where more rows are visible.
     */
    public void set_text_style(int number) {

        int lens = 20;
        if (number>=4) {
            lens = 14;
        }
        set_text_size(lens);
    }
    public void setopens(boolean button) {
        if(button){
            container.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the container's layout space, so hiding it does not reflow the view.
            container.setVisibility(View.INVISIBLE);
        }
        enabled = button;
        Logger2.debug("3-out_动作="+enabled);
    }
}
