/*
 * Robolectric tests of the in-app web page screen. open() builds WebviewActivity with an optional
 * "page" extra. assertPage() checks the URL the web view last loaded and the action bar title. The
 * tests cover the three known pages, back stepping through web history before closing, the up
 * button, and the blank page shown for an unknown or missing key.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static WebviewActivity open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        // A null page leaves the extra out entirely, which the second test needs to cover a
        // missing key.
        if (page != null) {
            intent.putExtra("page", page);
        }
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebviewActivity activity) {
        return shadowOf((WebView) activity.findViewById(2131231416));
    }

    private static void assertPage(WebviewActivity activity, String url, String title) {
        assertEquals(url, web(activity).getLastLoadedUrl());
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void eachPageLoadsItsUrlWithItsTitleAndBackWalksHistoryThenLeaves() {
        String base = "https://radio-app.example/malayalam/";
        assertPage(open("privacy"), base + "privacypolicy.html", "Privacy Policy");
        assertPage(open("disc"), base + "disclaimer.html", "Disclaimer");
        WebviewActivity help = open("help");
        assertPage(help, base + "help.html", "Help / FAQ");

        // While the web view can go back, back steps through its history once and the screen stays
        // open.
        web(help).setCanGoBack(true);
        help.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, web(help).getGoBackInvocations());
        assertFalse(help.isFinishing());
        // Once the history is spent, the same back press closes the screen.
        web(help).setCanGoBack(false);
        help.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(help.isFinishing());

        WebviewActivity up = open("help");
        // Up is handled, so onOptionsItemSelected returns true, and it closes the screen too.
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());
    }

    @Test
    public void unknownOrMissingPageLoadsBlankInformation() {
        // An unknown key like "news" and a missing extra both load about:blank with the title
        // "Information".
        assertPage(open("news"), "about:blank", "Information");
        assertPage(open(null), "about:blank", "Information");
    }
}
