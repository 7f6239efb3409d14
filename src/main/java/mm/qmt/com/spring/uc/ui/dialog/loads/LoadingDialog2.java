package mm.qmt.com.spring.uc.ui.dialog.loads;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog per screen: the requests show it and ResultHandler writes the outcome
 * into it. A new context gets a new dialog.
 */
public class LoadingDialog2 extends ProgressDialog {

    private static LoadingDialog2 instance;
    private static Context owner;

    private LoadingDialog2(Context context) {
        super(context);
        setMessage("请稍候…");
        setCancelable(false);
    }

    public static synchronized LoadingDialog2 getInstance(Context context) {
        if (instance == null || owner != context) {
            instance = new LoadingDialog2(context);
            owner = context;
        }
        return instance;
    }

    public static LoadingDialog2 getDialog(Context context) {
        return getInstance(context);
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }
}
