/*
 * Binds a RelativeLayout root to seven required children: a ProgressBar, three ImageViews, a
 * LinearLayout and two TextViews. The root is cast first and stored twice, as the private root and
 * as the public container field, so both refer to the same view. bind checks the children in order
 * and throws a NullPointerException naming the first missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ProgressBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final ImageView imageStart;
    /**
     * Holds the second of the three ImageViews bind looks up, passed in as imageCenter.
     */
    @NonNull
    public final ImageView playPause;
    @NonNull
    public final ImageView imageEnd;
    @NonNull
    public final LinearLayout buttonsContainer;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;

    /**
     * Parameter names differ from field names: progressBar goes to loading and imageCenter to
     * playPause.
     */
    private ProgressBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull ProgressBar progressBar, @NonNull ImageView imageStart, @NonNull ImageView imageCenter, @NonNull ImageView imageEnd, @NonNull LinearLayout buttonsContainer, @NonNull TextView textPrimary, @NonNull TextView textSecondary) {
        this.rootView = rootView;
        this.container = container;
        this.loading = progressBar;
        this.imageStart = imageStart;
        this.playPause = imageCenter;
        this.imageEnd = imageEnd;
        this.buttonsContainer = buttonsContainer;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // Cast happens before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even when every child exists.
        RelativeLayout container = (RelativeLayout) rootView;
        // id tracks the most recent lookup; for example, if the LinearLayout lookup fails, id is
        // left at that ID and the message names it.
        int id = 2131231042;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = 2131231047;
            ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
            if (imageStart != null) {
                id = 2131231048;
                ImageView imageCenter = ViewBindings.findChildViewById(rootView, id);
                if (imageCenter != null) {
                    id = 2131231049;
                    ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
                    if (imageEnd != null) {
                        id = 2131231065;
                        LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
                        if (buttonsContainer != null) {
                            id = 2131231393;
                            TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
                            if (textPrimary != null) {
                                id = 2131231394;
                                TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
                                if (textSecondary != null) {
                                    // container is passed twice because the root itself serves as
                                    // both rootView and the public container field.
                                    return new ProgressBinding(container, container, progressBar, imageStart, imageCenter, imageEnd, buttonsContainer, textPrimary, textSecondary);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; no partially filled binding is ever built.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
