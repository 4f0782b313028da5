/*
 * Binds a RelativeLayout root to two required children: a nested layout, bound through
 * ProgressBinding, and a RecyclerView. Any missing child ends in a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ContentBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ProgressBinding player;
    @NonNull
    public final RecyclerView recyclerView;

    private ContentBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBinding progress, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.player = progress;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        // id holds the ID checked last, so the error message names the child that is actually
        // missing.
        int id = 2131231067;
        View progressRoot = ViewBindings.findChildViewById(rootView, id);
        if (progressRoot != null) {
            ProgressBinding progress = ProgressBinding.bind(progressRoot);
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131231214);
            if (recyclerView != null) {
                return new ContentBinding((RelativeLayout) rootView, progress, recyclerView);
            }
            // Reached only when the RecyclerView lookup failed, so the message below names that ID
            // rather than the first one.
            id = 2131231214;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
