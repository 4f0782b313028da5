/*
 * Lets the user filter the radio channel list held in AppState by name and start playback from a
 * result. Each keystroke in the search field reruns search, which walks every category in the
 * shared radio data, collects matching channel objects into a fresh JSONArray and hands that array
 * to the ChannelListAdapter; the clear button empties both the field and the list. onCreate must
 * run first, since it binds the views and creates the adapter that search and clearSearch require.
 * Interstitial and banner ads are requested through AdHelper, and ChannelCallbacks lets the
 * adapter start the playback service.
 */
package com.jalretor.india;

import b6.ChannelListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import d6.ChannelCallbacks;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalretor.india.service.MediaPlayerService;

import f6.AppState;

import app.ui.binding.SearchBinding;

import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchActivity extends AppCompatActivity implements ChannelCallbacks {
    /**
     * Set only by setAd from the AdHelper load callback, so it is null until that callback fires.
     */
    private InterstitialAd ad;
    private SearchBinding binding;
    private ChannelListAdapter adapter;
    /**
     * Current matches; search and clearSearch replace it with a new array rather than emptying it,
     * then pass the new array to the adapter.
     */
    private JSONArray results = new JSONArray();

    private final Unit setAd(InterstitialAd it) {
        this.ad = it;
        return Unit.INSTANCE;
    }

    /**
     * Rebuilds the result list from every category on each call, matching each lowercased channel
     * name against the lowercased query with String.contains.
     */
    private final void search(String queryString) {
        int i = 0;
        try {
            int catCount = AppState.INSTANCE.getRadioData().length();
            this.results = new JSONArray();
            while (i < catCount) {
                JSONObject object = AppState.INSTANCE.getRadioData().getJSONObject(i);
                String category = object.getString("cat_name");
                JSONArray items = object.getJSONArray("cat_list");
                int count = items.length();
                for (int m = 0; m < count; m++) {
                    JSONObject obj = items.getJSONObject(m);
                    String title = obj.getString("ch_name");
                    // Both sides are lowercased in the device locale, so channel "Radio One"
                    // matches query "rad"; an empty query would match every channel, though the
                    // text watcher never sends one.
                    String lowerCase = title.toLowerCase(Locale.getDefault());
                    String lowerCase2 = queryString.toLowerCase(Locale.getDefault());
                    if (lowerCase.contains(lowerCase2)) {
                        // Writes the category name into the shared channel object itself, so each
                        // match carries its category into the result list.
                        obj.put("cat_name", category);
                        this.results.put(obj);
                    }
                }
                i++;
            }
            ChannelListAdapter channelListAdapter = this.adapter;
            Objects.requireNonNull(channelListAdapter);
            channelListAdapter.setStations(this.results);
        } catch (Throwable th) {
            // Rethrown unwrapped, so JSON errors propagate to the caller
            throw sneakyThrow(th);
        }
    }

    private final void clearSearch(View view) {
        // Clearing the text fires onTextChanged with an empty string, which also hides the clear
        // button; the list is reset here because that path leaves it unchanged.
        this.binding.searchInput.setText("");
        this.binding.imageBack.setVisibility(View.GONE);
        this.results = new JSONArray();
        ChannelListAdapter channelListAdapter = this.adapter;
        Objects.requireNonNull(channelListAdapter);
        channelListAdapter.setStations(this.results);
    }

    @Override
    public void startPlaybackService() {
        // Called through ChannelCallbacks; if the service is already running, startService only
        // delivers another start request to it.
        startService(new Intent(this, MediaPlayerService.class));
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade; it follows super.onBackPressed, which
        // starts finishing the activity.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchBinding inflate = SearchBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        RelativeLayout root = inflate.getRoot();
        setContentView(root);
        AdHelper.loadInterstitial(this, loaded -> setAd((InterstitialAd) loaded));
        setSupportActionBar(findViewById(R.id.toolbar));
        // Up navigation is enabled only when the toolbar set above has become the support action
        // bar.
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            Objects.requireNonNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Objects.requireNonNull(supportActionBar2);
            supportActionBar2.setDisplayShowHomeEnabled(true);
        }
        this.binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // A non-empty query runs a search and shows the clear button; an empty one only
                // hides the button, leaving the list as the last search set it.
                if (s.length() > 0) {
                    SearchActivity.this.search(s.toString());
                    SearchActivity.this.binding.imageBack.setVisibility(View.VISIBLE);
                    return;
                }
                SearchActivity.this.binding.imageBack.setVisibility(View.GONE);
            }
        });
        this.binding.imageBack.setOnClickListener(view -> clearSearch(view));
        this.binding.recyclerView.setHasFixedSize(true);
        // The adapter starts with the empty initial array; later searches hand it replacement
        // arrays through setStations.
        this.adapter = new ChannelListAdapter(this, this.results, this);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.binding.recyclerView.setAdapter(this.adapter);
        AdView adView = this.binding.adView.getRoot();
        AdHelper.loadBanner(this, adView);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through onBackPressed so the fade transition applies here as well.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
