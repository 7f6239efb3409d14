/*
 * Shows the activity_use guide page titled 使用引导 and answers four buttons. One opens a fresh
 * GuideDialog on each tap; the others hand off to Navigation or ScreenShareProtectDialog. Unlike
 * the other pages here, it extends UcBaseSetActivity.
 */
package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseSetActivity;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.uc.ui.guide.GuideDialog;
import mm.qmt.com.spring.uc.utils.overlay.ScreenShareProtectDialog;

public class UseActivity extends UcBaseSetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_use);
        setTitle("使用引导");
        setBackButton(R.string.bt_back, true);
    }
    
    public void tojiaocheng(View v) {
		// A new dialog is built for each tap, so nothing carries over between showings.
		GuideDialog dialog = new GuideDialog(UseActivity.this);
		dialog.show();
    }


    public void topt(View v) {
        Navigation.openSetpt(this, this);
    }


    public void toscreen(View v) {
        Navigation.openMedia(this);
    }
    
    public void toscreenshare(View v) {
    	ScreenShareProtectDialog.showScreenShareProtectDialog(this, this);
    }

}
