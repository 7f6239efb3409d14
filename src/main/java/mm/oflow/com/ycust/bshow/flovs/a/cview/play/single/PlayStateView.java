package mm.oflow.com.ycust.bshow.flovs.a.cview.play.single;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.cards.HandLayout;

/**
 * Floating play-state button; state runs 1 to 5, and each value selects one play_sta_ image.
 */
public class PlayStateView extends HandLayout {
    // 游戏状态，起始状态
    private int state = 1;

    private ImageView playButton;

    //-----------------------------------------
    public PlayStateView(Context context) {
        this(context, null);
    }

    //-----------------------------------------
    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //-----------------------------------------
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.yflot_p_sta, this, true);
        //设置旋转类
        rotatedPanel = (RotateLinLayouts) findViewById(R.id.float_msta);
        //高/宽
        count = rotatedPanel.getLayoutParams().height;
        bet = rotatedPanel.getLayoutParams().width;
        infoBar = (LinearLayout) findViewById(R.id.container);
        Logger2.error("float_sta h="+count+",w="+bet);

        //对应按钮的事件处理
        playButton = (ImageView) findViewById(R.id.bt_losta);
        playButton.setOnClickListener(this);
        state = 1;
    }

    //-----------------------------------------
    // 按钮开关游戏状态
    private void toggleState() {
        // Only state 2 reacts to a click: it moves to 4 and enables the overlay flag. In any other
        // state a click only logs.
        if (state == 2) {
            set_sta(4);
            ServiceController.enableOverlayFlag(context);
        }
        Log.i("游戏状态B", "切换="+state);
    }

    //显示的图片状态
    public void updateImage() {
        // A value outside 1 to 5 leaves the current image unchanged.
        if (state == 1) {
            playButton.setImageResource(R.drawable.play_sta_1);
        } else if (state == 2) {
            playButton.setImageResource(R.drawable.play_sta_2);
        } else if (state == 3) {
            playButton.setImageResource(R.drawable.play_sta_3);
        } else if (state == 4) {
            playButton.setImageResource(R.drawable.play_sta_4);
        } else if (state == 5) {
            playButton.setImageResource(R.drawable.play_sta_5);
        }
        Log.i("游戏状态A", "切换="+state);
    }

    /**
     * 点击触发
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_losta) {
            toggleState();
        }
    }

    //-----------------------------------------
    public void setRotationAngles(int rotation) {
        // Zero or a negative rotation keeps the panel's default angle.
        if (rotation > 0) {
            rotatedPanel.setRotationAngle(rotation);
        }
    }


    //-----------------------------------------
    //作用：对外接口，设置状态
    public void set_sta(int s) {
        // Setting the same state again skips the image reload and the log line.
        if (this.state == s) return;
        this.state = s;
        updateImage();
    }
}
