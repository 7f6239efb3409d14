/*
 * Floating overlay that tracks played cards in four text fields, each backed by its own inherited
 * string: info for left, detail for right, label for pop-left and note for pop-right. The int
 * constructor inflates the layout, sets the static width and height that OutFloatWindow reads, and
 * looks up the fields and sub-layouts. onCardPlayed converts each accepted play with TextCodec and
 * routes it by substring to one of four append methods, and each method joins plays with dashes.
 * clearAll empties all four fields after clearTexts.
 */
package mm.oflow.com.euflow.engine.horizontal;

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
 * 出牌浮窗
 * 
 * 传入左右值
 */
public class OutFloatView extends TextFloatView {
    
    private LinearLayout out1Layout;
    private LinearLayout out2Layout;
    private LinearLayout outP1Layout;
    private LinearLayout outP2Layout;
    private LinearLayout  outOnesLayout;
    private LinearLayout  outPopLayout;
    private EditText leftEdit;
    private EditText rightEdit;
    private EditText popLeftEdit;
    private EditText popRightEdit;
    
    public OutFloatView(Context context, int attrs) {
        this(context,null);
        initViews(attrs);
    }
    
    public OutFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    
    private void initViews(int opens) {
        LayoutInflater.from(context).inflate(R.layout.float5_v_out_record_5, this, true);
        
        View tc = findViewById(R.id.rout_id_2);
        // width takes the layout's height and height takes its width, and OutFloatWindow passes
        // them on in that order.
        width = tc.getLayoutParams().height; // 浮动窗口的总高度
        height = tc.getLayoutParams().width; // 浮动窗口的总宽度
        Logger2.debug("h=" + width);
        container = (LinearLayout) findViewById(R.id.rout_id_2); // 显示的视图
        
        leftEdit = ((EditText) findViewById(R.id.tv_out_left));
        rightEdit = ((EditText) findViewById(R.id.tv_out_right));
        popLeftEdit = ((EditText) findViewById(R.id.tv_out_pop_l));
        popRightEdit = ((EditText) findViewById(R.id.tv_out_pop_2));
        
        outOnesLayout = ((LinearLayout) findViewById(R.id.v_out_ones));
        outPopLayout = ((LinearLayout) findViewById(R.id.v_out_pop));
        out1Layout = ((LinearLayout) findViewById(R.id.v_out_1));
        out2Layout = ((LinearLayout) findViewById(R.id.v_out_2));
        outP1Layout = ((LinearLayout) findViewById(R.id.v_out_p1));
        outP2Layout = ((LinearLayout) findViewById(R.id.v_out_p2));
    }
    
    
    //左边
    public void appendLeft(String newGlyph) {
        
        // Left plays build up in info: "" plus "5" gives "5", and then "Q" gives "5-Q".
        if (info.length() != 0) {
            info += "-" + newGlyph;
        } else {
            info = newGlyph;
        }
        leftEdit.setText(info);
        
    }
    
    
    /**
     * OutFloatWindow passes its card info as player and its player string as cardGlyph, with start
     * equal to that string's length. Empty glyphs, or glyphs whose length does not match, are
     * dropped.
     */
    public void onCardPlayed(String player, String cardGlyph, int start){
        if (cardGlyph.length() != start)
            return;
        if (cardGlyph.length() <= 0)
            return;
        
        // This local info shadows the inherited info field, so appendLeft still extends the field
        // and not this converted copy.
        String info   = TextCodec.substituteChars(cardGlyph);
        // The order matters: "popleft" contains "left" and "popright" contains "right", so the pop
        // checks must come first, or those plays would land in the plain left or right fields. A
        // value that matches none of the four is only logged.
        if (player.contains("popleft")) {
            appendPopLeft(info);
        } else if (player.contains("popright")){
            appendPopRight(info);
        } else if (player.contains("left")){
            appendLeft(info);
        } else if (player.contains("right")){
            appendRight(info);
        }
        Logger2.error("玩家=" + player + ",出牌=" + cardGlyph);
    }
    
    
    public void clearAll() {
        clearTexts();
        leftEdit.setText("");
        rightEdit.setText("");
        popLeftEdit.setText("");
        popRightEdit.setText("");
       
       
    }
    
   
    public void appendRight(String newGlyph) {
        
        // The right side uses the same dash-joining, kept in detail so right-side plays stay apart
        // from left-side ones.
        if (detail.length() != 0) {
            detail += "-" + newGlyph;
        } else {
            detail = newGlyph;
        }
        rightEdit.setText(detail);
    }
    public void appendPopLeft(String newGlyph) {
        
        // Pop-left plays build up in label and are shown in popLeftEdit.
        if (label.length() != 0) {
            label += "-" + newGlyph;
        } else {
            label = newGlyph;
        }
        popLeftEdit.setText(label);
    }
    public void appendPopRight(String newGlyph) {
        
        // Pop-right plays build up in note and are shown in popRightEdit.
        if (note.length() != 0) {
            note += "-" + newGlyph;
        } else {
            note = newGlyph;
        }
        popRightEdit.setText(note);
    }
    
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    
    public void setopens(boolean value) {
        if (value) {
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the whole container but keeps its space.
            container.setVisibility(View.INVISIBLE);
        }
        enabled = value;
        Logger2.debug("3-out_动作=" + enabled);
    }
    
}
