/*
 * Single activity that drives the app's screens by swapping whole layouts and fragments rather
 * than starting other activities. Startup shows a splash fragment, then proceedWithApplicationBoot
 * picks either the two-button first-access screen (no resto id or school code yet) or the normal
 * drawer screen, whose view pager gets one tab per menu day. Network work goes through
 * NetDataReader with this activity passed as the NetDataListener. The loading overlay is shown
 * before each request and webRequestType records the request so the retry icon can reissue it.
 * activeFragmentType tracks the current screen and drives back handling, the home button and the
 * calendar menu item.
 */
package ch.ti.app.resto.activities;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import ch.ti.app.resto.NetDataReader;
import ch.ti.app.resto.R;
import ch.ti.app.resto.RestoConstants;
import ch.ti.app.resto.adapters.CalendarListAdapter;
import ch.ti.app.resto.adapters.DrawerListAdapter;
import ch.ti.app.resto.adapters.TabsAdapter;
import ch.ti.app.resto.fragments.AlimentationFragment;
import ch.ti.app.resto.fragments.InformationFragment;
import ch.ti.app.resto.fragments.QualityFragment;
import ch.ti.app.resto.fragments.RestoFragment;
import ch.ti.app.resto.fragments.SchoolListFragment;
import ch.ti.app.resto.fragments.SplashFragment;

import java.util.ArrayList;
import java.util.Objects;

public class RestoActivity extends AppCompatActivity implements NetDataListener {

    private Toolbar toolbar;
    private DrawerLayout mainLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private InformationFragment informationFragment;
    private AlimentationFragment alimentationFragment;
    private QualityFragment qualityFragment;
    private SchoolListFragment schoolListFragment;
    /**
     * Replaced on every generateNormalView call; the previous adapter's tabs are erased first.
     */
    private TabsAdapter mTabsAdapter;
    /**
     * Built in code and replaced on every generateNormalView call; swipeToPreviousDay,
     * swipeToNextDay, the calendar dialog and resetScrollView all move this pager.
     */
    private ViewPager mViewPager;
    private Dialog calendarDialog;
    /**
     * Last request started through enableLoadingWindow; retryLoading switches on it, so it has to
     * be set before the retry icon can be tapped.
     */
    private RestoConstants.WebRequestType webRequestType;
    /**
     * Current screen kind, changed only through setActiveFragment and null until its first call;
     * read by onBackPressed, onOptionsItemSelected and onCreateOptionsMenu.
     */
    private RestoConstants.FragmentTypes activeFragmentType;
    /**
     * Created in onCreateOptionsMenu and null before that, which is why setActiveFragment checks
     * it before changing visibility.
     */
    private MenuItem calendarMenuItem;
    private DrawerListAdapter menuAdapter;
    /**
     * Filter chosen on the first-access screen, "1" or "2". It is passed to the school list as
     * idFilter, and back from a school detail reuses it to register again. It stays null when the
     * normal view was reached directly.
     */
    private String selectedButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Draw behind status bar.
        setupStatusBar();

        Fragment splashFragment = new SplashFragment();

