/*
 * Runs the main screen: a navigation drawer with links and a collapsible category list, a nested
 * category list in the app bar, and a mini player bar for the bound MediaPlayerService. onCreate
 * sets up the window and consent flow, asks for notification permission on Android 13 and later,
 * wires every drawer control, and builds both category lists from
 * AppState.INSTANCE.getRadioData(). Once consent info is updated, the form is shown if required
 * and ads are initialised when the SDK allows ad requests. The service is bound only when a
 * station list exists. On connection the player bar is shown or hidden by playback state and its
 * controls are wired, unless an exit was requested first, in which case the service is stopped.
 * The activity registers itself with the service, so playback and channel callbacks update the
 * bar's icon and station.
 */
package com.jalretor.india;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.jalretor.india.models.CatListModel;
import com.jalretor.india.service.MediaPlayerService;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import b6.CategoryAdapter;
import b6.NestedCategoryAdapter;
import d6.ChannelCallbacks;
import d6.CloseDrawerListener;
import d6.NavigationCallbacks;
import app.ui.binding.DrawerBinding;
import e6.Category;
import f6.AppState;
import f6.ErrorLogger;
import f6.ListMode;

/**
 * Implements the drawer, navigation and channel callback interfaces so the category adapters and
 * the media service can call back into this screen; the adapters receive this activity as a
 * constructor argument.
 */
