/*
 * Inflates or binds the RelativeLayout-rooted main screen and collects twenty-five required
 * children into public fields, two of them nested layouts bound through BannerAdBinding and
 * TextBinding. Both inflate overloads end in bind, which looks the children up one at a time in a
 * fixed order, each lookup nested inside the success of the one before. The first child not found
 * stops the walk and leads to a NullPointerException naming its resource; incomplete nested
 * layouts throw from their own bind instead. Every field is final and assigned once in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jalretor.india.view.CircularSeekBar;
import com.jalretor.india.view.FontTextView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import androidx.viewbinding.ViewBindings;

public final class MainBinding {
    /**
     * The view passed to bind, kept privately and handed out by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * First child checked; its absence fails bind before anything else is looked up.
     */
    @NonNull
    public final LinearLayout headerContainer;
    /**
     * Wrapper around the ad view child; its adView field and its root are the same AdView.
     */
    @NonNull
    public final BannerAdBinding adBanner;
    @NonNull
    public final RelativeLayout container;
    /**
     * Custom circular seek bar view, required like every other child.
     */
    @NonNull
    public final CircularSeekBar circularSeekBar;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    /**
     * controls is a RelativeLayout child separate from container and progressContainer; all three
     * are looked up by ID under the root.
     */
    @NonNull
    public final RelativeLayout controls;
    @NonNull
    public final ImageView imageNext;
    /**
     * Nested binding whose container field is that nested layout's own root.
     */
    @NonNull
    public final TextBinding nowPlaying;
    @NonNull
    public final ImageView imagePrevious;
    @NonNull
    public final ImageView imageFavorite;
    @NonNull
    public final ImageView imageShare;
    @NonNull
    public final ImageView imageMore;
    @NonNull
    public final RelativeLayout progressContainer;
    @NonNull
    public final SeekBar volumeSeekBar;
    @NonNull
    public final ImageView imageCast;
    /**
     * Progress bar view from an external library; bind finds it like any other child.
     */
    @NonNull
    public final SmoothProgressBar loadingBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textTime;
    @NonNull
    public final TextView textDuration;
    @NonNull
    public final TextView textStation;
    @NonNull
    public final TextView textGenre;

    /**
     * Private so that instances come only from bind, which guarantees every argument was found.
     */
    private MainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerContainer, @NonNull BannerAdBinding adBanner, @NonNull RelativeLayout container, @NonNull CircularSeekBar circularSeekBar, @NonNull FontTextView titleText, @NonNull ImageView imageLeft, @NonNull ImageView imageRight, @NonNull RelativeLayout controls, @NonNull ImageView imageNext, @NonNull TextBinding nowPlaying, @NonNull ImageView imagePrevious, @NonNull ImageView imageFavorite, @NonNull ImageView imageShare, @NonNull ImageView imageMore, @NonNull RelativeLayout progressContainer, @NonNull SeekBar volumeSeekBar, @NonNull ImageView imageCast, @NonNull SmoothProgressBar loadingBar, @NonNull Toolbar toolbar, @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull TextView textTime, @NonNull TextView textDuration, @NonNull TextView textStation, @NonNull TextView textGenre) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.adBanner = adBanner;
        this.container = container;
        this.circularSeekBar = circularSeekBar;
        this.titleText = titleText;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.controls = controls;
        this.imageNext = imageNext;
        this.nowPlaying = nowPlaying;
        this.imagePrevious = imagePrevious;
        this.imageFavorite = imageFavorite;
        this.imageShare = imageShare;
        this.imageMore = imageMore;
        this.progressContainer = progressContainer;
        this.volumeSeekBar = volumeSeekBar;
        this.imageCast = imageCast;
        this.loadingBar = loadingBar;
        this.toolbar = toolbar;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textTime = textTime;
        this.textDuration = textDuration;
        this.textStation = textStation;
        this.textGenre = textGenre;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the returned root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Overload used when the caller supplies a parent; in both overloads the binding's root is the
     * newly inflated view.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so inflate returns the new root, not the parent; with a
        // non-null parent, the inflater can still give the root layout params from it.
        View root = inflater.inflate(2131427357, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a lookup failure leaves the root already added to
        // the parent.
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // id always equals the ID of the most recent lookup, which is what the error message at
        // the end reports.
        int id = 2131230798;
        // The generic result is cast to the declared type on assignment, so a view of another
        // class under this ID throws ClassCastException rather than returning null.
        LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
        if (headerContainer != null) {
            id = 2131230793;
            View adBannerRoot = ViewBindings.findChildViewById(rootView, id);
            if (adBannerRoot != null) {
                // Throws ClassCastException from BannerAdBinding.bind if this child is not an
                // AdView; it never returns null.
                BannerAdBinding adBanner = BannerAdBinding.bind(adBannerRoot);
                id = 2131230832;
                RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = 2131230867;
                    CircularSeekBar circularSeekBar = ViewBindings.findChildViewById(rootView, id);
                    if (circularSeekBar != null) {
                        id = 2131230903;
                        // Same ID that CoordinatorBinding and ListBinding look up for their
                        // FontTextView, searched here independently within this root.
                        FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = 2131230978;
                            ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
                            if (imageLeft != null) {
                                id = 2131231036;
                                ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
                                if (imageRight != null) {
                                    id = 2131231068;
                                    // findChildViewById searches the views under the root, not the
                                    // root itself, so the ID need not belong to a direct child.
                                    RelativeLayout controls = ViewBindings.findChildViewById(rootView, id);
                                    if (controls != null) {
                                        id = 2131231151;
                                        ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
                                        if (imageNext != null) {
                                            id = 2131231155;
                                            View nowPlayingRoot = ViewBindings.findChildViewById(rootView, id);
                                            if (nowPlayingRoot != null) {
                                                // A missing text view inside this nested layout
                                                // throws from TextBinding.bind, naming that inner ID
                                                // instead of one from this list.
                                                TextBinding nowPlaying = TextBinding.bind(nowPlayingRoot);
                                                id = 2131231199;
                                                ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
                                                if (imagePrevious != null) {
                                                    // This ID is also looked up in CoordinatorBinding,
                                                    // stored there as imageBack; here the result is
                                                    // stored as imageFavorite.
                                                    id = 2131231203;
                                                    ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageFavorite != null) {
                                                        id = 2131231205;
                                                        ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageShare != null) {
                                                            // The order of these nested ifs decides which
                                                            // missing view gets reported when several are
                                                            // absent; reordering them changes the error, not the
                                                            // result on success.
                                                            id = 2131231224;
                                                            ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
                                                            if (imageMore != null) {
                                                                id = 2131231239;
                                                                RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
                                                                if (progressContainer != null) {
                                                                    id = 2131231263;
                                                                    // A standard SeekBar, separate from the
                                                                    // CircularSeekBar found earlier.
                                                                    SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (volumeSeekBar != null) {
                                                                        id = 2131231278;
                                                                        ImageView imageCast = ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageCast != null) {
                                                                            id = 2131231281;
                                                                            SmoothProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                                                                            if (loadingBar != null) {
                                                                                id = 2131231355;
                                                                                // Toolbar ID shared with ListBinding, SearchBinding
                                                                                // and CoordinatorBinding.
                                                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (toolbar != null) {
                                                                                    id = 2131231373;
                                                                                    // The last six lookups are plain TextViews; each is
                                                                                    // required, and a missing one stops the chain at
                                                                                    // that point.
                                                                                    TextView textTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textTitle != null) {
                                                                                        id = 2131231374;
                                                                                        TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textSubtitle != null) {
                                                                                            id = 2131231375;
                                                                                            // As with every view here, a null result is never
                                                                                            // tolerated: this binding has no optional children.
                                                                                            TextView textTime = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textTime != null) {
                                                                                                id = 2131231381;
                                                                                                TextView textDuration = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textDuration != null) {
                                                                                                    id = 2131231389;
                                                                                                    TextView textStation = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textStation != null) {
                                                                                                        id = 2131231396;
                                                                                                        // Last lookup: reaching the return below means all
                                                                                                        // twenty-five children were found.
                                                                                                        TextView textGenre = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textGenre != null) {
                                                                                                            // The root is cast only now; a root that is not a
                                                                                                            // RelativeLayout throws ClassCastException after all
                                                                                                            // lookups succeed.
                                                                                                            return new MainBinding((RelativeLayout) rootView, headerContainer, adBanner, container, circularSeekBar, titleText, imageLeft, imageRight, controls, imageNext, nowPlaying, imagePrevious, imageFavorite, imageShare, imageMore, progressContainer, volumeSeekBar, imageCast, loadingBar, toolbar, textTitle, textSubtitle, textTime, textDuration, textStation, textGenre);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if imageShare's lookup returns null, id was last set just before it, so this
        // names that resource and later views such as imageMore are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
