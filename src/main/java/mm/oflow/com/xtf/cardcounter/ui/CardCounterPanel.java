package mm.oflow.com.xtf.cardcounter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatView;

/**
 * 计牌服务--主功能区
 */
public class CardCounterPanel extends FloatView {
	// 牌的数量图片
	private ImageView threeView;
	private ImageView fourView;
	private ImageView fiveView;
	private ImageView sixView;
	private ImageView sevenView;
	private ImageView eightView;
	private ImageView nineView;
	private ImageView tenView;
	private ImageView jackView;
	private ImageView queenView;
	private ImageView kingView;
	private ImageView aceView;
	private ImageView twoView;
	private ImageView extraView;
	private ImageView lView;
	private TextView totalText;
	// 用于记录牌数量 图片
	private HashMap<String, Integer> cardCounts;
	// 总数
	private int total = 0;
	private int startTotal = 0;
	public static int maxTotal = 0;
	private String recordA;
	private String recordB;
	private String recordC;
	private String recordD;
	private String recordE;
	private String recordZ;

	/**
	 * Maps a count from 0 to 24 to its number image; any other count, negative or above 24, yields
	 * 0.
	 */
	private int cardImageRes(int count, String cardType) {
		int res = 0;
		if (24 == count) {
			res = R.drawable.num_24;
		} else if (23 == count) {
			res = R.drawable.num_23;
		} else if (22 == count) {
			res = R.drawable.num_22;
		} else if (21 == count) {
			res = R.drawable.num_21;
		} else if (20 == count) {
			res = R.drawable.num_20;
		} else if (19 == count) {
			res = R.drawable.num_19;
		} else if (18 == count) {
			res = R.drawable.num_18;
		} else if (17 == count) {
			res = R.drawable.num_17;
		} else if (16 == count) {
			res = R.drawable.num_16;
		}

		else if (15 == count) {
			res = R.drawable.num_15;
		} else if (14 == count) {
			res = R.drawable.num_14;
		} else if (13 == count) {
			res = R.drawable.num_13;
		} else if (12 == count) {
			res = R.drawable.num_12;
		} else if (11 == count) {
			res = R.drawable.num_11;
		} else if (10 == count) {
			res = R.drawable.num_10;
		} else if (9 == count) {
			res = R.drawable.num_9;
		} else if (8 == count) {
			res = R.drawable.num_8;
		} else if (7 == count) {
			res = R.drawable.num_7;
		} else if (6 == count) {
			res = R.drawable.num_6;
		} else if (5 == count) {
			res = R.drawable.num_5;
		} else if (4 == count) {
			res = R.drawable.num_4;
		} else if (3 == count) {
			res = R.drawable.num_3;
		} else if (2 == count) {
			res = R.drawable.num_2;
		} else if (1 == count) {
			res = R.drawable.num_1;
		} else if (0 == count) {
			res = R.drawable.num_0;
		}
		return res;
	}

	private void refreshCardImages() {
		// Once any count exists, every key from "3" to "L" must be present: get() returns null for
		// a missing key, and unboxing null into int throws.
		if (cardCounts.size() > 0) {
			threeView.setImageResource(cardImageRes(cardCounts.get("3"), "3"));
			fourView.setImageResource(cardImageRes(cardCounts.get("4"), "4"));
			fiveView.setImageResource(cardImageRes(cardCounts.get("5"), "5"));
			sixView.setImageResource(cardImageRes(cardCounts.get("6"), "6"));
			sevenView.setImageResource(cardImageRes(cardCounts.get("7"), "7"));
			eightView.setImageResource(cardImageRes(cardCounts.get("8"), "8"));
			nineView.setImageResource(cardImageRes(cardCounts.get("9"), "9"));
			tenView.setImageResource(cardImageRes(cardCounts.get("10"), "10"));
			jackView.setImageResource(cardImageRes(cardCounts.get("J"), "J"));
			queenView.setImageResource(cardImageRes(cardCounts.get("Q"), "Q"));
			kingView.setImageResource(cardImageRes(cardCounts.get("K"), "K"));
			aceView.setImageResource(cardImageRes(cardCounts.get("A"), "A"));
			twoView.setImageResource(cardImageRes(cardCounts.get("2"), "2"));
			extraView.setImageResource(cardImageRes(cardCounts.get("E"), "E"));
			lView.setImageResource(cardImageRes(cardCounts.get("L"), "L"));
		}
	}

	/**
	 * The total goes back to startTotal, not zero. The images are redrawn from cardCounts, which
	 * this method leaves unchanged.
	 */
	private void resetCounts() {
		total = startTotal;
		recordA = "";
		recordB = "";
		recordC = "";
		recordD = "";
		recordE = "";
		recordZ = "";
		refreshCardImages();
		setTotalText(String.valueOf(total));
	}

	private void openMenu() {
		// The menu is marked open before the service switches mode.
		open = true;
		ServiceController.switchMode(context);
		Logger2.info("打开功能选项菜单=is_open=" + open);
	}

	// 从总数中减去给定的值
	private void set_totle_num(int zhi) {
		total = total - zhi;
		setTotalText(String.valueOf(total));
	}

	// 重置卡牌
	public void resetAll() {
		// The service resets first, then the menu flag is cleared, then local counts and text are
		// redrawn.
		ServiceController.resetCardValue(context);
		open = false;
		resetCounts();
	}

	public void setTotalText(String text) {
		totalText.setText(text);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Tapping the total opens the menu and main_reset clears everything; any other id is
		// ignored.
		if (viewId == R.id.totel_numshow) {
			openMenu();
		}else if(viewId==R.id.main_reset){
			resetAll();
		}
	}

	protected CardCounterPanel() {
		super(null,null);
	}
}
