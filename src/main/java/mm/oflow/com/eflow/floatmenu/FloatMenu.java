/*
 * Wraps a FloatMenuView in a draggable overlay window and forwards game events to it. The
 * constructor builds the view and sizes the window from it. show attaches the view to the window
 * manager, then seeds the view with per-rank counts from ClassicScoreRouter. Played hands reach
 * the view through saveRecord (own hands, with a repeat check) or addRecord (other players, no
 * repeat check).
 */
package mm.oflow.com.eflow.floatmenu;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.dflow.scoring.classic.ClassicScoreRouter;

public class FloatMenu extends FloatWindowBottomLeftCutout {


	private FloatMenuView view;
	private Context appContext;
	public int count = 0;
	private String gameKey = "";
	private String gameData = "";

	/**
	 * The view is built here, so every other method can rely on view being set.
	 */
	public FloatMenu(Context _context, String _game_key, String _game_data) {
		super(_context);
		this.appContext = _context;
		this.gameKey = _game_key;
		this.gameData = _game_data;

		view = new FloatMenuView(appContext);
		setLayoutParams(view.height, view.width);

		count = view.width;
	}

	/**
	 * An empty hand is dropped. The hand length is passed as the view's flag, so the view's length
	 * check always passes. Only the exact type "self" selects the self tag.
	 */
	public void saveRecord(String _hand, String _type) {
		if (_hand.length() > 0) {

			if (_type.equals("self")) {
				view.playHand("self_sp", _hand, _hand.length());
			} else {
				view.playHand("pop_sp", _hand, _hand.length());
			}
		}
	}

	public void show() {
		view.setOnTouchListener(new CutoutDragListener(layoutParams));
		windowManager.addView(view, layoutParams);
		shown = true;
		// This runs after addView, so the attached view gets its full counts and its total is
		// reset to csum.
		refreshView();
	}

	public void addRecord(String _hand, String who_play) {
		if (_hand.length() > 0) {
			view.playOpponentHand(who_play, _hand, _hand.length());
		}
	}

	public void refreshView() {
		// Each value is unboxed into an int, so a map missing any of these keys throws
		// NullPointerException. setCounts takes the values by position, with csum last as the
		// total.
		Map<String, Integer> countMaps = ClassicScoreRouter.route(gameData, gameKey);
		int L = countMaps.get("L");
		int E = countMaps.get("E");
		int num2 = countMaps.get("2");
		int numA = countMaps.get("A");
		int numK = countMaps.get("K");
		int numQ = countMaps.get("Q");
		int numJ = countMaps.get("J");
		int num10 = countMaps.get("10");
		int num9 = countMaps.get("9");
		int num8 = countMaps.get("8");
		int num7 = countMaps.get("7");
		int num6 = countMaps.get("6");
		int num5 = countMaps.get("5");
		int num4 = countMaps.get("4");
		int num3 = countMaps.get("3");
		int all = countMaps.get("csum");
		view.setCounts(L, E, num2, numA, numK, numQ, numJ, num10, num9, num8, num7, num6, num5, num4, num3, all);
	}

	public void openMenu() {
		view.setMainVisible(true);
		show(view);
	}

	public void closeMenu() {
		hide(view);
	}

	/**
	 * Performs the same steps as openMenu.
	 */
	public void reopenMenu() {
		view.setMainVisible(true);
		show(view);
	}

	public void resetGame() {
		view.restartGame();
	}

}
