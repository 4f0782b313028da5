/*
 * Drives MainActivity through its category lists, navigation drawer, share and web links, exit and
 * favourites. It checks which activity each action starts and what it leaves in the shared
 * AppState. A drawer that slides shut is stepped by hand, because nothing draws frames here. Other
 * tests show that exiting while the playback service is still unbound stops it once the binding
 * connects, and that the store link falls back to its second address.
 */
package com.jalretor.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretor.india.service.MediaPlayerService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f6.AppState;
import f6.ListMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each category is a JSON array of stations with name, logo and stream fields, the form
     * Robo.main puts under cat_list.
     */
    private static final String NEWS = "[{\"ch_name\":\"Akashvani\",\"ch_image\":\"https://logo.example/l.png\",\"ch_url\":\"https://stream.example/a\"}]";
    private static final String MUSIC = "[{\"ch_name\":\"Melody\",\"ch_image\":\"https://logo.example/l.png\",\"ch_url\":\"https://stream.example/m\"},"
            + "{\"ch_name\":\"Hits\",\"ch_image\":\"https://logo.example/l.png\",\"ch_url\":\"https://stream.example/h\"}]";

    private MainActivity main;

    /**
     * Clicks a view and returns the next activity intent it started, or null if it started none.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The drawer is the navigation view's parent; opening it without animation and idling once
     * lets the open take effect before items in it are clicked.
     */
    private DrawerLayout openDrawer() throws Exception {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.nav_view).getParent();
        drawer.openDrawer(GravityCompat.START, false);
        Robo.idleUntil(() -> true);
        return drawer;
    }

    /** Runs the drawer's slide as frames would: nothing draws here to call computeScroll. */
    private static void awaitClosed(DrawerLayout drawer) throws Exception {
        // Each computeScroll call advances the close animation a step; without it the drawer stays
        // open and the wait times out.
        Robo.idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void listsAndDrawerActionsReachTheirScreens() throws Exception {
        main = Robo.main("News", NEWS, "Music", MUSIC).get();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // Row 1 is the second category, Music, and position 1 of its strip is its second station,
        // Hits.
        View music = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Music", text(music, R.id.sectionTitle));
        RecyclerView strip = music.findViewById(R.id.channelList);
        assertEquals("Hits", text(strip.findViewHolderForAdapterPosition(1).itemView, R.id.textViewListTitle));
        // More opens the show-all screen and leaves the category's title and its two stations in
        // AppState.
        music.findViewById(R.id.btnMore).performClick();
        assertEquals(ShowAllActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Music", AppState.INSTANCE.getShowAllTitle());
        assertEquals(2, AppState.INSTANCE.getShowAllStations().length());

        DrawerLayout drawer = openDrawer();
        RecyclerView categories = main.findViewById(R.id.category_list);
        // seemore toggles the category list: the first tap shows it and swaps the arrow to
        // expand_less, the second tap hides it again.
        main.findViewById(R.id.seemore).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(R.drawable.expand_less, shadowOf(((ImageView) main.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId());
        // The test waits until both category rows are laid out before tapping News.
        Robo.idleUntil(() -> categories.getChildCount() == 2);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ShowAllActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ListMode.CAT, AppState.INSTANCE.getListMode());
        assertEquals("News", AppState.INSTANCE.getShowAllTitle());
        awaitClosed(drawer);
        main.findViewById(R.id.seemore).performClick();
        assertEquals(View.GONE, categories.getVisibility());

        assertEquals(SearchActivity.class.getName(), click(R.id.search_input).getComponent().getClassName());
        // Share and feedback start chooser intents, so text and type are read from the wrapped
        // EXTRA_INTENT.
        Intent share = click(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.sharetext), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("message/rfc822", ((Intent) click(R.id.feedback).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // These items start screens told apart by a page extra: drawer_content gives disc and
        // disclaimer gives help.
        assertEquals("disc", click(R.id.drawer_content).getStringExtra("page"));
        assertEquals("help", click(R.id.disclaimer).getStringExtra("page"));
        assertEquals("privacy", click(R.id.privacy).getStringExtra("page"));
        assertEquals(main.getString(R.string.websitelink), click(R.id.website).getDataString());

        openDrawer();
        // The logo tap and the back press each close an open drawer, and back must not finish the
        // activity while the drawer is open.
        main.findViewById(R.id.logo).performClick();
        awaitClosed(drawer);
        openDrawer();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        awaitClosed(drawer);

        // A stored sleep timer of 30 is reset to 0 when the activity is destroyed after the exit
        // action.
        main.getSharedPreferences(AppState.INSTANCE.getPrefsName(), Context.MODE_PRIVATE).edit().putInt("sleepTime", 30).commit();
        main.findViewById(R.id.primary_action).performClick();
        assertTrue(main.isFinishing());
        main.onDestroy();
        assertEquals(0, main.getSharedPreferences(AppState.INSTANCE.getPrefsName(), Context.MODE_PRIVATE).getInt("sleepTime", -1));
    }

    @Test
    public void stopWhileUnboundStopsTheServiceOnceItConnects() throws Exception {
        // The service needs a station list and a chosen position, or it stops itself when created.
        AppState.INSTANCE.setStationList(new JSONArray(MUSIC));
        AppState.INSTANCE.setStationPosition(0);
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        main = Robo.main("Music", MUSIC).get();
        // Binding is routed to the service only after the activity exists, so exit runs unbound;
        // the stop comes only once the connection is delivered on a later loop.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                null, service.onBind(new Intent()));
        main.findViewById(R.id.exititem).performClick();
        assertTrue(main.isFinishing());
        assertFalse(shadowOf(service).isStoppedBySelf());
        Robo.idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void favoritesWithNothingStoredOpenAnEmptyList() throws Exception {
        // With no stored favourites, the favourites item still opens the show-all screen in FAV
        // mode with an empty list.
        main = Robo.main("Music", MUSIC).get();
        assertEquals(ShowAllActivity.class.getName(), click(R.id.favorites).getComponent().getClassName());
        assertEquals(ListMode.FAV, AppState.INSTANCE.getListMode());
        assertEquals(0, AppState.INSTANCE.getShowAllStations().length());
    }

    @Test
    public void theStoreLinkFallsBackToItsSecondLink() throws Exception {
        main = Robo.main("Music", MUSIC).get();
        // checkActivities makes starting an unresolvable intent fail, so only the second store
        // link, given a browser to resolve to, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent second = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.googleplacedrawerlinksecond)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(second, browser);
        assertEquals(second.getData(), click(R.id.app_store).getData());
    }
}
