/*
 * Shows the stations held by AppState's show-all list as a three-column grid, under a title taken
 * from the same state. onCreate sets up the toolbar, edge-to-edge system bars and the margins of
 * the banner view. onResume rebuilds the adapter from AppState every time the screen returns, so
 * the grid follows changes made to the list elsewhere. An empty list hides the grid and, in FAV
 * mode only, shows an icon instead; the activity also acts as the adapter's ChannelCallbacks and
 * starts playback when asked.
 */
package com.jalretor.india

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager

import app.ui.binding.ListBinding

import b6.FavoriteStationAdapter

import com.jalretor.india.service.MediaPlayerService

import d6.ChannelCallbacks
import f6.AppState
import f6.ListMode

class ShowAllActivity : AppCompatActivity(), ChannelCallbacks {
    private lateinit var binding: ListBinding

    // Pads the view by the system bar insets on the left, right and bottom edges.
    private fun applyInsetMargins(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = insets.left
        params.bottomMargin = insets.bottom
        params.rightMargin = insets.right
        v.layoutParams = params
        // Consuming the insets stops them from reaching the banner's children; the top margin is
        // left unchanged.
        return WindowInsetsCompat.CONSUMED
    }

    override fun startPlaybackService() {
        val serviceIntent = Intent(this, MediaPlayerService::class.java)
        // The service is started rather than bound, so it is not tied to this activity's
        // lifecycle.
        startService(serviceIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Content now draws behind the system bars, which is why the banner gets inset margins
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowController = WindowInsetsControllerCompat(window, window.decorView)
        // Passing false asks for light icons, suited to the dark background colour.
        windowController.setAppearanceLightStatusBars(false)
        windowController.setAppearanceLightNavigationBars(false)

        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // This runs only on API 34 and below, using the same colour for both light and dark modes.
        if (Build.VERSION.SDK_INT <= 34) enableEdgeToEdge(
            SystemBarStyle.auto(
                getColor(R.color.background_color), getColor(
                    R.color.background_color
                )
            )
        )
        window.statusBarColor = getColor(R.color.background_color)

        ViewCompat.setOnApplyWindowInsetsListener(binding.adView.root) { v, insets ->
            applyInsetMargins(v, insets)
        }
        binding.emptyText.text = AppState.getShowAllTitle()
        val stationLength = AppState.getShowAllStations().length()
        if (stationLength == 0) {
            binding.recyclerView.visibility = View.GONE
            if (AppState.getListMode() === ListMode.FAV) binding.icon.visibility =
                View.VISIBLE
        } else {
            // The banner is loaded only when there are stations to show.
            loadBanner(binding.adView.root)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the back button.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val stationLength = AppState.getShowAllStations().length()
        if (stationLength == 0) {
            binding.recyclerView.visibility = View.GONE
            if (AppState.getListMode() === ListMode.FAV) binding.icon.visibility =
                View.VISIBLE
        } else {
            // Fixed size lets RecyclerView skip re-measuring itself when items change.
            binding.recyclerView.setHasFixedSize(true)
            // The activity is passed twice, once as the Context and once as the ChannelCallbacks.
            val adapter = FavoriteStationAdapter(this, AppState.getShowAllStations(), this)
            binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.recyclerView.adapter = adapter
        }
    }
}