public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CloseDrawerListener, NavigationCallbacks, ChannelCallbacks {
    private DrawerBinding binding;
    /**
     * Used as the log tag for consent warnings and as the tag passed to ErrorLogger.
     */
    private final String logTag = "MediaPlayerService";
    /**
     * Set from the local binder in onServiceConnected; it is not cleared when the service
     * disconnects.
     */
    private MediaPlayerService mediaService;

    /**
     * Becomes true only in onServiceConnected and false on disconnect or in onDestroy;
     * bindPlayerService returns early while it is true.
     */
    private boolean serviceBound;
    private ConsentInformation consentInformation;
    /**
     * Tracks whether the drawer's category list is shown; the "see more" row flips it together
     * with the arrow icon.
     */
    private boolean expanded;
    /**
     * Set by the exit and back controls when no connection exists yet, so the connection callback
     * stops the service instead of showing the player.
     */
    private boolean stopOnConnect;
    /**
     * Filled by loadCategories and shared by both the drawer adapter and the nested adapter, so
     * both show the same entries.
     */
    private ArrayList<Category> categories = new ArrayList<>();

    /**
     * Reassigned by each drawer handler, inside the startActivity call, to the intent it launches.
     */
    private Intent lastIntent = new Intent();
    /**
     * The station at AppState's station position in its audio list; refreshed by
     * loadCurrentChannel.
     */
    private CatListModel currentChannel;

    /**
     * Receives the bound service, then either stops it or sets up the player bar.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MediaPlayerService.LocalBinder localBinder = (MediaPlayerService.LocalBinder) iBinder;
            mediaService = localBinder.getService();
            setServiceBound(true);
            // The stop request is checked before any UI work, so an exit pressed before binding
            // stops the service without showing the bar.
            if (isStopRequested()) {
                Intrinsics.checkNotNull(mediaService);
                mediaService.stopSelf();
                return;
            }
            Intrinsics.checkNotNull(mediaService);
            // The bar is visible only while the service reports playback, so a bound but idle
            // service leaves it hidden.
            if (mediaService.isPlaying()) {
                binding.appBar.nowPlaying.player.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.appBar.nowPlaying.player.getRoot().setVisibility(View.GONE);
            }
            // A failure while wiring controls is printed and ignored, so the connection itself
            // still counts as bound.
            try {
                setupPlayerControls();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the flag is reset; the next bindPlayerService call can then bind again.
            setServiceBound(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge mode
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Passing false to both calls asks for light system bar icons, suited to dark content
        // drawn behind the bars.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);


        binding = DrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.appBar.toolbar);
        // Marked false while this screen is open; onBackPressed sets it back to true after
        // leaving.
        AppState.INSTANCE.setInForeground(false);

        // Debug settings only affect the listed test devices, and treat them as located in the EEA
        // so the consent form is required there.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("560CC92CFE5B6C3DC5BDDF04B9A93870")
                .addTestDeviceHashedId("C06C329DD84C231C1F1153896C5165DC")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        // On success the form step runs; on failure only a warning is logged, so ads are not
        // initialised on that path.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> requestConsentForm(MainActivity.this),
                formError -> logConsentError(MainActivity.this, formError)
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Asked only when the permission is missing; 101 is the request code, and no
                // result handler is shown here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

        // Ties the toolbar's hamburger icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                binding.drawerLayout,
                binding.appBar.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        binding.navigationView.setNavigationItemSelectedListener(this);
        // Opens the first link string and falls back to the second only when no app can handle the
        // first; the drawer closes either way.
        binding.navFooter.appStore.setOnClickListener((v) -> {
            try {
                startActivity(lastIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplacedrawerlink))));
            } catch (ActivityNotFoundException anfe) {
                startActivity(lastIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.googleplacedrawerlinksecond))));
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });

        binding.navFooter.privacyOptions.setOnClickListener((v) -> {
            // Errors from the privacy options form are only logged.
            UserMessagingPlatform.showPrivacyOptionsForm(
                    MainActivity.this,
                    formError -> {
                        if (formError != null) {
                            Log.e("Main: ", formError.getMessage());
                        }
                    });
        });

        binding.navigationView.setNavigationItemSelectedListener(this);
        // Same primary-then-fallback pattern as the store link, using the website strings.
        binding.navFooter.website.setOnClickListener((v) -> {
            try {
                startActivity(lastIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.websitelink))));
            } catch (ActivityNotFoundException anfe) {
                startActivity(lastIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.websitelinksecond))));
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        // Wraps the share text in a chooser so the user picks the target app.
        binding.navFooter.share.setOnClickListener((v) -> {
            lastIntent = new Intent(Intent.ACTION_SEND);
            lastIntent.setType("text/plain");
            lastIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext));
            startActivity(Intent.createChooser(lastIntent, getString(R.string.sending)));
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        // The rfc822 type steers the chooser towards email apps, with a fixed subject and
        // recipient.
        binding.navFooter.feedback.setOnClickListener((v) -> {
            lastIntent = new Intent(Intent.ACTION_SEND);
            lastIntent.setType("message/rfc822");
            lastIntent.putExtra(Intent.EXTRA_SUBJECT, "Malayalam Radios Feedback");
            lastIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@radioapp.example"});
            startActivity(Intent.createChooser(lastIntent, "Send Feedback via:"));
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        ((RelativeLayout) binding.navigationView.findViewById(R.id.logo)).setOnClickListener((v) -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        // Loads saved favorites from private preferences, defaulting to an empty JSON array, and
        // stores them, a title and FAV mode in AppState before opening ShowAllActivity. Stored
        // text that does not parse is rethrown as a RuntimeException.
        binding.navFooter.favorites.setOnClickListener((v) -> {
            try {
                JSONArray jsonArray = new JSONArray();
                SharedPreferences prefs = getSharedPreferences(AppState.INSTANCE.getPrefsName(), MODE_PRIVATE);
                String data = prefs.getString(AppState.INSTANCE.getPrefsKey(), jsonArray.toString());
                AppState.INSTANCE.setShowAllStations(new JSONArray(data));
                AppState.INSTANCE.setShowAllTitle(getString(R.string.favorites));
                AppState.INSTANCE.setListMode(ListMode.FAV);
                startActivity(lastIntent = new Intent(MainActivity.this, ShowAllActivity.class));
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });
        // This row and the two after it each open WebviewActivity with a different "page" extra:
        // "disc", "help" and "privacy".
        binding.content.setOnClickListener((v) -> {
            lastIntent = new Intent(MainActivity.this, WebviewActivity.class);
            lastIntent.putExtra("page", "disc");
            startActivity(lastIntent);
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        binding.navFooter.disclaimer.setOnClickListener((v) -> {
            lastIntent = new Intent(MainActivity.this, WebviewActivity.class);
            lastIntent.putExtra("page", "help");
            startActivity(lastIntent);
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        binding.navFooter.privacy.setOnClickListener((v) -> {
            lastIntent = new Intent(MainActivity.this, WebviewActivity.class);
            lastIntent.putExtra("page", "privacy");
            startActivity(lastIntent);
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        });
        try {
            // Binds only when AppState holds at least one station, so with an empty list no
            // service is created at launch.
            if (AppState.INSTANCE.getStationList().length() > 0) {
                bindPlayerService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((RelativeLayout) binding.navigationView.findViewById(R.id.exititem)).setOnClickListener((v) -> {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            try {
                // Without a connection, the flag is set and a bind is started so
                // onServiceConnected stops the service; with one, the service is stopped directly.
                // The activity finishes in both cases.
                if (!serviceBound) {
                    stopOnConnect = true;
                    bindPlayerService();
                } else {
                    if (mediaService != null) {
                        mediaService.stopSelf();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });

        binding.navFooter.categoryList.setNestedScrollingEnabled(false);

        ((RelativeLayout) binding.navigationView.findViewById(R.id.seemore)).setOnClickListener((v) -> {
            // Each tap flips visibility and arrow icon together, keeping them in step with the
            // expanded flag.
            ImageView img = binding.navigationView.findViewById(R.id.arrow);
            if (!expanded) {
                expanded = true;
                binding.navFooter.categoryList.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.expand_less);
            } else {
                expanded = false;
                binding.navFooter.categoryList.setVisibility(View.GONE);
                img.setImageResource(R.drawable.expand_more);
            }
        });

        // Opens search with a fade transition.
        binding.appBar.imageForward.setOnClickListener((v) -> {
            startActivity(lastIntent = new Intent(MainActivity.this, SearchActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        // Behaves like the drawer's exit row, stopping the service now or on connect, but leaves
        // the drawer alone.
        binding.appBar.imageBack.setOnClickListener((v) -> {
            try {
                if (!serviceBound) {
                    stopOnConnect = true;
                    bindPlayerService();
                } else {
                    Intrinsics.checkNotNull(mediaService);
                    mediaService.stopSelf();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        });

        // Tapping the mini player opens the full station screen with the same fade transition.
        binding.appBar.nowPlaying.player.getRoot().setOnClickListener((v) -> {
            startActivity(new Intent(MainActivity.this, RadioStationActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });

        Gson gson = new Gson();
        // Logs the radio data both as Gson output and as its own toString before categories are
        // built.
        Log.e("str: ", gson.toJson(AppState.INSTANCE.getRadioData()));
        try {
            Log.e("jsonObject: ", AppState.INSTANCE.getRadioData().toString());
            // Categories must be loaded before the adapters are created because both adapters are
            // handed this same list. A failure is logged through ErrorLogger and leaves the lists
            // without adapters.
            loadCategories();
            CategoryAdapter adapter = new CategoryAdapter(this, categories, this);
            binding.navFooter.categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.navFooter.categoryList.setAdapter(adapter);
            // The drawer list sits in a non-scrolling footer, so its size does not change when
            // items change.
            binding.navFooter.categoryList.setHasFixedSize(true);
            NestedCategoryAdapter nestedAdapter = new NestedCategoryAdapter(this, categories, this);
            binding.appBar.nowPlaying.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.appBar.nowPlaying.recyclerView.setAdapter(nestedAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.INSTANCE.log(logTag, "addValueEventListener", e);
        }
    }

    /**
     * True only for status REQUIRED; any other status counts as not required.
     */
    private boolean isConsentRequired() {
        return consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
    }

    /**
     * Appends one Category per element of the radio data array, reading int cat_id, string
     * cat_name and array cat_list. An array of three objects yields three appended categories. A
     * missing or mistyped key throws JSONException, leaving the earlier categories in the list.
     */
    public final void loadCategories() throws JSONException {
        int i = 0;
        for (int n = AppState.INSTANCE.getRadioData().length(); i < n; ++i) {
            Category category = new Category();
            JSONObject jsonObject = AppState.INSTANCE.getRadioData().getJSONObject(i);
            category.setCatId(jsonObject.getInt("cat_id"));
            category.setCatName(jsonObject.getString("cat_name"));
            category.setCatList(jsonObject.getJSONArray("cat_list"));
            categories.add(category);
        }
    }

    /**
     * Completion callback for MobileAds.initialize; the status is ignored.
     */
    private static final void onAdInitialized(InitializationStatus status) {
        // Nothing to do once the ads SDK has initialized
    }

    /**
     * Runs after a successful consent info update. The library shows the form only when consent is
     * required, then reports to onConsentUpdated with a null error if nothing failed.
     */
    private static final void requestConsentForm(MainActivity activity) {

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (formError) -> {
            onConsentUpdated(activity, formError);
        });
    }

    /**
     * Logs as "code: message" at warning level; for example code 2 with message "timeout" logs "2:
     * timeout".
     */
    private static final void logConsentError(MainActivity activity, FormError formError) {
        String message = String.format("%s: %s", formError.getErrorCode(), formError.getMessage());
        Log.w(activity.logTag, message);
    }

    /**
     * Test device IDs are registered before initialize so that configuration applies to the first
     * ad requests.
     */
    private final void initAds() {
        RequestConfiguration configuration = (new RequestConfiguration.Builder()).setTestDeviceIds(Arrays.asList("560CC92CFE5B6C3DC5BDDF04B9A93870", "C06C329DD84C231C1F1153896C5165DC")).build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(this, (InitializationStatus status) -> {
            onAdInitialized(status);
        });
    }

    /**
     * Runs whether or not the form failed, so ads still start when the SDK allows requests from an
     * earlier consent.
     */
    private static final void onConsentUpdated(MainActivity activity, FormError formError) {
        if (formError != null) {
            String message = String.format("%s: %s", formError.getErrorCode(), formError.getMessage());
            Log.w(activity.logTag, message);
        }

        if (activity.isConsentRequired()) {
            // Rebuilds the options menu when consent is still required.
            activity.invalidateOptionsMenu();
        }

        if (activity.consentInformation.canRequestAds()) {
            activity.initAds();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            AppState.INSTANCE.setInForeground(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true displays the options menu; no items are added here.
        return true;
    }

    public final void setServiceBound(boolean b) {
        serviceBound = b;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; serviceBound is set only later in the
     * connection callback, not here.
     */
    private void bindPlayerService() {
        if (this.serviceBound) return;
        Intent intent = new Intent(this, MediaPlayerService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads the audio list and station position from AppState and shows that station's logo and
     * name. A null list or an out-of-range position throws inside the try, and the bar is left as
     * it was.
     */
    private void loadCurrentChannel() {
        try {
            AppState instance = AppState.INSTANCE;
            ArrayList<CatListModel> list = instance.getAudioList();
            Intrinsics.checkNotNull(list);
            // Position 2 in a five-item list selects the third station.
            this.currentChannel = list.get(instance.getStationPosition());
            loadStationLogo(Objects.requireNonNull(this.currentChannel).getChImage(), binding.appBar.nowPlaying.player.imageStart);

            TextView textView = binding.appBar.nowPlaying.player.textPrimary;
            CatListModel currentChannel = this.currentChannel;
            textView.setText(currentChannel != null ? currentChannel.getChName() : null);
            // Hides the loading spinner and shows play/pause once a station is displayed.
            binding.appBar.nowPlaying.player.loading.setVisibility(View.GONE);
            binding.appBar.nowPlaying.player.playPause.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads a station's logo into a view; the station screen shows its logo the same way. */
    static void loadStationLogo(String url, ImageView view) {
        // Rounded 10dp corners with a 1dp grey border; oval(false) keeps the shape a rounded
        // rectangle.
        Transformation options = new RoundedTransformationBuilder()
                .borderColor(Color.parseColor("#8c8c8c"))
                .borderWidthDp(1.0f)
                .cornerRadiusDp(10.0f)
                .oval(false)
                .build();

        // The same placeholder drawable covers both loading and failure. fit() waits until the
        // view has been measured and scales the image to its size.
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.pl_large)
                .error(R.drawable.pl_large)
                .fit()
                .transform(options)
                .into(view);
    }

    /**
     * Run after each connection and on restart while playing. It registers this activity with the
     * service, refreshes the station, and sets the skip and play/pause handlers.
     */
    private void setupPlayerControls() {
        // Lets the service call the playback and channel methods below.
        MediaPlayerService.Companion.setRadioInterface(this);
        if (AppState.INSTANCE.getStationList().length() > 0) {
            loadCurrentChannel();
        }
        // Skips on the service, then reads AppState's position again to refresh the bar; nothing
        // happens while no service is connected.
        binding.appBar.nowPlaying.player.imageEnd.setOnClickListener((v) -> {
            if (mediaService != null) {
                Intrinsics.checkNotNull(mediaService);
                mediaService.onSkipToNext();
                loadCurrentChannel();
            }
        });
        // The starting icon reflects current state: play when idle or unbound, pause while
        // playing.
        if (mediaService == null || !mediaService.isPlaying()) {
            binding.appBar.nowPlaying.player.playPause.setImageResource(R.drawable.ic_play);
        } else {
            binding.appBar.nowPlaying.player.playPause.setImageResource(R.drawable.ic_pause);
        }
        // Toggles playback and swaps the icon straight away rather than waiting for a callback.
        binding.appBar.nowPlaying.player.playPause.setOnClickListener((v) -> {
            Intrinsics.checkNotNull(mediaService);
            if (mediaService.isPlaying()) {
                mediaService.onPause();
                binding.appBar.nowPlaying.player.playPause.setImageResource(R.drawable.ic_play);
            } else {
                mediaService.onPlay();
                binding.appBar.nowPlaying.player.playPause.setImageResource(R.drawable.ic_pause);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without an action; other items go to the default handling.
        return item.getItemId() == R.id.action_settings || super.onOptionsItemSelected(item);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if bound, and clears the flag so a late call does not unbind twice.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        SharedPreferences preferences = getSharedPreferences(AppState.INSTANCE.getPrefsName(), MODE_PRIVATE);
        // Resets the stored sleepTime to 0 each time this activity is destroyed.
        preferences.edit().putInt("sleepTime", 0).apply();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every navigation item only closes the drawer.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void close() {
        // Called by the adapters to close the drawer after a pick.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onPlaybackStarted() {
        // Service callback: playback began, so the control shows pause.
        binding.appBar.nowPlaying.player.playPause.setImageResource(R.drawable.ic_pause);
    }

    /**
     * A stop leaves the bar unchanged.
     */
    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onPlaybackPaused() {
        // Service callback: paused, so the control shows play.
        binding.appBar.nowPlaying.player.playPause.setImageResource(R.drawable.ic_play);
    }

    /**
     * Read by the connection callback to decide whether to stop the service.
     */
    public final boolean isStopRequested() {
        return stopOnConnect;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An unbound activity binds again, and setup then happens in onServiceConnected; a bound
        // one updates the bar by playback state right away.
        if (!serviceBound) {
            bindPlayerService();
        } else {
            try {
                if (mediaService != null && mediaService.isPlaying()) {
                    binding.appBar.nowPlaying.player.getRoot().setVisibility(View.VISIBLE);
                    setupPlayerControls();
                } else {
                    binding.appBar.nowPlaying.player.getRoot().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startPlaybackService() {
        // Starting the service as well as binding keeps it running independently of this
        // activity's binding.
        Intent intent = new Intent(this, MediaPlayerService.class);
        startService(intent);
    }

    @Override
    public void showListView() {
        // Hides the loading spinner and shows the play/pause control.
        binding.appBar.nowPlaying.player.loading.setVisibility(View.GONE);
        binding.appBar.nowPlaying.player.playPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChannelView() {
        // The reverse of showListView: the spinner shows while a channel loads and play/pause is
        // hidden.
        binding.appBar.nowPlaying.player.loading.setVisibility(View.VISIBLE);
        binding.appBar.nowPlaying.player.playPause.setVisibility(View.GONE);
    }

    @Override
    public void next() {
        // Both next and onChannelChanged reload the bar from AppState's current position.
        loadCurrentChannel();
    }

    @Override
    public void onChannelChanged() {
        loadCurrentChannel();
    }
}
