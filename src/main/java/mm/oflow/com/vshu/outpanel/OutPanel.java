package mm.oflow.com.vshu.outpanel;

import android.content.Context;

import mm.oflow.com.vshu.base.FloatPanel;
import mm.oflow.com.vshu.cardcount.CardCountView;

/**
 * This class is designed to show float window in the screen
 */

public class OutPanel extends FloatPanel
{
    private OutPanelView view;
    private Context context25;

    public OutPanel(Context context, int h, int seat)
    {
        super(context);
        context25=context;
        // Worked example: if CardCountView.viewHeight is 40, w is 37, and the view then sets its
        // height to longSide - 37 - 2.
        int w= CardCountView.viewHeight-3;
        view=new OutPanelView(context25,longSide,w,seat);
        view.resizeHistory(longSide,w);
        // This call comes after the view is built because it takes the view's height and width.
        createLayoutParams(view.height, view.width);
    }


    /**
     * @param dcardstr card string
     * @param dplayer player tag containing left, right or pop
     * Record every card played
     */

    public void addCards(String dcardstr,String dplayer)
    {
        // A null dcardstr throws here. An empty one records nothing.
        int dcardnum=dcardstr.length();

        if(dcardnum>0) {
            view.recordPlay(dplayer,dcardstr,dcardnum);
        }

    }



    /**
     * Show float window
     */
    public void show()
    {
        view.setOnTouchListener(new DragListener(layoutParams));
        windowManager.addView(view, layoutParams);
        attached = true;
        expand();
    }

    /**
     * Hide float window
     */
    public void hide()
    {
        collapse();
    }

    public void collapse()
    {
        view.setopens(false);
        hide(view);
    }

    public void expand()
    {
        show(view);
        view.setopens(true);
    }

    public void release()
    {
      view.clearAndHide();
    }


}
