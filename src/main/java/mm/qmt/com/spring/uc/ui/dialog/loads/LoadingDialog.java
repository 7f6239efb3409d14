package mm.qmt.com.spring.uc.ui.dialog.loads;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "loading" dialog a screen keeps while it waits.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中…");
        setCancelable(false);
    }
}
