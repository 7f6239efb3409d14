/*
 * A floating overlay window that holds a RotatingLogoView. The constructor builds the view,
 * applies the left argument as its rotation angle, and sizes the window from the view's inflated
 * height and width. attachToParent adds the view to the window manager with a touch listener and
 * marks the window attached. dismissLogo and hideLogo both end in hide, and revealLogo shows the
 * view again.
 */
package mm.oflow.com.ycust.bshow.flovs.game.cview.logo;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.bust.overlay.AlphaWindow;

//展示牌的logo
public class LogoPanel extends AlphaWindow {
    private RotatingLogoView logoView;

    public LogoPanel(Context context, int width, int height, String logo, String title, int style, int left, int bottom,
                     int top) {
        super(context, width, height, logo, title, style, left, bottom, top);
        this.context=context;
        logoView = new RotatingLogoView(context);
        logoView.setRotationAngles(left);
        // Passes count (height) then bet (width), the same order TablePanel uses for 90 and 270
        // degree rotations.
        layoutAlpha(0, 0, logoView.count, logoView.bet, style);
    }

    public void attachToParent() {
        logoView.setOnTouchListener(new PressListener(layoutParams));
        windowManager.addView(logoView, layoutParams);
        attached = true;
    }

    public void dismissLogo() {
        Logger2.error("关闭logo1");
        hideLogo();
    }

    public void hideLogo() {
        Logger2.error("关闭logo2");
        hide(logoView);

    }

    public void revealLogo() {
        Logger2.error("展示logo");
        show(logoView);
    }

    public void setRotationAngle(int angles){
        logoView.setRotationAngles(angles);
    }


}