        // After setContentView, disableLoadingWindow makes main_layout visible and hides the
        // loading overlay, so the splash fragment placed in main_layout can be seen.
        setContentView(R.layout.activity_resto);
        disableLoadingWindow(); // During startup this layout is part of the activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_layout, splashFragment);
        fragmentTransaction.commit();
    }

    private void setupStatusBar() {
        // Transparent status bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Public entry point once the splash is done, also reached by back on the error screen. Both a
     * stored resto id and a school code must be non-null to reach the menu; if either is null, the
     * user has to choose again.
     */
    public void proceedWithApplicationBoot() {
        String restoId = NetDataReader.getRestoId(this);
        String schoolCode = NetDataReader.getRestoCodeSchool();

        if (restoId == null || schoolCode == null) {
            generateFirstView();
        } else {
            generateNormalView();
        }
    }

    /**
     * Records the chosen filter, restores activity_resto so the loading overlay exists, and then
     * requests a new resto id. The overlay is enabled after setContentView because
     * enableLoadingWindow looks up views in the current layout and returns early if they are
     * missing.
     */
    private void handleSelectionButton(String buttonId) {
        selectedButton = buttonId;
        setContentView(R.layout.activity_resto);

        // Show loading window.
        enableLoadingWindow(RestoConstants.WebRequestType.REGISTER);

        // Generate restoId.
        NetDataReader.generateRestoId(this);
    }

    private void generateFirstView() {
        // FIRST_LOGIN is set before the layout changes, so back on this screen exits the app.
        setActiveFragment(RestoConstants.FragmentTypes.FIRST_LOGIN); // Show options

        Log.v("resto","first access");

        // first_access replaces the whole content, so the toolbar, drawer and overlay views are
        // not reachable until activity_resto is set again.
        setContentView(R.layout.first_access);

        TextView firstAccessButton1 = findViewById(R.id.firstAccessButton1);
        firstAccessButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectionButton("1");
            }
        });

        TextView firstAccessButton2 = findViewById(R.id.firstAccessButton2);
        firstAccessButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectionButton("2");
            }
        });

    }

    /**
     * Rebuilds the whole drawer screen on every call: toolbar, fragments, drawer, pager and tabs
     * adapter, and then a fresh menu data request. It is also used by drawer item 0, by back from
     * the school list or an info page, and by updateActivity.
     */
    private void generateNormalView() {
        setContentView(R.layout.activity_resto);

        // Set up toolbar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        }

        // Create fragments.
        schoolListFragment = new SchoolListFragment();
        // Resto fragments are created later (because the number of days is variable)
        informationFragment = new InformationFragment();
        alimentationFragment = new AlimentationFragment();
        qualityFragment = new QualityFragment();

        // Set up navigation drawer.
        mainLayout = findViewById(R.id.main_layout);
        drawerList = findViewById(R.id.drawer_list_layout);

        // Set up view pager.
        LinearLayout viewPagerLayout = findViewById(R.id.viewpager_layout);

        // Entry 0 is the menu title, which setDummyActionBarTitle later refreshes through
        // updateTitle(0, ...). The order of the entries must match the cases in selectItem.
        String[] drawerTexts = {"Menu " + NetDataReader.getSchoolLocation(),
                                this.getString(R.string.drawer_menu_1),
                                this.getString(R.string.drawer_menu_2),
                                this.getString(R.string.drawer_menu_3),
                                this.getString(R.string.drawer_menu_4)};
        menuAdapter = new DrawerListAdapter(this, drawerTexts);
        drawerList.setAdapter(menuAdapter);

        // Ties the toolbar's home button to the drawer in main_layout, with empty open and close
        // callbacks.
        drawerToggle = new ActionBarDrawerToggle(this, mainLayout,
                toolbar, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
            }
            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
            }
        };
        mainLayout.addDrawerListener(drawerToggle);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The pager is created here and given the mainPager id before it is added to the layout.
        mViewPager = new ViewPager(this);
        mViewPager.setId(R.id.mainPager);
        viewPagerLayout.addView(mViewPager);

        // On rotating the tabs are created already, and we get two instances in this case.
        if (mTabsAdapter != null) {
            mTabsAdapter.eraseAllTabs();
        }
        // No tabs exist yet; menuDataReady adds them once the days are known.
        mTabsAdapter = new TabsAdapter(this, mViewPager);

        // Show loading window.
        enableLoadingWindow(RestoConstants.WebRequestType.MENU_DATA);

        // Load menu data.
        NetDataReader.readMenuData(this);
    }

    /**
     * Public hook that rebuilds the normal view and reloads the menu data.
     */
    public void updateActivity() {
        generateNormalView();
    }

    @Override
    public void menuDataReady(boolean success) {
        if(success) {
            // MENU_LIST makes the calendar item visible.
            setActiveFragment(RestoConstants.FragmentTypes.MENU_LIST);

            // Adds one RestoFragment tab per day string. For example, three days give tabs 0 to 2,
            // with first=true only on tab 0 and last=true only on tab 2, so each page knows
            // whether it has a previous or next day.
            ArrayList<String> dateStringList = NetDataReader.getMenuData().getListOfDays();
            for (int i = 0; i < dateStringList.size(); i++) {
                Bundle b = new Bundle();
                b.putString("date", dateStringList.get(i));
                b.putBoolean("first", i == 0);
                b.putBoolean("last", i == dateStringList.size() - 1);
                mTabsAdapter.addTab(RestoFragment.class, b);
            }

            // The overlay is hidden only after all tabs exist, and then the pager jumps to today's
            // tab if that index is in range.
            disableLoadingWindow();
            resetScrollView();
            setDummyActionBarTitle("Menu " + NetDataReader.getSchoolLocation());
        } else {
            Log.v("resto", "Retry!");
            // On failure the overlay switches to the retry icon; webRequestType is still
            // MENU_DATA, so tapping the icon reloads the menu.
            retryLoadingWindow();
        }
    }

    @Override
    public void restoIdReady(boolean success) {
        if(success) {
            setActiveFragment(RestoConstants.FragmentTypes.FIRST_LOGIN_SCHOOL_LIST);
            // Inflates activity_resto again so that main_layout is available to hold the school
            // list.
            setContentView(R.layout.activity_resto);

            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
                getSupportActionBar().setTitle("");
            }

            // A new list is created on every call, carrying selectedButton as its idFilter
            // argument.
            schoolListFragment = new SchoolListFragment();

            Bundle bundle = new Bundle();
            bundle.putString("idFilter",selectedButton);
            schoolListFragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The list replaces main_layout itself rather than main_content, because this path
            // does not build the drawer screen.
            fragmentTransaction.replace(R.id.main_layout, schoolListFragment);
            fragmentTransaction.commit();
        } else {
            retryLoadingWindow();
        }
    }

    /**
     * Left empty: this activity takes no action when school data arrives.
     */
    @Override
    public void schoolDataReady(boolean success) {

    }

    /**
     * Clicking a list item will display the corresponding fragment
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Show the chosen activity
     */
    private void selectItem(int position) {
        // Position 0 rebuilds the menu screen instead of using the transaction, so an empty
        // transaction is still committed. Positions 1 to 4 swap the fragment inside main_content.
        // Any other position only updates the checked row and closes the drawer.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (position) {
            case 0:
                generateNormalView();
                break;
            case 1:
                fragmentTransaction.replace(R.id.main_content, schoolListFragment);
                break;
            case 2:
                fragmentTransaction.replace(R.id.main_content, alimentationFragment);
                break;
            case 3:
                fragmentTransaction.replace(R.id.main_content, qualityFragment);
                break;
            case 4:
                fragmentTransaction.replace(R.id.main_content, informationFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
        // Runs for every position, including 0, where drawerList and mainLayout already point to
        // the rebuilt views.
        drawerList.setItemChecked(position, true);
        mainLayout.closeDrawer(drawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        if (item.getItemId() == android.R.id.home) {
            // On a school detail the home button works as up, returning to the list instead of
            // toggling the drawer.
            if (activeFragmentType == RestoConstants.FragmentTypes.SCHOOL_DETAIL) { // If you click the up arrow on the school detail,
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_content, schoolListFragment);
                fragmentTransaction.commit();
                setActiveFragment(RestoConstants.FragmentTypes.SCHOOL_LIST);
            } else if (mainLayout.isDrawerOpen(drawerList)) {
                mainLayout.closeDrawer(drawerList);
            } else {
                mainLayout.openDrawer(drawerList);
            }
        } else if (item == calendarMenuItem) {
            showCalendar();
        }

        // super is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (drawerToggle != null) {
            // drawerToggle is null until generateNormalView has created it, for example during the
            // splash and first-access screens.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only once the toggle exists, for the same reason as in onPostCreate.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Different fragments may display different controls (buttons) on the action bar.
     */
    public void setActiveFragment(RestoConstants.FragmentTypes f) {
        // Also updates the calendar item, which is shown only for MENU_LIST. If the options menu
        // is not built yet, onCreateOptionsMenu applies the same rule when it creates the item.
        activeFragmentType = f;
        // Hide the calendar menu symbol under certain circumstances.
        if (calendarMenuItem != null) {
            if (activeFragmentType == RestoConstants.FragmentTypes.MENU_LIST) {
                calendarMenuItem.setVisible(true);
            } else {
                calendarMenuItem.setVisible(false);
            }
        }
    }

    private void showCalendar() {
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getSystemService(LAYOUT_INFLATER_SERVICE));

        View dialogView = inflater.inflate(R.layout.calendar, null);
        ListView calendarList = dialogView.findViewById(R.id.calendarList);
        // The adapter receives the pager's current page, for example 2 while the third day is
        // showing.
        calendarList.setAdapter(new CalendarListAdapter(this, NetDataReader.getMenuData(), mViewPager.getCurrentItem()));

        calendarDialog = new Dialog(this);
        calendarDialog.setCanceledOnTouchOutside(true);

        // Remove Dialog title, as we generate our own condensed title
        calendarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarDialog.setContentView(dialogView);
        Window window = calendarDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Width 50% of display.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels / 2;
            // Height is 292 dp converted to pixels and rounded. At density 2.0: 292 * 2 + 0.5 =
            // 584.5, truncated to 584.
            int height = (int)(292 * dm.density + 0.5);
            window.setLayout(width, height);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Clearing FLAG_DIM_BEHIND keeps the menu behind the dialog undimmed.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Anchored top-end, with margins given as screen fractions. On a 1080x1920 screen,
            // 0.02 and 0.09 come to roughly 22 px from the side and 173 px from the top.
            wlp.gravity = Gravity.TOP | Gravity.END;
            wlp.horizontalMargin = 0.02F; // fraction of the screen, e.g. 0.5 = 50%
            wlp.verticalMargin = 0.09F;
            window.setAttributes(wlp);
        }

        calendarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calendarDialog.dismiss();
                // The tapped row's position is used directly as the pager tab index.
                mViewPager.setCurrentItem(position);
            }
        });
        calendarDialog.show();
    }

    /* If we are on the full menu and press back button,
     * then assume we want to quit the app.
     * Otherwise you would see the splash fragment.
     */
    @Override
    public void onBackPressed() {
        // SPLASH_PAGE and LOADING_PROGRESS ignore the back press.
        switch (activeFragmentType) {
            // Default back behavior, so the app exits from the choice screen.
            case FIRST_LOGIN:
                super.onBackPressed();
                break;
            case FIRST_LOGIN_SCHOOL_LIST:
                // Back from the first-time school list returns to the two-button choice.
                generateFirstView();
                break;
            case SCHOOL_LIST:
                generateNormalView();
                break;
            case SCHOOL_DETAIL:
                // After first access, back from a detail registers again with the same filter;
                // otherwise it returns to the drawer's school list.
                if (selectedButton != null) {
                    handleSelectionButton(selectedButton);
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_content, schoolListFragment);
                    fragmentTransaction.commit();
                    setActiveFragment(RestoConstants.FragmentTypes.SCHOOL_LIST);
                }
                break;
            case MENU_LIST:
                super.onBackPressed();
                break;
            case INFO_PAGE:
                generateNormalView();
                break;
            case LOADING_ERROR:
                // Back on the error screen runs the boot decision again.
                proceedWithApplicationBoot();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Visible only on the menu list, as setActiveFragment keeps it.
        calendarMenuItem = menu.add("Calendario");
        calendarMenuItem.setIcon(this.getResources().getDrawable(R.drawable.calendar)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Starts with the current screen's visibility, because setActiveFragment may already have
        // run before this menu existed.
        calendarMenuItem.setVisible(activeFragmentType == RestoConstants.FragmentTypes.MENU_LIST);
        return true;
    }


	public void swipeToPreviousDay() {
		// Moves back one tab and stops at the first day.
		if (mViewPager.getCurrentItem() > 0) {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		}
	}

	public void swipeToNextDay() {
		// The upper bound is the last day index; for example, five days allow moving up to tab 4.
		if (mViewPager.getCurrentItem() < NetDataReader.getMenuData().getListOfDays().size()-1) {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
	}

    /**
     * Remembers the network request being carried out, so that it can be retried if it fails.
     */
    public void enableLoadingWindow(RestoConstants.WebRequestType webRequestType) {
        // Stored before the view check, so the request is recorded even when the layout has no
        // overlay.
        this.webRequestType = webRequestType;
        // If either view is missing from the current layout, nothing changes beyond the stored
        // request type.
        DrawerLayout mainView = findViewById(R.id.main_layout);
        RelativeLayout loadingView = findViewById(R.id.loadingLayout);

        // Skip if the loading layout is not present.
        if (mainView == null || loadingView == null) {
            return;
        }

        setDummyActionBarTitle("");
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        // main_layout is made invisible, not gone, while the overlay is shown.
        mainView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        // LOADING_PROGRESS hides the calendar item and, through onBackPressed's default case,
        // makes back do nothing.
        setActiveFragment(RestoConstants.FragmentTypes.LOADING_PROGRESS);
    }

    /**
     * Reverses enableLoadingWindow but leaves activeFragmentType unchanged, so callers set the
     * screen kind themselves.
     */
    public void disableLoadingWindow() {
        DrawerLayout mainView = findViewById(R.id.main_layout);
        RelativeLayout loadingView = findViewById(R.id.loadingLayout);

        // Skip if the loading layout is not present.
        if (mainView == null || loadingView == null) {
            return;
        }

        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        mainView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the overlay into an error state: spinner hidden, retry icon and error text shown, and a
     * tap on the icon reissues the request recorded in webRequestType.
     */
    public void retryLoadingWindow() {
        ProgressBar loadingProgressBar = findViewById(R.id.loadingProgressBar);
        ImageView loadingRetryPicture = findViewById(R.id.loadingRetryPicture);
        TextView loadingText = findViewById(R.id.loadingText);

        // Skip if the loading layout is not present.
        if (loadingProgressBar == null || loadingRetryPicture == null) {
            return;
        }

        // LOADING_ERROR makes back run proceedWithApplicationBoot again.
        setActiveFragment(RestoConstants.FragmentTypes.LOADING_ERROR);

        loadingProgressBar.setVisibility(View.INVISIBLE);
        loadingRetryPicture.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.loading_network_error);

        loadingRetryPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoading();
            }

        });
    }

    /**
     * Repeats the request recorded in webRequestType, showing the overlay again first. For
     * SCHOOL_LIST the reload is handed to the school list fragment, if one exists.
     */
    private void retryLoading() {
        switch (webRequestType) {
            case REGISTER:
                // Show loading window.
                enableLoadingWindow(RestoConstants.WebRequestType.REGISTER);

                // Generate new resto ID.
                NetDataReader.generateRestoId(this);
                break;
            case SCHOOL_LIST:
                enableLoadingWindow(RestoConstants.WebRequestType.SCHOOL_LIST);
                if (schoolListFragment != null) {
                    schoolListFragment.retryLoadingList();
                }
                break;
            case MENU_DATA:
                // Show loading window.
                enableLoadingWindow(RestoConstants.WebRequestType.MENU_DATA);

                // Load menu data.
                NetDataReader.readMenuData(this);
                break;
        }
    }

    // Here we use the action bar as a fake title.
    // After startup only, as we use the tabs at the top for day selection.
    public void setDummyActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setTitle(title);
        }
        if (menuAdapter != null && title != null && title.startsWith("Menu")) { // Avoid NullPointerException
            menuAdapter.updateTitle(0, title);
        }
    }

    private void resetScrollView() {
        // Today's tab is selected only when its index lies between 0 and lastDay. For example,
        // with five days an index of -1 or 7 leaves the pager where it is.
        int lastDay = NetDataReader.getMenuData().getListOfDays().size()-1;
        int todayMenuIndex = NetDataReader.getMenuData().getPositionOfTodayMenu();

        if (todayMenuIndex < 0 || todayMenuIndex > lastDay) { // Note that tab cannot be selected, if index outside of bounds.
            return;
        } else {
            mViewPager.setCurrentItem(todayMenuIndex);
        }
    }
}
