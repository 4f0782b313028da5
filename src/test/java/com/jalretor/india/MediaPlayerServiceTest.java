/*
 * Runs MediaPlayerService end to end against a local StreamServer that serves station streams and
 * logos and lets a test wait for each requested path. Each test opens the main screen through Robo
 * and taps a station so the app asks for the service. It then starts the service with
 * Robo.startService and checks the notification, now-playing bar, fallback URL, notification
 * buttons and audio focus. The last test checks that the service stops itself when no station is
 * chosen.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.jalretor.india.service.MediaPlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import d6.NavigationCallbacks;
import f6.AppState;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, which is closed after
     * that test.
     */
    private final StreamServer server;

    public MediaPlayerServiceTest() throws Exception {
        server = new StreamServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Returns every notification Robolectric recorded as posted through the notification manager.
     */
    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aTappedStationIsFetchedNamedInTheNotificationAndInTheNowPlayingBar() throws Exception {
        // server.station builds one station's JSON with a first and a fallback stream path.
        ActivityController<MainActivity> screen = Robo.main("News", "[" + server.station("Akashvani", "akashvani.mp3", "akashvani2.mp3")
                + "," + server.station("Kerala", "kerala.mp3", "kerala2.mp3") + "]");
        MainActivity main = screen.get();
        Robo.tapStation(main, 0, 0);
        MediaPlayerService service = Robo.startService();
        server.awaitRequest("akashvani.mp3");
        // The notification appears only after looper and thread work, so the test polls for it.
        Robo.idleUntil(() -> !notifications().isEmpty());
        assertEquals("Akashvani", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Back on the main screen the bar shows the station and drives the service.
        screen.pause().stop().restart().start().resume();
        Robo.idleUntil(() -> main.findViewById(R.id.player).getVisibility() == View.VISIBLE);
        assertEquals("Akashvani", ((TextView) main.findViewById(R.id.text_primary)).getText().toString());
        // image_center pauses playback; image_end skips to Kerala, whose stream is then requested.
        main.findViewById(R.id.image_center).performClick();
        assertFalse(service.isPlaying());
        main.findViewById(R.id.image_end).performClick();
        assertEquals("Kerala", ((TextView) main.findViewById(R.id.text_primary)).getText().toString());
        server.awaitRequest("kerala.mp3");
        main.findViewById(R.id.player).performClick();
        assertEquals(RadioStationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeadFirstUrlFallsBackToTheSecondAndNextWrapsAround() throws Exception {
        MainActivity main = Robo.main("Music", "[" + server.station("Melody", "dead.mp3", "melody2.mp3") + ","
                + server.station("Hits", "hits.mp3", "hits2.mp3") + "]").get();
        Robo.tapStation(main, 0, 0);
        MediaPlayerService service = Robo.startService();
        // The activity is registered as the service's screen callback before skipping.
        MediaPlayerService.Companion.setRadioInterface(main);
        // dead.mp3 fails, so playback moves on to the station's second URL.
        server.awaitRequest("melody2.mp3");

        // With two stations, next from position 0 goes to 1, and next from 1 wraps back to 0,
        // which is Melody.
        service.onSkipToNext();
        assertEquals(1, AppState.INSTANCE.getStationPosition());
        service.onSkipToNext();
        assertEquals(0, AppState.INSTANCE.getStationPosition());
        assertEquals("Melody", service.getActiveAudio().getChName());
    }

    @Test
    public void notificationButtonsTellTheScreenWhenTappedNotWhenBuilt() throws Exception {
        MainActivity main = Robo.main("News", "[" + server.station("Akashvani", "akashvani.mp3", "akashvani2.mp3")
                + "," + server.station("Kerala", "kerala.mp3", "kerala2.mp3") + "]").get();
        Robo.tapStation(main, 0, 0);
        List<String> calls = new CopyOnWriteArrayList<>();
        // A dynamic proxy stands in for the screen callbacks and records the name of each method
        // called on it.
        MediaPlayerService.Companion.setRadioInterface((NavigationCallbacks) Proxy.newProxyInstance(
                NavigationCallbacks.class.getClassLoader(), new Class<?>[] {NavigationCallbacks.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        MediaPlayerService service = Robo.startService();
        Robo.idleUntil(() -> !notifications().isEmpty());
        // Building the notification must not call next or onChannelChanged; the recorded calls
        // become the failure message.
        assertFalse(calls.toString(), calls.contains("next") || calls.contains("onChannelChanged"));

        Notification.Action[] buttons = notifications().get(0).actions;
        // Replays the intents saved in the notification buttons: index 2 acts as next and index 1
        // as pause. Start ids 2 and 3 follow the first start's 1.
        service.onStartCommand(shadowOf(buttons[2].actionIntent).getSavedIntent(), 0, 2);
        assertEquals("Kerala", service.getActiveAudio().getChName());
        assertEquals("next", calls.get(calls.size() - 1));
        service.onStartCommand(shadowOf(buttons[1].actionIntent).getSavedIntent(), 0, 3);
        assertFalse(service.isPlaying());
        assertEquals("onPlaybackPaused", calls.get(calls.size() - 1));
    }

    @Test
    public void aStationWhoseLogoFailsStillGetsItsNotificationInTheForeground() throws Exception {
        MainActivity main = Robo.main("News", "[" + server.station("Akashvani", "akashvani.mp3", "akashvani2.mp3")
                .replace("Akashvani.png", "dead.png") + "]").get();
        Robo.tapStation(main, 0, 0);
        MediaPlayerService service = Robo.startService();
        server.awaitRequest("dead.png");
        Robo.idleUntil(() -> !notifications().isEmpty());
        assertEquals("Akashvani", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void withoutAudioFocusNothingPlaysAndLosingItPauses() throws Exception {
        MainActivity main = Robo.main("News", "[" + server.station("Akashvani", "akashvani.mp3", "akashvani2.mp3") + "]").get();
        Robo.tapStation(main, 0, 0);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The start intent is peeked rather than taken, so it can start a second service after the
        // first is refused focus.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        MediaPlayerService denied = Robo.startService();
        assertFalse(denied.isPlaying());
        assertTrue(shadowOf(denied).isStoppedBySelf());

        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class, start).create().startCommand(0, 1).get();
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A full loss and a transient, duckable loss each pause playback; regaining focus resumes
        // it for the next round, as the loop's first check confirms.
        for (int loss : new int[] {AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK}) {
            assertTrue(service.isPlaying());
            focus.onAudioFocusChange(loss);
            assertFalse(String.valueOf(loss), service.isPlaying());
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Test
    public void noChosenStationStopsTheService() {
        // Position -1 means no chosen station, so the service stops itself during onCreate.
        AppState.INSTANCE.setStationPosition(-1);
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
