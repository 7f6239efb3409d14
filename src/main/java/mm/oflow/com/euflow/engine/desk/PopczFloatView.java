/*
 * Floating overlay that keeps a dash-separated record of played cards in one text field, and has
 * an image button that calls ServiceController.hideVertical. The int constructor inflates the
 * layout, sets the inherited width and height that PopczFloatWindow reads, finds the field and the
 * button, and makes this view the button's listener. onCardPlayed filters and converts each play
 * before appendText adds it. clearAll empties the text and setopens toggles the container.
 */
package mm.oflow.com.euflow.engine.desk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.TextFloatView;

/**
 * 出牌浮窗，带横竖屏切换按钮
 */
public class PopczFloatView extends TextFloatView {
    
    private EditText editText;
    protected ImageView switchButton;

    
    public PopczFloatView(Context context, int attr) {
        this(context,null);
        initViews(attr);
    }
    
    public PopczFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    
    private void initViews(int opens) {
        LayoutInflater.from(context).inflate(R.layout.float5_v_out_record_popcz, this, true);
        
        View tc = findViewById(R.id.rout_id_2);
        // The dimensions are swapped on assignment: width gets the layout height and height gets
        // the layout width.
        width = tc.getLayoutParams().height; // 浮动窗口的总高度
        height = tc.getLayoutParams().width; // 浮动窗口的总宽度
        Logger2.debug("h=" + width);
        container = (LinearLayout) findViewById(R.id.rout_id_2); // 显示的视图
        
        editText = ((EditText) findViewById(R.id.tv_out_left));
        switchButton = ((ImageView) findViewById(R.id.btn_right_qiehuang));
        // Clicks arrive in onClick below, which tells buttons apart by their id.
        switchButton.setOnClickListener(this);
    }
    
    
    //左边
    public void appendText(String newGlyph) {
        
        // Starting from an empty info, "A" and then "10" give "A-10".
        if (info.length() != 0) {
            info += "-" + newGlyph;
        } else {
            info = newGlyph;
        }
        editText.setText(info);
        
    }
    
    
    
    /**
     * The window's player string arrives here as cardGlyph and its card info as player. A play is
     * dropped when its cardGlyph length differs from start or is zero.
     */
    public void onCardPlayed(String player, String cardGlyph, int start){
        if (cardGlyph.length() != start)
            return;
        if (cardGlyph.length() <= 0)
            return;
        
        // This local info shadows the inherited field that appendText extends.
        String info   = TextCodec.substituteChars(cardGlyph);
        // Both "popleft" and "popright" contain "pop", so they are checked first and skipped. Only
        // other "pop" values reach the text field.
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
    
    public void openSwitch() {
        
        ServiceController.hideVertical(context);
       
    }
    
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other id reaches only the log line below.
        if (id == R.id.btn_right_qiehuang) {            // 点击切换按钮
            openSwitch();
        }
        Log.e("id=", id + "");
    }
    
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    
    public void setopens(boolean value) {
        if (value) {
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the container's layout space, and enabled records the chosen state.
            container.setVisibility(View.INVISIBLE);
        }
        enabled = value;
        Logger2.debug("3-out_动作=" + enabled);
    }
    
}
