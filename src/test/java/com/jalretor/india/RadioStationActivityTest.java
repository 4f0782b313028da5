/*
 * Tests the station screen that a tapped station opens. It checks that the screen names the
 * station, that its pause, play and next controls drive the running MediaPlayerService, and that
 * its favourite button adds and removes the station from the favourites the drawer lists. The
 * setup taps the first station on a two-station main screen, starts the service as Android would,
 * and builds the screen from the intent the tap started. Favourites must also survive finishing
 * and reopening the screen.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.india.service.MediaPlayerService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f6.AppState;

@RunWith(RobolectricTestRunner.class)
public class RadioStationActivityTest {
    private final StreamServer server;
    /**
     * Set by tapFirstStation and used by favoritesListedInTheDrawer and the station taps.
     */
    private MainActivity main;
    private MediaPlayerService service;

    public RadioStationActivityTest() throws Exception {
        server = new StreamServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Taps the first station on the main screen and opens the screen the tap starts. */
    private RadioStationActivity tapFirstStation() throws Exception {
        main = Robo.main("Music", "[" + server.station("Melody", "melody.mp3", "melody2.mp3") + ","
                + server.station("Hits", "hits.mp3", "hits2.mp3") + "]").get();
        Robo.tapStation(main, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        service = Robo.startService();
        return open(intent);
    }

    private static RadioStationActivity open(Intent intent) throws Exception {
        RadioStationActivity station = Robolectric.buildActivity(RadioStationActivity.class, intent).setup().get();
        // Idling once lets posted work finish before the test reads the screen's views.
        Robo.idleUntil(() -> true);
        return station;
    }

    private static String shown(RadioStationActivity station) {
        return ((TextView) station.findViewById(R.id.text_station)).getText().toString();
    }

    /**
     * Returns the resource id the favourite button's drawable came from, which tells ic_favorite
     * from ic_favorite_border.
     */
    private static int favoriteIcon(RadioStationActivity station) {
        return shadowOf(((ImageView) station.findViewById(R.id.primary_action)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads favourites the way the app does, through the drawer's favourites item, which leaves
     * them in AppState for the show-all screen.
     */
    private JSONArray favoritesListedInTheDrawer() {
        main.findViewById(R.id.favorites).performClick();
        assertEquals(ShowAllActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return AppState.INSTANCE.getShowAllStations();
    }

    @Test
    public void aTappedStationShowsAndItsControlsDriveTheService() throws Exception {
        RadioStationActivity station = tapFirstStation();
        assertEquals("Melody", shown(station));
        server.awaitRequest("melody.mp3");

        // image_right toggles playback: the first tap pauses and the second resumes.
        station.findViewById(R.id.image_right).performClick();
        assertFalse(service.isPlaying());
        station.findViewById(R.id.image_right).performClick();
        assertTrue(service.isPlaying());

        // image_next moves on to Hits, whose stream is then requested.
        station.findViewById(R.id.image_next).performClick();
        assertEquals("Hits", shown(station));
        server.awaitRequest("hits.mp3");

        // The first favourite tap adds Hits and the second removes it, leaving the list empty.
        station.findViewById(R.id.primary_action).performClick();
        assertEquals("Hits", favoritesListedInTheDrawer().getJSONObject(0).getString("ch_name"));
        station.findViewById(R.id.primary_action).performClick();
        assertEquals(0, favoritesListedInTheDrawer().length());
    }

    @Test
    public void aRunningServiceSwitchesToTheNextTappedStation() throws Exception {
        tapFirstStation();
        server.awaitRequest("melody.mp3");
        // A tap on another tile while the service runs switches that same service to Hits.
        Robo.tapStation(main, 0, 1);
        RadioStationActivity hits = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Hits", shown(hits));
        assertEquals("Hits", service.getActiveAudio().getChName());
        server.awaitRequest("hits.mp3");
    }

    @Test
    public void aFavoriteIsAddedRemovedAndKeptAcrossARestart() throws Exception {
        RadioStationActivity station = tapFirstStation();
        assertEquals(R.drawable.ic_favorite_border, favoriteIcon(station));
        station.findViewById(R.id.primary_action).performClick();
        assertEquals(R.drawable.ic_favorite, favoriteIcon(station));

        station.finish();
        // The reopened screen is built from a bare intent, so its favourite mark must come from
        // what the first screen stored.
        RadioStationActivity restarted = open(new Intent(RuntimeEnvironment.getApplication(), RadioStationActivity.class));
        assertEquals(R.drawable.ic_favorite, favoriteIcon(restarted));
        restarted.findViewById(R.id.primary_action).performClick();
        assertEquals(R.drawable.ic_favorite_border, favoriteIcon(restarted));
        assertEquals(0, favoritesListedInTheDrawer().length());
    }
}
