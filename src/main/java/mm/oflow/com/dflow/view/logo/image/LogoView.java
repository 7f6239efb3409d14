/*
 * A floating logo button. On construction it inflates a layout into itself and reads width and
 * height from the main child's layout params, so a host window can size itself from them. It
 * registers itself for the logo image's clicks, and a click on the logo asks ServiceController to
 * start its horizontal init with the view's context.
 */
package mm.oflow.com.dflow.view.logo.image;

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

    private ImageView logoImage;

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context)
                .inflate(R.layout.fla_hor_logo, this, true);
        View view = findViewById(R.id.float_main_id);
        // These are the inflated layout-param values, which can be MATCH_PARENT or WRAP_CONTENT
        // constants rather than pixel sizes.
        height = view.getLayoutParams().height;
        width = view.getLayoutParams().width;
        floatMain = (LinearLayout) findViewById(R.id.float_main_id);
        container = (LinearLayout) findViewById(R.id.container);
        Logger2.error("float_main_logo = " + "h=" + height + ",w=" + width);
        logoImage = (ImageView) findViewById(R.id.bt_logo);
        logoImage.setOnClickListener(this);
    }


    private void toggleMainSwitch() {
        ServiceController.startHorInit(context);
        Logger2.info("gn切换=opening");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_logo) {
            toggleMainSwitch();
        }
    }

}
