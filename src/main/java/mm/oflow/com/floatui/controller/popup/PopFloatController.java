/*
 * Wraps a FloatPaiWindow that shows the player's own cards on its left side and tagged cards on
 * its right. init creates and shows the window, then pushes an empty hand for the player. In
 * handleAction, "vshow" expands the window and "reset" resets it; every other recognised action
 * collapses it. view is null until init, so only release may be called before it.
 */
package mm.oflow.com.floatui.controller.popup;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.floatpai.FloatPaiWindow;

public class PopFloatController
{
	public Context context;
	public int height;
	public int width;
	public FloatPaiWindow view;
	public String tag;

	public PopFloatController(Context context, int width, int height, String tag)
	{
		this.context = context;
		this.width = width;
		this.height = height;
		this.tag = tag;
	}

	public void init()
	{
		view = new FloatPaiWindow(context, tag);
		view.showFloat();
		sendToSelf("");
	}

	public void sendToSelf(String cards)
	{
		view.updateLeftCard(cards, "");
	}

	public void sendTo(String cards, String tag)
	{
		view.updateRightCard(cards, tag);
	}

	public void refreshAll()
	{
		view.collapseFloat();
	}

	/**
	 * Unrecognised or empty actions change nothing; they are only logged.
	 */
	public void handleAction(String action)
	{
		if (action.length() > 0)
		{
			if (action.equals("vhide"))
			{
				refreshAll();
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
		}
		Logger2.debug("动作=" + action);
	}

	public void onReset()
	{
		view.resetFloat();
	}

	public void onShowOut()
	{
		view.collapseFloat();
	}

	public void onSwitch()
	{
		view.collapseFloat();
	}

	public void onFpOpen()
	{
		view.collapseFloat();
	}

	public void onFpClose()
	{
		view.collapseFloat();
	}

	public void onShow()
	{
		view.expandFloat();
	}

	public void release()
	{
		if (view != null)
		{
			view.hideFloat();
		}
	}
}
