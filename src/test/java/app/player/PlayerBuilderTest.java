/*
 * Checks that a PlayerBuilder given only a context builds an AppPlayer from default
 * implementations on the main looper. It also checks that calling build again makes a new load
 * control instead of reusing the first.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerBuilderTest {
    @Test
    public void buildMakesAPlayerOfFreshDefaultParts() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerBuilder builder = new PlayerBuilder(context);
        AppPlayer player = builder.build();
        assertSame(context, player.context);
        // With no handler given, the builder's handler runs on the main looper, the thread
        // Robolectric runs these tests on.
        assertEquals(Looper.getMainLooper(), player.handler.getLooper());
        assertTrue(player.analyticsListener instanceof NoOpPlayerListener);
        assertTrue(player.bandwidthMeter instanceof bandwidth.DefaultBandwidthMeter);
        assertTrue(player.trackSelector instanceof trackselection.DefaultTrackSelector);
        assertTrue(player.analyticsCollector instanceof core.DefaultAnalyticsCollector);
        assertTrue(player.dataSourceFactory instanceof source.DefaultDataSourceFactory);
        assertTrue(player.loadControl instanceof load.DefaultLoadControl);
        // These parts are only checked for presence, not for a concrete type.
        assertNotNull(player.seekParameters);
        assertNotNull(player.renderersFactory);
        assertNotNull(player.mediaSourceFactory);
        assertNotNull(player.audioAttributes);
        assertNotNull(player.audioSink);
        // Defaults are never stored in the builder, so a second build makes new ones.
        assertNotSame(player.loadControl, builder.build().loadControl);
    }
}
