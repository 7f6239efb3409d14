/*
 * Shows a strip of per-rank remaining-card images and a running total inside a floating view.
 * Callers first seed full tallies with setCounts. After that, each played hand is appended to a
 * cumulative string, counted per rank and subtracted from those tallies by showRemaining, while
 * the total drops by the hand length. Tapping the total switches mode through ServiceController.
 * The reset button and restartGame restore the seeded tallies and clear the played history.
 * countMap, playedCards and totalNum are shared by all these paths.
 */
package mm.oflow.com.eflow.floatmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.ServiceController;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.FloatView;

public class FloatMenuView extends FloatView {

	public FloatMenuView(Context context) {
		this(context, null);
	}

	public FloatMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * This is static, so each instance overwrites it with its own width during initViews.
	 */
	public static int cellWidth;

	private boolean selected = false;
	private boolean enabled = true;
	private TextView totalText;
	private ImageView resetButton;
	/**
	 * initialNum is the total restored on reset; both start at 54, and setCounts replaces both.
	 */
	private int totalNum = 54;
	private int initialNum = 54;
	/**
	 * Holds the last hand accepted by playHand; an identical next hand is treated as a repeat.
	 */
	private String lastHand = "";
	/**
	 * Holds every card played since the last reset, one character per card, from all players.
	 */
	private String playedCards = "";
	private String lastPlayed = "";
	private ImageView threeImage;
	private ImageView fourImage;
	private ImageView fiveImage;
	private ImageView sixImage;
	private ImageView sevenImage;
	private ImageView eightImage;
	private ImageView nineImage;
	private ImageView tenImage;
	private ImageView jackImage;
	private ImageView queenImage;
	private ImageView kingImage;
	private ImageView aceImage;
	private ImageView twoImage;
	private ImageView eImage;
	private ImageView laiImage;
	private String historyFirst = "";
	private String historySecond = "";
	private String historyThird = "";
	/**
	 * Holds the seeded tally for each rank key. It stays empty until setCounts runs, and until
	 * then image updates are skipped.
	 */
	private HashMap<String, Integer> countMap = new HashMap<>();

	/**
	 * Only count selects the image. Values 0 to 24 map to their digit drawables; any other value,
	 * such as a negative remainder, yields 0, which is not a drawable id.
	 */
	private int cardImageRes(int count, String face) {
		return count == 24 ? R.drawable.num_24 :
			   count == 23 ? R.drawable.num_23 :
			   count == 22 ? R.drawable.num_22 :
			   count == 21 ? R.drawable.num_21 :
			   count == 20 ? R.drawable.num_20 :
			   count == 19 ? R.drawable.num_19 :
			   count == 18 ? R.drawable.num_18 :
			   count == 17 ? R.drawable.num_17 :
			   count == 16 ? R.drawable.num_16 :
			   count == 15 ? R.drawable.num_15 :
			   count == 14 ? R.drawable.num_14 :
			   count == 13 ? R.drawable.num_13 :
			   count == 12 ? R.drawable.num_12 :
			   count == 11 ? R.drawable.num_11 :
			   count == 10 ? R.drawable.num_10 :
			   count == 9 ? R.drawable.num_9 :
			   count == 8 ? R.drawable.num_8 :
			   count == 7 ? R.drawable.num_7 :
			   count == 6 ? R.drawable.num_6 :
			   count == 5 ? R.drawable.num_5 :
			   count == 4 ? R.drawable.num_4 :
			   count == 3 ? R.drawable.num_3 :
			   count == 2 ? R.drawable.num_2 :
			   count == 1 ? R.drawable.num_1 :
			   count == 0 ? R.drawable.num_0 : 0;
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.ph_float_hor_mainlai, this, true);
		View floatMainView = findViewById(R.id.float_main_id);
		// The sizes come from the layout params declared on float_main_id; FloatMenu reads them
		// back as height and width to size its window.
		height = floatMainView.getLayoutParams().height;
		width = floatMainView.getLayoutParams().width;
		cellWidth = width;
		floatMain = (LinearLayout) findViewById(R.id.float_main_id);
		container = (LinearLayout) findViewById(R.id.container);

