package mm.qmt.com.spring;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import mm.qmt.com.spring.apage.abase.BaseMenuActivity;
import mm.qmt.com.spring.apage.fragment.MyFragment;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.search.SearchHandler;

/**
 * The main screen: the home tab (search and the platform list) and the "my" tab (MyFragment). The
 * int extra "mid" = 1 opens the "my" tab. The menu offers support, the invite page and the
 * settings guide.
 */
public class MainActivity extends BaseMenuActivity {

    private View homeView;
    private View contentView;
    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_main);
        homeView = findViewById(R.id.main_home);
        contentView = findViewById(R.id.main_content);
        final EditText searchKey = findViewById(R.id.search_key);
        findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchKey.getText().toString().trim();
                if (keyword.length() > 0) {
                    new SearchHandler(MainActivity.this, MainActivity.this).handleMenuAction(keyword);
                }
            }
        });
        findViewById(R.id.open_plat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openTplat(MainActivity.this);
            }
        });
        findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHome();
            }
        });
        findViewById(R.id.tab_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMy();
            }
        });
        if (getIntent().getIntExtra("mid", 0) == 1) {
            showMy();
        } else {
            showHome();
        }
    }

    private void showHome() {
        homeView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void showMy() {
        if (myFragment == null) {
            myFragment = new MyFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, myFragment).commit();
        }
        homeView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "联系客服");
        menu.add(0, 2, 1, "邀请分享");
        menu.add(0, 3, 2, "使用设置");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showServiceDialog();
                return true;
            case 2:
                showHelpPage();
                return true;
            case 3:
                showSettingsGuide(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
