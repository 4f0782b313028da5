package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretor.india.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the drawer footer's views; bind fails on the first required view it cannot find.
 */
public final class NavHeaderBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView appStore;
    @NonNull
    public final TextView privacyOptions;
    @NonNull
    public final TextView website;
    @NonNull
    public final TextView share;
    @NonNull
    public final TextView feedback;
    @NonNull
    public final TextView favorites;
    @NonNull
    public final TextView disclaimer;
    @NonNull
    public final TextView privacy;
    @NonNull
    public final RecyclerView categoryList;

    private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView appStore, @NonNull TextView privacyOptions, @NonNull TextView website, @NonNull TextView share, @NonNull TextView feedback, @NonNull TextView favorites, @NonNull TextView disclaimer, @NonNull TextView privacy, @NonNull RecyclerView categoryList) {
        this.rootView = rootView;
        this.appStore = appStore;
        this.privacyOptions = privacyOptions;
        this.website = website;
        this.share = share;
        this.feedback = feedback;
        this.favorites = favorites;
        this.disclaimer = disclaimer;
        this.privacy = privacy;
        this.categoryList = categoryList;
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.app_store;
        TextView appStore = ViewBindings.findChildViewById(rootView, id);
        if (appStore != null) {
            id = R.id.privacy_options;
            TextView privacyOptions = ViewBindings.findChildViewById(rootView, id);
            if (privacyOptions != null) {
                id = R.id.website;
                TextView website = ViewBindings.findChildViewById(rootView, id);
                if (website != null) {
                    id = R.id.share;
                    TextView share = ViewBindings.findChildViewById(rootView, id);
                    if (share != null) {
                        id = R.id.feedback;
                        TextView feedback = ViewBindings.findChildViewById(rootView, id);
                        if (feedback != null) {
                            id = R.id.favorites;
                            TextView favorites = ViewBindings.findChildViewById(rootView, id);
                            if (favorites != null) {
                                id = R.id.disclaimer;
                                TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
                                if (disclaimer != null) {
                                    id = R.id.privacy;
                                    TextView privacy = ViewBindings.findChildViewById(rootView, id);
                                    if (privacy != null) {
                                        id = R.id.category_list;
                                        RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
                                        if (categoryList != null) {
                                            return new NavHeaderBinding((LinearLayout) rootView, appStore, privacyOptions, website, share, feedback, favorites, disclaimer, privacy, categoryList);
                                        }
                                    }
                                }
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
