/*
 * Hosts the signed-in home screen: a navigation drawer whose items swap one content fragment into
 * R.id.frame, a header showing the stored first and last name, and the profile sync and logout
 * calls. The static navItemIndex and CURRENT_TAG are set together by the drawer and back handlers,
 * then loadHomeFragment reads them to pick the toolbar title, the checked menu item and the
 * fragment. On create an API client is requested, and its listener runs getProfile. getProfile
 * stores the profile in preferences, writes a chat record under the "Users" Firebase node, then
 * requests a second client whose listener runs updateProfile. Log off goes through a third
 * listener into logout, which ends the session and clears the activity stack.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.fragment.AboutusFragment;
import com.dormetro.istudy.fragment.MyChildrenFragment;
import com.dormetro.istudy.fragment.RulesFragment;
import com.dormetro.istudy.fragment.SchoolDetailsFragment;
import com.dormetro.istudy.fragment.SettingsFragment;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;
import com.dormetro.istudy.model.ChatUserObject;
import com.dormetro.istudy.model.UsersObject;
import com.dormetro.istudy.model.profileresponse.ProfileResponse;
import com.dormetro.istudy.model.profileresponse.ProfileUpdate;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {
    private DrawerLayout drawer;
    private View navHeader;
    private ImageView ivProfile;
    private TextView tvName;
    private Toolbar toolbar;
    // index to identify current nav menu item
    public static int navItemIndex = 0;

    // tags used to attach the fragments
    private static final String TAG_HOME = "My Children";
    /**
     * Tags are only used to look fragments up in the fragment manager and are never shown, so each
     * must differ from the others; toolbar titles come from the menu_list array instead.
     */
    private static final String TAG_SCHOOLDETAILS = "Settings Details";
    private static final String TAG_SETTINGS = "Settings";
    private static final String TAG_RULE = "Rules and Regulations";
    /**
     * Static, so the value outlives this activity instance; onCreate resets it to home only on a
     * fresh start.
     */
    public static String CURRENT_TAG = TAG_HOME;
    private static final String TAG_ABOUTUS = "About us";
    /**
     * Log off sets this tag, but its handler returns before loadHomeFragment, so no fragment is
     * ever added under it.
     */
    private static final String TAG_LOGOFF = "Log off";
    private NavigationView navigationView;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread after
     * the current event finishes.
     */
    private Handler mHandler;
    /**
     * Indexed by navItemIndex in setToolbarTitle, so the menu_list array needs an entry for every
     * index from 0 to 4 that loadHomeFragment can be reached with.
     */
    private String[] activityTitles;

    // flag to load home fragment when user presses back key
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Null until an ApiClient listener's onSuccess stores one; getProfile, logout and
     * updateProfile use whichever interface was stored last.
     */
    ApiInterface apiInterface;
    /**
     * Points at the "Users" node; getProfile and logout each write one child under the current
     * user's id.
     */
    DatabaseReference mFirebaseRefUserChat;
    FirebaseDatabase database;

    /**
     * Used from onCreate; on success it chains into getProfile, and onfail does nothing, so the
     * header keeps the names already stored.
     */
    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            HomeActivity.this.apiInterface = apiInterface;
            getProfile();
        }

        @Override
        public void onfail() {

        }
    };

    /**
     * Started only from the Log off menu item; its onfail is empty, so a failed client request
     * leaves the user on this screen with no message.
     */
    InternetListener internetListenerLogout = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            HomeActivity.this.apiInterface = apiInterface;
            logout();
        }

        @Override
        public void onfail() {

        }
    };

    /**
     * Requested only from getProfile's 200 branch, so the updateProfile it triggers reads the
     * names saved just before.
     */
    InternetListener internetListenerUpdate = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            HomeActivity.this.apiInterface = apiInterface;
            updateProfile();
        }

        @Override
        public void onfail() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_activity_main);
        toolbar = findViewById(R.id.toolbar);

        mHandler = new Handler();
        // initializing navigation menu
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The first header view holds the name label and picture used by setName and the click
        // listener below.
        navHeader = navigationView.getHeaderView(0);
        tvName = navHeader.findViewById(R.id.tvName);
        ivProfile = navHeader.findViewById(R.id.ivProfile);
        // The drawer is closed before ProfileActivity opens, so it is not left open when the user
        // comes back.
        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Utils.getInstance(HomeActivity.this).nextActivity(ProfileActivity.class, new Bundle());
            }
        });
        // Firebase is set up before the client is requested, because getProfile's callback writes
        // through mFirebaseRefUserChat.
        initializationFirebase();
        ApiClient.getClient(this, internetListener);
        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.menu_list);
        // load nav menu header data
        loadNavHeader();
        // initializing navigation menu
        setUpNavigationView();
        Utils.setMenuCustomFont(this, navigationView);
        // Only a fresh start forces the home fragment; on recreation the fragment manager restores
        // the previous fragment and the static index and tag keep whatever values they hold.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        }
    }

    public void initializationFirebase() {
        database = FirebaseDatabase.getInstance();
        mFirebaseRefUserChat = database.getReference("Users");
    }

    private void loadNavHeader() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume, so names saved while another screen was in front appear in the
        // header.
        setName();
        MyApplication.getInstance().trackScreenView("Home Activity");
    }

    /***
     * Load the fragment for the selected nav menu item
     */
    private void loadHomeFragment() {
        // set toolbar title
        setToolbarTitle();
        // Title and check mark are updated before the early return below, so re-selecting the
        // current item still refreshes them.
        selectNavMenu();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }

        // Sometimes, when fragment has huge data, screen seems hanging
        // when switching between navigation menus
        // So using runnable, the fragment is loaded with cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // Replacing under CURRENT_TAG is what lets the lookup above find it: picking Rules
                // twice adds RulesFragment the first time, then on the second finds the "Rules and
                // Regulations" tag and only closes the drawer.
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // The commit runs later from the handler, possibly after the state has been saved,
                // where a plain commit would throw; this one drops that state instead.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // Posting defers the fragment swap until after this method returns, so the drawer starts
        // closing first.
        mHandler.post(mPendingRunnable);

        //Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    /**
     * Indexes must match those set in setUpNavigationView: 0 children, 1 settings, 2 about us, 3
     * rules, 4 school details; any index outside 0 to 5 falls back to the children screen.
     */
    private Fragment getHomeFragment() {
        // update the main content by replacing fragments
        switch (navItemIndex) {
            case 0:
                return new MyChildrenFragment();
            case 1:
                return new SettingsFragment();
            case 2:
                return new AboutusFragment();
            case 3:
                return new RulesFragment();
            case 4:
                return new SchoolDetailsFragment();
            case 5:
                return null;
            default:
                return new MyChildrenFragment();
        }
    }

    /**
     * Relies on navItemIndex being in range for activityTitles; an index past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setToolbarTitle() {
        toolbar.setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // getItem takes a position, not an id, so the drawer menu must list its items in the same
        // order as these index numbers.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    case R.id.nav_about_us:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_ABOUTUS;
                        break;
                    case R.id.nav_rules:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_RULE;
                        break;
                    case R.id.nav_school_details:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_SCHOOLDETAILS;
                        break;
                    case R.id.nav_settings:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_SETTINGS;
                        break;
                    // Log off loads no fragment and leaves navItemIndex at 5; if logout does not
                    // succeed, the next back press sees a non-zero index and resets to home
                    // instead of leaving the activity.
                    case R.id.nav_logoff:
                        CURRENT_TAG = TAG_LOGOFF;
                        navItemIndex = 5;
                        drawer.closeDrawers();
                        ApiClient.getClient(HomeActivity.this, internetListenerLogout);
                        return true;
                    default:
                        navItemIndex = 0;
                }

                // load the selected fragment
                loadHomeFragment();
                // Returning true marks the tapped item as the selected one.
                return true;
            }
        });


        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View view) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
        // Set after syncState, which installs the toggle's own indicator, so this drawable is the
        // one that stays.
        toolbar.setNavigationIcon(R.drawable.ic_navigation);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed first, then any screen other than home returns
        // to home, and only on home does back leave the activity; from Rules it takes two presses
        // to exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Fetches the profile through the stored apiInterface; only a 200 response is acted on, and
     * any other code or a failure leaves preferences and Firebase unchanged.
     */
    public void getProfile() {
        try {
            apiInterface.getProfile().enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    if (response.code() == Constants.statuscode_200) {
                        SharedPreference.getInstance(HomeActivity.this);
                        // id, first_name and last_name are saved before updateProfile is
                        // requested, and updateProfile reads first_name and last_name back from
                        // preferences.
                        SharedPreference.save("id", response.body().getProfile().getId());
                        SharedPreference.getInstance(HomeActivity.this);
                        SharedPreference.save("first_name", response.body().getProfile().getFirst_name());
                        SharedPreference.getInstance(HomeActivity.this);
                        SharedPreference.save("last_name", response.body().getProfile().getLast_name());
                        ChatUserObject mUser = new ChatUserObject();
                        mUser.device_type = "1";
                        SharedPreference.getInstance(HomeActivity.this);
                        mUser.device_token = SharedPreference.getValue("f-token");
                        // The chat record carries device type "1" and the stored "f-token" push
                        // token, keyed by the user id from Utils.
                        mFirebaseRefUserChat.child(Utils.getInstance(HomeActivity.this).getUserID()).setValue(mUser);
                        ApiClient.getClient(HomeActivity.this, internetListenerUpdate);
                        setName();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the call land here and are
            // logged; ones inside the callbacks run later, outside this try.
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * Shows a loading dialog, then asks the server to end the session; the dialog is cancelled on
     * a response, on a failure and on an exception alike.
     */
    public void logout() {
        try {
            LoadingDialog.showLoadingDialog(HomeActivity.this, "Loading...");
            apiInterface.destroy().enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                    LoadingDialog.cancelLoading();
                    // Only a 200 clears local data and the activity stack; any other code just
                    // closes the dialog and keeps the user signed in here.
                    if (response.code() == Constants.statuscode_200) {
                        // The user id is captured before the preferences are cleared, and that
                        // captured value keys the Firebase write.
                        String userId = Utils.getInstance(HomeActivity.this).getUserID();
                        SharedPreference.getInstance(HomeActivity.this);
                        SharedPreference.clearSharedPreference();
                        UsersObject mUser = new UsersObject();
                        // The chat record is overwritten, not removed: the token is emptied and
                        // the device type stays "1".
                        mUser.setDevice_token("");
                        mUser.setDevice_type("1");
                        mFirebaseRefUserChat.child(userId).setValue(mUser);
                        Utils.getInstance(HomeActivity.this).clearAllActivity();
                    }
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                }
            });
        } catch (Exception e) {
            LoadingDialog.cancelLoading();
            Utils.setLogcatData("" + e.toString());
        }
    }

    /**
     * Joins the two names with one space, so first "A" and last "B" show as "A B".
     */
    public void setName() {
        tvName.setText(Utils.getInstance(HomeActivity.this).getFirstName() + " " + Utils.getInstance(HomeActivity.this).getLastName());
    }

    /**
     * Sends the stored first and last name, push token and device type to the server; no result of
     * the call is shown to the user, and failures are ignored.
     */
    public void updateProfile() {
        try {
            JsonObject param = new JsonObject();
            SharedPreference.getInstance(this);
            param.addProperty("first_name", SharedPreference.getValue("first_name"));
            SharedPreference.getInstance(this);
            param.addProperty("last_name", SharedPreference.getValue("last_name"));
            SharedPreference.getInstance(this);
            param.addProperty("device_token", SharedPreference.getValue("f-token"));
            param.addProperty("device_type", Constants.DEVICE_TYPE_VALUE);
            apiInterface.updateProfile(param).enqueue(new Callback<ProfileUpdate>() {
                @Override
                public void onResponse(Call<ProfileUpdate> call, Response<ProfileUpdate> response) {
                    response.code();
                }

                @Override
                public void onFailure(Call<ProfileUpdate> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            Utils.setLogcatData("" + e.toString());
        }
    }
}
