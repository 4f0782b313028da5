package com.jalretor.india

import E.f_2

import N.V_2
import N.X0_2
import N.j0_2
import N.x0_2

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import app.ui.binding.ListBinding

import b6.FavoriteStationAdapter

import com.jalretor.india.service.MediaPlayerService

import listener.ChannelCallbacks
import data.AppState
import data.ListMode

class ShowAllActivity : AppCompatActivity(), ChannelCallbacks {
    private lateinit var binding: ListBinding

    // Pads the view by the system bar insets on the left, right and bottom edges.
    private fun applyInsetMargins(v: View, windowInsets: x0_2): x0_2 {
        val insets: f_2 = windowInsets.f(x0_2.n_2.d())
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = insets.a
        params.bottomMargin = insets.d
        params.rightMargin = insets.c
        v.layoutParams = params
        return x0_2.b
    }

    override fun startPlayerService() {
        // The service is started, not bound, so it keeps running after this activity is closed.
        val serviceIntent = Intent(this, MediaPlayerService::class.java)
        startService(serviceIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        j0_2.b(window, false)
        val windowController = X0_2(window, window.decorView)
        windowController.b(false)
        windowController.a(false)

        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.r(true)
            supportActionBar!!.s(true)
        }
        // Applied only up to SDK 34, with the same color for light and dark bars.
        if (Build.VERSION.SDK_INT <= 34) enableEdgeToEdge(
            SystemBarStyle.auto(
                getColor(R.color.background_color), getColor(
                    R.color.background_color
                )
            )
        )
        // Set on every version, after the edge-to-edge setup.
        window.statusBarColor = getColor(R.color.background_color)

        V_2.z0(binding.adView.root) { v, insets ->
            applyInsetMargins(v, insets)
        }
        binding.emptyText.text = AppState.title()
        val stationLength = AppState.stationList().length()
        if (stationLength == 0) {
            binding.recyclerView.visibility = View.GONE
            if (AppState.listMode() === ListMode.FAV) binding.icon.visibility =
                View.VISIBLE
        } else {
            // The banner is loaded only when there is at least one station.
            AdHelper.loadBanner(this, binding.adView.root)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button acts like Back, and the item still reaches super.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val stationLength = AppState.stationList().length()
        // With no stations, the grid is hidden, and the icon shows only in favorites mode.
        if (stationLength == 0) {
            binding.recyclerView.visibility = View.GONE
            if (AppState.listMode() === ListMode.FAV) binding.icon.visibility =
                View.VISIBLE
        } else {
            binding.recyclerView.setHasFixedSize(true)
            // The list is read again from AppState on every resume, so changes made while this
            // screen was hidden appear here.
            val adapter = FavoriteStationAdapter(this, AppState.stationList(), this)
            binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            binding.recyclerView.adapter = adapter
        }
    }
}
