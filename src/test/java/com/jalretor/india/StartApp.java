/*
 * Runs the app in Robolectric with native graphics and prints what a user would see. start() can
 * seed a fresh cache from -Dcatalogue, then calls launch(), which SplashActivityTest also uses, to
 * get the Intent the launcher activity started. It builds MainActivity from that Intent and saves
 * a PNG of its window. It then prints the toolbar title and, scrolling as a user would, every
 * category row with its stations. Last, it opens the drawer, taps "see more", prints the drawer's
 * categories and saves a second PNG. idle() runs the main looper after each action, so views are
 * laid out before they are read or drawn.
 */
package com.jalretor.india;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start command (README, "Start"). Not a test: its name does not end in Test, so only
 * -Dtest=StartApp runs it. An optional -Dcatalogue=FILE becomes the app's fresh cache.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        if (System.getProperty("catalogue") != null) {
            // No replace option is given, so the copy fails if music.txt is already in the cache
            // directory.
            Files.copy(Paths.get(System.getProperty("catalogue")), new File(cache, "music.txt").toPath());
            // Dated one second back, so the launcher takes the copied catalogue as a fresh cache.
            Files.writeString(new File(cache, "time.txt").toPath(), String.valueOf(System.currentTimeMillis() - 1000));
        }
        Intent next = launch();
        if (next == null) throw new AssertionError("the launcher activity started nothing within 30 s");
        // MainActivity is built from the launcher's Intent, so it gets whatever that Intent
        // carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        System.out.println("Window PNG: " + png(main, "start-main.png"));
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Category rows:");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        Set<String> done = new LinkedHashSet<>();
        do { // rows and their station strips are scrolled, as a user would, until each is seen whole
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                String title = ((TextView) row.findViewById(R.id.sectionTitle)).getText().toString();
                // A row is printed once per title, either when it is wholly on screen or when the
                // list can scroll no further; done.add runs only after the visibility test passes.
                if ((visibleHeight(row) == row.getHeight() || !rows.canScrollVertically(1)) && done.add(title)) {
                    RecyclerView strip = row.findViewById(R.id.channelList);
                    Set<String> stations = new LinkedHashSet<>();
                    // Collects the strip's visible texts, then scrolls half its width and repeats;
                    // the set keeps each station once, in first-seen order.
                    do shownTexts(strip, stations);
                    while (strip.canScrollHorizontally(1) && scroll(strip, strip.getWidth() / 2, 0));
                    System.out.println("  " + title + ": " + String.join(" | ", stations));
                }
            }
        } while (rows.canScrollVertically(1) && scroll(rows, 0, rows.getHeight() / 2));
        ((DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0))
                .openDrawer(GravityCompat.START, false);
        // Lets the drawer layout settle before "see more" is tapped.
        idle();
        main.findViewById(R.id.seemore).performClick();
        // Lets the tap's effect lay out before the drawer list is read.
        idle();
        System.out.println("Drawer categories (after tapping \"see more\"):");
        for (String s : shownTexts(main.findViewById(R.id.category_list), new LinkedHashSet<>())) System.out.println("  " + s);
        System.out.println("Window PNG, drawer open: " + png(main, "start-drawer.png"));
    }

    /**
     * Installs the manifest's providers (Robolectric leaves that to the caller), starts the
     * launcher activity and idles, with real sleeps for Volley's and the IO
     * dispatcher's threads, until it starts another activity; returns that Intent, null after 30 s.
     */
    static Intent launch() throws Exception {
        installProviders();
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The package manager gives the Intent for the manifest's launcher activity, so the class
        // is found by name, not written here.
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Intent next = null;
        // Polls every 20 ms for up to 30 000 ms; the real sleeps give Volley's and the IO
        // dispatcher's threads time, and idle() runs what they post to the main thread.
        for (long end = System.currentTimeMillis() + 30_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            next = Shadows.shadowOf(first).getNextStartedActivity();
        }
        return next;
    }

    /** Makes the manifest's providers, as Android does before an app's first activity. */
    static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Each provider the manifest declares is made and registered under its own authority.
        for (ProviderInfo p : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
    }

    private static String png(Activity activity, String name) throws Exception {
        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out window; createBitmap throws if either size is 0, so the window
        // must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Written under the basedir property, or else the current directory, into target/.
        File png = new File(System.getProperty("basedir", "."), "target/" + name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getCanonicalPath();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean scroll(RecyclerView list, int x, int y) {
        list.scrollBy(x, y);
        idle();
        // Always true, so scroll() can end a loop condition after canScroll… has passed.
        return true;
    }

    private static int visibleHeight(View v) {
        Rect r = new Rect();
        // 0 when no part of the view is on screen.
        return v.getGlobalVisibleRect(r) ? r.height() : 0;
    }

    private static Set<String> shownTexts(View v, Set<String> out) {
        // A text counts only if it is non-empty, its view is shown and some of it is visible.
        if (v instanceof TextView && v.isShown() && visibleHeight(v) > 0 && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Walks child views depth-first, so out keeps texts in screen tree order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shownTexts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
