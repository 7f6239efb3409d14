/*
 * Shows the user's summary and a list of rows that open other screens, restart the app or log out.
 * Each row hands the host activity to a Navigation or SupportLinks call. onCreateView inflates
 * fragment_my and caches every view the class touches later. onActivityCreated then attaches one
 * click listener per row and fills the header through refreshUserInfo. The header reads the
 * display user from UserSession, a device signature from DeviceInfo and the screen size held on
 * MyApp.
 */
package mm.qmt.com.spring.apage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.qmt.com.spring.R;
import com.spring.app.MyApp;
import com.spring.app.UserSession;
import com.spring.uc.ui.dialog.RowInfoLayout;
import mm.qmt.com.spring.uc.utils.device.DeviceInfo;
import mm.qmt.com.spring.apage.nav.Navigation;
import mm.qmt.com.spring.apage.nav.SupportLinks;

/**
 * Screen with the user summary and rows that each open another screen. The view fields stay null
 * until onCreateView has run, and onActivityCreated and refreshUserInfo rely on them.
 */
public class MyFragment extends Fragment {
	/**
	 * Copied from the "param1" and "param2" arguments in onCreate; they stay null when the
	 * fragment has no arguments bundle or the keys are absent.
	 */
	private String param1Arg;
	private String param2Arg;

	private TextView userNameText;
	private TextView userLevelText;
	private TextView userDeviceText;
    private TextView userScreenText;
    private View rootView;
    private RowInfoLayout collectionRow;
    private RowInfoLayout optRow;
    private RowInfoLayout settingsRow;
    private RowInfoLayout shareRow;
    private RowInfoLayout kefuRow;
    private RowInfoLayout aboutUsRow;
    private RowInfoLayout helpRow;
    private RowInfoLayout rebootRow;
    private RowInfoLayout aboutRow;

    private LinearLayout userHeadLayout;
    private Button exitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, while passing container still lets the layout root resolve its layout
        // params.
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        userLevelText = rootView.findViewById(R.id.tv_user_lev);
        userDeviceText = rootView.findViewById(R.id.tv_user_device);
        userScreenText = rootView.findViewById(R.id.tv_user_screen);

        // These fields take the found views without a cast, so each id must name a RowInfoLayout
        // in fragment_my; any other view type there fails with ClassCastException at this
        // assignment.
        collectionRow = rootView.findViewById(R.id.row_collection);
        optRow = rootView.findViewById(R.id.rl_opt);
        settingsRow = rootView.findViewById(R.id.rl_set);
        shareRow = rootView.findViewById(R.id.rif_share);
        kefuRow = rootView.findViewById(R.id.rif_kefu);
        aboutUsRow = rootView.findViewById(R.id.rif_about_us);
        helpRow = rootView.findViewById(R.id.rif_help);
        rebootRow = rootView.findViewById(R.id.rif_reboot);
        aboutRow = rootView.findViewById(R.id.rif_about);

        userHeadLayout = rootView.findViewById(R.id.lin_user_head);
        exitButton = rootView.findViewById(R.id.btn_exit);
        return rootView;
    }

    /**
     * The text views come from onCreateView, so calling this before it runs throws NullPointerException.
     * The level text is always "会员", whatever the session holds.
     */
    public void refreshUserInfo() {
        userNameText.setText(UserSession.getDisplayUser());
        userDeviceText.setText(DeviceInfo.getDeviceSignature());
        // Width and height are joined with an "x", so a 1080 by 1920 screen shows "1080x1920".
        userScreenText.setText(MyApp.screenWidth + "x" + MyApp.screenHeight);
        userLevelText.setText("会员");
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments returns null when setArguments was never called, and the guard then leaves
		// both fields null.
		if (getArguments() != null) {
			param1Arg = getArguments().getString("param1");
			param2Arg = getArguments().getString("param2");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // Every listener below uses a field set in onCreateView. If fragment_my lacks one of the ids,
        // that field is null and this method throws.
        userHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Each listener calls getActivity at click time instead of capturing it here, so
				// the call gets whichever activity hosts the fragment when the tap arrives.
				Navigation.openPerson(getActivity());
            }
        });

        collectionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Unlike most rows, this one passes both the activity and the fragment's context.
				Navigation.openPalletIfEnabled(getActivity(), getContext());
            }
        });

        optRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Navigation.openSetOpt(getActivity());
            }
        });

        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Navigation.openSet(getActivity());
            }
        });

        helpRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Navigation.openUse(getActivity());
            }
        });

        kefuRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				SupportLinks.openKefu(getActivity());
            }
        });

        aboutUsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The about-us row opens Navigation.openUpdate; the separate aboutRow is the one
				// that calls openAbout.
				Navigation.openUpdate(getActivity());
            }
        });

        aboutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Navigation.openAbout(getActivity());
            }
        });

        shareRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share row opens the screen behind Navigation.openErcode.
                Navigation.openErcode(getActivity());
            }
        });

        rebootRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Context comes first and the activity second here, the reverse of
				// openPalletIfEnabled.
				Navigation.restartApp(getContext(), getActivity());
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Navigation.logout(getActivity());
            }
        });

        // Runs after the listeners are attached, once the views from onCreateView exist. onResume
        // does not call it, so the header keeps the values read when the activity was created.
        refreshUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
