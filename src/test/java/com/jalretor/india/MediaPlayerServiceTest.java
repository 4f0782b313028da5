package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jalretor.india.service.MediaPlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import f6.AppState;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    private final StreamServer server;

    public MediaPlayerServiceTest() throws Exception {
        server = new StreamServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aTappedStationIsFetchedAndNamedInTheNotification() throws Exception {
        MainActivity main = Robo.main("News", "[" + server.station("Akashvani", "akashvani.mp3", "akashvani2.mp3") + "]");
        Robo.tapStation(main, 0, 0);
        Robo.startService();
        server.awaitRequest("akashvani.mp3");
        Robo.idleUntil(() -> !notifications().isEmpty());
        assertEquals("Akashvani", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aDeadFirstUrlFallsBackToTheSecondAndNextWrapsAround() throws Exception {
        MainActivity main = Robo.main("Music", "[" + server.station("Melody", "dead.mp3", "melody2.mp3") + ","
                + server.station("Hits", "hits.mp3", "hits2.mp3") + "]");
        Robo.tapStation(main, 0, 0);
        MediaPlayerService service = Robo.startService();
        MediaPlayerService.Companion.setRadioInterface(main);
        server.awaitRequest("melody2.mp3");

        service.onSkipToNext();
        assertEquals(1, AppState.INSTANCE.getStationPosition());
        service.onSkipToNext();
        assertEquals(0, AppState.INSTANCE.getStationPosition());
        assertEquals("Melody", service.getActiveAudio().getChName());
    }

    @Test
    public void noChosenStationStopsTheService() {
        AppState.INSTANCE.setStationPosition(-1);
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
