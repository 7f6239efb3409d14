/*
 * Inflates the logo layout into this HandLayout and records the rotating panel's layout height and
 * width in the inherited count and bet fields, which the owning window uses to size itself. A
 * click on the logo image starts the horizontal init through ServiceController. setRotationAngles
 * forwards only positive angles, so 0 or a negative value leaves the current rotation unchanged.
 */
package mm.oflow.com.ycust.bshow.flovs.game.cview.logo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import mm.oflow.com.R;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.cards.HandLayout;

public class RotatingLogoView extends HandLayout {
    private ImageView logoView;

    public RotatingLogoView(Context context) {
        this(context, null);
    }

    public RotatingLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before initViews because the inflater is built from this inherited field.
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.yflot_p_logo, this, true);
        rotatedPanel = (RotateLinLayouts) findViewById(R.id.fot_logo);
        // These are the sizes declared in the layout params, not measured sizes, so they can be
        // negative constants such as MATCH_PARENT.
        count = rotatedPanel.getLayoutParams().height;
        bet = rotatedPanel.getLayoutParams().width;
        Logger2.error(prefix + "logo h=" + count + ",w=" + bet);
        logoView = (ImageView) findViewById(R.id.bt_logo);
        logoView.setOnClickListener(this);
    }

    /**
     * 模式切换点击事件
     */
    private void openPanel() {
        ServiceController.startHorInit(context);
        Logger2.info(prefix + "切换=opening");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_logo) {
            openPanel();
        }
    }

    public void setRotationAngles(int angle) {
        if (angle > 0) {
            rotatedPanel.setRotationAngle(angle);
        }
    }

}
