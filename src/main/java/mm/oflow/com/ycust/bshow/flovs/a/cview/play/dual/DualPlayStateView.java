package mm.oflow.com.ycust.bshow.flovs.a.cview.play.dual;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ModeSwitch;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.cards.HandLayout;

/**
 * Floating control with two parts. One is a play-state button like PlayStateView. The other is a
 * record toggle drawn as two buttons, only one of them visible at a time.
 */
public class DualPlayStateView extends HandLayout {


    /**
     * state runs 1 to 5. recording is 1 when idle and 2 while recording.
     */
    private int state = 1;
    private int recording = 1;

    private ImageView playButton, ruButton1, ruButton2;

    public DualPlayStateView(Context context) {
        this(context, null);
    }

    public DualPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        LayoutInflater.from(context).inflate(R.layout.yflot_p_sta_2, this, true);
        rotatedPanel = (RotateLinLayouts) findViewById(R.id.float_msta2);

        count = rotatedPanel.getLayoutParams().height;
        bet = rotatedPanel.getLayoutParams().width;
        infoBar = (LinearLayout) findViewById(R.id.container);

        Logger2.error("float_sta h="+count+",w="+bet);

        playButton = (ImageView) findViewById(R.id.bt_gsta);
        playButton.setOnClickListener(this);

        ruButton1 = (ImageView) findViewById(R.id.bt_ru_sta_1);
        ruButton1.setOnClickListener(this);
        ruButton2 = (ImageView) findViewById(R.id.bt_ru_sta_2);
        ruButton2.setOnClickListener(this);

        state = 1;
        recording = 1;
    }

    /**
     * Only state 2 reacts to a click: it moves to 4 and enables the overlay flag. In any other
     * state a click only logs.
     */
    private void toggleState() {
        if (state == 2) {
            set_sta(4);
            ServiceController.enableOverlayFlag(context);
        }
        Log.e("游戏状态B", "切换="+state);
    }

    private void releaseAudio() {
        ServiceController.hideHorOut(context);
    }

    private void acquireAudio() {
        ServiceController.showHorizontalOut(context);
    }

    public void updateImage() {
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
     * Steps run in this order: mode one first, then the flag and the button swap, then the
     * horizontal output is shown. There is no guard on recording, so a second call repeats every
     * step.
     */
    public void startRecord() {
        ModeSwitch.setModeOne(context);
        // 开始录像
        recording = 2;
        // With ruButton1 hidden and ruButton2 shown, the next tap lands on the stop button.
        ruButton1.setVisibility(View.GONE);
        ruButton2.setVisibility(View.VISIBLE);
        Log.e("状态1", "开始-p="+recording);
        acquireAudio();
    }


    /**
     * Mirrors startRecord: it switches to mode two, sets recording back to 1, shows ruButton1
     * again and hides the horizontal output.
     */
    public void stopRecord() {
        ModeSwitch.setModeTwo(context);
        recording = 1;
        ruButton1.setVisibility(View.VISIBLE);
        ruButton2.setVisibility(View.GONE);

        Log.e("状态2", "停止-p="+recording);
        releaseAudio();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_gsta) {
            toggleState();
        } else if (id == R.id.bt_ru_sta_1) {
            startRecord();
        } else if (id == R.id.bt_ru_sta_2) {
            stopRecord();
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
    public void set_sta(int s) {
        // Setting the same state again skips the image reload and the log line.
        if (this.state == s) return;
        this.state = s;
        updateImage();
    }

}
