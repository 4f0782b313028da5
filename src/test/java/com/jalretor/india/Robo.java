package com.jalretor.india;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalretor.india.service.MediaPlayerService;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import f6.AppState;

/** What the screen tests share: the catalogue, taps on station tiles, the running service. */
final class Robo {
    private Robo() {
    }

    /** Runs the main looper, with short real sleeps for the players' and loaders' own threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Opens the main screen on a catalogue: {"cat_name": [station, ..], ..} as radio_data. */
    static ActivityController<MainActivity> main(String... categories) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < categories.length; i += 2) {
            data.put(new org.json.JSONObject().put("cat_id", i).put("cat_name", categories[i])
                    .put("cat_list", new JSONArray(categories[i + 1])));
        }
        AppState.INSTANCE.setRadioData(data);
        // AppState outlives a test: start each one with nothing played yet.
        AppState.INSTANCE.setStationList(new JSONArray());
        AppState.INSTANCE.setStationPosition(-1);
        StartApp.installProviders();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps a station tile in a category strip of the main screen. */
    static void tapStation(MainActivity main, int category, int station) {
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        RecyclerView strip = rows.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.channelList);
        strip.findViewHolderForAdapterPosition(station).itemView.performClick();
    }

    /** Starts the service the app asked for, as Android would, and lets bindService reach it. */
    static MediaPlayerService startService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<MediaPlayerService> controller = Robolectric.buildService(MediaPlayerService.class, intent).create();
        controller.startCommand(0, 1);
        MediaPlayerService service = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
        return service;
    }
}
