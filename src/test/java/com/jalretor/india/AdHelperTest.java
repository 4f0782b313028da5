/*
 * Tests AdHelper under Robolectric, where each ad load is expected to fail. A banner must retry on
 * a growing delay and stay hidden, and an interstitial must retry loading but call its callback
 * only on a real event. A recording AdView subclass timestamps each load, and the main looper is
 * advanced by a minute of fake time so that every retry due in that minute fires.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    /**
     * Records the uptime of each loadAd call so the test can measure the gap between retries.
     */
    static final class TimedAdView extends AdView {
        final List<Long> loads = new ArrayList<>();

        TimedAdView(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            loads.add(SystemClock.uptimeMillis());
            super.loadAd(request);
        }
    }

    private final AppCompatActivity activity =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Advances the paused main looper by one minute of fake time, running every posted retry that
     * falls due within it.
     */
    private static void idleMinute() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    @Test
    public void failedBannerLoadsRetryAfterFiveThenTenSecondsAndStayHidden() {
        TimedAdView banner = new TimedAdView(activity);
        AdHelper.loadBanner(activity, banner);
        idleMinute();
        // Exactly three loads happen in the minute: the first, then two retries 5000 ms and then
        // 10000 ms apart. Only 15 s of the minute are used, so the count also shows no further
        // retry was posted within the remaining 45 s.
        assertEquals(3, banner.loads.size());
        assertEquals(5000L, banner.loads.get(1) - banner.loads.get(0));
        assertEquals(10000L, banner.loads.get(2) - banner.loads.get(1));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialCallsBackOnlyOnLoadDismissalOrFailureToShow() {
        int[] calls = {0};
        AdHelper.loadInterstitial(activity, ad -> {
            calls[0]++;
            return Unit.INSTANCE;
        });
        idleMinute();
        // Interstitial load attempts are counted from log lines under the MyApplication tag. Three
        // attempts mirror the banner's load plus two retries, and none of them reaches the
        // callback.
        long attempts = ShadowLog.getLogsForTag("MyApplication").stream()
                .filter(item -> item.msg.startsWith("Attempting to load interstitial")).count();
        assertEquals(3, attempts);
        Function0<Unit> onDismissed = () -> {
            calls[0]++;
            return Unit.INSTANCE;
        };
        // A null ad calls neither the load callback nor onDismissed.
        AdHelper.showInterstitial(activity, null, onDismissed);
        assertEquals(0, calls[0]);

        // A stub ad whose show fails at once, checking that failing to show reaches the caller
        // like a dismissal.
        InterstitialAd ad = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override public FullScreenContentCallback getFullScreenContentCallback() {
                return callback;
            }

            @Override public void setFullScreenContentCallback(FullScreenContentCallback c) {
                callback = c;
            }

            @Override public void show(Activity host) {
                callback.onAdFailedToShowFullScreenContent(new AdError("cannot show"));
            }
        };
        AdHelper.showInterstitial(activity, ad, onDismissed);
        assertEquals(1, calls[0]);
        // Firing the dismissal callback the helper installed runs onDismissed again, so each path
        // reaches it once.
        ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        assertEquals(2, calls[0]);
    }
}
