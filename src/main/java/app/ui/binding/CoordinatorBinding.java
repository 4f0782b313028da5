/*
 * Binds a CoordinatorLayout root to five required children, one of them a nested layout bound
 * through ContentBinding, and keeps them as public fields. bind looks them up in a fixed order and
 * stops at the first one missing, throwing a NullPointerException that carries that child's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalretor.india.view.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class CoordinatorBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Holds the ContentBinding of the nested layout, which in turn exposes its ProgressBinding and
     * RecyclerView.
     */
    @NonNull
    public final ContentBinding nowPlaying;
    @NonNull
    public final FontTextView titleText;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageForward;
    @NonNull
    public final Toolbar toolbar;

    private CoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentBinding content, @NonNull FontTextView titleText, @NonNull ImageView imageBack, @NonNull ImageView imageForward, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.nowPlaying = content;
        this.titleText = titleText;
        this.imageBack = imageBack;
        this.imageForward = imageForward;
        this.toolbar = toolbar;
    }

    @NonNull
    public static CoordinatorBinding bind(@NonNull View rootView) {
        // Each step below overwrites id before its lookup, so when the chain falls through, id is
        // the first required child not found.
        int id = 2131230892;
        View contentRoot = ViewBindings.findChildViewById(rootView, id);
        if (contentRoot != null) {
            // Failures inside the nested layout throw from ContentBinding.bind with their own
            // resource name, not one from this list.
            ContentBinding content = ContentBinding.bind(contentRoot);
            id = 2131230903;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = 2131231203;
                ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
                if (imageBack != null) {
                    id = 2131231252;
                    ImageView imageForward = ViewBindings.findChildViewById(rootView, id);
                    if (imageForward != null) {
                        id = 2131231355;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The cast assumes the root is a CoordinatorLayout; any other type
                            // throws ClassCastException.
                            return new CoordinatorBinding((CoordinatorLayout) rootView, content, titleText, imageBack, imageForward, toolbar);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
