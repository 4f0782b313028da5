/*
 * Inflates or binds a RelativeLayout-rooted search screen with six required children: an ad view
 * bound through AdBinding, two ImageViews, a RecyclerView, an EditText and a Toolbar. inflate
 * builds the tree and passes the root to bind, which checks the children in order and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class SearchBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AdBinding adView;
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageClear;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final Toolbar toolbar;

    private SearchBinding(@NonNull RelativeLayout rootView, @NonNull AdBinding adView, @NonNull ImageView imageBack, @NonNull ImageView imageClear, @NonNull RecyclerView recyclerView, @NonNull EditText searchInput, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.adView = adView;
        this.imageBack = imageBack;
        this.imageClear = imageClear;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so bind gets the new root rather than the parent; the
        // parent, if any, only informs layout params.
        View root = inflater.inflate(2131427358, parent, false);
        // Requires a non-null parent when attachToParent is true; the view is attached before
        // binding, so a failed lookup leaves it already added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // The ad view comes first: if it is absent, nothing else is searched and the message names
        // this ID.
        int id = 2131230793;
        View adViewRoot = ViewBindings.findChildViewById(rootView, id);
        if (adViewRoot != null) {
            AdBinding adView = AdBinding.bind(adViewRoot);
            id = 2131230899;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack != null) {
                id = 2131231154;
                ImageView imageClear = ViewBindings.findChildViewById(rootView, id);
                if (imageClear != null) {
                    id = 2131231214;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // CoordinatorBinding uses this ID for an ImageView; here the view found
                        // must be an EditText or the assignment throws ClassCastException.
                        id = 2131231252;
                        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
                        if (searchInput != null) {
                            id = 2131231355;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The root must be a RelativeLayout; the cast runs only after all
                                // six children are found.
                                return new SearchBinding((RelativeLayout) rootView, adView, imageBack, imageClear, recyclerView, searchInput, toolbar);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
