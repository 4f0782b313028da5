/*
 * Inflates layouts through their generated binding classes under the app theme. It checks that
 * nested bindings and views looked up by id resolve, so a layout that loses one of these ids fails
 * here.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;

import com.jalretor.india.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Wrapping the application in the app theme lets theme attributes used by the layouts resolve
     * during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void eachNumberedLayoutInflatesThroughItsBinding() {
        DrawerBinding drawer = DrawerBinding.inflate(inflater);
        assertNotNull(drawer.appBar.nowPlaying.player.playPause);
        assertNotNull(drawer.navFooter.categoryList);
        assertNotNull(drawer.getRoot().findViewById(R.id.exititem));
        assertNotNull(MainBinding.inflate(inflater).nowPlaying.textView);
        assertNotNull(SearchBinding.inflate(inflater).searchInput);
        assertNotNull(ListBinding.inflate(inflater).adView.getRoot());

        // This layout is inflated by raw resource id without a binding. Its views are compared by
        // exact class, so a subclass of ProgressBar or WebView would fail.
        View web = inflater.inflate(2131427362, null, false);
        assertEquals(ProgressBar.class, web.findViewById(2131231206).getClass());
        assertEquals(WebView.class, web.findViewById(2131231416).getClass());
    }
}
