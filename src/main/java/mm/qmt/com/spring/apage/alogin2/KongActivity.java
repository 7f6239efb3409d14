/*
 * Bare screen that only inflates the activity_kong layout when created; it keeps no state and
 * handles no input.
 */
package mm.qmt.com.spring.apage.alogin2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mm.qmt.com.spring.R;

public class KongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kong);
    }
}
