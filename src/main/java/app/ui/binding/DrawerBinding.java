/*
 * Inflates or binds a DrawerLayout-rooted screen and gathers its required children: an app bar
 * bound through CoordinatorBinding, a header bound through ImageBinding, a NavigationView, a
 * RelativeLayout, a footer bound through NavHeaderBinding, and a TextView. The inflate overloads
 * build the view tree and hand it to bind, which walks the children in a fixed order and throws a
 * NullPointerException naming the first one absent. drawerLayout and the root are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;

public final class DrawerBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final CoordinatorBinding appBar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageBinding header;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final NavHeaderBinding navFooter;
    @NonNull
    public final TextView title;

    private DrawerBinding(@NonNull DrawerLayout rootView, @NonNull CoordinatorBinding appBar, @NonNull DrawerLayout drawerLayout, @NonNull ImageBinding header, @NonNull NavigationView navigationView, @NonNull RelativeLayout content, @NonNull NavHeaderBinding navFooter, @NonNull TextView title) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.header = header;
        this.navigationView = navigationView;
        this.content = content;
        this.navFooter = navFooter;
        this.title = title;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; passing parent still lets the inflater build layout
        // params from it, and the view is added by hand below only when asked.
        View root = inflater.inflate(2131427356, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerBinding bind(@NonNull View rootView) {
        int id = 2131230813;
        View appBarRoot = ViewBindings.findChildViewById(rootView, id);
        if (appBarRoot != null) {
            CoordinatorBinding appBar = CoordinatorBinding.bind(appBarRoot);
            // Cast before the remaining lookups, so a root that is not a DrawerLayout throws
            // ClassCastException even if all children exist.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = 2131231134;
            View headerRoot = ViewBindings.findChildViewById(rootView, id);
            if (headerRoot != null) {
                ImageBinding header = ImageBinding.bind(headerRoot);
                id = 2131231139;
                NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
                if (navigationView != null) {
                    id = 2131231226;
                    RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = 2131231274;
                        View navFooterRoot = ViewBindings.findChildViewById(rootView, id);
                        if (navFooterRoot != null) {
                            NavHeaderBinding navFooter = NavHeaderBinding.bind(navFooterRoot);
                            id = 2131231376;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                return new DrawerBinding((DrawerLayout) rootView, appBar, drawerLayout, header, navigationView, content, navFooter, title);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID assigned above, which is the lookup that failed; nested bind
        // calls throw on their own instead of reaching here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
