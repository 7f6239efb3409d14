package mm.oflow.com.eflow.ui.floating.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.dflow.view.FloatView;

/**
 * 浮窗内容
 */
public class FloatContent extends FloatView {

    private Button showOrHideButton;
    private Button resetButton;
    private Button shuButton;
    private Button outShowButton;
    private Button toSetButton;
    private Button exitButton;

    protected Button showOutButton;
    // 面板默认展开
    private boolean expanded = true;

    public FloatContent(Context context) {
        this(context, null);
    }

    public FloatContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pset_float_main_uset, this, true);
        View floatbase = findViewById(R.id.float_uset);
        // These are the XML layout params of float_uset, read before attachment, so they can be
        // the negative MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes.
        height = floatbase.getLayoutParams().height;
        width = floatbase.getLayoutParams().width;
        floatMain = (LinearLayout) findViewById(R.id.float_uset);
        mm.oflow.com.common.Logger2.info("主功能区，h=" + height + ",w=" + width);

        showOrHideButton = (Button) findViewById(R.id.btn_showorhide);
        resetButton = (Button) findViewById(R.id.btn_reset);

        shuButton = (Button) findViewById(R.id.btn_shu);
        outShowButton = (Button) findViewById(R.id.btn_out_show);
        toSetButton = (Button) findViewById(R.id.btn_to_set);
        exitButton = (Button) findViewById(R.id.btn_tuichu);
        showOutButton = (Button) findViewById(R.id.btn_showout);

        // Every button shares the single onClick below, which dispatches on the view id. A button
        // missing from the layout fails here with a null pointer.
        showOrHideButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        shuButton.setOnClickListener(this);
        outShowButton.setOnClickListener(this);
        toSetButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        showOutButton.setOnClickListener(this);
    }


    // 隐藏出牌记录
    private void hideCardRecord() {
        ServiceController.hideHorOut(context);

        mm.oflow.com.common.Logger2.error("隐藏出牌记录");
    }

    // 展示出牌记录
    private void showCardRecord() {
        ServiceController.showHorizontalOut(context);

        mm.oflow.com.common.Logger2.error("展示出牌记录");
    }

    private void shuAction() {
        ServiceController.showVertical(context);

        mm.oflow.com.common.Logger2.error("fc_shu");
    }

    public void collapse() {
        // 无操作
    }



    /**
     * Despite the name, this only ever asks ServiceController to close; it never reopens anything.
     */
    private void toggleMain() {
        ServiceController.closeFp(context);

        mm.oflow.com.common.Logger2.debug("主切换=close");
    }

    /**
     * Keeps open in step with floatMain's visibility, so the flag and the view never disagree
     * after this call.
     */
    public void setPanelVisible(boolean display) {
        floatMain.setVisibility(display ? View.VISIBLE : View.GONE);
        open = display;
        mm.oflow.com.common.Logger2.error("vc-显隐=" + open);
    }

    public void resetAll() {
        ServiceController.resetCardValue(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_showorhide) {
            toggleMain();
        } else if (id == R.id.btn_reset) {
            resetAll();
        } else if (id == R.id.btn_shu || id == R.id.btn_to_set || id == R.id.btn_tuichu) {
            shuAction();
        } else if (id == R.id.btn_showout) {
            showCardRecord();
        } else if (id == R.id.btn_out_show) {
            hideCardRecord();
        }
    }
}
