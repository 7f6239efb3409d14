package mm.oflow.com.ycust.bshow.flovs.a.cview.play.dual;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.bust.overlay.SideWindow;

public class DualPlayStateWindow extends SideWindow {
    private DualPlayStateView playView;

    //-----------------------------------------
    public DualPlayStateWindow(Context context, int gravity, int y, String fileName,
                        String backupName, int mode, int rotation, int w, int h) {
        super(context, gravity, y, fileName, backupName, mode, rotation, w, h);
        // The view is built first, because the window size is read from its layout.
        playView = new DualPlayStateView(context);
        playView.setRotationAngles(rotation);
        int width = 0, height = 0;
        // At 90 or 270 degrees the panel lies on its side, so its height becomes the window width.
        // Example: a panel 120 wide and 300 high gives a window 300 wide and 120 high.
        if (rotation == 90 || rotation == 270) {
            width = playView.count;
            height = playView.bet;
        } else {
            width = playView.bet;
            height = playView.count;
        }
        layoutSide(0, 0, width, height, mode);
    }

    //-----------------------------------------
    // 注意是update
    public void setState(int sta) {
        // up sta
        playView.set_sta(sta);
        // up view
        show(playView);
    }

    // 添加
    @Override
    public void attach() {
        //实现一个addView方法，方法接受两个参数，第一个参数是要添加的View组件，第二个参数是该View组件的布局参数；
        playView.setOnTouchListener(new SideTouchListener(layoutParams));

        windowManager.addView(playView, layoutParams);
        // Set only after addView returns, so a throw from addView leaves attached unchanged.
        attached = true;
    }

    public void closeLogo() {
        Logger2.error("关闭logo1");
        hide();
    }

    public void hide() {
        hide(playView);
    }

    public void show() {
        show(playView);
    }

    //-----------------------------------------
    // 复位
    public void reset() {
        // up sta
        playView.set_sta(1);
        // up view
        hide(playView);
    }


}
