package mm.oflow.com.ycust.bshow.flovs.a.cview.play.single;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.bust.overlay.SideWindow;

/**
 * Side overlay that wraps one PlayStateView and takes its size from the view's inflated layout.
 */
public class PlayStateWindow extends SideWindow {
    //root view
    private PlayStateView playView;

    //-----------------------------------------
    // 构造函数
    public PlayStateWindow(Context context, int gravity, int y, String fileName,
                    String backupName, int mode, int rotation, int w, int h) {
        super(context, gravity, y, fileName, backupName, mode, rotation, w, h);
        // The view has to exist before layoutSide, because the size is read from it.
        playView = new PlayStateView(context);
        playView.setRotationAngles(rotation);
        // Width is bet and height is count at every rotation; the dual window swaps them at 90 and
        // 270.
        layoutSide(0, 0, playView.bet, playView.count, mode);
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

    //-----------------------------------------
    //关闭
    public void closeLogo() {
        Logger2.error( "关闭logo1");
        hide();
    }

    public void hide() {
        hide(playView);
    }


    //-----------------------------------------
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
