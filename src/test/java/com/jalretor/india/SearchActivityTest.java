/*
 * Robolectric tests of the search screen. open() builds the main screen from two categories of two
 * stations, taps its search box and builds SearchActivity from the Intent that tap started. type()
 * sets the query, waits until the list has laid out every adapter row, then reads the rows back as
 * text. The tests check matches across categories, ignoring case, clearing with the back image,
 * and that tapping a result plays it.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import f6.AppState;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Set by open(); type() and the tests read this screen, so open() must run first in each test.
     */
    private SearchActivity search;

    private SearchActivity open() throws Exception {
        MainActivity main = Robo.main(
                "News", "[{\"ch_name\":\"Akashvani\",\"ch_image\":\"https://logo.example/a.png\"},{\"ch_name\":\"Kerala News\",\"ch_image\":\"https://logo.example/k.png\"}]",
                "Music", "[{\"ch_name\":\"Melody\",\"ch_image\":\"https://logo.example/m.png\"},{\"ch_name\":\"Hits of Kerala\",\"ch_image\":\"https://logo.example/h.png\"}]").get();
        main.findViewById(R.id.search_input).performClick();
        // Building from the Intent the main screen started gives the search screen whatever that
        // Intent carries.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return search;
    }

    /** Types into the search box and returns the listed rows as "name / category". */
    private String type(String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Rows are read only once every adapter item has a child view; with no matches both counts
        // are 0, so the wait ends at once.
        Robo.idleUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "name / category;", for example "Akashvani / News;", so one string
            // compares the whole list, order included.
            rows.append(((TextView) row.findViewById(R.id.textViewSearchListName)).getText()).append(" / ")
                    .append(((TextView) row.findViewById(R.id.textViewSearchListCategory)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void typingListsMatchesAcrossCategoriesClearEmptiesAndATapPlays() throws Exception {
        open();
        // "kera" matches "Kerala News" in News and "Hits of Kerala" in Music, listed in catalogue
        // order; "Melody" and "Akashvani" do not match.
        assertEquals("Kerala News / News;Hits of Kerala / Music;", type("kera"));
        // One tap on the back image must clear the text, empty the adapter and hide the image
        // itself.
        search.findViewById(R.id.image_back).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.image_back).getVisibility());

        type("melo");
        ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals(RadioStationActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The station chosen is read back through AppState: the list entry at the stored position
        // must be the tapped "Melody".
        assertEquals("Melody", AppState.INSTANCE.getStationList().getJSONObject(AppState.INSTANCE.getStationPosition()).getString("ch_name"));
    }

    @Test
    public void matchingIgnoresCaseAndFindsNothingForOtherText() throws Exception {
        open();
        // "AKASH" in capitals still matches "Akashvani", so matching ignores case; with text
        // present the back image is shown.
        assertEquals("Akashvani / News;", type("AKASH"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.image_back).getVisibility());
        assertEquals("", type("zzz"));
    }
}
