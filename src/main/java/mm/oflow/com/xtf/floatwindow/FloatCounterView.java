package mm.oflow.com.xtf.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatView;

/**
 * 功能选择区域
 */
public class FloatCounterView extends FloatView {

	// 是否显示
	private boolean visible = true;
	// 显示或隐藏按钮
	private Button showOrHideButton;
	private Button resetButton;
	private Button shuButton;
	private Button outShowButton;
	private Button toSetButton;
	private Button quitButton;
	protected Button showOutButton;

	public FloatCounterView(Context context) {
		this(context, null);
	}

	public FloatCounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The height and width are read from the declared layout params of float_uset, and the window
	 * uses them as its size. A match_parent or wrap_content entry would pass on its negative
	 * constant.
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.pset_float_main_uset,
				this, true);
		View uset = findViewById(R.id.float_uset);

		height = uset.getLayoutParams().height;
		width = uset.getLayoutParams().width;
		floatMain = (LinearLayout) findViewById(R.id.float_uset);
		Logger2.info("主功能区，h=" + height + ",w=" + width);
		showOrHideButton = (Button) findViewById(R.id.btn_showorhide);
		resetButton = (Button) findViewById(R.id.btn_reset);
		shuButton = (Button) findViewById(R.id.btn_shu);
		outShowButton = (Button) findViewById(R.id.btn_out_show);
		toSetButton = (Button) findViewById(R.id.btn_to_set);
		quitButton = (Button) findViewById(R.id.btn_tuichu);
		showOutButton = (Button) findViewById(R.id.btn_showout);
		showOrHideButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		shuButton.setOnClickListener(this);
		outShowButton.setOnClickListener(this);
		toSetButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		showOutButton.setOnClickListener(this);
	}

	private void hideCardRecord() {
		ServiceController.hideHorOut(context);
		Logger2.error("隐藏出牌记录");
	}

	private void showCardRecord() {
		ServiceController.showHorizontalOut(context);
		Logger2.error("展示出牌记录");
	}

	private void shuAction() {
		ServiceController.showVertical(context);
		Logger2.error("fc_shu");
	}

	private void toggleMain() {
		ServiceController.closeFp(context);
		Logger2.debug("主切换=close");
	}

	public void onResetView() {
	}

	// 设置是否显示
	public void setPanelVisible(boolean isOpen) {
		// GONE rather than INVISIBLE, so the hidden area takes no space.
		floatMain.setVisibility(isOpen ? VISIBLE : GONE);
		open = isOpen;
		Logger2.error("vc-显隐=" + open);
	}

	// 管理最基本的重置
	public void resetCards() {
		ServiceController.resetCardValue(context);
	}

	@Override
	public void onClick(View v) {
		int btnId = v.getId();
		// 主切换
		if (btnId == R.id.btn_showorhide) {
			toggleMain();
		}
		// 重置
		else if (btnId == R.id.btn_reset) {
			resetCards();
		}
		// 竖
		else if (btnId == R.id.btn_shu || btnId == R.id.btn_to_set || btnId==R.id.btn_tuichu) {
			// 切换悬浮窗
			shuAction();
		}
		// 展示出牌记录
		else if (btnId == R.id.btn_showout) {
			// 展示出牌记录区域
			showCardRecord();
		}
		// 隐藏出牌记录
		else if (btnId == R.id.btn_out_show) {
			// 隐藏出牌记录
			hideCardRecord();
		}
	}
}
