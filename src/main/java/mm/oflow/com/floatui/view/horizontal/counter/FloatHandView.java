/*
 * Floating window with a cutout in its lower left corner that hosts a CardCountView. The
 * constructor builds the counter and sizes the window from the counter's declared size. attach
 * adds the counter with a drag listener and then loads its starting counts from VariantScoreRouter
 * for this room and user. playCards routes cards to the counter's own-hand path and
 * onOpponentCards to its opponent path, while showView, hide, restore and clear toggle or reset
 * it.
 */
package mm.oflow.com.floatui.view.horizontal.counter;

import android.content.Context;

import java.util.Map;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.dflow.scoring.variant.VariantScoreRouter;

public class FloatHandView extends FloatWindowBottomLeftCutout
{
	public int width = 0;
	private Context context2;
	private CardCountView cardView;
	private String userId = "";
	private String roomId = "";

	/**
	 * 单项计分量
	 * @param context
	 * @param userid 当前用户
	 * @param roomid 当前房间
	 */
	public FloatHandView(Context context, String userid, String roomid)
	{
		super(context);
		context2 = context;
		userId = userid;
		roomId = roomid;
		cardView = new CardCountView(context2);
		setLayoutParams(cardView.height, cardView.width);
		width = cardView.width;
	}

	public void playCards(String cards, String tag)
	{
		if (cards.length() > 0)
		{
			// Both branches call onOwnHand and differ only in the player label. Because lastHand
			// is shared, a "self" hand followed by the same cards under another tag is dropped as
			// a repeat.
			if (tag.equals("self"))
			{
				cardView.onOwnHand("self_sp", cards, cards.length());
			}
			else
			{
				cardView.onOwnHand("pop_sp", cards, cards.length());
			}
		}
	}

	public void attach()
	{
		cardView.setOnTouchListener(new CutoutDragListener(layoutParams));
		windowManager.addView(cardView, layoutParams);
		shown = true;
		// Counts are loaded only after the view is in the window. A key missing from the routed
		// map, including "csum", would fail when it is unboxed into setCardCounts' int parameters.
		updateCounts();
	}

	public void onOpponentCards(String cards, String tag)
	{
		if (cards.length() > 0)
		{
			cardView.onOpponentHand(tag, cards, cards.length());
		}
	}

	public void updateCounts()
	{
		Map<String, Integer> mm = VariantScoreRouter.route(roomId, userId);
		cardView.setCardCounts(mm.get("E"), mm.get("2"), mm.get("A"), mm.get("K"), mm.get("Q"), mm.get("J"), mm.get("10"), mm.get("9"), mm.get("8"), mm.get("7"), mm.get("6"), mm.get("5"), mm.get("4"), mm.get("3"), mm.get("csum"));
	}

	public void showView()
	{
		cardView.setMainVisible(true);
		show(cardView);
	}

	public void hide()
	{
		hide(cardView);
	}

	/**
	 * This does the same as showView: the main panel becomes visible and the card view is shown.
	 */
	public void restore()
	{
		cardView.setMainVisible(true);
		show(cardView);
	}

	public void clear()
	{
		cardView.hideAndReset();
	}
}
