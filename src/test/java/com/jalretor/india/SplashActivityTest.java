/*
 * Tests of how the launcher finds its catalogue, through StartApp.launch, which returns the Intent
 * the launcher started. Two files in the app's cache directory drive it: time.txt holds a time in
 * milliseconds and music.txt a catalogue. A recent time makes the launcher use music.txt. An old
 * or unreadable time drops the cache, tries a primary and a fallback URL, then uses the bundled
 * radios.json asset. The FeedAnswers shadow replaces Volley's queue so that each fetch answers
 * with a chosen body. Each test starts from an empty catalogue in AppState, so a catalogue left by
 * an earlier test cannot make it pass.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import f6.AppState;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The radio_data array of this object is what AppState must hold after the cache, or a fetch
     * of this body, is used.
     */
    private static final String CACHED = "{\"radio_data\":[{\"cat_id\":7,\"cat_name\":\"Cached\",\"cat_list\":[]}]}";
    private final File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();

    @Before
    public void emptyState() {
        AppState.INSTANCE.setRadioData(new JSONArray());
    }

    @Test
    public void freshCacheOpensMainOnTheCachedCatalogue() throws Exception {
        // One minute old, which the first and third tests count as fresh.
        String time = String.valueOf(System.currentTimeMillis() - 60_000);
        write("time.txt", time);
        write("music.txt", CACHED);
        assertEquals(MainActivity.class.getName(), launchMain());
        // Only music.txt holds "Cached": no request was needed, and the cache's window stands.
        assertEquals("Cached", AppState.INSTANCE.getRadioData().getJSONObject(0).getString("cat_name"));
        assertEquals(time, read("time.txt"));
    }

    @Test
    public void expiredOrUnparsableTimeDropsTheCacheAndTriesBothUrlsBeforeTheAsset() throws Exception {
        // Three days back (3 × 86 400 000 ms) and the non-number "soon" must each count as an
        // expired cache.
        for (String time : new String[] {String.valueOf(System.currentTimeMillis() - 3 * 86_400_000L), "soon"}) {
            write("time.txt", time);
            write("music.txt", CACHED);
            AppState.INSTANCE.setRadioData(new JSONArray());
            ShadowLog.clear();
            long before = System.currentTimeMillis();
            assertEquals(MainActivity.class.getName(), launchMain());
            assertFalse(time, new File(cacheDir, "music.txt").exists());
            // time.txt must be rewritten with a time no earlier than the start of this launch.
            assertTrue(time, Long.parseLong(read("time.txt")) >= before);
            List<String> failures = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SplashActivity")) {
                // Keeps the log text before its first colon, so "Volley primary URL error: …"
                // becomes "Volley primary URL error".
                if (item.msg.startsWith("Volley")) failures.add(item.msg.substring(0, item.msg.indexOf(':')));
            }
            // Exactly one failure for each URL, the primary first; with both failed, the asset's
            // catalogue must be loaded.
            assertEquals(Arrays.asList("Volley primary URL error", "Volley fallback URL error"), failures);
            assertEquals(asset(), AppState.INSTANCE.getRadioData().toString());
        }
    }

    @Test
    public void freshCacheThatIsNotJsonFallsBackToTheAsset() throws Exception {
        write("time.txt", String.valueOf(System.currentTimeMillis() - 60_000));
        // A fresh time paired with a body that is not JSON must still end on the asset, not on an
        // empty catalogue.
        write("music.txt", "<html>gateway error</html>");
        assertEquals(MainActivity.class.getName(), launchMain());
        assertEquals(asset(), AppState.INSTANCE.getRadioData().toString());
    }

    @Test
    @Config(shadows = FeedAnswers.class, instrumentedPackages = "com.android.volley.toolbox")
    public void aFetchedCatalogueIsCachedAndABodyThatIsNotOneIsNot() throws Exception {
        for (String body : new String[] {CACHED, "<html>gateway error</html>"}) {
            // With no time.txt the launcher must fetch; FeedAnswers answers that fetch with body.
            new File(cacheDir, "time.txt").delete();
            FeedAnswers.body = body;
            assertEquals(MainActivity.class.getName(), launchMain());
            Thread.sleep(500);
            boolean valid = body.equals(CACHED);
            // The message is the body, so a failure names which of the two bodies broke.
            assertEquals(body, valid, new File(cacheDir, "music.txt").exists());
            assertEquals(valid ? new JSONObject(CACHED).getJSONArray("radio_data").toString() : asset(),
                    AppState.INSTANCE.getRadioData().toString());
        }
    }

    /** The feed's server: every request is answered with body. */
    @Implements(Volley.class)
    public static class FeedAnswers {
        static String body;

        @Implementation
        protected static RequestQueue newRequestQueue(Context context) {
            // NoCache keeps Volley's own cache out, and the network lambda answers every request
            // with the current body, read when each request is made.
            RequestQueue queue = new RequestQueue(new NoCache(), request -> new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
            // Volley dispatches nothing until its queue is started.
            queue.start();
            return queue;
        }
    }

    private String launchMain() throws Exception {
        Intent next = StartApp.launch();
        // null means the launcher started nothing within launch()'s 30 s.
        return next == null ? null : next.getComponent().getClassName();
    }

    private String asset() throws Exception {
        byte[] bytes = RuntimeEnvironment.getApplication().getAssets().open("radios.json").readAllBytes();
        // The asset's radio_data array as a string, compared with AppState's catalogue whenever
        // the launcher must fall back.
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONArray("radio_data").toString();
    }

    private void write(String name, String text) throws Exception {
        Files.writeString(new File(cacheDir, name).toPath(), text);
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(cacheDir, name).toPath());
    }
}