		resetButton = (ImageView) findViewById(R.id.main_reset);
		threeImage = (ImageView) findViewById(R.id.img_3);
		fourImage = (ImageView) findViewById(R.id.img_4);
		fiveImage = (ImageView) findViewById(R.id.img_5);
		sixImage = (ImageView) findViewById(R.id.img_6);
		sevenImage = (ImageView) findViewById(R.id.img_7);
		eightImage = (ImageView) findViewById(R.id.img_8);
		nineImage = (ImageView) findViewById(R.id.img_9);
		tenImage = (ImageView) findViewById(R.id.img_10);
		jackImage = (ImageView) findViewById(R.id.img_j);
		queenImage = (ImageView) findViewById(R.id.img_q);
		kingImage = (ImageView) findViewById(R.id.img_k);
		aceImage = (ImageView) findViewById(R.id.img_a);
		twoImage = (ImageView) findViewById(R.id.img_2);
		eImage = (ImageView) findViewById(R.id.img_e);
		laiImage = (ImageView) findViewById(R.id.img_lai);
		totalText = (TextView) findViewById(R.id.totel_numshow);

		// This view handles both clicks itself in onClick.
		totalText.setOnClickListener(this);
		resetButton.setOnClickListener(this);
	}

	/**
	 * Draws the seeded tallies as they are, without subtracting played cards.
	 */
	private void updateCardImages() {
		if (countMap.size() > 0) {
			threeImage.setImageResource(cardImageRes(countMap.get("3"), "3"));
			fourImage.setImageResource(cardImageRes(countMap.get("4"), "4"));
			fiveImage.setImageResource(cardImageRes(countMap.get("5"), "5"));
			sixImage.setImageResource(cardImageRes(countMap.get("6"), "6"));
			sevenImage.setImageResource(cardImageRes(countMap.get("7"), "7"));
			eightImage.setImageResource(cardImageRes(countMap.get("8"), "8"));
			nineImage.setImageResource(cardImageRes(countMap.get("9"), "9"));
			tenImage.setImageResource(cardImageRes(countMap.get("10"), "10"));
			jackImage.setImageResource(cardImageRes(countMap.get("J"), "J"));
			queenImage.setImageResource(cardImageRes(countMap.get("Q"), "Q"));
			kingImage.setImageResource(cardImageRes(countMap.get("K"), "K"));
			aceImage.setImageResource(cardImageRes(countMap.get("A"), "A"));
			twoImage.setImageResource(cardImageRes(countMap.get("2"), "2"));
			eImage.setImageResource(cardImageRes(countMap.get("E"), "E"));
			laiImage.setImageResource(cardImageRes(countMap.get("L"), "L"));
		}
	}

	private void resetRound() {
		// The total returns to the last seeded csum (54 before any setCounts) and all history is
		// cleared, so the next appendPlayed counts from nothing.
		totalNum = initialNum;
		lastPlayed = "";
		playedCards = "";
		lastHand = "";
		historyThird = "";
		historySecond = "";
		historyFirst = "";

		updateCardImages();
		setTotalText(String.valueOf(totalNum));
	}

	private void openOptions() {
		open = true;
		ServiceController.switchMode(context);
		Logger2.info("打开功能选项菜单=is_open=" + open);
	}

	/**
	 * There is no lower bound: subtracting more cards than the total holds shows a negative
	 * number.
	 */
	private void set_totle_num(int count) {
		totalNum -= count;
		setTotalText(String.valueOf(totalNum));
	}

	public void onResetClicked() {
		// Unlike restartGame, this also notifies ServiceController before clearing the round.
		ServiceController.resetCardValue(context);
		open = false;
		resetRound();
	}

	/**
	 * Arguments are matched by position, not by name: the first goes to L, then E, 2, A, K, Q, J,
	 * 10 and down to 3, and the last is the total. playedCards is kept, so the images show full
	 * tallies and the total ignores played cards until the next appendPlayed.
	 */
	public void setCounts(int num1, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int num9, int num10, int numJ, int numQ, int numK, int numA, int numD, int num3Sum) {
		countMap.put("L", num1);
		countMap.put("E", num2);
		countMap.put("2", num3);
		countMap.put("A", num4);
		countMap.put("K", num5);
		countMap.put("Q", num6);
		countMap.put("J", num7);
		countMap.put("10", num8);
		countMap.put("9", num9);
		countMap.put("8", num10);
		countMap.put("7", numJ);
		countMap.put("6", numQ);
		countMap.put("5", numK);
		countMap.put("4", numA);
		countMap.put("3", numD);
		updateCardImages();
		totalNum = num3Sum;
		initialNum = num3Sum;
		setTotalText(String.valueOf(totalNum));
	}

	/**
	 * Parameters follow setCounts' order (L first, 3 last) and hold cumulative played counts, not
	 * deltas. Each image shows seeded tally minus played. Example: 4 seeded threes with numD 5
	 * gives -1, which cardImageRes turns into 0.
	 */
	public void showRemaining(int num1, int num2, int num3, int num4, int num5, int num6, int num7, int num8, int num9, int num10, int numJ, int numQ, int numK, int numA, int numD) {
		if (countMap.size() > 0) {
			threeImage.setImageResource(cardImageRes(countMap.get("3") - numD, "3"));
			fourImage.setImageResource(cardImageRes(countMap.get("4") - numA, "4"));
			fiveImage.setImageResource(cardImageRes(countMap.get("5") - numK, "5"));
			sixImage.setImageResource(cardImageRes(countMap.get("6") - numQ, "6"));
			sevenImage.setImageResource(cardImageRes(countMap.get("7") - numJ, "7"));
			eightImage.setImageResource(cardImageRes(countMap.get("8") - num10, "8"));
			nineImage.setImageResource(cardImageRes(countMap.get("9") - num9, "9"));
			tenImage.setImageResource(cardImageRes(countMap.get("10") - num8, "10"));
			jackImage.setImageResource(cardImageRes(countMap.get("J") - num7, "J"));
			queenImage.setImageResource(cardImageRes(countMap.get("Q") - num6, "Q"));
			kingImage.setImageResource(cardImageRes(countMap.get("K") - num5, "K"));
			aceImage.setImageResource(cardImageRes(countMap.get("A") - num4, "A"));
			twoImage.setImageResource(cardImageRes(countMap.get("2") - num3, "2"));
			eImage.setImageResource(cardImageRes(countMap.get("E") - num2, "E"));
			laiImage.setImageResource(cardImageRes(countMap.get("L") - num1, "L"));
		}
	}

	public void setTotalText(String total) {
		totalText.setText(total);
	}

	public void playHand(String who_play, String _hand, int flag) {
		// flag must equal the hand length; otherwise the call does nothing.
		if (_hand.length() == flag) {
			if (_hand.length() > 0) {
				// Only a hand equal to the one just before it is dropped. "33" then "33" counts
				// once, but "33", "44", "33" counts both pairs of threes.
				if (!_hand.equals(lastHand)) {
					lastHand = _hand;
					appendPlayed(_hand);
					set_totle_num(flag);
					Logger2.debug("手牌=" + _hand);
				} else {
					Logger2.debug("手牌重复" + _hand);
				}
			}
		}
	}

	public void setMainVisible(boolean visible) {
		floatMain.setVisibility(visible ? VISIBLE : GONE);

		// open follows the same state as the strip's visibility.
		open = visible;
		Logger2.debug("main_显隐动作=" + open);
	}

	public void restartGame() {
		// Clears the round without calling ServiceController, unlike onResetClicked.
		this.open = false;
		resetRound();
	}

	// One character per played card: "A" is a 10, "B"/"C"/"D" are J/Q/K and "1" is an ace.
	public void appendPlayed(String _hand) {
		// Counts come from the whole accumulated string, as its length minus the length with that
		// character removed. Example: "33A" gives 3 - 1 = 2 threes and one 10. Because totals are
		// passed, showRemaining subtracts them from the seeded tallies.
		playedCards += _hand;
		showRemaining(playedCards.length() - playedCards.replaceAll("L", "").length(), playedCards.length() - playedCards.replaceAll("E", "").length(), playedCards.length() - playedCards.replaceAll("2", "").length(), playedCards.length() - playedCards.replaceAll("1", "").length(), playedCards.length() - playedCards.replaceAll("D", "").length(),
				playedCards.length() - playedCards.replaceAll("C", "").length(), playedCards.length() - playedCards.replaceAll("B", "").length(), playedCards.length() - playedCards.replaceAll("A", "").length(), playedCards.length() - playedCards.replaceAll("9", "").length(), playedCards.length() - playedCards.replaceAll("8", "").length(),
				playedCards.length() - playedCards.replaceAll("7", "").length(), playedCards.length() - playedCards.replaceAll("6", "").length(), playedCards.length() - playedCards.replaceAll("5", "").length(), playedCards.length() - playedCards.replaceAll("4", "").length(), playedCards.length() - playedCards.replaceAll("3", "").length()
		);
	}

	public void playOpponentHand(String who_play, String _hand, int flag) {
		// There is no repeat check here and lastHand is not changed, so an opponent's hand never
		// blocks the next own hand.
		if (_hand.length() == flag) {
			if (_hand.length() > 0) {
				appendPlayed(_hand);
				Logger2.info("玩家=" + who_play + "，出牌=" + _hand);
			}
			// This sits outside the empty check: an empty hand with flag 0 subtracts nothing and
			// only redisplays the total.
			set_totle_num(flag);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the total text and the reset button are wired to this listener in initViews.
		int id = v.getId();
		if (id == R.id.totel_numshow) {
			openOptions();
		} else if (id == R.id.main_reset) {
			onResetClicked();
		}
	}
}
