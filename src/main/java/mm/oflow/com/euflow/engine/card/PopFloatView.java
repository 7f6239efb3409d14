/*
 * Keeps a dash-separated record of played cards in one text field of a floating overlay. The int
 * constructor inflates the layout, sets the inherited width and height that PopFloatWindow reads,
 * and finds the field. onCardPlayed filters each play, converts it with TextCodec and hands it to
 * appendText, which grows the inherited info string. clearAll resets the text and setopens toggles
 * the container.
 */
package mm.oflow.com.euflow.engine.card;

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
 */
public class PopFloatView extends TextFloatView {
    
    private EditText editText;

    
    public PopFloatView(Context context, int attrs) {
        this(context,null);
        initViews(attrs);
    }
    
    public PopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    
    private void initViews(int opens) {
        LayoutInflater.from(context).inflate(R.layout.float5_v_out_record_pop, this, true);
        
        View tc = findViewById(R.id.rout_id_2);
        // width receives the layout's height and height receives its width, and PopFloatWindow
        // passes them to setLayoutParams in that order.
        width = tc.getLayoutParams().height; // 浮动窗口的总高度
        height = tc.getLayoutParams().width; // 浮动窗口的总宽度
        Logger2.debug("h=" + width);
        container = (LinearLayout) findViewById(R.id.rout_id_2); // 显示的视图
        
        editText = ((EditText) findViewById(R.id.tv_out_left));
    }
    
    
    //左边
    public void appendText(String newGlyph) {
        
        // Plays are joined with a dash: starting from an empty info, "3" and then "K" give "3-K".
        if (info.length() != 0) {
            info += "-" + newGlyph;
        } else {
            info = newGlyph;
        }
        editText.setText(info);
        
    }
    
    
    
    /**
     * PopFloatWindow passes its card info as player, its player string as cardGlyph, and that
     * string's length as start, so the first check passes for its calls.
     */
    public void onCardPlayed(String player, String cardGlyph, int start){
        if (cardGlyph.length() != start)
            return;
        if (cardGlyph.length() <= 0)
            return;
        
        // This local info shadows the inherited accumulator, so appendText still reads and grows
        // the field.
        String info   = TextCodec.substituteChars(cardGlyph);
        // "popleft" and "popright" also contain "pop", so testing them first keeps them out of
        // this field. Only other values that contain "pop" are appended.
        if (player.contains("popleft")) {
           
        } else if (player.contains("popright")){
            
        } else if (player.contains("pop")){
            appendText(info);
        }
        Logger2.error("玩家=" + player + ",出牌=" + cardGlyph);
    }
    
    
    public void clearAll() {
        clearTexts();
        editText.setText("");

       
    }
    
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    
    public void setopens(boolean value) {
        if (value) {
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the container but keeps its space in the layout.
            container.setVisibility(View.INVISIBLE);
        }
        enabled = value;
        Logger2.debug("3-out_动作=" + enabled);
    }
    
}
