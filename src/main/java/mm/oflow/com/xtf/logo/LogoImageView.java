package mm.oflow.com.xtf.logo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatView;

/**
 * Floating logo button. A tap hands off to ServiceController, and the view keeps no state of its
 * own.
 */
public class LogoImageView extends FloatView {

    private ImageView logoImage;

    public LogoImageView(Context context) {
        this(context, null);
    }

    public LogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.fla_hor_logo, this, true);

        View floatMainView = findViewById(R.id.float_main_id);
        // These are the layout's declared sizes, not measured ones. A MATCH_PARENT or WRAP_CONTENT
        // declaration arrives here as its negative constant.
        height = floatMainView.getLayoutParams().height;
        width = floatMainView.getLayoutParams().width;

        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);
        Logger2.error("float_main_logo = h=" + height + ",w=" + width);

        logoImage = (ImageView) findViewById(R.id.bt_logo);
        logoImage.setOnClickListener(this);
    }

    /**
     * Asks ServiceController to start the horizontal init. The result is only logged.
     */
    private void openGame() {
        ServiceController.startHorInit(context);
        Logger2.info("gn切换=" + "opening");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_logo) {
            openGame();
        }
    }

}
