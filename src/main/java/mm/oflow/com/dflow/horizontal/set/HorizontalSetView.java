/*
 * Control strip with three image buttons: reset, switch to the horizontal output panel, and switch
 * to the vertical layout. Each click reaches onClick, which matches the view id and calls into
 * ServiceController with this view's context. resetAll clears the card values through
 * ServiceController and then runs resetFloat. setVisible toggles the floatMain area and keeps the
 * inherited open flag in step with it.
 */
package mm.oflow.com.dflow.horizontal.set;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatView;
import mm.oflow.com.R;

public class HorizontalSetView extends FloatView {
    private ImageView openImage;
    private ImageView shuImage;
    private ImageView resetImage;
    private boolean visible=true;

    public HorizontalSetView(Context context) {
        super(context, null);
        initViews();
    }

    public HorizontalSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.float5_hor_main_set, this, true);
        // The height and width come from the float_outs params declared in the layout, and the
        // owning panel sizes its window from them.
        this.height = findViewById(R.id.float_outs).getLayoutParams().height;
        this.width = findViewById(R.id.float_outs).getLayoutParams().width;
        this.floatMain = (LinearLayout) findViewById(R.id.float_outs);
        Logger2.info("主功能区，h=" + height+",w="+width);
        resetImage = (ImageView) findViewById(R.id.image_reset);
        openImage = (ImageView) findViewById(R.id.image_qiehuan_open);
        shuImage = (ImageView) findViewById(R.id.image_qiehuan_shu);
        // All three buttons share this view as their listener, and onClick tells them apart by id.
        resetImage.setOnClickListener(this);

        openImage.setOnClickListener(this);
        shuImage.setOnClickListener(this);

    }

    private void ensureLayout() {
    }

    private void openSwitch() {
        ServiceController.showHorizontalOut(context);
        Logger2.error("fc_open");
    }

    private void shuSwitch() {
        ServiceController.showVertical(context);
        Logger2.error("fc_shu");
    }


    public void resetFloat() {
        ensureLayout();
        Logger2.debug("fc_reset");
    }

    public void setVisible(boolean v) {
        if (v) {
            this.floatMain.setVisibility(View.VISIBLE);
        } else {
            this.floatMain.setVisibility(View.GONE);
        }
        this.open = v;
        Logger2.error("fc-显隐="+open);
    }

    /**
     * The card values are reset through ServiceController first, then the local float reset runs.
     */
    public void resetAll() {
        ServiceController.resetCardValue(context);
        resetFloat();
    }


    @Override
    public void onClick(View v) {
        // Ids other than the three buttons are ignored.
        int id = v.getId();
        if (id == R.id.image_reset) {
            resetAll();
        } else if (id == R.id.image_qiehuan_open) {
            openSwitch();
        } else if (id == R.id.image_qiehuan_shu) {
            shuSwitch();
        }
    }
}
