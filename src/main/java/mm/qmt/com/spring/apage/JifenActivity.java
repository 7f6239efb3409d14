/*
 * Shows the current user's balance. The cached UserSession coin balance appears at once.
 * loadPoints then sends a "uid=<id>" query to palletUrl and hands pointsText to CoinRequest.
 */
package mm.qmt.com.spring.apage;

import android.os.Bundle;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.net.user.CoinRequest;
import mm.qmt.com.spring.uc.config3.LoginUrls;

public class JifenActivity extends UcBaseActivity {
    private String uid,points;
    private TextView pointsText;

    public void loadPoints() {

        // Uses the uid read in onCreate just before this call, e.g. id 1001 sends "uid=1001".
        CoinRequest.loadCoin("uid=" + uid, LoginUrls.palletUrl, pointsText, this, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        setTitle("积分");
        setBackButton(R.string.bt_back, true);
        pointsText = findViewById(R.id.tv_money);
        uid = UserSession.getUserId(); //当前用户的id
        points = UserSession.getCoinBalance();
        pointsText.setText(points);
        loadPoints();
    }

}
