/*
 * Drives a FloatOutWindow from string actions and card updates. init builds the window, shows it
 * and leaves it collapsed. handleAction then maps each known action onto expanding, collapsing or
 * resetting that window, and dispatch forwards played cards to it. popController stays null until
 * init runs, so dispatch, refresh and the action handlers need init to have been called first.
 * release is the only method that checks for null.
 */
package mm.oflow.com.floatui.controller.horizontal;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.eflow.floatmenu.FloatMenuView;
import mm.oflow.com.floatui.view.horizontal.counter.CardCountView;
import mm.oflow.com.floatout.FloatOutWindow;

public class FloatPanelController
{
	public Context context;
	public int height;
	public int width;
	public String tag;
	public FloatOutWindow popController;

	public FloatPanelController(Context context, int width, int height, String tag)
	{
		this.context = context;
		this.height = height;
		this.tag = tag;
		this.width = width;
	}

	public void init()
	{
		// viewWidth is static and stays 0 until some CardCountView has inflated its layout. In
		// that case 0 − 3 = −3 falls below 1, and the menu cell width is used instead.
		int fl_width = CardCountView.viewWidth - 3;
		// 计牌视图宽度未知时改用菜单单元宽度
		if (fl_width < 1)
		{
			fl_width = FloatMenuView.cellWidth - 3;
		}
		// The computed width goes first, followed by the width passed to this controller's
		// constructor.
		popController = new FloatOutWindow(context, fl_width, width);
		popController.showFloat();
		popController.collapseFloat();
		onStatus("");
	}

	public void onStatus(String response)
	{}

	public void dispatch(String cards, String tag)
	{
		popController.updateRecord(cards, tag);
	}

	public void refresh()
	{
		popController.expandFloat();
	}

	public void handleAction(String action)
	{
		// An empty action matches no branch but is still logged below, while a null action throws
		// on length().
		if (action.length() > 0)
		{
			if (action.equals("vhide"))
			{
				onHideView();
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
			else if (action.equals("hide_hor_out"))
			{
				onHideHorOut();
			}
			else if (action.equals("hor_init"))
			{
				refresh();
			}
		}
		Logger2.debug("动作=" + action);
	}

	public void onHideView()
	{}

	public void onReset()
	{
		popController.resetFloat();
	}

	public void onShowOut()
	{
		popController.expandFloat();
	}

	public void onHideHorOut()
	{
		popController.collapseFloat();
	}

	public void onSwitch()
	{}

	public void onFpOpen()
	{
		popController.collapseFloat();
	}

	public void onFpClose()
	{
		popController.collapseFloat();
	}

	public void onShow()
	{
		popController.collapseFloat();
	}

	/**
	 * The null check lets release run safely even if init never ran.
	 */
	public void release()
	{
		if (popController != null)
		{
			popController.hideFloat();
		}
	}
}
