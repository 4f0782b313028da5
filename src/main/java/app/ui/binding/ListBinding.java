/*
 * Inflates or binds a RelativeLayout-rooted list screen with six required children: a
 * LinearLayout, an ad view bound through AdBinding, a FontTextView, an ImageView, a RecyclerView
 * and a Toolbar. inflate creates the tree and defers to bind, which checks the children in order
 * and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretor.india.view.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ListBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final AdBinding adView;
    @NonNull
    public final FontTextView emptyText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    private ListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerContainer, @NonNull AdBinding adView, @NonNull FontTextView emptyText, @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.adView = adView;
        this.emptyText = emptyText;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that leaves the root without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach; attaching happens below, so bind always receives
        // the inflated root itself rather than the parent.
        View root = inflater.inflate(2131427359, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that the fall-through at the end can report
        // which child was not found.
        int id = 2131230798;
        LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
        if (headerContainer != null) {
            id = 2131230793;
            View adViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (adViewRoot != null) {
                // AdBinding.bind casts the found view to AdView and throws ClassCastException if
                // it is some other type.
                AdBinding adView = AdBinding.bind(adViewRoot);
                id = 2131230903;
                FontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
                if (emptyText != null) {
                    id = 2131231154;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = 2131231214;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = 2131231355;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // All six children are present here; the root must be a
                                // RelativeLayout or this cast throws.
                                return new ListBinding((RelativeLayout) rootView, headerContainer, adView, emptyText, icon, recyclerView, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the RecyclerView lookup returns null, id was last set just before it, so the
        // message names that resource and the Toolbar is never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
