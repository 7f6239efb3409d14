/*
 * Small floating logo view inflated from its own layout, whose only interaction is a button tap.
 * The root view's layout params give the height and width that LogoFloatWindow uses to size its
 * window. A tap on the button asks ServiceController to start the horizontal panel setup.
 */
package mm.oflow.com.vshu.logo;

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

public class LogoView extends FloatView {

    private ImageView logoButton;

    public LogoView(Context context) {
        this(context,null);
    }

    public LogoView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.fs_v_logo, this, true);
        View f = (View) findViewById(R.id.float_main_id);
        height = f.getLayoutParams().height;
        width = f.getLayoutParams().width;
        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);
        // Logs the measured size, which comes from the layout params and not from a measure pass.
        Logger2.error("float_main_logo = h=" + height + ",w=" + width);

        logoButton = (ImageView)findViewById(R.id.bt_logo);
        logoButton.setOnClickListener(this);
    }

    private void openGame(){
        ServiceController.startHorInit(context);
        Logger2.info("gn切换=opening");
    }

    @Override
    public void onClick(View v){
        // Only the logo button registers this listener, but the id check keeps other views from
        // triggering the start.
        if (v.getId() == R.id.bt_logo){
            openGame();
        }
    }
}
