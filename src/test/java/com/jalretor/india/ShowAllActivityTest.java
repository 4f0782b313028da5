/*
 * Robolectric tests of the screen that lists all stations of one list. The first test goes through
 * the main screen: the "more" button of the Music row starts ShowAllActivity, whose grid is
 * checked and tapped. The second builds the screen with no Intent, after putting an empty list and
 * a list mode into AppState, to check what an empty list shows in each mode.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f6.AppState;
import f6.ListMode;

@RunWith(RobolectricTestRunner.class)
public class ShowAllActivityTest {
    /**
     * Two Music stations; "Hits" sits at adapter position 1, which the first test taps.
     */
    private static final String MUSIC = "[{\"ch_name\":\"Melody\",\"ch_image\":\"https://logo.example/m.png\"},"
            + "{\"ch_name\":\"Hits\",\"ch_image\":\"https://logo.example/h.png\"}]";

    /**
     * A null Intent is allowed; the screen then has only what the test put in AppState beforehand.
     */
    private static ShowAllActivity open(Intent intent) throws Exception {
        ShowAllActivity screen = Robolectric.buildActivity(ShowAllActivity.class, intent).setup().get();
        Robo.idleUntil(() -> true);
        return screen;
    }

    @Test
    public void aCategoryFromTheMainScreenListsItsStationsAndATapPlaysOne() throws Exception {
        // News is empty and Music has two stations, so the Music row sits at position 1 of the
        // main list.
        MainActivity main = Robo.main("News", "[]", "Music", MUSIC).get();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnMore).performClick();
        ShowAllActivity screen = open(shadowOf(main).getNextStartedActivity());

        assertEquals("Music", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Position 1 of the grid must be "Hits", the second station of MUSIC, in catalogue order.
        View hits = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Hits", ((TextView) hits.findViewById(R.id.textViewListTitle)).getText().toString());
        hits.performClick();
        // A single tap must start both a service and the player screen, and store the tapped
        // station in AppState.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(RadioStationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Hits", AppState.INSTANCE.getStationList().getJSONObject(AppState.INSTANCE.getStationPosition()).getString("ch_name"));
    }

    @Test
    public void anEmptyListShowsTheIconOnlyForFavorites() throws Exception {
        // The list and mode are set before open(null), because the screen takes them from AppState
        // and not from an Intent.
        AppState.INSTANCE.setShowAllStations(new JSONArray());
        AppState.INSTANCE.setListMode(ListMode.FAV);
        ShowAllActivity favorites = open(null);
        // In FAV mode an empty list hides the grid and shows the icon in its place.
        assertEquals(View.GONE, favorites.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.icon_view).getVisibility());

        AppState.INSTANCE.setListMode(ListMode.CAT);
        ShowAllActivity category = open(null);
        assertEquals(View.GONE, category.findViewById(R.id.recycler_view).getVisibility());
        // In CAT mode the same empty list hides the grid and the icon alike.
        assertEquals(View.GONE, category.findViewById(R.id.icon_view).getVisibility());
    }
}
