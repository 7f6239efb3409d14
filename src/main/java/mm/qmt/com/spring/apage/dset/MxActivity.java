package mm.qmt.com.spring.apage.dset;

import android.os.Bundle;
import android.view.View;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import mm.qmt.com.spring.uc.resource.update.ResourceUpdater;

/**
 * Model-file update: fetches the OCR and detector files of the product file again when they are
 * missing or changed.
 */
public class MxActivity extends UcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mx);
        setTitle("更新文件");
        setBackButton(R.string.bt_back, true);
    }

    public void updateOcr(View v) {
        ResourceUpdater.checkUpdates(this);
    }

    public void updateModels(View v) {
        ResourceUpdater.checkTfliteUpdates(this);
    }
}
