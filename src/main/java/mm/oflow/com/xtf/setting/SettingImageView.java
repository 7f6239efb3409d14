package mm.oflow.com.xtf.setting;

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
import mm.oflow.com.dflow.view.FloatView;

/**
 * Button with states 1 to 5, each shown by its own drawable. Only state 2 responds to a tap.
 */
public class SettingImageView extends FloatView {

    private ImageView stateImage;
    /**
     * The field starts at 1, but no image is set for it here. Until set_sta is called with a
     * different value, the image is whatever the layout declares.
     */
    private int state = 1;

    public SettingImageView(Context context) {
        this(context, null);
    }

    public SettingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.fy_v_loset, this, true);

        View floatMainView = findViewById(R.id.float_main_id);
        height = floatMainView.getLayoutParams().height;
        width = floatMainView.getLayoutParams().width;

        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);
        Logger2.error("float_main_logo = h=" + height + ",w=" + width);

        stateImage = (ImageView) findViewById(R.id.bt_losta);
        stateImage.setOnClickListener(this);

        state = 1;
    }


    /**
     * A tap in state 2 moves the button to state 4 and enables the overlay flag through
     * ServiceController. A tap in any other state is only logged.
     */
    private void onStateClick() {
        if (state == 2) {
            this.set_sta(4);
            ServiceController.enableOverlayFlag(context);
        }
        Log.i("游戏状态B", "切换=" + state);
    }

    /**
     * A value outside 1 to 5 leaves the current image in place.
     */
    public void updateImage() {
        if (state == 1) {
            stateImage.setImageResource(R.drawable.play_sta_1);
        } else if (state == 2) {
            stateImage.setImageResource(R.drawable.play_sta_2);
        } else if (state == 3) {
            stateImage.setImageResource(R.drawable.play_sta_3);
        } else if (state == 4) {
            stateImage.setImageResource(R.drawable.play_sta_4);
        } else if (state == 5) {
            stateImage.setImageResource(R.drawable.play_sta_5);
        }
        Log.i("游戏状态A", "切换=" + state);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_losta) {
            onStateClick();
        }
    }

    /**
     * Setting the current value again is a no-op, so the image changes only when the state
     * actually changes.
     */
    public void set_sta(int sta) {
        if (state != sta) {
            this.state = sta;
            updateImage();
        }
    }

}
