package mm.oflow.com.xtf.vout.view;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeft;

/**
 * Floating panel that owns a single OutRecordView and adds it to the window through the base
 * class's windowManager and layoutParams.
 */
public class OutPanel extends FloatWindowBottomLeft {

    private Context context34;
    private OutRecordView recordView;

    public OutPanel(Context context,int count) {
        super(context);
        context34=context;
        recordView=new OutRecordView(context34,count);
        setLayoutParams(recordView.height, recordView.width);
    }

    @Override
    public void attach() {
        // The view is added and then collapsed at once, so a newly attached panel starts hidden.
        // shown stays true because the view remains in the window while collapsed.
        windowManager.addView(recordView,layoutParams);
        shown=true;
        collapse();
    }

    public void hide() {
        collapse();
    }

    @Override
    public void collapse() {
        // The view's container is made INVISIBLE and opens is cleared before the view is hidden.
        // expand does the same steps in reverse order.
        recordView.setopens(false);
        hide(recordView);
    }

    @Override
    public void expand() {
        show(recordView);
        recordView.setopens(true);
    }
    public void clearTexts(){
        recordView.clearTexts2();
    }

    //显示最近的几张牌
    public void showCard(String msg,String action){
        if(msg.length()>0){
            recordView.addOutCard(action,msg,msg.length());
        }
    }
}
