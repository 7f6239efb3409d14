/*
 * Pairs a FloatHandView card counter with a LogoWindow and switches between them on string
 * actions. init attaches the counter, hides it at once and attaches the logo, so nothing is
 * visible until an action arrives. Most actions show or restore the counter and hide the logo;
 * "fp_close" is the only action that shows the logo, and "vshow" hides both. Card strings pass
 * through sendToSelf and sendTo to the counter. handView and flowController are null until init,
 * so every method except release needs init to have run.
 */
package mm.oflow.com.floatui.controller.horizontal;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.logo.image.LogoWindow;
import mm.oflow.com.floatui.view.horizontal.counter.FloatHandView;

public class MainFloatController
{
	public Context context;
	public int height;
	public int width;
	public FloatHandView handView;
	public LogoWindow flowController;
	public String userId;
	public String roomId;

	public MainFloatController(Context context, int width, int height, String userId, String roomId)
	{
		this.context = context;
		this.height = height;
		this.width = width;
		this.userId = userId;
		this.roomId = roomId;
	}

	public void init()
	{
		handView = new FloatHandView(context, userId, roomId);
		handView.attach();
		// The counter is attached first so that updateCounts inside attach has a window to draw
		// in, and only then is it hidden.
		handView.hide();
		int fl_width = handView.width;
		flowController = new LogoWindow(context);
		flowController.attach();
		// playCards ignores empty strings, so this call records no cards.
		sendToSelf("");
	}

	public void sendToSelf(String cards)
	{
		handView.playCards(cards, "self");
	}

	public void sendTo(String cards, String tag)
	{
		handView.onOpponentCards(cards, tag);
	}

	/**
	 * This has the same effect as the "vhide" action: the counter is shown and the logo is hidden.
	 */
	public void refreshAll()
	{
		handView.showView();
		flowController.hide();
	}

	public void handleAction(String action)
	{
		if (action.length() > 0)
		{
			if (action.equals("vhide"))
			{
				onHide();
			}
			else if (action.equals("vshow"))
			{
				onShow();
			}
			else if (action.equals("reset"))
			{
				onReset();
			}
			else if (action.equals("qiehuan"))
			{
				onSwitch();
			}
			else if (action.equals("fp_open"))
			{
				onFpOpen();
			}
			else if (action.equals("fp_close"))
			{
				onFpClose();
			}
			else if (action.equals("hshow_out"))
			{
				onShowOut();
			}
			else if (action.equals("hor_init"))
			{
				refreshAll();
			}
		}
		Logger2.debug("动作=" + action);
	}

	public void onHide()
	{
		handView.showView();
		flowController.hide();
	}

	public void onReset()
	{
		handView.clear();
	}

	public void onShowOut()
	{
		handView.restore();
		flowController.hide();
	}

	public void onSwitch()
	{
		handView.restore();
		flowController.hide();
	}

	public void onFpOpen()
	{
		handView.restore();
		flowController.hide();
	}

	public void onFpClose()
	{
		handView.hide();
		flowController.show();
	}

	public void onShow()
	{
		handView.hide();
		flowController.hide();
	}

	/**
	 * The counter is only hidden and is not removed from the window manager, while the logo window
	 * is closed.
	 */
	public void release()
	{
		if (handView != null)
		{
			handView.hide();
		}
		if (flowController != null)
		{
			flowController.close();
		}
	}
}
