/*
 * Loads AdMob banner and interstitial ads for an activity and later shows a loaded interstitial,
 * logging each step. The public loaders start a private loader at attempt 0. After a failed load,
 * the loader schedules itself again after 5 s and then after 10 s, so each ad gets at most three
 * attempts. Retries run in the activity's lifecycleScope, so a pending retry is cancelled once
 * that lifecycle is destroyed. A loaded interstitial goes to the caller's callback, and
 * showInterstitial reports its dismissal or its failure to show through one callback.
 */
@file:JvmName("AdHelper")

package com.jalretor.india

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.math.pow

fun AppCompatActivity.loadBanner(adView: AdView) {
    // Starts the retry chain at attempt 0, which the private loader counts up from.
    loadBannerAd(this, adView, 0)
}

/**
 * JvmOverloads also emits an overload without adRequest for Java callers, which gets a freshly
 * built default request.
 */
@JvmOverloads
fun Activity.loadInterstitial(adRequest: AdRequest = AdRequest.Builder().build(), onLoaded: (InterstitialAd) -> Unit) {
    loadInterstitialAd(this, adRequest, onLoaded, 0)
}

/* -------------------------
   SIMPLE MESSAGE LOGGER
   ------------------------- */
fun Activity.logMessage(msg: String) {
    // The receiver activity is not used; every message goes to Logger with the fixed second
    // argument shown.
    Logger.log(msg, "MyApplication")
}

/* -------------------------
   INTERNAL HELPERS
   ------------------------- */

private fun loadBannerAd(activity: AppCompatActivity, adView: AdView, attempt: Int) {
    // Runs on the main thread in the activity's lifecycleScope, so this load and any retry it
    // schedules stop when the activity is destroyed.
    activity.lifecycleScope.launch(Dispatchers.Main) {
        activity.logMessage("Attempting to load banner ad (Attempt ${attempt + 1})")
        val adRequest = AdRequest.Builder().build()
        // The listener is set before loadAd so it receives this attempt's result; each retry
        // replaces it with one that holds the new attempt number.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                // GONE removes the banner from layout, so no empty space is left while a retry is
                // pending.
                adView.visibility = View.GONE
                activity.logMessage("Banner ad failed to load. Error: ${error.message}")
                // Exponential backoff retry: up to 2 retries (total 3 attempts)
                if (attempt < 2) {
                    // The delay doubles per attempt: attempt 0 gives 5000 * 2^0 = 5000 ms, and
                    // attempt 1 gives 5000 * 2^1 = 10000 ms; attempt 2 never reaches this line.
                    val delayMillis = 5000L * 2.0.pow(attempt).toLong() // 5s, 10s
                    activity.logMessage("Will retry loading banner in ${delayMillis / 1000} seconds.")
                    // A new coroutine is needed because the listener callback cannot suspend, and
                    // delay inside it keeps the main thread free.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        delay(delayMillis)
                        loadBannerAd(activity, adView, attempt + 1)
                    }
                } else {
                    activity.logMessage("Max retries reached for banner ad. Stopping.")
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility = View.VISIBLE
                activity.logMessage("Banner ad loaded successfully.")
            }
        }
        adView.loadAd(adRequest)
    }
}

private fun loadInterstitialAd(activity: Activity, adRequest: AdRequest, onLoaded: (InterstitialAd) -> Unit, attempt: Int) {
    activity.logMessage("Attempting to load interstitial ad (Attempt ${attempt + 1})")
    // The ad unit id comes from a string resource and is read again on each attempt.
    val adUnitId = activity.getString(R.string.admob_interstitial)
    InterstitialAd.load(
        activity,
        adUnitId,
        adRequest,
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                activity.logMessage("Interstitial ad was loaded.")
                // onLoaded runs only for the attempt that succeeds; if every attempt fails, it is
                // never called.
                onLoaded(interstitialAd)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                activity.logMessage("Interstitial failed to load. Error: ${adError.message}")
                if (attempt < 2) { // allow up to 2 retries
                    val delayMillis = 5000L * 2.0.pow(attempt).toLong() // 5s, 10s
                    activity.logMessage("Will retry loading interstitial in ${delayMillis / 1000} seconds.")
                    // use lifecycleScope if Activity is AppCompatActivity
                    if (activity is AppCompatActivity) {
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            delay(delayMillis)
                            // The same adRequest and onLoaded are passed through to every retry.
                            loadInterstitialAd(activity, adRequest, onLoaded, attempt + 1)
                        }
                    } else {
                        // If not AppCompatActivity, we cannot use lifecycleScope - log and stop
                        activity.logMessage("Cannot retry interstitial ad: Activity is not AppCompatActivity.")
                    }
                } else {
                    activity.logMessage("Max retries reached for interstitial ad. Stopping.")
                }
            }
        }
    )
}

/* -------------------------
   SHOW INTERSTITIAL (with logging)
   ------------------------- */

fun Activity.showInterstitial(ad: InterstitialAd?, onDismissed: () -> Unit) {
    if (ad != null) {
        // The callback is attached before show so that both dismissal and a failure to show reach
        // onDismissed, and the caller continues either way.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                onDismissed()
            }
        }
        ad.show(this)
    } else {
        // With a null ad, only a log line is written and onDismissed is not called, so the caller
        // must carry on by itself.
        logMessage("Cannot show interstitial. It was null (never loaded or failed all retries).")
    }
}
