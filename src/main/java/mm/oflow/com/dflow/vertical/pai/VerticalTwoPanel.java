/*
 * Floating window anchored at the top right that holds a VerticalTwoView and is sized from that
 * view's layout width and height. pushText shows input only when it is non-empty, while
 * replaceText always redraws and passes "" for empty input. attach adds the view and leaves it
 * collapsed; expand first marks the view's panel visible and then shows the window.
 */
package mm.oflow.com.dflow.vertical.pai;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowTopRight;

public class VerticalTwoPanel extends FloatWindowTopRight {
    private VerticalTwoView innerView;
    private Context context10;
    private int marginX=0;
    private int marginY=0;

    public VerticalTwoPanel(Context context,String notu) {
        super(context);
        this.context10=context;
        innerView = new VerticalTwoView(context10,notu);
          marginX = innerView.viewWidth;
        marginY = innerView.viewHeight;

        // The height goes first and the width second: marginY holds the view height and marginX
        // holds the width.
        setLayoutParams(marginY,marginX);

    }

    public void pushText(String inp, String s) {
        if (inp.length() > 0) {
            innerView.showGlyphs(inp);
        }
    }

    public void attach() {
        windowManager.addView(innerView, layoutParams);
        shown = true;
        collapse();
    }

    /**
     * Unlike pushText, empty input still reaches showGlyphs as "", so the view is redrawn with no
     * glyphs.
     */
    public void replaceText(String inp, String s) {
        if (inp.length()<=0){
            innerView.showGlyphs("");
        }else{
            innerView.showGlyphs(inp);
        }
    }

    public void reset() {
        innerView.clearImage();
    }

    public void hide() {
        collapse();
    }

    public void collapse() {
        hide(innerView);
    }

    public void expand() {
        innerView.setPanelVisible(true);
        show(innerView);
    }

}
